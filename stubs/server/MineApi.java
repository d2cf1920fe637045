package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import static server.Db.b;
import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the Mine tab. Earnings are the "earnings" rows {uid, role (user, header,
 * agent), kind (money, coin), amount, settled, time}, written as orders settle; the figures are
 * their sums. A store application ("store_applications") gives the state of the user's store.
 * Also the visit history ("visits", written by {@link Db#visited}) and the newcomer reward.
 */
final class MineApi {
    private MineApi() {
    }

    /** get_my_shop_info: the state of the user's last store application; -1 without one. */
    static Object myShop(Req r) {
        JsonObject u = r.login();
        List<JsonObject> apps = r.db.rows("store_applications", a -> i(a, "uid") == i(u, "uid"));
        if (apps.isEmpty()) {
            return o("status", -1);
        }
        JsonObject a = apps.get(apps.size() - 1);
        return o("status", i(a, "status"), "refuse_reason", s(a, "refuse_reason"), "id", i(a, "id"));
    }

    /** taobaoEstimateBrokerage: the user's own earnings, today and in total, money and coins. */
    static Object userEarnings(Req r) {
        JsonObject u = r.login();
        return o("todayIncome", money(sum(r, u, "user", "money", true, "day")),
                "todayExtimate", money(sum(r, u, "user", "money", null, "day")),
                "totalIncome", money(sum(r, u, "user", "money", true, null)),
                "totalExtimate", money(sum(r, u, "user", "money", null, null)),
                "ableExtract", money(d(u, "now_money")),
                "coinTodayIncome", money(sum(r, u, "user", "coin", true, "day")),
                "coinTodayExtimate", money(sum(r, u, "user", "coin", null, "day")),
                "coinsExtimate", money(sum(r, u, "user", "coin", false, null)));
    }

    /** get_user_area_agent_info / get_user_header_info: the earnings of a partner or store manager. */
    static Object roleEarnings(Req r, String role) {
        JsonObject u = r.login();
        if ("agent".equals(role) ? i(u, "agent_level") == 0 : i(u, "is_header") == 0) {
            throw new Fail("agent".equals(role) ? "您还不是合伙人" : "您还不是店长");
        }
        return o("estimate", sum(r, u, role, "money", null, "month"), "total", sum(r, u, role, "money", null, null),
                "brokerage", sum(r, u, role, "money", false, null), "totalSettlement", sum(r, u, role, "money", true, null),
                "today", sum(r, u, role, "money", true, "day"), "todayEstimate", sum(r, u, role, "money", null, "day"));
    }

    /** The sum of the user's earnings of a role and kind: settled, unsettled or both (null); this day, month or ever. */
    static double sum(Req r, JsonObject u, String role, String kind, Boolean settled, String period) {
        LocalDate today = Instant.ofEpochSecond(Db.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        double sum = 0;
        for (JsonObject e : r.db.rows("earnings")) {
            LocalDate day = Instant.ofEpochSecond(e.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (i(e, "uid") == i(u, "uid") && s(e, "role").equals(role) && s(e, "kind").equals(kind)
                    && (settled == null || b(e, "settled") == settled)
                    && (period == null || ("day".equals(period) ? day.equals(today)
                    : day.withDayOfMonth(1).equals(today.withDayOfMonth(1))))) {
                sum += d(e, "amount");
            }
        }
        return cents(sum);
    }

    /** visitList: the Taobao goods the user opened, newest first, paged by page, in data.data. */
    static Object visits(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("visits", v -> i(v, "uid") == i(u, "uid"));
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject v : r.page(rows, "page", 10)) {
            JsonObject g = r.db.find("goods", "id", s(v, "goods_id"));
            if (g != null) {
                out.add(o("id", i(v, "id"), "goodsId", s(g, "id"), "time", v.get("time"),
                        "goods_json", CatalogueApi.goodsRow(r, g)));
            }
        }
        return o("data", out);
    }

    /** delete_visit: the user's visits of the ids sent, comma-separated. */
    static Object deleteVisits(Req r) {
        JsonObject u = r.login();
        List<String> ids = Arrays.asList(r.need("ids", "请选择商品").split("\\s*,\\s*"));
        JsonArray visits = r.db.table("visits");
        int before = visits.size();
        for (int k = visits.size() - 1; k >= 0; k--) {
            JsonObject v = visits.get(k).getAsJsonObject();
            if (i(v, "uid") == i(u, "uid") && ids.contains(s(v, "id"))) {
                visits.remove(k);
            }
        }
        if (visits.size() == before) {
            throw new Fail("足迹不存在");
        }
        r.msg = "删除成功";
        return null;
    }

    /** receive_newcomer_coin: a new user's one-time coins (the rule "newcomer_coin"); is_newcomer turns 0. */
    static Object newcomer(Req r) {
        JsonObject u = r.login();
        if (i(u, "is_newcomer") != 1) {
            throw new Fail("您已领取过新人礼包");
        }
        double coins = r.db.rule("newcomer_coin");
        r.db.addCoins(u, coins, "新人奖励");
        u.addProperty("is_newcomer", 0);
        r.msg = "领取成功，获得" + Db.count(coins) + "铜板";
        return o("coin", Db.count(coins));
    }
}
