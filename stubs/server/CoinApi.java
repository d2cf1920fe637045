package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the user's coins. Every change goes through Db.addCoins, whose "coin_log"
 * my_coin and coin_list read. "coin_rules" {recharge_coins_per_yuan, draw_cost, sign_day_num [{sign_num}],
 * apply_coins_per_yuan} set the rates. Sign-ins are "sign_log" {uid, day, streak, coins}; draws are
 * "lottery" {id (from 501, in MallApi's one id space of all items), uid, title, cost, prize_coins,
 * product_id, add_time, end_time, is_over}, the prizes taking turns from "lottery_prizes"
 * {product_id or coins}; shares that pay coins are "share_gain"
 * {product_id (self-run "products"), integral} and "share_log"; store gifts are "store_gifts" with
 * "gift_exchanges"; coin applications to a store are "coin_applications".
 */
final class CoinApi {
    private CoinApi() {
    }

    private static JsonObject rules(Req r) {
        return r.db.data.getAsJsonObject("coin_rules");
    }

    private static String time(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The user's coin log, newest first, as Coin_list rows {mark, add_time, number, pm}. */
    private static JsonArray coinRows(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            out.add(o("mark", s(c, "title"), "add_time", time(c.get("time").getAsLong()),
                    "number", "" + Db.count(Math.abs(d(c, "amount"))), "pm", d(c, "amount") < 0 ? 0 : 1));
        }
        return out;
    }

    private static List<JsonObject> log(Req r, JsonObject u) {
        List<JsonObject> rows = r.db.rows("coin_log", c -> i(c, "uid") == i(u, "uid"));
        Collections.reverse(rows);
        return rows;
    }

    /** my_coin: the balance and the latest changes. */
    static Object myCoin(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = log(r, u);
        return o("coins", d(u, "coin"), "coin_list", coinRows(rows.subList(0, Math.min(5, rows.size()))));
    }

    /** coin_list: every change of the user's coins, paged by page. */
    static Object coinList(Req r) {
        JsonObject u = r.login();
        return coinRows(r.page(log(r, u), "page", 10));
    }

    /** The coins bought for one yuan. */
    private static double rate(Req r) {
        return d(rules(r), "recharge_coins_per_yuan");
    }

    private static double coins(Req r) {
        double coin = r.real("coin");
        if (!(coin > 0)) {
            throw new Fail("请选择充值金额");
        }
        return coin;
    }

    /** coin_to_money: the price of a number of coins. */
    static Object coinToMoney(Req r) {
        return o("money", money(coins(r) / rate(r)));
    }

    /** user_recharge_coin_rate. */
    static Object rechargeRate(Req r) {
        return o("rate", rate(r));
    }

    /**
     * user_recharge_coin: from the balance (yue) the money leaves and the coins arrive; by WeChat
     * Pay (weixin) an unpaid "coin_recharges" row and its pay request.
     */
    static Object recharge(Req r) {
        JsonObject u = r.login();
        double coin = coins(r);
        double price = cents(coin / rate(r));
        if ("yue".equals(r.str("recharge_type"))) {
            if (d(u, "now_money") < price) {
                throw new Fail("余额不足");
            }
            r.db.addMoney(u, -price, "充值铜板");
            r.db.addCoins(u, coin, "余额充值");
            r.msg = "充值成功";
            return null;
        }
        if (!"weixin".equals(r.str("recharge_type"))) {
            throw new Fail("请选择支付方式");
        }
        JsonArray recharges = r.db.table("coin_recharges");
        String no = "R" + (Db.now() * 100 + recharges.size() + 1);
        recharges.add(o("order_id", no, "uid", i(u, "uid"), "coin", coin, "price", price, "paid", false, "time", Db.now()));
        return o("partnerid", "stand-in", "prepayid", no, "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                "noncestr", r.db.newKey(), "timestamp", "" + Db.now(), "sign", r.db.newKey());
    }

    // Daily sign-in.

    private static JsonObject lastSign(Req r, JsonObject u) {
        List<JsonObject> rows = r.db.rows("sign_log", x -> i(x, "uid") == i(u, "uid"));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The days of the current run: kept while the last sign-in was today or yesterday. */
    private static int streak(Req r, JsonObject u) {
        JsonObject last = lastSign(r, u);
        LocalDate today = day(Db.now());
        if (last == null || LocalDate.parse(s(last, "day")).isBefore(today.minusDays(1))) {
            return 0;
        }
        return i(last, "streak");
    }

    private static boolean signedToday(Req r, JsonObject u) {
        JsonObject last = lastSign(r, u);
        return last != null && s(last, "day").equals(day(Db.now()).toString());
    }

    /** get_my_user_info: the user and the state of the sign-in run. */
    static Object myUserInfo(Req r) {
        JsonObject u = r.login();
        JsonObject last = lastSign(r, u);
        return o("uid", i(u, "uid"), "account", s(u, "mobile"), "nickname", s(u, "nickname"), "coin", "" + Db.count(d(u, "coin")),
                "sign_num", streak(r, u), "sum_sgin_day", r.db.rows("sign_log", x -> i(x, "uid") == i(u, "uid")).size(),
                "is_day_sgin", signedToday(r, u),
                "is_YesterDay_sgin", last != null && s(last, "day").equals(day(Db.now()).minusDays(1).toString()));
    }

    /** get_system_group_data_value (name=sign_day_num): the coins of each day of a run. */
    static Object groupData(Req r) {
        if (!"sign_day_num".equals(r.str("name"))) {
            throw new Fail("数据不存在");
        }
        return o("sign_day_num", rules(r).getAsJsonArray("sign_day_num"));
    }

    /** user_sign: once a day; the coins of the day of the run (which starts again after its last day). */
    static Object sign(Req r) {
        JsonObject u = r.login();
        if (signedToday(r, u)) {
            throw new Fail("今日已签到");
        }
        JsonArray days = rules(r).getAsJsonArray("sign_day_num");
        int streak = streak(r, u) % days.size() + 1;
        double coins = d(days.get(streak - 1).getAsJsonObject(), "sign_num");
        r.db.table("sign_log").add(o("uid", i(u, "uid"), "day", day(Db.now()).toString(), "streak", streak, "coins", coins));
        r.db.addCoins(u, coins, "签到奖励");
        r.msg = "签到成功";
        return o("integral", "" + Db.count(coins));
    }

    // Lucky draw.

    /**
     * The lucky-draw page (Urls.LUCK_DRAW, h5/luckdraw?token=): the user's coins and last draws; a
     * draw (the form, draw=1) spends draw_cost coins and gives the next prize in turn. Its links call
     * the app's JS bridge: the prize (transferhistory), the draws (testClick), the prizes (drawClick).
     */
    static String luckDrawPage(Req r) {
        JsonObject u = r.db.userByToken(r.str("token"));
        StringBuilder body = new StringBuilder();
        if (u == null) {
            body.append("<p>请先登录</p>");
        } else {
            if ("1".equals(r.str("draw"))) {
                try {
                    body.append("<p id=\"result\">").append(draw(r, u)).append("</p>");
                } catch (Fail f) {
                    body.append("<p id=\"result\">").append(f.getMessage()).append("</p>");
                }
            }
            body.append("<p>我的铜板：<b id=\"coins\">").append(Db.count(d(u, "coin"))).append("</b></p>")
                    .append("<form method=\"post\" action=\"luckdraw?token=").append(r.str("token"))
                    .append("\"><button name=\"draw\" value=\"1\">").append(Db.count(d(rules(r), "draw_cost")))
                    .append("铜板抽一次</button></form>")
                    .append("<p><a href=\"javascript:window.testClick.onClickJoinRecord()\">抽奖记录</a> ")
                    .append("<a href=\"javascript:window.drawClick.onClickDrawRecord()\">我的奖品</a></p><ul>");
            for (JsonObject x : r.db.rows("lottery", x -> i(x, "uid") == i(u, "uid") && i(x, "product_id") > 0 && i(x, "is_over") == 0)) {
                JsonObject p = r.db.find("coin_products", "id", s(x, "product_id"));
                body.append("<li><a href=\"javascript:window.transferhistory.TransferHistoryClickToTransactions('")
                        .append(i(x, "id")).append("')\">领取 ").append(p == null ? "" : s(p, "store_name")).append("</a></li>");
            }
            body.append("</ul>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>欧家福袋</title></head><body>" + body + "</body></html>";
    }

    /** One draw of the user: pays draw_cost coins, writes the "lottery" row and gives its prize. */
    static String draw(Req r, JsonObject u) {
        double cost = d(rules(r), "draw_cost");
        if (d(u, "coin") < cost) {
            throw new Fail("铜板不足");
        }
        List<JsonObject> prizes = r.db.rows("lottery_prizes");
        JsonArray lottery = r.db.table("lottery");
        JsonObject prize = prizes.get(r.db.rows("lottery", x -> i(x, "uid") == i(u, "uid")).size() % prizes.size());
        r.db.addCoins(u, -cost, "福袋抽奖");
        JsonObject p = r.db.find("coin_products", "id", s(prize, "product_id"));
        String title = p != null ? "抽中 " + s(p, "store_name") : d(prize, "coins") > 0 ? "抽中 " + Db.count(d(prize, "coins")) + "铜板" : "未中奖";
        lottery.add(o("id", 501 + lottery.size(), "uid", i(u, "uid"), "title", title, "cost", cost, "prize_coins", d(prize, "coins"),
                "product_id", p == null ? 0 : i(p, "id"), "add_time", Db.now(), "end_time", Db.now() + 7 * 86400, "is_over", 0));
        if (d(prize, "coins") > 0) {
            r.db.addCoins(u, d(prize, "coins"), "福袋奖励");
        }
        return title;
    }

    /** lottery_list: the user's draws (their cost), or with awarded=1 the prizes won: goods and coins. */
    static Object lotteryList(Req r) {
        JsonObject u = r.login();
        boolean awarded = "1".equals(r.str("awarded"));
        List<JsonObject> rows = r.db.rows("lottery", x -> i(x, "uid") == i(u, "uid")
                && (!awarded || i(x, "product_id") > 0 || d(x, "prize_coins") > 0));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(rows, "page", 10)) {
            long end = x.get("end_time").getAsLong();
            JsonObject row = o("id", i(x, "id"), "title", s(x, "title"), "add_time", time(x.get("add_time").getAsLong()),
                    "cost", "" + Db.count(awarded ? d(x, "prize_coins") : d(x, "cost")), "product_id", awarded ? i(x, "product_id") : 0,
                    "end_time", time(end), "is_expire", i(x, "is_over") == 0 && end < Db.now() ? 1 : 0, "is_over", i(x, "is_over"));
            JsonObject p = r.db.find("coin_products", "id", s(x, "product_id"));
            if (awarded && p != null) {
                row.add("product_info", o("image", r.url(s(p, "image")), "store_name", s(p, "store_name"), "need_money", 0));
            }
            out.add(row);
        }
        return out;
    }

    /** A goods prize of the user that is still to claim. */
    private static JsonObject prize(Req r, JsonObject u, String id) {
        JsonObject x = r.db.find("lottery", "id", id);
        if (x == null || i(x, "uid") != i(u, "uid") || i(x, "product_id") == 0) {
            throw new Fail("奖品不存在");
        }
        return x;
    }

    /** lottery_product_detail: the goods of a prize. */
    static Object lotteryProduct(Req r) {
        JsonObject x = prize(r, r.login(), r.str("id"));
        JsonObject info = CoinShopApi.productInfo(r, CoinShopApi.product(r, s(x, "product_id")));
        info.addProperty("price", 0);
        info.addProperty("need_money", 0);
        return info;
    }

    /** draw_now_buy: a cart row to claim a prize (no coins to pay). */
    static Object drawNowBuy(Req r) {
        JsonObject u = r.login();
        JsonObject x = prize(r, u, r.str("lottery_id"));
        if (i(x, "is_over") == 1) {
            throw new Fail("奖品已领取");
        }
        if (x.get("end_time").getAsLong() < Db.now()) {
            throw new Fail("奖品已失效");
        }
        return o("cartId", "" + CoinShopApi.cart(r, u, CoinShopApi.product(r, s(x, "product_id")), i(x, "id")));
    }

    // Share products to earn coins.

    /** get_integral_product_list (share_gain_integral=1): the self-run goods that pay coins for a share. */
    static Object shareProducts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : r.db.rows("share_gain")) {
            JsonObject p = r.db.find("products", "id", s(g, "product_id"));
            if (p != null) {
                out.add(o("id", i(p, "id"), "store_name", s(p, "store_name"), "image", r.url(s(p, "image")),
                        "price", d(p, "price"), "share_gain_integral", d(g, "integral")));
            }
        }
        return out;
    }

    /** share_product: the coins for sharing a product, once a day per product. */
    static Object shareProduct(Req r) {
        JsonObject u = r.login();
        JsonObject g = r.db.find("share_gain", "product_id", r.str("product_id"));
        JsonObject p = g == null ? null : r.db.find("products", "id", s(g, "product_id"));
        if (p == null) {
            throw new Fail("该商品没有分享奖励");
        }
        String today = day(Db.now()).toString();
        if (!r.db.rows("share_log", x -> i(x, "uid") == i(u, "uid") && s(x, "product_id").equals(s(p, "id"))
                && s(x, "day").equals(today)).isEmpty()) {
            throw new Fail("今天已领取过该商品的分享奖励");
        }
        r.db.table("share_log").add(o("uid", i(u, "uid"), "product_id", i(p, "id"), "day", today));
        r.db.addCoins(u, d(g, "integral"), "分享商品 " + s(p, "store_name"));
        return o("integral", "" + Db.count(d(g, "integral")));
    }

    // Store gifts.

    /** shopProductGiftList: the gifts of store sid, by keyword. */
    static Object giftList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : r.db.rows("store_gifts", x -> s(x, "shop_id").equals(r.str("sid"))
                && s(x, "store_name").contains(r.str("keyword")))) {
            out.add(o("id", i(g, "id"), "store_name", s(g, "store_name"), "store_image", r.url(s(g, "image")),
                    "price", d(g, "price"), "need_money", d(g, "need_money"), "stock", i(g, "stock")));
        }
        return out;
    }

    private static JsonObject gift(Req r, String id) {
        JsonObject g = r.db.find("store_gifts", "id", id);
        if (g == null) {
            throw new Fail("礼品不存在");
        }
        return g;
    }

    /** shopProductGiftDetail / get_gift_info (sid, gid of a store's code). */
    static Object giftDetail(Req r) {
        JsonObject g = gift(r, r.str("id").isEmpty() ? r.str("gid") : r.str("id"));
        if (!r.str("sid").isEmpty() && !s(g, "shop_id").equals(r.str("sid"))) {
            throw new Fail("礼品不存在");
        }
        JsonArray slider = new JsonArray();
        slider.add(r.url(s(g, "image")));
        return o("id", i(g, "id"), "store_name", s(g, "store_name"), "image", r.url(s(g, "image")),
                "store_image", r.url(s(g, "image")), "slider_image", slider, "price", d(g, "price"),
                "need_money", d(g, "need_money"), "stock", i(g, "stock"), "description", "<p>" + s(g, "suk") + "</p>");
    }

    /** exchange_shop_gift (product_id, num) and verify (sid, gid): redeems a store gift with coins. */
    static Object exchangeGift(Req r) {
        JsonObject u = r.login();
        JsonObject g = gift(r, r.str("product_id").isEmpty() ? r.str("gid") : r.str("product_id"));
        if (!r.str("sid").isEmpty() && !s(g, "shop_id").equals(r.str("sid"))) {
            throw new Fail("礼品不存在");
        }
        int num = r.num("num", 1);
        if (num < 1) {
            throw new Fail("请选择兑换数量");
        }
        if (num > i(g, "stock")) {
            throw new Fail("库存不足");
        }
        double coins = d(g, "price") * num;
        if (d(u, "coin") < coins) {
            throw new Fail("铜板不足");
        }
        g.addProperty("stock", i(g, "stock") - num);
        r.db.addCoins(u, -coins, "兑换礼品 " + s(g, "store_name"));
        JsonArray ex = r.db.table("gift_exchanges");
        ex.add(o("id", ex.size() + 1, "uid", i(u, "uid"), "gift_id", i(g, "id"), "shop_id", i(g, "shop_id"), "num", num,
                "coins", coins, "time", Db.now()));
        r.msg = "兑换成功";
        return null;
    }

    /** apply_coin: asks store shop_id for the coins of what was spent there (money × its coin_rate × coins per yuan). */
    static Object applyCoin(Req r) {
        JsonObject u = r.login();
        JsonObject store = r.db.find("stores", "id", r.str("shop_id"));
        if (store == null) {
            throw new Fail("商家不存在");
        }
        double money = r.real("money");
        if (!(money > 0)) {
            throw new Fail("请输入正确的消费金额");
        }
        JsonArray apps = r.db.table("coin_applications");
        apps.add(o("id", apps.size() + 1, "uid", i(u, "uid"), "shop_id", i(store, "id"), "money", money,
                "coins", cents(money * d(store, "coin_rate") * d(rules(r), "apply_coins_per_yuan")), "status", 0, "time", Db.now()));
        r.msg = "申请已提交，等待商家审核";
        return null;
    }
}
