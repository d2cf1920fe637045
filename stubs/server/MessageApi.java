package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static server.Db.i;
import static server.Db.o;
import static server.Db.s;

/**
 * Stand-in shop server: messages and feedback. "user_notices" {id, uid, title, content, is_see, time}
 * are one user's service messages; "system_notices" {id, title, synopsis, content, time} go to
 * everyone, and "system_notice_reads" {uid, id} notes who opened which. "feedback" keeps what users
 * sent {id, uid, type, content, email, pics, time}.
 */
final class MessageApi {
    private MessageApi() {
    }

    /** userNoticeList: the user's service messages, newest first, in data.list. */
    static Object userNotices(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("user_notices", n -> i(n, "uid") == i(u, "uid"));
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject n : rows) {
            list.add(o("id", i(n, "id"), "title", s(n, "title"), "content", s(n, "content"),
                    "is_see", i(n, "is_see"), "time", n.get("time")));
        }
        return o("list", list);
    }

    /** seeNotice: marks one of the user's service messages read. */
    static Object seeNotice(Req r) {
        JsonObject u = r.login();
        JsonObject n = r.db.find("user_notices", "id", r.need("id", "参数错误"));
        if (n == null || i(n, "uid") != i(u, "uid")) {
            throw new Fail("消息不存在");
        }
        n.addProperty("is_see", 1);
        return null;
    }

    /** systemNoticeList: the system messages, newest first; is_see whether this user opened it. */
    static Object systemNotices(Req r) {
        JsonObject u = r.login();
        List<JsonObject> rows = r.db.rows("system_notices");
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject n : rows) {
            boolean seen = !r.db.rows("system_notice_reads", x -> i(x, "uid") == i(u, "uid")
                    && i(x, "id") == i(n, "id")).isEmpty();
            out.add(o("id", i(n, "id"), "title", s(n, "title"), "synopsis", s(n, "synopsis"),
                    "content", s(n, "content"), "is_see", seen ? 1 : 0, "time", n.get("time")));
        }
        return out;
    }

    /** sysMesgVisit (article_api/visit): notes that the user opened a system message. */
    static Object visitSystemNotice(Req r) {
        JsonObject u = r.login();
        JsonObject n = r.db.find("system_notices", "id", r.need("id", "参数错误"));
        if (n == null) {
            throw new Fail("消息不存在");
        }
        if (r.db.rows("system_notice_reads", x -> i(x, "uid") == i(u, "uid") && i(x, "id") == i(n, "id")).isEmpty()) {
            r.db.table("system_notice_reads").add(o("uid", i(u, "uid"), "id", i(n, "id")));
        }
        return null;
    }

    /** feedback: type and content are needed; pics is a JSON array of uploaded image URLs. */
    static Object feedback(Req r) {
        JsonObject u = r.login();
        String type = r.need("type", "请选择反馈类型");
        String content = r.need("content", "请输入反馈内容");
        JsonArray pics = new JsonArray();
        if (!r.str("pics").isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(r.str("pics")).getAsJsonArray()) {
                    pics.add(e.getAsString());
                }
            } catch (RuntimeException e) {
                throw new Fail("图片格式错误");
            }
        }
        JsonArray all = r.db.table("feedback");
        all.add(o("id", all.size() + 1, "uid", i(u, "uid"), "type", type, "content", content,
                "email", r.str("email"), "pics", pics, "time", Db.now()));
        r.msg = "反馈已提交";
        return null;
    }
}
