package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Db.i;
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
