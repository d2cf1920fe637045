package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Db.b;
import static server.Db.cents;
import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the catalogue. Affiliate goods of Taobao/Tmall, PDD and JD ("goods": price,
 * coupon, commission rate, sales; the user's commission and coins are worked out from the "rules"),
 * the self-run mall ("products", "self_categories"), coin-shop categories, banners, the home
 * marquee, seckill and bargain tiles, brands.
 */
final class CatalogueApi {
    private CatalogueApi() {
    }

    /** getTBKGoodsCategory: the home tabs, each with its sub-categories {scid, name, pic, keyword}. */
    static Object tbkCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.rows("tbk_categories")) {
            JsonArray children = new JsonArray();
            for (JsonObject sc : r.db.rows("tbk_subcategories", x -> i(x, "cid") == i(c, "cid"))) {
                children.add(o("scid", i(sc, "scid"), "name", s(sc, "name"), "pic", r.url(s(sc, "pic")),
                        "keyword", s(sc, "keyword")));
            }
            out.add(o("cid", i(c, "cid"), "name", s(c, "name"), "children", children));
        }
        return out;
    }

    /**
     * getTBKMaterialGoodsList: the Taobao goods of one material, paged by page_no: a category
     * (cid), a listing of "tbk_materials" (all goods in its own order unless a sort is sent), or
     * all of them when no material_id is sent (the 精选 tab).
     */
    static Object tbkMaterialGoods(Req r) {
        int material = r.num("material_id", Integer.MIN_VALUE);
        List<JsonObject> rows = goods(r, "taobao", "");
        JsonObject listing = r.db.find("tbk_materials", "id", "" + material);
        String[] sort = tbkSort(r.str("sort"));
        if (listing != null) {
            sort = sort != null ? sort : tbkSort(s(listing, "sort"));
        } else if (material != Integer.MIN_VALUE) {
            rows.removeIf(g -> i(g, "cid") != material);
        }
        return goodsRows(r, sorted(r, rows, sort), "page_no");
    }

    /**
     * getDTKGoodsList: the Taobao goods of sub-category scid (those of its category whose title
     * holds its keyword), sorted by the sort code, paged by pageId.
     */
    static Object dtkGoods(Req r) {
        JsonObject sub = r.db.find("tbk_subcategories", "scid", r.need("scid", "请选择分类"));
        if (sub == null) {
            throw new Fail("分类不存在");
        }
        List<JsonObject> rows = goods(r, "taobao", s(sub, "keyword"));
        rows.removeIf(g -> i(g, "cid") != i(sub, "cid"));
        return goodsRows(r, sorted(r, rows, tbkSort(r.str("sort"))), "pageId");
    }

    /** getNineShippingGoods: the 9.9 free-shipping goods (here every Taobao goods), sorted by the sort code, paged by pageId. */
    static Object nineGoods(Req r) {
        return goodsRows(r, sorted(r, goods(r, "taobao", ""), tbkSort(r.str("sort"))), "pageId");
    }

    /** searchDTKGoods: Taobao goods by keyWords, sorted by the sort code, paged by pageId. */
    static Object dtkSearch(Req r) {
        List<JsonObject> rows = goods(r, "taobao", r.need("keyWords", "请输入关键字"));
        return goodsRows(r, sorted(r, rows, tbkSort(r.str("sort"))), "pageId");
    }

    /**
     * The self-run goods of a curated section ("product_sections": get_nine_product is section
     * nine, get_jd_product_list.html the section of its sid), paged by page.
     */
    static Object sectionProducts(Req r, String section) {
        List<JsonObject> rows = r.db.rows("products", p -> r.db.rows("product_sections",
                x -> s(x, "section").equals(section) && i(x, "product_id") == i(p, "id")).size() > 0);
        return productRows(r, r.page(rows, "page", 10));
    }

    /**
     * getTBKGoodsDetailByTpwd: the Taobao goods whose 淘口令 (the code between two currency signs in
     * the copied text) is the one sent.
     */
    static Object tbkByTpwd(Req r) {
        Matcher m = Pattern.compile("\\p{Sc}(\\w{8,12})\\p{Sc}").matcher(r.need("password_content", "请输入淘口令"));
        JsonObject g = m.find() ? r.db.find("goods", "tpwd", m.group(1)) : null;
        if (g == null) {
            throw new Fail("未找到该淘口令的商品");
        }
        return goodsRow(r, g);
    }

    /** getTBKGoodsList: Taobao goods by keyword q (or keyword), Tmall only with is_tmall=true. */
    static Object tbkGoods(Req r) {
        List<JsonObject> rows = goods(r, "taobao", r.str("q").isEmpty() ? r.str("keyword") : r.str("q"));
        if ("true".equals(r.str("is_tmall"))) {
            rows.removeIf(g -> !b(g, "tmall"));
        }
        return goodsRows(r, sorted(r, rows, tbkSort(r.str("sort"))), "page_no");
    }

    /** getDDKGoodsList: PDD goods by keyword, paged by page. */
    static Object pddGoods(Req r) {
        return goodsRows(r, sorted(r, goods(r, "pdd", r.str("keyword")), tbkSort(r.str("sort"))), "page");
    }

    /**
     * searchGoodsList: JD goods by keyword, sorted by sortName (JD's field names) and sort, or by
     * the sort code of the search screens (as the Taobao lists) when no sortName is sent.
     */
    static Object jdGoods(Req r) {
        String field = null;
        switch (r.str("sortName")) {
            case "inOrderCount30Days":
                field = "sales";
                break;
            case "commissionShare":
                field = "rate";
                break;
            case "commission":
                field = "brokerage";
                break;
            default:
        }
        String[] sort = field == null ? tbkSort(r.str("sort")) : new String[]{field, r.str("sort")};
        return goodsRows(r, sorted(r, goods(r, "jd", r.str("keyword")), sort), "page_no");
    }

    /** getHomeBanner: the home banner and the marquee lines. */
    static Object homeBanner(Req r) {
        JsonArray roll = new JsonArray();
        for (JsonObject o : r.db.rows("rolls")) {
            roll.add(o("info", s(o, "info"), "url", s(o, "url")));
        }
        return o("banner", banners(r, "home"), "roll", roll);
    }

    /** The banners of one place; the image goes under both keys the screens read. */
    static JsonArray banners(Req r, String position) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.db.rows("banners", x -> s(x, "position").equals(position))) {
            String image = r.url(s(b, "image"));
            String params = "webview".equals(s(b, "action")) ? r.url(s(b, "params")) : s(b, "params");
            out.add(o("id", i(b, "id"), "banner", image, "pic", image, "action", s(b, "action"), "params", params));
        }
        return out;
    }

    /** seckill_list: the seckill goods of one time slot. */
    static Object seckill(Req r) {
        int time = r.num("time", -1);
        if (time < 0) {
            throw new Fail("请选择秒杀场次");
        }
        return tiles(r, r.db.rows("seckill", x -> i(x, "time") == time));
    }

    /** get_bargain_list: the bargain goods. */
    static Object bargains(Req r) {
        return tiles(r, r.db.rows("bargain"));
    }

    private static JsonArray tiles(Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject p = r.db.find("products", "id", s(t, "product_id"));
            if (p != null) {
                out.add(o("id", i(t, "id"), "product_id", i(p, "id"), "title", s(p, "store_name"),
                        "image", r.url(s(p, "image")), "price", cents(d(t, "price")), "ot_price", cents(d(p, "price")),
                        "stock", i(t, "stock")));
            }
        }
        return out;
    }

    /** get_pid_cate (self-run) and get_product_category_array (coin shop): {id, cate_name, pic}. */
    static Object categories(Req r, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.rows(table)) {
            out.add(o("id", i(c, "id"), "cate_name", s(c, "cate_name"), "pic", r.url(s(c, "pic"))));
        }
        return out;
    }

    /**
     * get_product_list.html: self-run goods of category sid, or by keyword; sorted by the one of
     * salesOrder / priceOrder / profitOrder that is sent (desc or asc), else in catalogue order.
     */
    static Object selfProducts(Req r) {
        List<JsonObject> rows = r.db.rows("products");
        if (!r.str("sid").isEmpty()) {
            rows.removeIf(p -> !s(p, "cate_id").equals(r.str("sid")));
        }
        String key = r.str("keyword").toLowerCase(Locale.ROOT);
        rows.removeIf(p -> !s(p, "store_name").toLowerCase(Locale.ROOT).contains(key));
        String[][] orders = {{"salesOrder", "sales"}, {"priceOrder", "price"}, {"profitOrder", "give_integral"}};
        for (String[] order : orders) {
            if (!r.str(order[0]).isEmpty()) {
                Comparator<JsonObject> c = Comparator.comparingDouble(p -> d(p, order[1]));
                rows.sort("asc".equals(r.str(order[0])) ? c : c.reversed());
            }
        }
        return productRows(r, r.page(rows, "page", 10));
    }

    /** get_benefit_product: the self-run goods on offer. */
    static Object benefitProducts(Req r) {
        return productRows(r, r.page(r.db.rows("products", p -> b(p, "benefit")), "page", 10));
    }

    /** brand_optimization: the brand tiles of the categories tab. */
    static Object brands(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.db.rows("brands")) {
            out.add(o("id", i(b, "id"), "brand_name", s(b, "brand_name"), "brand_img", r.url(s(b, "brand_img")),
                    "url", r.url(s(b, "url"))));
        }
        return out;
    }

    /** A self-run product row («InternationalProduct»). */
    static JsonObject productRow(Req r, JsonObject p) {
        return o("id", i(p, "id"), "store_name", s(p, "store_name"), "image", r.url(s(p, "image")),
                "price", cents(d(p, "price")), "ot_price", cents(d(p, "ot_price")), "priceName", money(d(p, "price")),
                "give_integral", s(p, "give_integral"), "stock", i(p, "stock"), "sales", i(p, "sales"));
    }

    private static JsonArray productRows(Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) {
            out.add(productRow(r, p));
        }
        return out;
    }

    /** The goods of a platform whose title holds the keyword; is_czg=1 keeps the 超值购 goods. */
    static List<JsonObject> goods(Req r, String platform, String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> rows = r.db.rows("goods", g -> s(g, "platform").equals(platform)
                && s(g, "title").toLowerCase(Locale.ROOT).contains(key));
        if ("1".equals(r.str("is_czg"))) {
            rows.removeIf(g -> !b(g, "czg"));
        }
        return rows;
    }

    /**
     * Sort codes of the Taobao and PDD lists: 0/1 catalogue order, 2 sales, 3 price up, 4 price
     * down, 5/6 the biggest coupon first; or "FIELD_DIR" with tk_rate, total_sales or price, and
     * asc or desc. Gives {field, dir} or null.
     */
    static String[] tbkSort(String sort) {
        switch (sort) {
            case "2":
                return new String[]{"sales", "desc"};
            case "3":
                return new String[]{"price", "asc"};
            case "4":
                return new String[]{"price", "desc"};
            case "5":
            case "6":
                return new String[]{"coupon", "desc"};
            default:
        }
        int cut = sort.lastIndexOf('_');
        String field = cut < 0 ? "" : sort.substring(0, cut);
        String dir = cut < 0 ? "" : sort.substring(cut + 1);
        switch (field) {
            case "tk_rate":
                return new String[]{"rate", dir};
            case "total_sales":
                return new String[]{"sales", dir};
            case "price":
                return new String[]{"price", dir};
            default:
                return null;
        }
    }

    static List<JsonObject> sorted(Req r, List<JsonObject> rows, String[] sort) {
        if (sort != null) {
            Comparator<JsonObject> c = Comparator.comparingDouble(g -> value(r, g, sort[0]));
            rows.sort("asc".equals(sort[1]) ? c : c.reversed());
        }
        return rows;
    }

    private static double value(Req r, JsonObject g, String field) {
        switch (field) {
            case "price":
                return actual(g);
            case "brokerage":
                return brokerage(r, g);
            default:
                return d(g, field);
        }
    }

    static double actual(JsonObject g) {
        return cents(Math.max(0, d(g, "price") - d(g, "coupon")));
    }

    /** The user's commission: the platform's rate on the price after coupon, times the user's share. */
    static double brokerage(Req r, JsonObject g) {
        return cents(actual(g) * d(g, "rate") / 100 * r.db.rule("brokerage_share"));
    }

    /** A goods row («GoodsList»): every value text; the id under the key of its platform. */
    static JsonObject goodsRow(Req r, JsonObject g) {
        double brokerage = brokerage(r, g);
        JsonObject o = o("goodsId", s(g, "id"), "title", s(g, "title"), "mainPic", r.url(s(g, "image")),
                "originalPrice", money(d(g, "price")), "actualPrice", money(actual(g)),
                "couponPrice", money(d(g, "coupon")), "brokerage", money(brokerage),
                "integral", "" + Math.round(brokerage * r.db.rule("coins_per_yuan")));
        switch (s(g, "platform")) {
            case "pdd":
                o.addProperty("goods_id", s(g, "id"));
                break;
            case "jd":
                o.addProperty("materialUrl", "https://item.jd.com/" + s(g, "id") + ".html");
                break;
            default:
                o.addProperty("item_id", s(g, "id"));
        }
        return o;
    }

    private static JsonArray goodsRows(Req r, List<JsonObject> rows, String pageKey) {
        JsonArray out = new JsonArray();
        for (JsonObject g : r.page(rows, pageKey, 20)) {
            out.add(goodsRow(r, g));
        }
        return out;
    }
}
