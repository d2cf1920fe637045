package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the coin shop and its orders. Goods are "coin_products" {id, cate_id,
 * store_name, image, price (coins), ot_price, need_money (cash add-on), postage, delivery_type,
 * stock, sales, flags is_boutique / is_pdd / product_type / is_great, skus [{suk, unique, stock}]}.
 * integral_now_buy (and draw_now_buy) write a "coin_carts" row; integral_confirm_order answers its
 * order key; integral_create_order makes a "coin_orders" row {id, order_id, uid, cartInfo, total_num,
 * integral, pay_price, postage, delivery_type, status (0 unpaid, 1 to ship, 2 to receive, 4 done),
 * pay_type, add_time, pay_time, real_name, user_phone, user_address, lottery_id}. Paying spends the
 * coins (addCoins) and, from the balance, the cash (addMoney), and takes the stock; WeChat Pay leaves
 * the order unpaid.
 * Paying the order of a lottery prize (draw_now_buy) marks the prize claimed. integral_now_buy also
 * sells the stores' "store_gifts" (their ids share MallApi's one id space of all items).
 */
final class CoinShopApi {
    private static final String[] TITLES = {"未支付", "待发货", "待收货", "待评价", "已完成"};

    private CoinShopApi() {
    }

    /** get_integral_list: coin goods by flag (is_boutique, is_pdd, product_type, is_great), category type, keyword; paged by page. */
    static Object products(Req r) {
        List<JsonObject> rows = r.db.rows("coin_products");
        for (String flag : new String[]{"is_boutique", "is_pdd", "product_type", "is_great"}) {
            if (!r.str(flag).isEmpty()) {
                rows.removeIf(p -> !s(p, flag).equals(r.str(flag)));
            }
        }
        if (!r.str("type").isEmpty()) {
            rows.removeIf(p -> !s(p, "cate_id").equals(r.str("type")));
        }
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        rows.removeIf(p -> !s(p, "store_name").toLowerCase(Locale.ROOT).contains(key));
        return rowsOut(r, r.page(rows, "page", 10));
    }

    /** get_similar_product: the best-selling coin goods. */
    static Object similar(Req r) {
        List<JsonObject> rows = r.db.rows("coin_products");
        rows.sort(Comparator.comparingDouble((JsonObject p) -> -d(p, "sales")));
        return rowsOut(r, rows.subList(0, Math.min(6, rows.size())));
    }

    private static JsonArray rowsOut(Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) {
            out.add(o("id", i(p, "id"), "store_name", s(p, "store_name"), "image", r.url(s(p, "image")),
                    "price", d(p, "price"), "ot_price", d(p, "ot_price"), "need_money", d(p, "need_money"),
                    "stock", i(p, "stock")));
        }
        return out;
    }

    /** get_integral_detail: one coin product with its pictures and SKUs. */
    static Object detail(Req r) {
        return productInfo(r, product(r, r.str("id")));
    }

    /** The coin goods or store gift of this id, found by MallApi.product in the one id space of all items. */
    static JsonObject product(Req r, String id) {
        JsonObject p = MallApi.product(r, id);
        if (!r.db.table("coin_products").contains(p) && !r.db.table("store_gifts").contains(p)) {
            throw new Fail("商品不存在");
        }
        return p;
    }

    /** The ProductInfo shape of a coin product (also the lottery prize detail). */
    static JsonObject productInfo(Req r, JsonObject p) {
        JsonArray values = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonObject k : skus(p)) {
            names.add(s(k, "suk"));
            values.add(o("suk", s(k, "suk"), "unique", s(k, "unique"), "stock", i(k, "stock"),
                    "price", Db.money(d(p, "price")), "image", r.url(s(p, "image"))));
        }
        JsonArray attrs = new JsonArray();
        if (names.size() > 0) {
            attrs.add(o("attr_name", "规格", "attr_values", names));
        }
        JsonArray slider = new JsonArray();
        slider.add(r.url(s(p, "image")));
        return o("id", i(p, "id"), "store_name", s(p, "store_name"), "image", r.url(s(p, "image")),
                "slider_image", slider, "price", d(p, "price"), "ot_price", d(p, "ot_price"),
                "need_money", d(p, "need_money"), "stock", i(p, "stock"), "is_postage", d(p, "postage") == 0 ? 1 : 0,
                "postage", d(p, "postage"), "description", s(p, "description"), "description_url", "",
                "productAttr", attrs, "productValueArr", values, "storeInfo", o("id", i(p, "id"), "stock", i(p, "stock")));
    }

    private static List<JsonObject> skus(JsonObject p) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (p.has("skus")) {
            for (JsonElement e : p.getAsJsonArray("skus")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** integral_now_buy: puts the chosen product, SKU and count in a cart row to check out. */
    static Object nowBuy(Req r) {
        JsonObject u = r.login();
        return o("cartId", "" + cart(r, u, product(r, r.str("productId")), 0));
    }

    /** A "coin_carts" row for one checkout; checks the count, the SKU and the stock. */
    static int cart(Req r, JsonObject u, JsonObject p, int lotteryId) {
        int num = r.num("cartNum", 0);
        if (num < 1) {
            throw new Fail("请选择购买数量");
        }
        String suk = "";
        int stock = i(p, "stock");
        if (!skus(p).isEmpty()) {
            JsonObject sku = null;
            for (JsonObject k : skus(p)) {
                if (s(k, "unique").equals(r.str("uniqueId"))) {
                    sku = k;
                }
            }
            if (sku == null) {
                throw new Fail("请选择商品规格");
            }
            suk = s(sku, "suk");
            stock = i(sku, "stock");
        }
        if (num > stock) {
            throw new Fail("库存不足");
        }
        JsonArray carts = r.db.table("coin_carts");
        int id = carts.size() + 1;
        carts.add(o("id", id, "uid", i(u, "uid"), "product_id", i(p, "id"), "cart_num", num, "unique", r.str("uniqueId"),
                "suk", suk, "lottery_id", lotteryId));
        return id;
    }

    private static JsonObject cartOf(Req r, JsonObject u, String id) {
        JsonObject c = r.db.find("coin_carts", "id", id);
        if (c == null || i(c, "uid") != i(u, "uid")) {
            throw new Fail("订单不存在");
        }
        return c;
    }

    /** integral_confirm_order: the checkout of a cart row: its line, the order key and the user's coins. */
    static Object confirm(Req r) {
        JsonObject u = r.login();
        JsonObject c = cartOf(r, u, r.need("cartId", "请选择商品"));
        JsonArray lines = new JsonArray();
        lines.add(line(r, c));
        return o("orderKey", "coin-" + i(c, "id"), "cartInfo", lines, "userInfo", o("integral", d(u, "coin")));
    }

    /** A CartInfo line of a cart row (a lottery prize costs no coins). */
    private static JsonObject line(Req r, JsonObject c) {
        JsonObject p = product(r, s(c, "product_id"));
        double price = i(c, "lottery_id") > 0 ? 0 : d(p, "price");
        double money = i(c, "lottery_id") > 0 ? 0 : d(p, "need_money");
        return o("id", i(c, "id"), "product_id", i(p, "id"), "cart_num", i(c, "cart_num"), "unique", s(c, "unique"),
                "productInfo", o("id", i(p, "id"), "image", r.url(s(p, "image")), "store_name", s(p, "store_name"),
                        "price", price, "ot_price", d(p, "ot_price"), "need_money", money, "postage", d(p, "postage"),
                        "is_coupon", 0, "delivery_type", s(p, "delivery_type").isEmpty() ? "0" : s(p, "delivery_type"),
                        "attrInfo", o("suk", s(c, "suk"), "price", price)));
    }

    /** integral_create_order: makes the coin order of a confirmed cart row, then pays it as payType says. */
    static Object createOrder(Req r) {
        JsonObject u = r.login();
        String key = r.need("key", "订单已失效");
        JsonObject c = cartOf(r, u, key.replaceFirst("^coin-", ""));
        if (r.db.find("coin_orders", "cart_id", s(c, "id")) != null) {
            throw new Fail("订单已生成");
        }
        String delivery = "2".equals(r.str("delivery_type")) ? "2" : "1";
        JsonObject line = line(r, c);
        JsonObject info = line.getAsJsonObject("productInfo");
        int num = i(c, "cart_num");
        double postage = "1".equals(delivery) ? d(info, "postage") * num : 0;
        JsonObject a = r.db.find("addresses", "id", r.str("addressId"));
        if ("1".equals(delivery) && (a == null || i(a, "uid") != i(u, "uid"))) {
            throw new Fail("请选择收货地址");
        }
        JsonArray orders = r.db.table("coin_orders");
        int id = orders.size() + 1;
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = o("id", id, "order_id", "C" + (Db.now() * 100 + id), "uid", i(u, "uid"), "cart_id", i(c, "id"),
                "cartInfo", lines, "total_num", num, "integral", cents(d(info, "price") * num),
                "pay_price", cents(d(info, "need_money") * num + postage), "postage", postage, "delivery_type", delivery,
                "status", 0, "pay_type", "", "add_time", Db.now(), "pay_time", 0, "lottery_id", i(c, "lottery_id"),
                "real_name", a == null ? s(u, "nickname") : s(a, "real_name"), "user_phone", a == null ? s(u, "mobile") : s(a, "phone"),
                "user_address", a == null ? "到店自取" : s(a, "province") + s(a, "city") + s(a, "district") + s(a, "detail"));
        if (d(u, "coin") < d(order, "integral")) {
            throw new Fail("铜板不足");
        }
        orders.add(order);
        return pay(r, u, order, r.str("payType"));
    }

    /** integral_pay_order: pays an unpaid coin order of the user. */
    static Object payOrder(Req r) {
        JsonObject u = r.login();
        return pay(r, u, order(r, u, r.need("uni", "订单不存在")), r.str("paytype"));
    }

    /**
     * Pays a coin order: from the balance (yue) the coins and the cash leave at once; by WeChat
     * (weixin) a cash part gets a pay request and the order stays unpaid; an order without cash
     * is paid with the coins alone.
     */
    private static Object pay(Req r, JsonObject u, JsonObject order, String payType) {
        if (i(order, "status") != 0) {
            throw new Fail("订单已支付");
        }
        double money = d(order, "pay_price");
        JsonObject js = null;
        if ("weixin".equals(payType) && money > 0) {
            js = o("partnerid", "stand-in", "prepayid", "coin-" + s(order, "order_id"), "package", "Sign=WXPay",
                    "packageX", "Sign=WXPay", "noncestr", r.db.newKey(), "timestamp", "" + Db.now(), "sign", r.db.newKey());
        } else if ("yue".equals(payType) || "weixin".equals(payType)) {
            if (d(u, "coin") < d(order, "integral")) {
                throw new Fail("铜板不足");
            }
            if (d(u, "now_money") < money) {
                throw new Fail("余额不足");
            }
            r.db.addCoins(u, -d(order, "integral"), "兑换商品 " + firstName(order));
            if (money > 0) {
                r.db.addMoney(u, -money, "铜板订单 " + s(order, "order_id"));
            }
            order.addProperty("status", 1);
            order.addProperty("pay_type", money > 0 ? "余额支付" : "铜板支付");
            order.addProperty("pay_time", Db.now());
            takeStock(r, order);
            JsonObject prize = r.db.find("lottery", "id", s(order, "lottery_id"));
            if (prize != null) {
                prize.addProperty("is_over", 1);
            }
        } else {
            throw new Fail("请选择支付方式");
        }
        return o("result", o("orderId", s(order, "order_id"), "jsConfig", js));
    }

    /** A paid order takes its count off the product's (and its SKU's) stock and adds it to the sales. */
    private static void takeStock(Req r, JsonObject order) {
        JsonObject line = order.getAsJsonArray("cartInfo").get(0).getAsJsonObject();
        JsonObject p = product(r, s(line, "product_id"));
        int num = i(line, "cart_num");
        p.addProperty("stock", i(p, "stock") - num);
        p.addProperty("sales", i(p, "sales") + num);
        for (JsonObject k : skus(p)) {
            if (s(k, "unique").equals(s(line, "unique"))) {
                k.addProperty("stock", i(k, "stock") - num);
            }
        }
    }

    private static String firstName(JsonObject order) {
        return s(order.getAsJsonArray("cartInfo").get(0).getAsJsonObject().getAsJsonObject("productInfo"), "store_name");
    }

    private static JsonObject order(Req r, JsonObject u, String orderId) {
        JsonObject order = r.db.find("coin_orders", "order_id", orderId);
        if (order == null || i(order, "uid") != i(u, "uid")) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** get_integral_order_list: the user's coin orders of one status (type 0-4), newest first, paged by page. */
    static Object orders(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("coin_orders", x -> i(x, "uid") == i(u, "uid") && s(x, "status").equals(r.str("type")));
        rows.sort(Comparator.comparingLong((JsonObject x) -> -x.get("add_time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(rows, "page", 10)) {
            out.add(orderOut(r, x));
        }
        return out;
    }

    /** get_integral_order_detail. */
    static Object orderDetail(Req r) {
        return orderOut(r, order(r, r.login(), r.need("order_id", "订单不存在")));
    }

    private static JsonObject orderOut(Req r, JsonObject x) {
        int status = i(x, "status");
        JsonObject out = x.deepCopy();
        out.remove("uid");
        out.addProperty("add_time", time(x.get("add_time").getAsLong()));
        out.addProperty("_add_time", time(x.get("add_time").getAsLong()));
        out.addProperty("pay_time", status == 0 ? "" : time(x.get("pay_time").getAsLong()));
        out.addProperty("_pay_time", s(out, "pay_time"));
        out.addProperty("total_price", d(x, "pay_price"));
        out.addProperty("coupon_price", 0);
        out.addProperty("gain_integral", 0);
        String msg = status == 0 ? "请尽快完成支付" : status == 1 ? ("2".equals(s(x, "delivery_type")) ? "请到店出示取货码" : "商家正在备货")
                : status == 2 ? "商品已发出，请注意查收" : "订单已完成";
        out.add("_status", o("_type", status, "_title", TITLES[status], "_msg", msg, "_payType", s(x, "pay_type")));
        return out;
    }

    private static String time(long seconds) {
        return seconds == 0 ? "" : DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(
                Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    /** integral_remove_order: cancels an unpaid order or deletes a finished one. */
    static Object removeOrder(Req r) {
        JsonObject u = r.login();
        JsonObject order = order(r, u, r.need("order_id", "订单不存在"));
        if (i(order, "status") != 0 && i(order, "status") != 4) {
            throw new Fail("该订单无法删除");
        }
        r.db.table("coin_orders").remove(order);
        r.msg = "操作成功";
        return null;
    }

    /** integral_take_order: confirms receipt of a shipped order. */
    static Object takeOrder(Req r) {
        JsonObject order = order(r, r.login(), r.need("order_id", "订单不存在"));
        if (i(order, "status") != 2) {
            throw new Fail("订单状态错误");
        }
        order.addProperty("status", 4);
        r.msg = "收货成功";
        return null;
    }
}
