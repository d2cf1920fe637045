package com.alvevia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.ShopServer;

/**
 * The stand-in API server for the tests: started once per JVM on a free port, with the app's
 * "shop.server" setting pointed at it before the app's Urls class loads.
 */
public final class LocalServer {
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
}
