package com.branetra.returntolife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the backend stand-in once per JVM and points the app's setting at it, before Config is loaded. */
public final class Backend {
    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (System.getProperty("returntolife.path") == null) {
            BackendServer server = BackendServer.start();
            System.setProperty("returntolife.path", server.url());
            System.setProperty("returntolife.weather", server.url() + "/onebox/weather/query?");
        }
        return System.getProperty("returntolife.path");
    }

    /** Runs the main looper until the condition holds (HttpUtils answers there from its own thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
