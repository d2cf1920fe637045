package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static server.Db.b;
import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the self-run mall, buying. Products are the seed's "products" (and
 * "jd_products", the JD supermarket, "intl_products", and the coin shop's "coin_products" and
 * "store_gifts", all in one id space; a lottery prize's id stands for its goods): a product with
 * "attrs" [{attr_name, attr_values}] sells by its "skus" [{suk, unique, stock, price}]; one without
 * has a single SKU "默认" whose unique is "p" + id.
 * "ship_to" (provinces) limits where it delivers; "postage" is its freight. The price is the price
 * with the product's coupon; without the coupon a line costs ot_price (as SubmitOrderActivity counts).
 * <ul>
 * <li>"cart" {id, uid, product_id, unique, cart_num, is_new, add_time}: is_new rows come from now_buy
 * and stay out of the cart list.</li>
 * <li>"addresses" {id, uid, real_name, phone, province, city, district, town, detail, is_default}.</li>
 * <li>"user_coupons" {uid, product_id}: a product coupon the user took (get_coupon) and has not used.</li>
 * <li>"order_keys" {key, uid, cart_ids}: a confirmed order (confirm_order) not yet created.</li>
 * <li>"orders" {id, order_id, uid, status, paid, pay_type, add_time, pay_time, real_name, user_phone,
 * user_address, delivery_type, total_num, total_price, coupon_price, total_postage, use_integral,
 * deduction_price, pay_price, gain_integral, mark, cartInfo[]}. status is the _status._type that the
 * order screens read: 0 unpaid, 1 paid and awaiting shipment, 2 awaiting receipt, 3 awaiting review,
 * 4 completed (refund states negative); times are epoch seconds; paid 0/1; pay_type "yue" or
 * "weixin"; cartInfo holds each bought line as the cart answered it ({id (cart id), product_id,
 * cart_num, unique, productInfo {id, image, store_name, price, ot_price, postage, is_coupon,
 * delivery_type, attrInfo {suk, price, unique, stock, image}}}) plus "coupon" 1/0 for a line bought
 * with its coupon. Creating an order takes the stock, the coupons used and the lines from the cart;
 * paying from the balance goes through Db.addMoney and makes status 1. A WeChat order stays unpaid
 * (the pay stand-in never reports paid); an unpaid order can be paid within the hour.</li>
 * </ul>
 */
final class MallApi {
    private MallApi() {
    }

    /** getSelfBanner: the storefront banners. */
    static Object selfBanner(Req r) {
        return o("banner", CatalogueApi.banners(r, "self"));
    }

    /** get_jd_product_list: the JD supermarket's goods, of category sid and keyword, paged by page. */
    static Object jdProducts(Req r) {
        List<JsonObject> rows = r.db.rows("jd_products");
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        rows.removeIf(p -> !r.str("sid").isEmpty() && !s(p, "cate_id").equals(r.str("sid"))
                || !s(p, "store_name").toLowerCase(Locale.ROOT).contains(key));
        JsonArray out = new JsonArray();
        for (JsonObject p : r.page(rows, "page", 10)) {
            out.add(CatalogueApi.productRow(r, p));
        }
        return out;
    }

    /** product_details (details.html): «ProductInfo» of product id. */
    static Object details(Req r) {
        JsonObject p = product(r, r.str("id"));
        List<JsonObject> skus = skus(p);
        double min = Double.MAX_VALUE;
        double max = 0;
        JsonArray values = new JsonArray();
        for (JsonObject k : skus) {
            min = Math.min(min, d(p, "ot_price") - d(k, "price"));
            max = Math.max(max, d(p, "ot_price") - d(k, "price"));
            values.add(sku(r, p, k));
        }
        JsonArray attrs = new JsonArray();
        if (p.has("attrs")) {
            attrs = p.getAsJsonArray("attrs");
        }
        JsonArray slider = new JsonArray();
        slider.add(r.url(s(p, "image")));
        for (JsonElement e : p.has("slider_image") ? p.getAsJsonArray("slider_image") : new JsonArray()) {
            slider.add(r.url(e.getAsString()));
        }
        JsonObject u = r.user();
        JsonObject store = o("id", i(p, "id"), "store_name", s(p, "store_name"), "image", r.url(s(p, "image")),
                "slider_image", slider, "price", cents(d(p, "price")), "ot_price", cents(d(p, "ot_price")),
                "give_integral", s(p, "give_integral"), "stock", stock(p), "sales", i(p, "sales"),
                "keyword", s(p, "keyword"), "description", s(p, "description"), "postage", money(d(p, "postage")),
                "coupon_got", u != null && coupon(r, u, i(p, "id")) != null,
                "userCollect", CollectApi.has(r, 4, s(p, "id")));
        return o("storeInfo", store, "priceName", CatalogueApi.productRow(r, p).get("priceName"),
                "coupon", o("min_coupon", cents(Math.max(0, min)), "max_coupon", cents(max)),
                "productAttr", attrs, "productValueArr", values);
    }

    /** get_coupon: the user takes the coupon of product goods_id, once until it is used. */
    static Object getCoupon(Req r) {
        JsonObject u = r.login();
        JsonObject p = product(r, r.str("goods_id"));
        if (d(p, "ot_price") <= d(p, "price")) {
            throw new Fail("该商品暂无优惠券");
        }
        if (coupon(r, u, i(p, "id")) != null) {
            throw new Fail("您已领取过该优惠券");
        }
        r.db.table("user_coupons").add(o("uid", i(u, "uid"), "product_id", i(p, "id")));
        r.msg = "领取成功";
        return null;
    }

    /** get_cart_num: the number of lines in the user's cart. */
    static Object cartNum(Req r) {
        return cart(r, r.login()).size();
    }

    /** add_cart: productId, cartNum, uniqueId; the same SKU again adds to its line. */
    static Object addCart(Req r) {
        JsonObject u = r.login();
        JsonObject p = product(r, r.str("productId"));
        JsonObject k = chosen(p, r.str("uniqueId"));
        int num = quantity(r, "cartNum");
        for (JsonObject c : cart(r, u)) {
            if (i(c, "product_id") == i(p, "id") && s(c, "unique").equals(s(k, "unique"))) {
                enough(k, i(c, "cart_num") + num);
                c.addProperty("cart_num", i(c, "cart_num") + num);
                r.msg = "添加成功";
                return o("cartId", s(c, "id"));
            }
        }
        enough(k, num);
        r.msg = "添加成功";
        return o("cartId", s(newLine(r, u, p, k, num, false), "id"));
    }

    /** now_buy: a line for this purchase only (is_new), its id for confirm_order. */
    static Object nowBuy(Req r) {
        JsonObject u = r.login();
        JsonObject p = product(r, r.str("productId"));
        JsonObject k = chosen(p, r.str("uniqueId"));
        int num = quantity(r, "cartNum");
        enough(k, num);
        return o("cartId", s(newLine(r, u, p, k, num, true), "id"));
    }

    /** get_cart_list: {valid: [«CartInfo»]}, newest first. */
    static Object cartList(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = cart(r, u);
        rows.sort((a, c) -> i(c, "id") - i(a, "id"));
        JsonArray valid = new JsonArray();
        for (JsonObject c : r.page(rows, "page", 100)) {
            valid.add(cartInfo(r, u, c));
        }
        return o("valid", valid, "invalid", new JsonArray());
    }

    /** change_cart_num: cartId, cartNum (at least 1, at most the stock). */
    static Object changeCartNum(Req r) {
        JsonObject u = r.login();
        JsonObject c = line(r, u, r.str("cartId"));
        int num = quantity(r, "cartNum");
        JsonObject p = product(r, s(c, "product_id"));
        enough(chosen(p, s(c, "unique")), num);
        c.addProperty("cart_num", num);
        return null;
    }

    /** remove_cart: ids, comma separated. */
    static Object removeCart(Req r) {
        JsonObject u = r.login();
        List<String> ids = Arrays.asList(r.need("ids", "参数错误").split(","));
        JsonArray cart = r.db.table("cart");
        boolean removed = false;
        for (int k = cart.size() - 1; k >= 0; k--) {
            JsonObject c = cart.get(k).getAsJsonObject();
            if (i(c, "uid") == i(u, "uid") && ids.contains(s(c, "id"))) {
                cart.remove(k);
                removed = true;
            }
        }
        if (!removed) {
            throw new Fail("参数错误");
        }
        r.msg = "删除成功";
        return null;
    }

    /** check_yg_product_stock: whether SKU unique can deliver cartNum to the province. */
    static Object checkStock(Req r) {
        JsonObject k = null;
        JsonObject p = null;
        for (JsonObject q : products(r)) {
            for (JsonObject sku : skus(q)) {
                if (s(sku, "unique").equals(r.str("unique"))) {
                    k = sku;
                    p = q;
                }
            }
        }
        if (k == null) {
            throw new Fail("请选择商品规格");
        }
        boolean ships = !p.has("ship_to") || p.getAsJsonArray("ship_to").contains(new JsonPrimitive(r.str("province")));
        return o("has_stock", ships && i(k, "stock") >= Math.max(1, r.num("cartNum", 1)));
    }

    /** product_promotion_code: the address of the product's share QR image, in msg. */
    static Object promotionCode(Req r) {
        JsonObject u = r.login();
        JsonObject p = product(r, r.str("id"));
        r.msg = r.url("img/qr-product-" + i(p, "id") + "-" + i(u, "uid") + ".png");
        return null;
    }

    // addresses

    static Object addressList(Req r) {
        JsonObject u = r.login();
        JsonArray out = new JsonArray();
        for (JsonObject a : addresses(r, u)) {
            out.add(a);
        }
        return out;
    }

    /** user_default_address: the default address, or {id: 0} when there is none. */
    static Object defaultAddress(Req r) {
        JsonObject u = r.login();
        for (JsonObject a : addresses(r, u)) {
            if (i(a, "is_default") == 1) {
                return a;
            }
        }
        return o("id", 0);
    }

    /** edit_address: adds an address, or changes address id; is_default 1 makes it the only default. */
    static Object editAddress(Req r) {
        JsonObject u = r.login();
        String name = r.need("real_name", "请填写收货人姓名");
        String phone = r.need("phone", "请填写收货人手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String province = r.need("province", "请选择所在地区");
        String detail = r.need("detail", "请填写详细地址");
        JsonObject a;
        if (r.str("id").isEmpty()) {
            a = o("id", nextId(r, "addresses"), "uid", i(u, "uid"));
            r.db.table("addresses").add(a);
            r.msg = "添加成功";
        } else {
            a = address(r, u, r.str("id"));
            r.msg = "编辑成功";
        }
        boolean isDefault = "1".equals(r.str("is_default"));
        if (isDefault) {
            for (JsonObject other : addresses(r, u)) {
                other.addProperty("is_default", 0);
            }
        }
        a.addProperty("real_name", name);
        a.addProperty("phone", phone);
        a.addProperty("province", province);
        a.addProperty("city", r.str("city"));
        a.addProperty("district", r.str("district"));
        a.addProperty("town", r.str("town"));
        a.addProperty("detail", detail);
        a.addProperty("is_default", isDefault ? 1 : 0);
        return o("id", i(a, "id"));
    }

    static Object removeAddress(Req r) {
        JsonObject u = r.login();
        r.db.table("addresses").remove(address(r, u, r.str("id")));
        r.msg = "删除成功";
        return null;
    }

    // orders

    /** confirm_order: the lines of cartId (comma separated) and a key for create_order. */
    static Object confirmOrder(Req r) {
        JsonObject u = r.login();
        List<JsonObject> lines = new ArrayList<>();
        for (String id : r.need("cartId", "请提交购买的商品").split(",")) {
            lines.add(line(r, u, id));
        }
        String key = r.db.newKey();
        r.db.table("order_keys").add(o("key", key, "uid", i(u, "uid"), "cart_ids", r.str("cartId")));
        JsonArray infos = new JsonArray();
        double postage = 0;
        for (JsonObject c : lines) {
            infos.add(cartInfo(r, u, c));
            postage += d(product(r, s(c, "product_id")), "postage");
        }
        List<String> coupons = new ArrayList<>();
        for (JsonObject c : r.db.rows("user_coupons", x -> i(x, "uid") == i(u, "uid"))) {
            coupons.add(s(c, "product_id"));
        }
        return o("orderKey", key, "cartInfo", infos, "total_postage", cents(postage), "delivery_type", "1",
                "useIntegral", false, "mark", "", "integralRatio", r.db.rule("integral_ratio"),
                "userInfo", o("integral", d(u, "integral"), "coupons", String.join(",", coupons)));
    }

    /** calc_express_pay: the freight of the confirmed order key to addressId. */
    static Object expressPay(Req r) {
        JsonObject u = r.login();
        double postage = 0;
        for (JsonObject c : keyLines(r, u)) {
            postage += d(product(r, s(c, "product_id")), "postage");
        }
        return o("express_total_pay", cents(postage));
    }

    /**
     * create_order: creates the order of the confirmed key (payType yue or weixin, addressId,
     * coupons_id = the cart ids bought with their coupon, useIntegral, mark) and pays it from the
     * balance (yue) or answers the WeChat prepay (weixin). Nothing changes when it fails.
     */
    static Object createOrder(Req r) {
        JsonObject u = r.login();
        List<JsonObject> lines = keyLines(r, u);
        String payType = payType(r.str("payType"));
        JsonObject a = r.str("addressId").isEmpty() ? null : address(r, u, r.str("addressId"));
        if (a == null) {
            throw new Fail("请选择收货地址");
        }
        List<String> couponIds = Arrays.asList(r.str("coupons_id").split(","));
        double total = 0;
        double coupon = 0;
        double postage = 0;
        double gain = 0;
        int num = 0;
        JsonArray infos = new JsonArray();
        for (JsonObject c : lines) {
            JsonObject p = product(r, s(c, "product_id"));
            JsonObject k = chosen(p, s(c, "unique"));
            enough(k, i(c, "cart_num"));
            boolean useCoupon = couponIds.contains(s(c, "id"));
            if (useCoupon && coupon(r, u, i(p, "id")) == null) {
                throw new Fail("优惠券不可用");
            }
            total += d(p, "ot_price") * i(c, "cart_num");
            coupon += useCoupon ? (d(p, "ot_price") - d(k, "price")) * i(c, "cart_num") : 0;
            postage += d(p, "postage");
            gain += d(p, "give_integral") * i(c, "cart_num");
            num += i(c, "cart_num");
            JsonObject info = cartInfo(r, u, c);
            info.addProperty("coupon", useCoupon ? 1 : 0);
            infos.add(info);
        }
        boolean useIntegral = "1".equals(r.str("useIntegral"));
        double deduction = useIntegral ? Math.min(cents(d(u, "integral") * r.db.rule("integral_ratio")), total - coupon + postage) : 0;
        double pay = Math.max(0, cents(total - coupon + postage - deduction));
        if ("yue".equals(payType) && d(u, "now_money") < pay) {
            throw new Fail("余额不足");
        }
        int id = nextId(r, "orders");
        JsonObject order = o("id", id, "order_id", String.format(Locale.ROOT, "wx%d%04d", Db.now(), id), "uid", i(u, "uid"),
                "status", 0, "paid", 0, "pay_type", payType, "add_time", Db.now(), "pay_time", 0,
                "real_name", s(a, "real_name"), "user_phone", s(a, "phone"),
                "user_address", s(a, "province") + s(a, "city") + s(a, "district") + s(a, "town") + s(a, "detail"),
                "delivery_type", "1", "total_num", num, "total_price", cents(total), "coupon_price", cents(coupon),
                "total_postage", cents(postage), "use_integral", useIntegral ? 1 : 0, "deduction_price", cents(deduction),
                "pay_price", pay, "gain_integral", Db.count(gain), "mark", r.str("mark"), "cartInfo", infos);
        r.db.table("orders").add(order);
        for (JsonObject c : lines) {
            JsonObject p = product(r, s(c, "product_id"));
            JsonObject k = chosen(p, s(c, "unique"));
            takeStock(p, s(k, "unique"), i(c, "cart_num"));
            if (couponIds.contains(s(c, "id"))) {
                r.db.table("user_coupons").remove(coupon(r, u, i(p, "id")));
            }
            r.db.table("cart").remove(c);
        }
        if (useIntegral) {
            u.addProperty("integral", cents(d(u, "integral") - deduction / r.db.rule("integral_ratio")));
        }
        r.db.table("order_keys").remove(r.db.find("order_keys", "key", r.str("key")));
        return pay(r, u, order, payType);
    }

    /** pay_order: pays unpaid order uni (paytype yue or weixin) within the hour after it was made. */
    static Object payOrder(Req r) {
        JsonObject u = r.login();
        JsonObject order = r.db.find("orders", "order_id", r.need("uni", "参数错误"));
        if (order == null || i(order, "uid") != i(u, "uid")) {
            throw new Fail("订单不存在");
        }
        if (i(order, "paid") == 1 || i(order, "status") != 0) {
            throw new Fail("该订单已支付");
        }
        if (Db.now() - (long) d(order, "add_time") > 3600) {
            throw new Fail("订单已超时");
        }
        String payType = payType(r.str("paytype"));
        if ("yue".equals(payType) && d(u, "now_money") < d(order, "pay_price")) {
            throw new Fail("余额不足");
        }
        order.addProperty("pay_type", payType);
        return pay(r, u, order, payType);
    }

    /** Pays the order from the balance, or makes its WeChat prepay: «WxPay». */
    private static JsonObject pay(Req r, JsonObject u, JsonObject order, String payType) {
        JsonObject config = null;
        if ("yue".equals(payType)) {
            if (d(order, "pay_price") > 0) {
                r.db.addMoney(u, -d(order, "pay_price"), "购买商品");
            }
            order.addProperty("paid", 1);
            order.addProperty("status", 1);
            order.addProperty("pay_time", Db.now());
            r.msg = "支付成功";
        } else {
            String prepay = "wx" + r.db.newKey();
            String nonce = r.db.newKey();
            long time = Db.now();
            String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(order, "order_id")
                    + "&prepayid=" + prepay + "&timestamp=" + time);
            order.addProperty("prepay_id", prepay);
            config = o("partnerid", s(order, "order_id"), "prepayid", prepay, "package", "Sign=WXPay",
                    "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign);
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderId", s(order, "order_id"));
        result.add("jsConfig", config);
        return o("result", result);
    }

    private static String payType(String type) {
        if (!"yue".equals(type) && !"weixin".equals(type)) {
            throw new Fail("请选择支付方式");
        }
        return type;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // helpers

    private static List<JsonObject> products(Req r) {
        List<JsonObject> all = r.db.rows("products");
        all.addAll(r.db.rows("jd_products"));
        all.addAll(r.db.rows("intl_products"));
        all.addAll(r.db.rows("coin_products"));
        all.addAll(r.db.rows("store_gifts"));
        return all;
    }

    /** The item of this id wherever it is held, or the goods of the lottery prize of this id; fails when there is none. */
    static JsonObject product(Req r, String id) {
        for (JsonObject p : products(r)) {
            if (s(p, "id").equals(id)) {
                return p;
            }
        }
        JsonObject prize = r.db.find("lottery", "id", id);
        if (prize != null && i(prize, "product_id") > 0) {
            return product(r, s(prize, "product_id"));
        }
        throw new Fail("商品不存在");
    }

    /** The SKUs of a product: its "skus", or the one default SKU (made anew: the coin shop reads "skus" too). */
    static List<JsonObject> skus(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (!p.has("skus")) {
            out.add(o("suk", "默认", "unique", "p" + i(p, "id"), "stock", i(p, "stock"), "price", d(p, "price")));
            return out;
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int stock(JsonObject p) {
        int sum = 0;
        for (JsonObject k : skus(p)) {
            sum += i(k, "stock");
        }
        return sum;
    }

    private static void takeStock(JsonObject p, String unique, int num) {
        for (JsonObject k : skus(p)) {
            if (s(k, "unique").equals(unique)) {
                k.addProperty("stock", i(k, "stock") - num);
            }
        }
        p.addProperty("stock", p.has("skus") ? stock(p) : i(p, "stock") - num);
        p.addProperty("sales", i(p, "sales") + num);
    }

    private static JsonObject sku(Req r, JsonObject p, JsonObject k) {
        return o("suk", s(k, "suk"), "unique", s(k, "unique"), "stock", i(k, "stock"), "price", cents(d(k, "price")),
                "image", r.url(k.has("image") ? s(k, "image") : s(p, "image")));
    }

    /** The SKU unique of the product; empty means its only SKU when it has no attributes. */
    private static JsonObject chosen(JsonObject p, String unique) {
        List<JsonObject> skus = skus(p);
        if (unique.isEmpty() && !p.has("attrs")) {
            return skus.get(0);
        }
        for (JsonObject k : skus) {
            if (s(k, "unique").equals(unique)) {
                return k;
            }
        }
        throw new Fail("请选择商品规格");
    }

    private static int quantity(Req r, String key) {
        int num = r.num(key, 0);
        if (num < 1) {
            throw new Fail("商品数量不能小于1");
        }
        return num;
    }

    private static void enough(JsonObject sku, int num) {
        if (num > i(sku, "stock")) {
            throw new Fail("该商品库存不足");
        }
    }

    private static JsonObject coupon(Req r, JsonObject u, int productId) {
        for (JsonObject c : r.db.rows("user_coupons")) {
            if (i(c, "uid") == i(u, "uid") && i(c, "product_id") == productId) {
                return c;
            }
        }
        return null;
    }

    private static int nextId(Req r, String table) {
        int id = 1;
        for (JsonObject o : r.db.rows(table)) {
            id = Math.max(id, i(o, "id") + 1);
        }
        return id;
    }

    private static JsonObject newLine(Req r, JsonObject u, JsonObject p, JsonObject k, int num, boolean isNew) {
        JsonObject c = o("id", nextId(r, "cart"), "uid", i(u, "uid"), "product_id", i(p, "id"), "unique", s(k, "unique"),
                "cart_num", num, "is_new", isNew, "add_time", Db.now());
        r.db.table("cart").add(c);
        return c;
    }

    /** The user's cart lines (not those of a now_buy). */
    private static List<JsonObject> cart(Req r, JsonObject u) {
        return r.db.rows("cart", c -> i(c, "uid") == i(u, "uid") && !b(c, "is_new"));
    }

    /** The user's line of this id, a cart line or a now_buy one. */
    private static JsonObject line(Req r, JsonObject u, String id) {
        JsonObject c = r.db.find("cart", "id", id);
        if (c == null || i(c, "uid") != i(u, "uid")) {
            throw new Fail("请提交购买的商品");
        }
        return c;
    }

    /** The lines of the confirmed order key. */
    private static List<JsonObject> keyLines(Req r, JsonObject u) {
        JsonObject k = r.db.find("order_keys", "key", r.str("key"));
        if (k == null || i(k, "uid") != i(u, "uid")) {
            throw new Fail("订单已过期,请刷新当前页面");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (String id : s(k, "cart_ids").split(",")) {
            lines.add(line(r, u, id));
        }
        return lines;
    }

    /** A line as «CartInfo». */
    private static JsonObject cartInfo(Req r, JsonObject u, JsonObject c) {
        JsonObject p = product(r, s(c, "product_id"));
        JsonObject k = chosen(p, s(c, "unique"));
        JsonObject info = o("id", i(p, "id"), "image", r.url(s(p, "image")), "store_name", s(p, "store_name"),
                "price", cents(d(p, "price")), "ot_price", cents(d(p, "ot_price")), "postage", cents(d(p, "postage")),
                "is_coupon", d(p, "ot_price") > d(p, "price") ? 1 : 0, "delivery_type", "1", "attrInfo", sku(r, p, k));
        return o("id", i(c, "id"), "product_id", i(p, "id"), "cart_num", i(c, "cart_num"), "unique", s(k, "unique"),
                "has_coupon", coupon(r, u, i(p, "id")) != null ? 1 : 0, "productInfo", info);
    }

    private static List<JsonObject> addresses(Req r, JsonObject u) {
        return r.db.rows("addresses", a -> i(a, "uid") == i(u, "uid"));
    }

    private static JsonObject address(Req r, JsonObject u, String id) {
        JsonObject a = r.db.find("addresses", "id", id);
        if (a == null || i(a, "uid") != i(u, "uid")) {
            throw new Fail("地址不存在");
        }
        return a;
    }
}
