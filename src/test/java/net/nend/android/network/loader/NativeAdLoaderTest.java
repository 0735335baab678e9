/*
 * Loads a native ad through NativeAdLoader against a LocalAdServer. The loader finds the server
 * through the meta-data that load() writes. The callback records its result only when it runs on
 * the main looper; otherwise it records a marker string that fails the equality checks. One test
 * covers a successful ad and the other a 404 reply.
 */
package net.nend.android.network.loader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.network.LocalAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Points the ad meta-data at the server and the given path, then starts the load with spot id
     * 42. It idles the main looper until a callback has added a result, and returns the first one.
     */
    private Object load(LocalAdServer server, String path) throws InterruptedException {
        LocalAdServer.setAdMetaData(context, server.authority(), path);
        final List<Object> results = new ArrayList<>();
        new NativeAdLoader(context, new AdRequest(context, 42, "key")).loadAd(new NendAdNativeClient.Callback() {
            @Override
            public void onSuccess(NendAdNative ad) {
                results.add(onMainThread(ad));
            }

            @Override
            public void onFailure(NendAdNativeClient.NendError error) {
                results.add(onMainThread(error));
            }
        });
        LocalAdServer.pumpUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    private static Object onMainThread(Object result) {
        // An off-thread callback yields this string, so assertEquals fails and shows the string
        // instead of passing.
        return Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread";
    }

    @Test
    public void loadsAdAndCallsBackOnMainThread() throws Exception {
        try (LocalAdServer server = new LocalAdServer().answer("/native", 200, "{\"campaignId\":\"c-9\"}")) {
            NendAdNative ad = (NendAdNative) load(server, "native");

            // The campaign id comes from the reply body and the spot id from the AdRequest: "c-9
            // 42".
            assertEquals("c-9 42", ad.getCampaignId() + " " + ad.getSpotId());
            // The first 12 characters, "GET /native?", show a GET to the meta-data path with a
            // query string.
            assertEquals("GET /native?", server.requests.get(0).substring(0, 12));
        }
    }

    @Test
    public void failedRequestReachesOnFailure() throws Exception {
        try (LocalAdServer server = new LocalAdServer().answer("/gone", 404, "no ad")) {
            // A 404 reply reaches onFailure as FAILED_AD_REQUEST on the main thread; otherwise the
            // marker string would be returned.
            assertEquals(NendAdNativeClient.NendError.FAILED_AD_REQUEST, load(server, "gone"));
            // Exactly one request is made, so a failed load is not retried.
            assertEquals(1, server.requests.size());
        }
    }
}
