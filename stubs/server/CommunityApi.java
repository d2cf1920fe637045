package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/** Stand-in shop server: the community ("post_types", "posts" each on a Taobao goods). */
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
        int type = r.num("type", 0);
        List<JsonObject> rows = r.db.rows("posts", p -> type == 0 || i(p, "type") == type);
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
                "content", s(p, "content"), "pics", pics, "product_id", i(p, "product_id"),
                "is_collect", collected(user, 3, s(p, "id")) ? 1 : 0);
        JsonObject g = r.db.find("goods", "id", s(p, "goods_id"));
        if (g != null) {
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
        if (user == null) {
            return false;
        }
        for (JsonElement e : user.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "type") == type && s(c, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
