package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: the community. "posts" holds every post; a post's "section" says where it
 * shows: none for the 每日爆款 and 商学院 lists (type: a "post_types" id, on a Taobao goods), "share"
 * for 分享赚钱 (type: a "post_types" id, on a self-run product) and "material" for 素材 (type: a
 * "material_types" id, on a Taobao goods). Every post is collected as type 3 by its id.
 */
final class CommunityApi {
    private CommunityApi() {
    }

    /** getCommunityType: the community tabs {id, title}. */
    static Object types(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("post_types")) {
            out.add(o("id", i(t, "id"), "title", s(t, "title")));
        }
        return out;
    }

    /** getCommunityList (post_list): the posts of one type (0 for all), newest first, paged by page. */
    static Object posts(Req r) {
        return section(r, "");
    }

    /** share_post_list: the posts of 分享赚钱 of one type, each on a self-run product. */
    static Object sharePosts(Req r) {
        return section(r, "share");
    }

    /** material_post_list: the posts of 素材 of one material type. */
    static Object materialPosts(Req r) {
        return section(r, "material");
    }

    /** material_post_type: the tabs of 素材 {id, title}. */
    static Object materialTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.rows("material_types")) {
            out.add(o("id", i(t, "id"), "title", s(t, "title")));
        }
        return out;
    }

    /** material_share_post: the poster images of a post, to share; the first one is sent. */
    static Object materialShare(Req r) {
        r.login();
        JsonObject p = r.db.find("posts", "id", r.need("id", "参数错误"));
        if (p == null) {
            throw new Fail("帖子不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("pics")) {
            out.add(r.url(e.getAsString()));
        }
        return out;
    }

    /** getPostShareUrl: the user's share link of a Taobao goods of a post. */
    static Object shareUrl(Req r) {
        JsonObject u = r.login();
        JsonObject g = r.db.find("goods", "id", r.need("goodsId", "参数错误"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return o("share_url", r.base + "h5/goods?item_id=" + s(g, "id") + "&spid=" + i(u, "uid"));
    }

    /** Page h5/product?id=: the self-run product a shared post links to, with its price and picture. */
    static Object productPage(Req r) {
        JsonObject p = r.db.find("products", "id", r.str("id"));
        if (p == null) {
            throw new Fail("商品不存在");
        }
        return DetailApi.html(s(p, "store_name"), "<img src=\"" + r.url(s(p, "image")) + "\"><p>¥" + money(d(p, "price")) + "</p>");
    }

    /** The posts of a section of one type (0 for all), newest first, paged by page. */
    private static JsonArray section(Req r, String section) {
        int type = r.num("type", 0);
        List<JsonObject> rows = r.db.rows("posts", p -> s(p, "section").equals(section)
                && (type == 0 || i(p, "type") == type));
        rows.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        JsonObject user = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject p : r.page(rows, "page", 10)) {
            out.add(postRow(r, p, user));
        }
        return out;
    }

    /** A post («CommunityListData») with the goods it shows and whether the user collected it. */
    static JsonObject postRow(Req r, JsonObject p, JsonObject user) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("pics")) {
            pics.add(r.url(e.getAsString()));
        }
        JsonObject out = o("id", i(p, "id"), "title", s(p, "title"), "author", s(p, "author"),
                "avatar", r.url(s(p, "avatar")), "content", s(p, "content"), "pics", pics,
                "product_id", i(p, "product_id"), "is_collect", collected(user, 3, s(p, "id")) ? 1 : 0);
        JsonObject g = r.db.find("goods", "id", s(p, "goods_id"));
        JsonObject product = r.db.find("products", "id", s(p, "product_id"));
        if (product != null) {
            double price = d(product, "price");
            String link = r.base + "h5/product?id=" + i(product, "id");
            out.addProperty("mainPic", r.url(s(product, "image")));
            out.addProperty("actualPrice", money(price));
            out.addProperty("originalPrice", money(d(product, "ot_price")));
            out.addProperty("couponPrice", money(d(product, "ot_price") - price));
            out.addProperty("integral", s(product, "give_integral"));
            out.addProperty("brokerage", money(price * d(p, "rate") / 100));
            out.addProperty("goods_title", s(product, "store_name"));
            out.addProperty("goods_link", link);
            out.addProperty("share_url", link);
        } else if (g != null) {
            JsonObject row = CatalogueApi.goodsRow(r, g);
            for (String k : new String[]{"mainPic", "actualPrice", "originalPrice", "couponPrice", "integral", "brokerage"}) {
                out.add(k, row.get(k));
            }
            String link = r.base + "h5/goods?item_id=" + s(g, "id");
            out.add("goods_id", g.get("id"));
            out.addProperty("goods_title", s(g, "title"));
            out.addProperty("goods_link", link);
            out.addProperty("share_url", link);
        } else {
            out.addProperty("share_url", "");
        }
        return out;
    }

    /** Whether the user keeps the thing of this collection type and id among the collections. */
    static boolean collected(JsonObject user, int type, String id) {
        return user != null && CollectApi.record(user, type, id) != null;
    }
}
