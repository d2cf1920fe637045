package server;

import com.google.gson.JsonObject;

import static server.Db.b;
import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/** Stand-in shop server: what MainActivity asks at every start (version check, start-up notice), and uploads. */
final class AppApi {
    private AppApi() {
    }

    /** check_version: the newest version; apkurl is the server's own download of it. */
    static Object checkVersion(Req r) {
        JsonObject v = r.db.data.getAsJsonObject("version");
        return o("version_num", i(v, "version_num"), "new_version", s(v, "new_version"), "des", s(v, "des"),
                "force_update", b(v, "force_update"), "apkurl", r.base + "download/" + s(v, "apk"));
    }

    /** first_screen_image: the start-up notice of the asking client, off when it has none. */
    static Object firstScreenImage(Req r) {
        String side = r.need("client_side", "client_side不能为空");
        JsonObject n = r.db.find("notices", "client_side", side);
        return n == null ? o("is_on", false, "pic", "") : o("is_on", b(n, "is_on"), "pic", r.url(s(n, "pic")));
    }

    /** The upload: data.url is where the server serves the file. */
    static Object upload(Req r) {
        r.login();
        return o("url", r.url(r.need("file", "请选择图片")));
    }

    /** The avatar upload: the file becomes the user's avatar. */
    static Object avatar(Req r) {
        JsonObject u = r.login();
        u.addProperty("avatar", r.need("file", "请选择图片"));
        return o("url", r.url(s(u, "avatar")));
    }
}
