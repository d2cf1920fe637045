package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in shop server's state, in memory: the seeded data (catalogue, banners, stores, posts,
 * version, ...; see seed.json) and what the running server makes: accounts, login tokens,
 * registration sessions and the SMS codes it "sent". Also small JSON helpers for the handlers.
 */
final class Db {
    /** The seed file, relative to the project root (the working directory of Maven and of the start). */
    static final String SEED = "stubs/server/seed.json";

    final JsonObject data;
    final List<JsonObject> users = new ArrayList<>();
    /** Login token to uid. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** Registration sessions by their cachekey. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** The last SMS code sent to each phone number. */
    final Map<String, String> sms = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextUid = 10001;

    private Db(JsonObject data) {
        this.data = data;
        for (JsonElement e : table("users")) {
            users.add(e.getAsJsonObject());
            nextUid = Math.max(nextUid, i(e.getAsJsonObject(), "uid") + 1);
        }
    }

    static Db load() throws IOException {
        Path file = Paths.get(SEED);
        if (Files.exists(file)) {
            return new Db(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed file not found: " + file.toAbsolutePath());
            }
            return new Db(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The rows of a seeded (or server-made) table; an absent table is made empty. */
    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonArray table(String table) {
        if (!data.has(table)) {
            data.add(table, new JsonArray());
        }
        return data.getAsJsonArray(table);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = rows(table);
        out.removeIf(keep.negate());
        return out;
    }

    /** The first row whose key reads as value, or null. */
    JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    double rule(String name) {
        return data.getAsJsonObject("rules").get(name).getAsDouble();
    }

    JsonObject user(int uid) {
        for (JsonObject u : users) {
            if (i(u, "uid") == uid) {
                return u;
            }
        }
        return null;
    }

    JsonObject userBy(String key, String value) {
        for (JsonObject u : users) {
            if (s(u, key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByToken(String token) {
        Integer uid = token.isEmpty() ? null : tokens.get(token);
        return uid == null ? null : user(uid);
    }

    /**
     * Adds delta (negative: spends) to the user's coins and writes the change to "coin_log":
     * {uid, title, amount, balance, time}. Every earn and spend of coins goes through here.
     */
    void addCoins(JsonObject u, double delta, String title) {
        u.addProperty("coin", cents(d(u, "coin") + delta));
        table("coin_log").add(o("uid", i(u, "uid"), "title", title, "amount", cents(delta), "balance", d(u, "coin"), "time", now()));
    }

    /**
     * Adds delta (negative: spends) to the user's balance (now_money) and writes the change to
     * "bills": {uid, title, amount, balance, time}. Every change of the balance goes through here.
     */
    void addMoney(JsonObject u, double delta, String title) {
        u.addProperty("now_money", cents(d(u, "now_money") + delta));
        table("bills").add(o("uid", i(u, "uid"), "title", title, "amount", cents(delta), "balance", d(u, "now_money"), "time", now()));
    }

    /** Notes that the user opened this Taobao goods: "visits" {id, uid, goods_id, time}, the newest only. */
    void visited(JsonObject u, String goodsId) {
        JsonArray visits = table("visits");
        int id = 1;
        for (int k = visits.size() - 1; k >= 0; k--) {
            JsonObject v = visits.get(k).getAsJsonObject();
            id = Math.max(id, i(v, "id") + 1);
            if (i(v, "uid") == i(u, "uid") && s(v, "goods_id").equals(goodsId)) {
                visits.remove(k);
            }
        }
        visits.add(o("id", id, "uid", i(u, "uid"), "goods_id", goodsId, "time", now()));
    }

    /** A new random key, for tokens and registration sessions. */
    String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // JSON helpers: read a value or its default, build an object from key/value pairs.

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], ShopServer.GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    /** Now, in seconds. (Instant, not System.currentTimeMillis, which Robolectric's clock replaces.) */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    /** A count as a whole number when it is one (coins: 12, 12.5). */
    static Number count(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) v;
    }

    /** Money as text with two decimals, as the app shows it. */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Money as a number rounded to cents. */
    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
