// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nend.android.core.exception.AdException;
import net.nend.android.network.HttpClient;
import net.nend.android.network.HttpResponse;

import org.json.JSONObject;

public final class Async {
    private static final Async instance = new Async();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "nend-async");
        thread.setDaemon(true);
        return thread;
    });

    private Async() {
    }

    public static Async getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public interface ResponseParser<V> {
        String getRequestUrl();

        V makeResponse(byte[] body);

        V parseResponse(HttpResponse response) throws AdException;
    }

    public static class ContextCallable implements Callable<String> {
        private final Context context;

        public ContextCallable(Context context) {
            this.context = context;
        }

        @Override
        public String call() {
            return DeviceUtils.getDeviceId(context);
        }
    }

    public static class Request<V> implements Callable<V> {
        private final ResponseParser<V> parser;
        private final JSONObject json;

        private Request(ResponseParser<V> parser, JSONObject json) {
            this.parser = parser;
            this.json = json;
        }

        public static <V> Request<V> create(ResponseParser<V> parser, JSONObject json) {
            return new Request<>(parser, json);
        }

        @Override
        public V call() throws AdException {
            return parser.parseResponse(HttpClient.sendRequest(parser.getRequestUrl(), "POST", json, false));
        }
    }
}
