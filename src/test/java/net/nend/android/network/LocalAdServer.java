/*
 * Wraps the JDK's HttpServer on the loopback address, on a free port, and starts it in the
 * constructor. answer() then adds a fixed reply for each path. Handlers run on the server's own
 * thread and append to requests, which the test thread reads. The static helpers write the ad
 * scheme, authority and path into the app's meta-data. They also drive the Robolectric main looper
 * until an asynchronous result arrives.
 */
package net.nend.android.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.nend.android.internal.utilities.MetaKey;

// The tests' ad server: answers a path with a status and body, records "METHOD URI TYPE BODY".
public final class LocalAdServer implements AutoCloseable {
    /**
     * Written by the server thread and read by the test thread, hence a concurrent list.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalAdServer() throws IOException {
        // Port 0 lets the OS pick a free port, which authority() reports, and a backlog of 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public LocalAdServer answer(String path, int code, String body) {
        // Contexts match by path prefix, and the query string is not part of the path. Registering
        // the same path twice throws IllegalArgumentException.
        server.createContext(path, exchange -> {
            // The request is recorded before the reply is sent, so the test already sees it once
            // the client has its response.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] out = body.getBytes(UTF_8);
            // A length of -1 means no body is sent, while 0 would start a chunked body. An empty
            // reply therefore goes out with no body.
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        return this;
    }

    public String authority() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Changes the package info that Robolectric's PackageManager holds for this app, so later
     * meta-data lookups see these values. A Bundle is created when the app has no meta-data, and
     * the scheme is always http.
     */
    public static void setAdMetaData(Context context, String authority, String path) {
        ApplicationInfo app = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        app.metaData = app.metaData != null ? app.metaData : new Bundle();
        app.metaData.putString(MetaKey.ADSCHEME.getKey(), "http");
        app.metaData.putString(MetaKey.ADAUTHORITY.getKey(), authority);
        app.metaData.putString(MetaKey.ADPATH.getKey(), path);
    }

    public static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Each round runs the main looper's queued tasks, then sleeps 5 ms so that background
        // threads can progress. The loop stops once the supplier is true or 10 seconds have
        // passed.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // This fails the test if the condition is still false after the timeout.
        assertTrue(done.getAsBoolean());
    }
}
