package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Db.b;
import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: referral and earnings. The team is the users' spread_uid links (grade 0
 * direct, grade 1 the members' members); a member's store is the store of its shop_id. Earnings
 * are MineApi's "earnings" rows {uid, role (user, header, agent), kind (money, coin), amount,
 * settled, time}, each with the order behind it {order_id, buyer (uid), platform}: the coins of the
 * user's own orders are those of its "commission_orders" (order_sn) and of its self-run orders
 * (product_id). A settled money earning went into the balance as a bill of its role's title. The balance statement is the
 * "bills" rows; withdrawals are "extracts" rows {id, uid, extract_type, extract_price,
 * handing_fee, status (-1 failed, 0 in progress, 1 paid), fail_msg, add_time}, their amount taken
 * off the balance through Db.addMoney.
 */
final class SpreadApi {
    /** The bill title of a settled money earning, by role. */
    static final Map<String, String> BILL_TITLES = Map.of("user", "推广佣金", "header", "店长佣金", "agent", "合伙人佣金");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private SpreadApi() {
    }

    /** The role of a "type" key: 0 regular user, 1 partner, 2 store manager. */
    static String role(Req r) {
        switch (r.str("type")) {
            case "1":
                return "agent";
            case "2":
                return "header";
            default:
                return "user";
        }
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String date(long time, DateTimeFormatter f) {
        return Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).format(f);
    }

    private static LocalDate today() {
        return day(Db.now());
    }

    /** The user's earnings of a role and kind, settled, unsettled or both (null), from..to (inclusive, null: open), newest first. */
    static List<JsonObject> earnings(Req r, JsonObject u, String role, String kind, Boolean settled, LocalDate from, LocalDate to) {
        List<JsonObject> out = r.db.rows("earnings", e -> {
            LocalDate day = day(e.get("time").getAsLong());
            return i(e, "uid") == i(u, "uid") && s(e, "role").equals(role) && s(e, "kind").equals(kind)
                    && (settled == null || b(e, "settled") == settled)
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
        });
        out.sort(Comparator.comparingLong((JsonObject e) -> e.get("time").getAsLong()).reversed());
        return out;
    }

    static double total(List<JsonObject> rows) {
        double sum = 0;
        for (JsonObject e : rows) {
            sum += d(e, "amount");
        }
        return cents(sum);
    }

    /** The team of root: grade 0 the users it invited, grade 1 the users they invited. */
    static List<JsonObject> team(Req r, JsonObject root, int grade) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.db.users) {
            JsonObject up = r.db.user(i(m, "spread_uid"));
            if (i(m, "spread_uid") != 0 && (grade == 0 ? i(m, "spread_uid") == i(root, "uid")
                    : up != null && i(up, "spread_uid") == i(root, "uid"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject store(Req r, JsonObject m) {
        return i(m, "shop_id") == 0 ? null : r.db.find("stores", "id", "" + i(m, "shop_id"));
    }

    private static JsonObject person(Req r, JsonObject m) {
        return o("uid", "" + i(m, "uid"), "nickname", s(m, "nickname"), "avatar", r.url(s(m, "avatar")),
                "time", date((long) d(m, "add_time"), DAY), "agent_level", i(m, "agent_level"),
                "is_header", i(m, "is_header"), "level", Integer.parseInt("0" + s(m, "level")));
    }

    /** A team member as SpreadData: its own counts and what its orders earned the viewer in role. */
    private static JsonObject member(Req r, JsonObject viewer, String role, JsonObject m) {
        JsonObject out = person(r, m);
        double earned = 0;
        for (JsonObject e : earnings(r, viewer, role, "money", null, null, null)) {
            earned += i(e, "buyer") == i(m, "uid") ? d(e, "amount") : 0;
        }
        out.addProperty("childCount", "" + team(r, m, 0).size());
        out.addProperty("secondChildCount", "" + team(r, m, 1).size());
        out.addProperty("numberCount", cents(earned));
        JsonObject shop = store(r, m);
        out.addProperty("shop_name", shop == null ? "" : s(shop, "name"));
        out.addProperty("cover_pic", shop == null ? "" : r.url(s(shop, "cover_pic")));
        JsonObject up = r.db.user(i(m, "spread_uid"));
        out.add("spread_user", up == null ? null : person(r, up));
        return out;
    }

    /** One grade of the team (stores only: the members with a store), searched by keyword, sorted as asked. */
    private static List<JsonObject> members(Req r, JsonObject viewer, String role, boolean stores) {
        String keyword = r.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : team(r, viewer, r.num("grade", 0))) {
            JsonObject shop = store(r, m);
            if ((!stores || shop != null) && (keyword.isEmpty() || s(m, "nickname").contains(keyword)
                    || s(m, "mobile").contains(keyword) || (shop != null && s(shop, "name").contains(keyword)))) {
                out.add(member(r, viewer, role, m));
            }
        }
        String[] sort = r.str("sort").split(" ");
        if ("1".equals(r.str("is_vip"))) {
            out.sort(Comparator.comparingInt((JsonObject m) -> i(m, "level")).reversed());
        } else if (sort[0].equals("childCount") || sort[0].equals("numberCount")) {
            out.sort(Comparator.comparingDouble(m -> d(m, sort[0])));
            if (sort.length > 1 && sort[1].equalsIgnoreCase("DESC")) {
                Collections.reverse(out);
            }
        }
        return out;
    }

    /** The role, when the user has it (a regular user has none to check). */
    private static String allowed(JsonObject u, String role) {
        if ("agent".equals(role) ? i(u, "agent_level") == 0 : "header".equals(role) && i(u, "is_header") == 0) {
            throw new Fail("agent".equals(role) ? "您还不是合伙人" : "您还不是店长");
        }
        return role;
    }

    /** my_spread / my_header / my_agent: the team's size and the user's inviter. */
    static Object teamHead(Req r, String role) {
        JsonObject u = r.login();
        allowed(u, role);
        int users = size(r, u, 0, false) + size(r, u, 1, false);
        int shops = size(r, u, 0, true) + size(r, u, 1, true);
        JsonObject up = r.db.user(i(u, "spread_uid"));
        return o("user", "" + users, "shop", "" + shops,
                "spread_username", up == null ? "" : s(up, "nickname"),
                "spread_user_add_time", up == null ? "" : date((long) d(up, "add_time"), DAY),
                "spread_uid", up == null ? "" : "" + i(up, "uid"), "spread_user_avatar", up == null ? "" : r.url(s(up, "avatar")),
                "spread_user_level", up == null ? 0 : Integer.parseInt("0" + s(up, "level")),
                "spread_user_agent_level", up == null ? 0 : i(up, "agent_level"),
                "spread_user_header_level", up == null ? 0 : i(up, "is_header"));
    }

    /** user_spread_new_list / spread_shop: one page of a grade of the team, with the size of both grades. */
    static Object teamPage(Req r, boolean stores) {
        JsonObject u = r.login();
        return o("list", r.page(members(r, u, "user", stores), "page", 20), "total", "" + size(r, u, 0, stores),
                "totalLevel", "" + size(r, u, 1, stores));
    }

    /** How many members a grade of the team has (stores: how many of them have a store). */
    private static int size(Req r, JsonObject u, int grade, boolean stores) {
        int n = 0;
        for (JsonObject m : team(r, u, grade)) {
            n += !stores || store(r, m) != null ? 1 : 0;
        }
        return n;
    }

    /** my_header_team_list, my_header_shop_list, my_agent_team_list, my_agent_shop_list: a grade of the team of a role. */
    static Object roleTeam(Req r, String role, boolean stores) {
        JsonObject u = r.login();
        allowed(u, role);
        return r.page(members(r, u, role, stores), "page", 20);
    }

    /** spread_url: the registration link that carries the user's invite code, drawn as the QR code. */
    static Object spreadUrl(Req r) {
        JsonObject u = r.login();
        return o("url", r.url("h5/register?invite_code=" + s(u, "invite_code")));
    }

    /** app_user_spread_banner_list: the invite posters. */
    static Object posters(Req r) {
        r.login();
        JsonArray out = new JsonArray();
        for (JsonObject b : r.db.rows("banners", x -> s(x, "position").equals("spread"))) {
            out.add(o("id", i(b, "id"), "poster", r.url(s(b, "image"))));
        }
        return out;
    }

    /** get_activity_post: the user's own activity poster, an image named by the invite code. */
    static Object activityPoster(Req r) {
        JsonObject u = r.login();
        return o("poster", r.url("img/poster-" + s(u, "invite_code") + ".png"));
    }

    /** report: a role's earnings of yesterday, this month, one month (yyyy-MM) or one day (yyyy-M-d), the members who joined and the orders paid then. */
    static Object report(Req r) {
        JsonObject u = r.login();
        String role = allowed(u, role(r));
        String time = r.str("time");
        LocalDate from;
        LocalDate to;
        if ("yesterday".equals(time)) {
            from = today().minusDays(1);
            to = from;
        } else if ("month".equals(time)) {
            from = today().withDayOfMonth(1);
            to = today();
        } else {
            String[] ymd = time.split("-");
            try {
                from = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), ymd.length == 2 ? 1 : Integer.parseInt(ymd[2]));
            } catch (RuntimeException e) {
                throw new Fail("日期格式错误");
            }
            to = ymd.length == 2 ? from.plusMonths(1).minusDays(1) : from;
        }
        List<JsonObject> all = earnings(r, u, role, "money", null, from, to);
        int joined = 0;
        for (int grade = 0; grade < 2; grade++) {
            for (JsonObject m : team(r, u, grade)) {
                LocalDate day = day((long) d(m, "add_time"));
                joined += day.isBefore(from) || day.isAfter(to) ? 0 : 1;
            }
        }
        return o("income", money(total(earnings(r, u, role, "money", true, from, to))), "estimate", money(total(all)),
                "spread_count", "" + joined, "pay_count", "" + all.size());
    }

    /** revenue_center_banner, shopkeeper_center_banner, agent_center_banner. */
    static Object banners(Req r, String position) {
        r.login();
        return CatalogueApi.banners(r, position);
    }

    /** bill_api/income: a role's settled earnings in total, last month and this month. */
    static Object income(Req r) {
        JsonObject u = r.login();
        String role = allowed(u, role(r));
        LocalDate month = today().withDayOfMonth(1);
        return o("total_income", money(MineApi.sum(r, u, role, "money", true, null)),
                "last_month_income", money(total(earnings(r, u, role, "money", true, month.minusMonths(1), month.minusDays(1)))),
                "month_income", money(MineApi.sum(r, u, role, "money", true, "month")));
    }

    /** bill_api/estimate_income: a role's earnings settled or not, and today's orders. */
    static Object estimate(Req r) {
        JsonObject u = r.login();
        String role = allowed(u, role(r));
        return forecast(r, u, role, "money", null);
    }

    /** estimateCoinData: the coins the user's orders will bring, not settled yet. */
    static Object coinForecast(Req r) {
        JsonObject u = r.login();
        JsonObject f = forecast(r, u, "user", "coin", false);
        return o("total", f.get("total_estimate"), "last_month", f.get("last_month_estimate"), "month", f.get("month_estimate"),
                "today", f.get("today_estimate"), "today_pay_count", f.get("today_pay_count"));
    }

    private static JsonObject forecast(Req r, JsonObject u, String role, String kind, Boolean settled) {
        LocalDate month = today().withDayOfMonth(1);
        return o("total_estimate", money(MineApi.sum(r, u, role, kind, settled, null)),
                "last_month_estimate", money(total(earnings(r, u, role, kind, settled, month.minusMonths(1), month.minusDays(1)))),
                "month_estimate", money(MineApi.sum(r, u, role, kind, settled, "month")),
                "today_estimate", money(MineApi.sum(r, u, role, kind, settled, "day")),
                "today_pay_count", "" + earnings(r, u, role, kind, settled, today(), today()).size());
    }

    /** bill_api/settled and wait_settle: a role's settled or unsettled money. */
    static Object settledSum(Req r, boolean settled) {
        JsonObject u = r.login();
        String role = allowed(u, role(r));
        return o("money", money(MineApi.sum(r, u, role, "money", settled, null)));
    }

    /**
     * get_user_header_list / get_user_area_agent_list: a role's earnings, type 1 all, 2 unsettled,
     * 3 settled, a page of them grouped by month.
     */
    static Object roleIncome(Req r, String role) {
        JsonObject u = r.login();
        allowed(u, role);
        String type = r.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : earnings(r, u, role, "money", "2".equals(type) ? Boolean.FALSE : "3".equals(type) ? Boolean.TRUE : null, null, null)) {
            JsonObject buyer = r.db.user(i(e, "buyer"));
            rows.add(o("title", "订单" + s(e, "order_id") + (buyer == null ? "" : " · " + s(buyer, "nickname")),
                    "time", e.get("time").getAsLong(), "amount", d(e, "amount")));
        }
        return groups(r.page(rows, "page", 10));
    }

    /** get_user_bill_list: a page of the balance statement, newest first, grouped by month; type 3 the commission bills only. */
    static Object bills(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = userBills(r, u, "3".equals(r.str("type")));
        Collections.reverse(rows);
        return groups(r.page(rows, "page", 10));
    }

    /** The user's bills, in the order written; commission only: those of settled user earnings. */
    private static List<JsonObject> userBills(Req r, JsonObject u, boolean commissionOnly) {
        return r.db.rows("bills", x -> i(x, "uid") == i(u, "uid") && (!commissionOnly || s(x, "title").equals(BILL_TITLES.get("user"))));
    }

    /** get_record_list_count: the commission that went into the balance. */
    static Object commissionTotal(Req r) {
        double sum = 0;
        for (JsonObject x : userBills(r, r.login(), true)) {
            sum += d(x, "amount");
        }
        return o("count", money(sum));
    }

    private static JsonArray groups(List<JsonObject> rows) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject x : rows) {
            long time = x.get("time").getAsLong();
            String month = date(time, DateTimeFormatter.ofPattern("yyyy年M月"));
            JsonObject g = groups.computeIfAbsent(month, k -> o("money", k, "list", new JsonArray()));
            g.getAsJsonArray("list").add(o("title", s(x, "title"), "add_time", date(time, MINUTE),
                    "number", Math.abs(d(x, "amount")), "pm", d(x, "amount") < 0 ? 0 : 1));
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    /** get_record_order_list: the orders that earned the user commission, grouped by day; the first page also gives the total. */
    static Object orders(Req r) {
        JsonObject u = r.login();
        List<JsonObject> all = earnings(r, u, "user", "money", null, null, null);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject e : r.page(all, "page", 10)) {
            long time = e.get("time").getAsLong();
            JsonObject buyer = r.db.user(i(e, "buyer"));
            JsonObject g = days.computeIfAbsent(date(time, DAY), k -> o("time", k, "child", new JsonArray()));
            g.getAsJsonArray("child").add(o("nickname", buyer == null ? "" : s(buyer, "nickname"),
                    "avatar", buyer == null ? "" : r.url(s(buyer, "avatar")), "time", date(time, MINUTE),
                    "order_id", s(e, "order_id"), "number", d(e, "amount")));
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        return r.num("page", 1) > 1 ? list : o("list", list, "count", money(total(all)));
    }

    /** get_not_revceived_order: the user's self-run orders whose coins are not settled yet, newest first. */
    static Object selfOrders(Req r) {
        JsonObject u = r.login();
        JsonArray out = new JsonArray();
        List<JsonObject> rows = earnings(r, u, "user", "coin", false, null, null);
        rows.removeIf(e -> !"self".equals(s(e, "platform")) || r.db.find("products", "id", s(e, "product_id")) == null);
        for (JsonObject e : r.page(rows, "page", 10)) {
            JsonObject product = r.db.find("products", "id", s(e, "product_id"));
            out.add(o("order_id", s(e, "order_id"), "gain_integral", Db.count(d(e, "amount")),
                    "_pay_time", date(e.get("time").getAsLong(), MINUTE),
                    "cartInfo", List.of(o("productInfo", o("store_name", s(product, "store_name"), "image", r.url(s(product, "image")))))));
        }
        return out;
    }

    /** my_account: the balance, the commission still to settle and what was withdrawn. */
    static Object account(Req r) {
        JsonObject u = r.login();
        return o("now_money", money(d(u, "now_money")), "brokerage", money(MineApi.sum(r, u, "user", "money", false, null)),
                "extract", money(withdrawn(r, u, false)));
    }

    /** The user's withdrawals that did not fail: their amounts, or what was paid out after the fee. */
    private static double withdrawn(Req r, JsonObject u, boolean net) {
        double sum = 0;
        for (JsonObject x : r.db.rows("extracts", x -> i(x, "uid") == i(u, "uid") && i(x, "status") != -1)) {
            sum += d(x, "extract_price") - (net ? d(x, "handing_fee") : 0);
        }
        return cents(sum);
    }

    /** before_extract: the balance, the lowest amount and the fee in percent. */
    static Object beforeExtract(Req r) {
        JsonObject u = r.login();
        return o("now_money", d(u, "now_money"), "min_extract", r.db.rule("min_extract"),
                "extract_handing_fee", r.db.rule("extract_handing_fee"));
    }

    /** user_extract: takes money off the balance to the bound Alipay, WeChat or bank account. */
    static Object extract(Req r) {
        JsonObject u = r.login();
        String type = r.str("extract_type");
        String bound = "alipay".equals(type) ? "alipay_account" : "weixin".equals(type) ? "wechat_qrcode" : "bank".equals(type) ? "bank_code" : null;
        if (bound == null) {
            throw new Fail("请选择提现方式");
        }
        if (s(u, bound).isEmpty()) {
            throw new Fail("alipay".equals(type) ? "请先绑定支付宝" : "weixin".equals(type) ? "请先绑定微信收款码" : "请先绑定银行卡");
        }
        double amount = r.real("money");
        if (Double.isNaN(amount) || amount <= 0) {
            throw new Fail("请输入提现金额");
        }
        if (amount < r.db.rule("min_extract")) {
            throw new Fail("最低" + money(r.db.rule("min_extract")) + "元起提");
        }
        if (amount > d(u, "now_money")) {
            throw new Fail("余额不足");
        }
        amount = cents(amount);
        r.db.addMoney(u, -amount, "提现");
        JsonArray extracts = r.db.table("extracts");
        extracts.add(o("id", extracts.size() + 1, "uid", i(u, "uid"), "extract_type", type, "extract_price", amount,
                "handing_fee", cents(amount * r.db.rule("extract_handing_fee") / 100), "status", 0, "fail_msg", "",
                "add_time", Db.now()));
        r.msg = "提现申请已提交";
        return null;
    }

    /** extract_log: a page of the user's withdrawals, newest first. */
    static Object extractLog(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("extracts", x -> i(x, "uid") == i(u, "uid"));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(rows, "page", 10)) {
            JsonObject row = x.deepCopy();
            row.addProperty("add_time", date(x.get("add_time").getAsLong(), MINUTE));
            out.add(row);
        }
        return out;
    }

    /** total_extract: what the user withdrew, and what was paid out after the fee. */
    static Object totalExtract(Req r) {
        JsonObject u = r.login();
        return o("total_price", money(withdrawn(r, u, false)), "actual_money", money(withdrawn(r, u, true)));
    }
}
