package com.cyledex.pixelart;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need from the host: the config server, database calls off the main thread, and
 * time for the app's background work.
 */
public final class AppTestSupport {
    /** How long background work may take before a wait fails: far beyond a normal run, for busy machines. */
    public static final long PATIENCE_MILLIS = TimeUnit.MINUTES.toMillis(5);

    /** Serves stubs/config on the app's config URL, as the README's server command does. */
    public static HttpServer serveConfig() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/config" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(PATIENCE_MILLIS, TimeUnit.MILLISECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Lets the main looper run until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + PATIENCE_MILLIS; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
