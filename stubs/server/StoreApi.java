package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Db.cents;
import static server.Db.count;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: offline stores ("stores", "store_types"), their goods ("store_goods" of a
 * "store_goods_types" type) and gifts ("store_gifts"); store collections are type 2.
 */
final class StoreApi {
    private StoreApi() {
    }

    /** getStoreType: the store types {id, name, icon}. */
    static Object types(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("store_types")) {
            out.add(o("id", i(t, "id"), "name", s(t, "name"), "icon", r.url(s(t, "icon"))));
        }
        return out;
    }

    /**
     * getStoreData (shop_list): the open stores, of one type (type_id, 0 for all) and by keyword; with
     * lat/lng their distance, nearest first; sort "FIELD ASC|DESC" orders by a number of the row.
     * Paged by page.
     */
    static Object stores(Req r) {
        double lat = r.real("lat");
        double lng = r.real("lng");
        int type = r.num("type_id", 0);
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = r.db.rows("stores", x -> (type == 0 || i(x, "type") == type)
                && (s(x, "name") + s(x, "address")).toLowerCase(Locale.ROOT).contains(key));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject t = r.db.find("store_types", "id", s(x, "type"));
            double km = Double.isNaN(lat + lng) ? Double.NaN : km(lat, lng, d(x, "lat"), d(x, "lng"));
            String distance = Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m"
                    : String.format(Locale.ROOT, "%.1fkm", km);
            out.add(o("id", i(x, "id"), "sid", i(x, "id"), "name", s(x, "name"), "cover_pic", r.url(s(x, "cover_pic")),
                    "address", s(x, "address"), "distance", distance, "km", Double.isNaN(km) ? 0 : cents(km),
                    "average_consume", money(d(x, "average_consume")), "type", t == null ? "" : s(t, "name"),
                    "type_id", i(x, "type"), "coin_rate", d(x, "coin_rate"), "sales", i(x, "sales"),
                    "lat", d(x, "lat"), "lng", d(x, "lng")));
        }
        String[] sort = r.str("sort").split("\\s+");
        String field = sort[0].isEmpty() ? (Double.isNaN(lat + lng) ? null : "km") : sort[0];
        if (field != null) {
            if ("distance".equals(field)) {
                field = "km";
            }
            String f = field;
            Comparator<JsonObject> c = Comparator.comparingDouble(x -> x.has(f) ? d(x, f) : 0);
            out.sort(sort.length > 1 && "DESC".equalsIgnoreCase(sort[1]) ? c.reversed() : c);
        }
        return r.page(out, "page", 10);
    }

    /** Distance in km between two points on the earth. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** getStoreDetail (get_shop_info): one store; with lat/lng its distance; is_collect for the user. */
    static Object detail(Req r) {
        JsonObject x = store(r, r.str("id"));
        JsonObject t = r.db.find("store_types", "id", s(x, "type"));
        JsonArray pics = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("pics")) {
            pics.add(r.url(e.getAsString()));
        }
        double km = km(r.real("lat"), r.real("lng"), d(x, "lat"), d(x, "lng"));
        return o("id", s(x, "id"), "name", s(x, "name"), "type_name", t == null ? "" : s(t, "name"),
                "average_consume", money(d(x, "average_consume")), "address", s(x, "address"),
                "distance", Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km),
                "business_hours", s(x, "business_hours"), "coin_rate", d(x, "coin_rate"),
                "cover_pic", r.url(s(x, "cover_pic")), "pics", pics, "desc", s(x, "desc"), "phone", s(x, "phone"),
                "lng", d(x, "lng"), "lat", d(x, "lat"), "business_license_pic", r.url(s(x, "business_license_pic")),
                "is_collect", CollectApi.has(r, 2, s(x, "id")) ? 1 : 0);
    }

    /** getStoreSelfType (get_shop_product_type): the goods types of a store that hold goods {id, name}. */
    static Object goodsTypes(Req r) {
        JsonObject x = store(r, r.str("id"));
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("store_goods_types")) {
            if (!r.db.rows("store_goods", g -> i(g, "shop_id") == i(x, "id") && i(g, "type") == i(t, "id")).isEmpty()) {
                out.add(o("id", i(t, "id"), "name", s(t, "name")));
            }
        }
        return out;
    }

    /** getStoreSelfData (get_shop_product_list): the goods of a store, of one type (type, 0 or none for all). */
    static Object goods(Req r) {
        JsonObject x = store(r, r.str("shop_id"));
        int type = r.num("type", 0);
        JsonArray out = new JsonArray();
        for (JsonObject g : r.db.rows("store_goods", g -> i(g, "shop_id") == i(x, "id") && (type == 0 || i(g, "type") == type))) {
            out.add(o("id", i(g, "id"), "name", s(g, "name"), "main_pic", r.url(s(g, "main_pic")),
                    "price", cents(d(g, "price")), "need_money", money(d(g, "need_money"))));
        }
        return out;
    }

    /** get_shop_product_info: one store goods. */
    static Object goodsInfo(Req r) {
        JsonObject g = r.db.find("store_goods", "id", r.str("id"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        JsonArray pics = new JsonArray();
        pics.add(r.url(s(g, "main_pic")));
        return o("id", i(g, "id"), "name", s(g, "name"), "main_pic", r.url(s(g, "main_pic")), "pics", pics,
                "price", cents(d(g, "price")), "desc", s(g, "desc"));
    }

    /** getStoreBoutique (get_shop_gift_list): the gifts of a store, paged by page (0 or 1 the first). */
    static Object gifts(Req r) {
        JsonObject x = store(r, r.str("shop_id"));
        JsonArray out = new JsonArray();
        for (JsonObject g : r.page(r.db.rows("store_gifts", g -> i(g, "shop_id") == i(x, "id")), "page", 10)) {
            out.add(o("id", i(g, "id"), "product_id", i(g, "product_id"), "image", r.url(s(g, "image")),
                    "store_name", s(g, "store_name"), "suk", s(g, "suk"), "price", count(d(g, "price")).toString(),
                    "need_money", money(d(g, "need_money"))));
        }
        return out;
    }

    private static JsonObject store(Req r, String id) {
        JsonObject x = r.db.find("stores", "id", id);
        if (x == null) {
            throw new Fail("店铺不存在");
        }
        return x;
    }

    /**
     * create_certification: the user's application to open a store, kept in "store_applications"
     * with status 0 (in review); 1 is approved, 2 refused with a refuse_reason. One in review or
     * approved blocks another.
     */
    static Object apply(Req r) {
        JsonObject u = r.login();
        for (JsonObject a : r.db.rows("store_applications", a -> i(a, "uid") == i(u, "uid"))) {
            if (i(a, "status") != 2) {
                throw new Fail(i(a, "status") == 0 ? "您的申请正在审核中" : "您已开通店铺");
            }
        }
        String name = r.need("name", "请填写店铺名称");
        if (r.db.find("store_types", "id", r.str("type")) == null) {
            throw new Fail("请选择店铺类型");
        }
        String cover = r.need("cover_pic", "请上传门脸图");
        String phone = r.need("phone", "请填写联系电话");
        if (!phone.matches("[0-9-]{7,20}")) {
            throw new Fail("联系电话格式不正确");
        }
        int id = 1;
        for (JsonObject a : r.db.rows("store_applications")) {
            id = Math.max(id, i(a, "id") + 1);
        }
        JsonObject a = o("id", id, "uid", i(u, "uid"), "status", 0, "refuse_reason", "", "name", name,
                "type", r.num("type", 0), "address", r.str("address"), "address_detail", r.str("address_detail"),
                "business_hours", r.str("business_hours"), "average_consume", r.str("average_consume"),
                "zk", r.str("zk"), "notice", r.str("notice"), "cover_pic", cover, "logo", r.str("logo"),
                "pics", r.str("pics"), "real_name", r.need("real_name", "请填写联系人"), "phone", phone, "time", Db.now());
        r.db.table("store_applications").add(a);
        r.msg = "提交成功";
        return o("id", id, "status", 0);
    }
}
