package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static server.Db.d;
import static server.Db.i;
import static server.Db.money;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: collections. Each user's "collections" array holds its records
 * {id, type, item_id, time}; type 1 goods (Taobao, JD, PDD id), 2 store, 3 post, 4 self-run product,
 * 5 shared post.
 */
final class CollectApi {
    private CollectApi() {
    }

    /** collect: type + item_id; collecting twice fails. */
    static Object collect(Req r) {
        JsonObject u = r.login();
        int type = r.num("type", 0);
        String item = r.need("item_id", "参数错误");
        if (type < 1 || type > 5) {
            throw new Fail("参数错误");
        }
        if (record(u, type, item) != null) {
            throw new Fail("已收藏");
        }
        int id = 1;
        for (JsonObject other : r.db.users) {
            for (JsonElement c : other.getAsJsonArray("collections")) {
                id = Math.max(id, i(c.getAsJsonObject(), "id") + 1);
            }
        }
        u.getAsJsonArray("collections").add(o("id", id, "type", type, "item_id", item, "time", Db.now()));
        r.msg = "收藏成功";
        return null;
    }

    /** cancelPostCollection: id + type of the collected thing. */
    static Object cancel(Req r) {
        JsonObject u = r.login();
        JsonObject c = record(u, r.num("type", 0), r.need("id", "参数错误"));
        if (c == null) {
            throw new Fail("未收藏");
        }
        u.getAsJsonArray("collections").remove(c);
        r.msg = "已取消收藏";
        return null;
    }

    /**
     * myCollection: the user's collections of one type, newest first, paged by page. Each row is the
     * collected thing (goods, self-run product, store, post) under the record's id, which
     * deleteCollection takes; a thing no longer in the catalogue is left out.
     */
    static Object list(Req r) {
        JsonObject u = r.login();
        int type = r.num("type", 0);
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("collections")) {
            if (i(e.getAsJsonObject(), "type") == type) {
                records.add(0, e.getAsJsonObject());
            }
        }
        records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject c : r.page(records, "page", 10)) {
            JsonObject row = row(r, u, c);
            if (row != null) {
                row.addProperty("id", i(c, "id"));
                row.addProperty("type", type);
                row.addProperty("item_id", s(c, "item_id"));
                out.add(row);
            }
        }
        return out;
    }

    /** The collected thing of a record as the collection screens read it, or null when it is gone. */
    private static JsonObject row(Req r, JsonObject u, JsonObject c) {
        String item = s(c, "item_id");
        switch (i(c, "type")) {
            case 1:
                JsonObject g = r.db.find("goods", "id", item);
                return g == null ? null : CatalogueApi.goodsRow(r, g);
            case 2:
                JsonObject x = r.db.find("stores", "id", item);
                if (x == null) {
                    return null;
                }
                double km = StoreApi.km(r.real("lat"), r.real("lng"), d(x, "lat"), d(x, "lng"));
                JsonObject t = r.db.find("store_types", "id", s(x, "type"));
                return o("sid", i(x, "id"), "name", s(x, "name"), "cover_pic", r.url(s(x, "cover_pic")),
                        "address", s(x, "address"), "average_consume", money(d(x, "average_consume")),
                        "distance", Double.isNaN(km) ? "" : String.format(Locale.ROOT, "%.1fkm", km),
                        "type", t == null ? "" : s(t, "name"), "coin_rate", d(x, "coin_rate"));
            case 4:
                JsonObject p = r.db.find("products", "id", item);
                if (p == null) {
                    return null;
                }
                JsonObject row = CatalogueApi.productRow(r, p);
                row.addProperty("integral", s(p, "give_integral"));
                return row;
            default:
                JsonObject post = r.db.find("posts", "id", item);
                return post == null ? null : CommunityApi.postRow(r, post, u);
        }
    }

    /** deleteCollection: the user's records of the ids sent, comma-separated. */
    static Object delete(Req r) {
        JsonObject u = r.login();
        List<String> ids = Arrays.asList(r.need("id", "参数错误").split("\\s*,\\s*"));
        JsonArray records = u.getAsJsonArray("collections");
        int before = records.size();
        for (int k = records.size() - 1; k >= 0; k--) {
            if (ids.contains(s(records.get(k).getAsJsonObject(), "id"))) {
                records.remove(k);
            }
        }
        if (records.size() == before) {
            throw new Fail("未收藏");
        }
        r.msg = "已取消收藏";
        return null;
    }

    /** Whether the asking user (logged in or not) has collected this thing. */
    static boolean has(Req r, int type, String item) {
        JsonObject u = r.user();
        return u != null && record(u, type, item) != null;
    }

    /** The user's record of this thing, or null. */
    static JsonObject record(JsonObject u, int type, String item) {
        for (JsonElement e : u.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "type") == type && s(c, "item_id").equals(item)) {
                return c;
            }
        }
        return null;
    }
}
