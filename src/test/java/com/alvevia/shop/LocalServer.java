package com.alvevia.shop;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alvevia.shop.util.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/**
 * The stand-in API server for the tests: started once per JVM on a free port, with the app's
 * "shop.server" setting pointed at it before the app's Urls class loads.
 */
public final class LocalServer {
    /** The seeded user (stubs/server/seed.json) that the tests log in. */
    public static final String MOBILE = "13900000001";
    public static final String PASSWORD = "secret1";
    private static ShopServer server;

    private LocalServer() {
    }

    /** The running server with its state back at the seed. */
    public static synchronized ShopServer get() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server", server.url());
            // Retrofit picks its platform once, from java.vm.name. As on a device ("Dalvik"), so
            // that the app's own Retrofit clients call back on the main thread.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                new retrofit2.Retrofit.Builder();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds, letting the server's answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the requests in flight finish and the looper run their callbacks. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in through loginWithPwd and keeps the session as MineLoginActivity does. */
    public static JsonObject login() throws Exception {
        JsonObject data = call("appapi/login/index?mobile=" + MOBILE + "&pwd=" + PASSWORD, null);
        SpUtil.put(RuntimeEnvironment.getApplication(), "token", data.get("token").getAsString());
        SpUtil.put(RuntimeEnvironment.getApplication(), "taobao", data.get("special_id").getAsInt());
        SpUtil.put(RuntimeEnvironment.getApplication(), "uid", data.get("uid").getAsString());
        return data;
    }

    /** One call to the server from outside the app; it must answer code 200. Returns data when it is an object. */
    public static JsonObject call(String path, String cachekey) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        if (cachekey != null) {
            request.header("cachekey", cachekey);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
            return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        }
    }
}
