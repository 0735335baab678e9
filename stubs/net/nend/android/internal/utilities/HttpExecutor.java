// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import net.nend.android.network.HttpClient;

public final class HttpExecutor {
    private static final HttpExecutor instance = new HttpExecutor();

    private HttpExecutor() {
    }

    public static HttpExecutor getInstance() {
        return instance;
    }

    public <T> Future<T> submit(Request<T> request) {
        return Async.getInstance().getExecutor().submit(request);
    }

    public interface RequestHandler<T> {
        T makeResponse(byte[] data);

        String getRequestUrl();
    }

    public static class Request<T> implements Callable<T> {
        private final RequestHandler<T> handler;

        public Request(RequestHandler<T> handler) {
            this.handler = handler;
        }

        @Override
        public T call() {
            String url = handler.getRequestUrl();
            if (TextUtils.isEmpty(url)) {
                return handler.makeResponse(null);
            }
            return handler.makeResponse(HttpClient.sendRequest(url, "GET", null, true).getBody());
        }
    }
}
