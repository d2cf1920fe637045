package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the self-run orders after buying (MallApi's "orders", whose comment gives
 * the row and its status). The user cancels an unpaid order (its stock, coupons and integral come
 * back), confirms receipt (2 → 3), reviews each line of an order awaiting review ("reviews" {uid,
 * order_id, product_id, unique, comment, product_score, service_score, pics, add_time}; the last
 * line makes it 4), deletes a completed or refunded one, and applies for a refund with a reason of
 * "refund_reasons": an order not yet shipped (1) is refunded at once (-2, a balance payment back
 * through Db.addMoney), a received one (3, 4) waits for the merchant (-1); the application is kept
 * on the order (refund_reason, refund_explain, refund_img, refund_time, refund_from).
 * Also the stores where a coin order for pick-up can be fetched ("store_stock" {store_id,
 * product_id, stock}) and the user's commission orders ("commission_orders" {uid, platform tb, pdd
 * or jd, order_sn, title, image, amount, integral, status 1 pending, 2 settled, 3 invalid,
 * paid_time, earning_time (0 none), out_time}).
 */
final class OrderApi {
    private static final Map<Integer, String[]> STATUS = Map.of(
            0, new String[]{"待付款", "等待买家付款"},
            1, new String[]{"待发货", "商家未发货，请耐心等待"},
            2, new String[]{"待收货", "商家已发货，请注意查收"},
            3, new String[]{"待评价", "已收货，快去评价一下吧"},
            4, new String[]{"已完成", "交易完成，感谢您的支持"},
            -1, new String[]{"申请退款中", "商家审核中，请耐心等待"},
            -2, new String[]{"已退款", "已为您退款，感谢您的支持"});
    private static final String[] COMMISSION = {"", "待结算", "已结算", "已失效"};

    private OrderApi() {
    }

    /** get_order_list: the user's orders of status type (0-4; -3 all refund states), newest first, paged by page. */
    static Object list(Req r) {
        JsonObject u = r.login();
        int type = r.num("type", 0);
        List<JsonObject> rows = r.db.rows("orders", x -> i(x, "uid") == i(u, "uid")
                && (type == -3 ? i(x, "status") < 0 : i(x, "status") == type));
        rows.sort(Comparator.comparingLong((JsonObject x) -> -x.get("add_time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(rows, "page", 10)) {
            out.add(orderOut(r, x));
        }
        return out;
    }

    /** get_order: the order uni as «CartDetail». */
    static Object detail(Req r) {
        return orderOut(r, order(r, r.login(), r.str("uni")));
    }

    private static JsonObject orderOut(Req r, JsonObject x) {
        int status = i(x, "status");
        JsonObject out = x.deepCopy();
        out.remove("uid");
        for (JsonElement e : out.getAsJsonArray("cartInfo")) {
            JsonObject info = e.getAsJsonObject().getAsJsonObject("productInfo");
            info.addProperty("image", r.url(s(info, "image")));
            info.getAsJsonObject("attrInfo").addProperty("image", r.url(s(info.getAsJsonObject("attrInfo"), "image")));
        }
        out.addProperty("_add_time", time(x.get("add_time").getAsLong()));
        out.addProperty("_pay_time", time(i(x, "pay_time")));
        out.addProperty("postage", d(x, "total_postage"));
        String payType = i(x, "paid") == 0 ? "未支付" : "yue".equals(s(x, "pay_type")) ? "余额支付" : "微信支付";
        out.add("_status", o("_type", status, "_title", STATUS.get(status)[0], "_msg", STATUS.get(status)[1], "_payType", payType));
        return out;
    }

    private static String time(long seconds) {
        return seconds == 0 ? "" : DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(
                Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    private static JsonObject order(Req r, JsonObject u, String orderId) {
        JsonObject x = r.db.find("orders", "order_id", orderId);
        if (x == null || i(x, "uid") != i(u, "uid")) {
            throw new Fail("订单不存在");
        }
        return x;
    }

    /** cancel_order: an unpaid order goes; its stock, coupons and integral come back. */
    static Object cancel(Req r) {
        JsonObject u = r.login();
        JsonObject x = order(r, u, r.str("order_id"));
        if (i(x, "status") != 0) {
            throw new Fail("该订单无法取消");
        }
        for (JsonElement e : x.getAsJsonArray("cartInfo")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = MallApi.product(r, s(line, "product_id"));
            for (JsonObject k : MallApi.skus(p)) {
                if (s(k, "unique").equals(s(line, "unique"))) {
                    k.addProperty("stock", i(k, "stock") + i(line, "cart_num"));
                    p.addProperty("stock", i(p, "stock") + i(line, "cart_num"));
                    p.addProperty("sales", i(p, "sales") - i(line, "cart_num"));
                }
            }
            if (i(line, "coupon") == 1) {
                r.db.table("user_coupons").add(o("uid", i(u, "uid"), "product_id", i(p, "id")));
            }
        }
        if (d(x, "deduction_price") > 0) {
            u.addProperty("integral", cents(d(u, "integral") + d(x, "deduction_price") / r.db.rule("integral_ratio")));
        }
        r.db.table("orders").remove(x);
        r.msg = "取消成功";
        return null;
    }

    /** remove_order: deletes a completed or refunded order. */
    static Object remove(Req r) {
        JsonObject x = order(r, r.login(), r.str("order_id"));
        if (i(x, "status") != 4 && i(x, "status") != -2) {
            throw new Fail("该订单无法删除");
        }
        r.db.table("orders").remove(x);
        r.msg = "删除成功";
        return null;
    }

    /** take_order: the user has received a shipped order; it now awaits the review. */
    static Object take(Req r) {
        JsonObject x = order(r, r.login(), r.str("uni"));
        if (i(x, "status") != 2) {
            throw new Fail("订单状态错误");
        }
        x.addProperty("status", 3);
        r.msg = "收货成功";
        return null;
    }

    static Object refundReasons(Req r) {
        r.login();
        JsonArray out = new JsonArray();
        r.db.table("refund_reasons").forEach(out::add);
        return out;
    }

    /** apply_order_refund: uni, text (one of the reasons), refund_reason_wap_explain, refund_reason_wap_img (a JSON array). */
    static Object applyRefund(Req r) {
        JsonObject u = r.login();
        JsonObject x = order(r, u, r.str("uni"));
        int status = i(x, "status");
        if (status < 1 || status == 2) {
            throw new Fail("该订单无法申请退款");
        }
        String reason = r.str("text");
        if (!r.db.table("refund_reasons").contains(new JsonPrimitive(reason))) {
            throw new Fail("请选择退款原因");
        }
        x.addProperty("refund_reason", reason);
        x.addProperty("refund_explain", r.str("refund_reason_wap_explain"));
        x.add("refund_img", pics(r, "refund_reason_wap_img"));
        x.addProperty("refund_time", Db.now());
        x.addProperty("refund_from", status);
        if (status == 1) {
            if ("yue".equals(s(x, "pay_type")) && d(x, "pay_price") > 0) {
                r.db.addMoney(u, d(x, "pay_price"), "商品退款");
            }
            x.addProperty("status", -2);
        } else {
            x.addProperty("status", -1);
        }
        r.msg = "申请成功";
        return null;
    }

    private static JsonArray pics(Req r, String key) {
        try {
            return r.str(key).isEmpty() ? new JsonArray() : JsonParser.parseString(r.str(key)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("图片格式错误");
        }
    }

    /** user_comment_product: reviews the line of SKU unique of an order awaiting review; scores 1 to 5. */
    static Object comment(Req r) {
        JsonObject u = r.login();
        int product = r.num("product_score", 0);
        int service = r.num("service_score", 0);
        if (product < 1 || product > 5) {
            throw new Fail("请对商品质量进行评分");
        }
        if (service < 1 || service > 5) {
            throw new Fail("请对服务态度进行评分");
        }
        String unique = r.need("unique", "参数错误");
        List<JsonObject> orders = r.db.rows("orders", x -> i(x, "uid") == i(u, "uid") && i(x, "status") == 3);
        orders.sort(Comparator.comparingLong((JsonObject x) -> x.get("add_time").getAsLong()));
        for (JsonObject x : orders) {
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : x.getAsJsonArray("cartInfo")) {
                if (i(e.getAsJsonObject(), "is_reply") == 0) {
                    open.add(e.getAsJsonObject());
                }
            }
            for (JsonObject line : open) {
                if (s(line, "unique").equals(unique)) {
                    r.db.table("reviews").add(o("uid", i(u, "uid"), "order_id", s(x, "order_id"), "product_id", i(line, "product_id"),
                            "unique", unique, "comment", r.str("comment"), "product_score", product, "service_score", service,
                            "pics", pics(r, "pics"), "add_time", Db.now()));
                    line.addProperty("is_reply", 1);
                    if (open.size() == 1) {
                        x.addProperty("status", 4);
                    }
                    r.msg = "评价成功";
                    return null;
                }
            }
        }
        throw new Fail("该商品已评价");
    }

    /**
     * get_stocked_shop: the stores (as shop_list answers them, nearest first with lat/lng) that
     * have every line of the user's pick-up coin order order_id in stock.
     */
    @SuppressWarnings("unchecked")
    static Object stockedShops(Req r) {
        JsonObject u = r.login();
        JsonObject x = r.db.find("coin_orders", "order_id", r.str("order_id"));
        if (x == null || i(x, "uid") != i(u, "uid")) {
            throw new Fail("订单不存在");
        }
        List<JsonObject> shops = (List<JsonObject>) StoreApi.stores(r);
        shops.removeIf(shop -> {
            for (JsonElement e : x.getAsJsonArray("cartInfo")) {
                JsonObject line = e.getAsJsonObject();
                if (r.db.rows("store_stock", k -> i(k, "store_id") == i(shop, "id")
                        && i(k, "product_id") == i(line, "product_id") && i(k, "stock") >= i(line, "cart_num")).isEmpty()) {
                    return true;
                }
            }
            return false;
        });
        return shops;
    }

    /**
     * The user's commission orders of one platform, of status 1-3 (0 or none: all), newest first,
     * paged by page.
     */
    private static List<JsonObject> commission(Req r, String platform, int status) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("commission_orders", x -> i(x, "uid") == i(u, "uid")
                && s(x, "platform").equals(platform) && (status < 1 || i(x, "status") == status));
        rows.sort(Comparator.comparingLong((JsonObject x) -> -x.get("paid_time").getAsLong()));
        return r.page(rows, "page", 10);
    }

    /** taobaoOrder: type 0 all, 1 pending, 2 settled, 3 invalid. */
    static Object taobao(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : commission(r, "tb", r.num("type", 0))) {
            long earned = x.get("earning_time").getAsLong();
            out.add(o("item_img", r.url(s(x, "image")), "item_title", s(x, "title"), "trade_id", s(x, "order_sn"),
                    "tb_paid_time", time(x.get("paid_time").getAsLong()), "tk_earning_time", earned == 0 ? null : time(earned),
                    "out_time", s(x, "out_time"), "alipay_total_price", Db.money(d(x, "amount")),
                    "integral", Db.money(d(x, "integral")), "type", i(x, "status")));
        }
        return out;
    }

    /** get_pdd_order_list and get_jd_order_list: status 0 pending, 1 settled, 2 invalid, none all. */
    static Object platform(Req r, String platform) {
        JsonArray out = new JsonArray();
        for (JsonObject x : commission(r, platform, r.str("status").isEmpty() ? 0 : r.num("status", -1) + 1)) {
            String paid = time(x.get("paid_time").getAsLong());
            out.add(o("goods_thumbnail_url", r.url(s(x, "image")), "goods_name", s(x, "title"), "skuName", s(x, "title"),
                    "order_sn", s(x, "order_sn"), "orderId", s(x, "order_sn"), "order_pay_time", paid, "orderTime", paid,
                    "out_time", s(x, "out_time"), "order_amount", Db.money(d(x, "amount")),
                    "estimateCosPrice", Db.money(d(x, "amount")), "integral", Db.money(d(x, "integral")),
                    "order_status", i(x, "status"), "status", COMMISSION[i(x, "status")]));
        }
        return out;
    }
}
