package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One request to the stand-in shop server: its query and form values, headers and the state it works on. */
final class Req {
    final Db db;
    final Headers headers;
    final Map<String, String> params;
    /** The server's address as the app reached it; image and page URLs are made from it. */
    final String base;
    /** The envelope's msg on success; a handler may set its own. */
    String msg = "success";

    Req(Db db, Headers headers, Map<String, String> params, String base) {
        this.db = db;
        this.headers = headers;
        this.params = params;
        this.base = base;
    }

    /** The value sent under key, trimmed, or "" when it is missing. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The value sent under key; a missing or empty one fails with the given message. */
    String need(String key, String failMsg) {
        String v = str(key);
        if (v.isEmpty()) {
            throw new Fail(failMsg);
        }
        return v;
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A number sent under key, or NaN when it is missing or no number. */
    double real(String key) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** The user of the token header, or null when logged out. */
    JsonObject user() {
        return db.userByToken(header("token"));
    }

    /** The user of the token header; fails when there is none. */
    JsonObject login() {
        JsonObject u = user();
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    /** An absolute URL for a path the server serves itself (img/..., h5/...); full URLs stay. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    /**
     * One page of rows. The page number comes under pageKey (missing or below 1 means page 1),
     * the size under page_size or limit, else def. Past the end the page is empty.
     */
    <T> List<T> page(List<T> rows, String pageKey, int def) {
        int page = Math.max(1, num(pageKey, 1));
        int size = num("page_size", num("limit", def));
        if (size < 1) {
            size = def;
        }
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
