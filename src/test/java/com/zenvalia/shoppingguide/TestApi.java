package com.zenvalia.shoppingguide;

import com.dtk.lib_net.api.ApiClient;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The API stand-in for the tests, started once on a free port, and a wait that runs the main
 * looper until the answers have arrived.
 */
public final class TestApi {

    /**
     * One server is shared by every test in this JVM.
     */
    private static ApiServer server;

    /**
     * synchronized so that concurrent first callers start only one server.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port.
                server = ApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Points ApiClient at this server through its base-URL property, once the real port is
            // known.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
        }
        return server;
    }

    public static void await(BooleanSupplier done) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks queued on the main looper, so callbacks posted there can make done
            // true.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs any work queued by the callback that made done true.
        ShadowLooper.idleMainLooper();
    }
}
