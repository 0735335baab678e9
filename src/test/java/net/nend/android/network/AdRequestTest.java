/*
 * Tests AdRequest.sendRequest against a LocalAdServer. The load helper subclasses AdRequest so
 * that createParams returns a plain builder, and it points the response handler at the server's
 * /api path. The helper then idles the main looper until the returned Task completes. Each test
 * first sets the network state through NetworkCheckerTest.connect, because that state decides
 * whether a request is sent at all.
 */
package net.nend.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.nend.android.core.exception.AdException;
import net.nend.android.core.model.ApiModel;
import net.nend.android.core.task.Task;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    /**
     * The Robolectric application context, shared by the request, the network checker and the
     * package-name check.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The smallest ApiModel the handler can return: it carries only the reply's "id" field.
     */
    static class Reply implements ApiModel {
        String id;
    }

    /**
     * Returns the finished Task, with either a result or an error set. pumpUntil fails the test if
     * the Task is not done within 10 seconds.
     */
    private Task<Reply> load(final LocalAdServer server) throws InterruptedException {
        AdRequest request = new AdRequest(context) {
            @Override
            public ApiRequest.Builder createParams(int spotId, String apiKey, String adType) {
                return new ApiRequest.Builder(spotId, apiKey, adType);
            }
        };
        // The arguments are spot id 7, API key "key", ad type "native" and uid "uid-1".
        Task<Reply> task = request.sendRequest(7, "key", "native", "uid-1", new AdRequest.JsonResponseHandler<Reply>() {
            @Override
            public String getRequestUrl() {
                return "http://" + server.authority() + "/api";
            }

            @Override
            protected Reply parseJson(JSONObject body) {
                Reply reply = new Reply();
                // optString returns an empty string rather than throwing when "id" is missing.
                reply.id = body.optString("id");
                return reply;
            }
        });
        LocalAdServer.pumpUntil(task::isDone);
        return task;
    }

    @Test
    public void postsDeviceAppAndSdkInfoAndParsesReply() throws Exception {
        NetworkCheckerTest.connect(context, NetworkCheckerTest.WIFI);
        try (LocalAdServer server = new LocalAdServer().answer("/api", 200, "{\"id\":\"ad-1\"}")) {
            assertEquals("ad-1", load(server).getResult().id);
            // Each request is recorded as "METHOD URI TYPE BODY". The limit of 4 keeps the JSON
            // body whole even though it contains spaces: "POST /api application/json {...}" splits
            // into [POST, /api, application/json, {...}], and index 3 is the body.
            JSONObject json = new JSONObject(server.requests.get(0).split(" ", 4)[3]);
            JSONObject device = json.getJSONObject("device");
            // wifi is true here because connect reported the WIFI capabilities just before the
            // request.
            assertTrue(device.getBoolean("wifi") && !device.getString("userAgent").isEmpty());
            assertTrue(device.getJSONObject("screen").getInt("width") > 0);
            assertEquals(context.getPackageName(), json.getJSONObject("app").getString("packageName"));
            // The SDK name and version are separate JSON fields, joined here with a space for one
            // comparison.
            assertEquals("Nend SDK 6.0.1", json.getString("sdkName") + " " + json.getString("sdkVersion"));
        }
    }

    @Test
    public void failsWithoutInternetOrOnErrorReply() throws Exception {
        try (LocalAdServer server = new LocalAdServer().answer("/api", 503, "busy")) {
            // A null argument reports no capabilities, so the checker sees no internet.
            NetworkCheckerTest.connect(context, null);
            AdException offline = (AdException) load(server).getError();
            assertEquals(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE.getCode(), offline.getCode());
            // The server received nothing, which shows that the offline failure happens before any
            // request is sent.
            assertTrue(server.requests.isEmpty());

            NetworkCheckerTest.connect(context, NetworkCheckerTest.WIFI);
            AdException refused = (AdException) load(server).getError();
            // The error reply's status becomes the exception code and its body becomes the
            // message: 503 and "busy" give "503 busy".
            assertEquals("503 busy", refused.getCode() + " " + refused.getMessage());
        }
    }
}
