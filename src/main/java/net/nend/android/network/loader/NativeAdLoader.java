/*
 * Loads one native ad over HTTP and reports the outcome to a callback on the main thread. loadAd
 * queues a job on a private single-thread executor. The job submits the request built by
 * createRequest to the shared HttpExecutor and blocks until it finishes. The request handler
 * builds the URL from the AdRequest and device info, then decodes and parses the response body
 * into a NendAdNative. The AdRequest is shared state: it supplies the spot id and URL, and it
 * receives the campaign id of each successful load.
 */
package net.nend.android.network.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.internal.utilities.DeviceInfo;
import net.nend.android.internal.utilities.EncodingUtil;
import net.nend.android.internal.utilities.ErrorMessage;
import net.nend.android.internal.utilities.HttpExecutor;
import net.nend.android.internal.utilities.Logger;

public final class NativeAdLoader {
    // Delivers load results on the main thread
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private ExecutorService executor;
    private AdRequest adRequest;

    public NativeAdLoader(Context context, AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
        // Core size 0, at most one thread and an unbounded queue, so loads run one at a time in
        // call order, and the idle thread ends after 60 seconds.
        this.executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    private HttpExecutor.Request<NendAdNative> createRequest() {
        return new HttpExecutor.Request<>(new HttpExecutor.RequestHandler<NendAdNative>() {
            @Override
            public NendAdNative makeResponse(byte[] data) {
                // A null body is logged as an invalid-URL error and yields null, which loadAd
                // reports as a failed request.
                if (data != null) {
                    String body = null;
                    try {
                        body = new String(data, EncodingUtil.getCharset());
                    } catch (UnsupportedOperationException e) {
                        Logger.log(ErrorMessage.ERR_HTTP_REQUEST, e);
                    }

                    // An empty or undecodable body skips parsing and returns null.
                    if (!TextUtils.isEmpty(body)) {
                        NendAdNative result = new NativeAdParser(NativeAdLoader.this.context).parse(body);
                        if (result == null) {
                            return null;
                        }
                        // The parsed ad takes its spot id from the request that fetched it.
                        result.setSpotId(adRequest.getSpotId());
                        return result;
                    }
                } else {
                    Logger.log(ErrorMessage.ERR_INVALID_URL);
                }
                return null;
            }

            @Override
            public String getRequestUrl() {
                // Evaluated when the request runs, so the URL reflects the device info current at
                // that moment.
                return adRequest.buildUrl(DeviceInfo.getInfo(context));
            }
        });
    }

    public void loadAd(final NendAdNativeClient.Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this executor thread, not the caller, until the HTTP request
                    // completes or fails.
                    final NendAdNative nan = HttpExecutor.getInstance().submit(NativeAdLoader.this.createRequest()).get();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (nan != null) {
                                // An ad without a campaign id counts as a failure, even though it
                                // parsed.
                                if (nan.getCampaignId() == null) {
                                    callback.onFailure(NendAdNativeClient.NendError.FAILED_AD_REQUEST);
                                    return;
                                }
                                // Records the campaign id on the shared request before success is
                                // reported.
                                adRequest.setCampaignId(nan.getCampaignId());
                                callback.onSuccess(nan);
                            } else {
                                callback.onFailure(NendAdNativeClient.NendError.FAILED_AD_REQUEST);
                            }
                        }
                    });
                } catch (InterruptedException | ExecutionException e) {
                    // Interruption or a request exception surfaces as the same failed-request
                    // error, posted to the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(NendAdNativeClient.NendError.FAILED_AD_REQUEST);
                        }
                    });
                }
            }
        });
    }

}
