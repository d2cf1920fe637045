package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import static server.Db.d;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: international brands. Brand shops are "intl_shops" {id, type (an
 * "intl_shop_types" id), name, cover_pic, headimg, address, lat, lng, desc, official_website} with
 * their product tabs "intl_shop_cates" {id, shop_id, name}; the products are "intl_products", rows
 * as the mall's "products" that also carry intl_cate (an "intl_categories" id), intl_shop,
 * shop_cate_id and keyword (直购 or 预售), and each has attrs and skus, since the international
 * detail screen buys only a chosen option; MallApi finds them too, so its detail, coupon and buy
 * calls serve them.
 */
final class InternationalApi {
    private InternationalApi() {
    }

    /** international_category_list: the product categories {id, cate_name, pic}. */
    static Object categories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.rows("intl_categories")) {
            out.add(o("id", i(c, "id"), "cate_name", s(c, "cate_name"), "pic", r.url(s(c, "pic"))));
        }
        return out;
    }

    /** international_shop_category_list: the shop types {id, name, icon}. */
    static Object shopTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("intl_shop_types")) {
            out.add(o("id", i(t, "id"), "name", s(t, "name"), "icon", r.url(s(t, "icon"))));
        }
        return out;
    }

    /** international_shop_list: the shops of a type (type, 0 or none for all) whose name holds the keyword; paged. */
    static Object shops(Req r) {
        int type = r.num("type", 0);
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(r.db.rows("intl_shops", x -> (type == 0 || i(x, "type") == type)
                && s(x, "name").toLowerCase(Locale.ROOT).contains(key)), "page", 10)) {
            out.add(o("id", i(x, "id"), "name", s(x, "name"), "cover_pic", r.url(s(x, "cover_pic"))));
        }
        return out;
    }

    /**
     * get_international_product_list: the international products, of a category (sid) and whose
     * name or keyword (直购, 预售) holds the keyword; paged.
     */
    static Object products(Req r) {
        int sid = r.num("sid", 0);
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        return rows(r, r.db.rows("intl_products", p -> (sid == 0 || i(p, "intl_cate") == sid)
                && (s(p, "store_name") + " " + s(p, "keyword")).toLowerCase(Locale.ROOT).contains(key)));
    }

    /** get_international_shop_product_list: the products of a shop (id), of one tab (shop_cate_id, 0 for all); paged. */
    static Object shopProducts(Req r) {
        JsonObject x = shop(r);
        int cate = r.num("shop_cate_id", 0);
        return rows(r, r.db.rows("intl_products", p -> i(p, "intl_shop") == i(x, "id")
                && (cate == 0 || i(p, "shop_cate_id") == cate)));
    }

    /** get_shop_product_type (public_api): the product tabs of a shop {id, name}. */
    static Object shopCates(Req r) {
        JsonObject x = shop(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.rows("intl_shop_cates", c -> i(c, "shop_id") == i(x, "id"))) {
            out.add(o("id", i(c, "id"), "name", s(c, "name")));
        }
        return out;
    }

    /** get_shop_info (public_api): one brand shop; desc_url is its description page. */
    static Object shopInfo(Req r) {
        JsonObject x = shop(r);
        JsonObject t = r.db.find("intl_shop_types", "id", s(x, "type"));
        return o("id", i(x, "id"), "name", s(x, "name"), "address", s(x, "address"), "cover_pic", r.url(s(x, "cover_pic")),
                "headimg", r.url(s(x, "headimg")), "type_name", t == null ? "" : s(t, "name"),
                "desc_url", r.base + "h5/intl_shop?id=" + i(x, "id"), "official_website", s(x, "official_website"),
                "lng", d(x, "lng"), "lat", d(x, "lat"));
    }

    /** Page h5/intl_shop?id=: a brand shop's description. */
    static Object shopPage(Req r) {
        JsonObject x = shop(r);
        return DetailApi.html(s(x, "name"), s(x, "desc"));
    }

    private static JsonObject shop(Req r) {
        JsonObject x = r.db.find("intl_shops", "id", r.str("id"));
        if (x == null) {
            throw new Fail("店铺不存在");
        }
        return x;
    }

    private static JsonArray rows(Req r, List<JsonObject> products) {
        JsonArray out = new JsonArray();
        for (JsonObject p : r.page(products, "page", 10)) {
            out.add(CatalogueApi.productRow(r, p));
        }
        return out;
    }
}
