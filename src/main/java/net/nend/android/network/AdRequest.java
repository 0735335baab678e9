/*
 * Builds an ad API request from device, app and SDK data, sends it through a task chain, and
 * provides a base parser for JSON responses. sendRequest gets a device id on the shared executor
 * and loads two JSON parameter objects. It then builds the request JSON on the main looper with
 * buildRequest, and posts it back to the executor only when NetworkChecker reports internet.
 * Subclasses supply the builder through createParams, and those stages fill it in order. The
 * cached user agent and the NetworkChecker singleton are shared by all instances; each instance
 * holds its own weak context, enabled flag and last request time.
 */
package net.nend.android.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import net.nend.android.NendAdUserFeature;
import net.nend.android.core.exception.AdException;
import net.nend.android.core.model.ApiModel;
import net.nend.android.core.network.api.request.params.AppInfo;
import net.nend.android.core.network.api.request.params.DeviceParams;
import net.nend.android.core.network.api.request.params.ParamsInfo;
import net.nend.android.core.network.api.request.params.ScreenInfo;
import net.nend.android.core.network.device.DeviceInfo;
import net.nend.android.core.task.MainHandler;
import net.nend.android.core.task.Pair;
import net.nend.android.core.task.Task;
import net.nend.android.core.task.Tasks;
import net.nend.android.core.task.Transform;
import net.nend.android.internal.utilities.Async;
import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.Logger;
import net.nend.android.internal.utilities.video.NetworkLoader;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;
import net.nend.android.internal.utilities.video.PermissionChecker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequest {

    /**
     * Shared by every instance; getUserAgent fills it on first use and reuses it while it is
     * non-empty.
     */
    private static String userAgent;

    private NendAdUserFeature userFeature;
    /**
     * Passed to the second loader.load call in sendRequest; defaults to true.
     */
    private boolean enabled = true;
    /**
     * Epoch milliseconds of the last request actually handed to the executor; stays 0 until one is
     * sent and is left unchanged when the internet check fails.
     */
    protected long lastRequestTime = 0;

    /**
     * Held weakly so a request does not keep the context alive; once it is cleared, sendRequest
     * returns an error task.
     */
    protected WeakReference<Context> contextRef;
    protected DeviceInfo deviceInfo;
    private NetworkChecker networkChecker;

    /**
     * NetworkChecker is a shared singleton, so it is registered with a context only while it has
     * no connectivity manager; later instances reuse that registration.
     */
    public AdRequest(Context context) {
        contextRef = new WeakReference<>(context);
        deviceInfo = DeviceInfo.getInstance(context);

        networkChecker = NetworkChecker.getInstance();
        if (!networkChecker.hasConnectivityManager()) {
            networkChecker.register(context);
        }
    }

    /**
     * Called once per sendRequest; the returned builder's deviceParamsBuilder and appInfoBuilder
     * are then filled by the chain stages and buildRequest.
     */
    public abstract ApiRequest.Builder createParams(int spotId, String apiKey, String adType);

    public void setUserFeature(NendAdUserFeature userFeature) {
        this.userFeature = userFeature;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return media volume
     */
    static int getMediaVolume(Context context) {
        // Returns the music stream volume, or 0 when the audio service is unavailable.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null
                ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                : 0;
    }

    private static int getOrientation(Context context) {
        // Any orientation other than portrait, including undefined, is reported as landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;
    }

    private static ScreenInfo buildScreenInfo(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ScreenInfo.Builder builder = new ScreenInfo.Builder()
                .setWidth(displayMetrics.widthPixels)
                .setHeight(displayMetrics.heightPixels);

        builder.setDensity(displayMetrics.densityDpi);

        return builder.build();
    }

    private static String getUserAgent(Context context) {
        // The user agent comes from a throwaway WebView that is destroyed at once. A WebView must
        // be created on a thread with a looper, and sendRequest reaches buildRequest only after
        // observeOn with a main-looper handler.
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        }
        return userAgent;
    }

    private static String getAppVersion(Context context) {
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no op
        }
        return version;
    }

    private static ParamsInfo buildParams(JSONObject params, JSONObject extras) {
        return new ParamsInfo.Builder()
                .setParams(params)
                .setExtras(extras)
                .build();
    }

    private static String getLanguage(Context context) {
        // From API 24 (N) the first entry of the locale list is used; older versions read the
        // single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0).getLanguage()
                : context.getResources().getConfiguration().locale.getLanguage();
    }

    static String getCarrierName(Context context) {
        // Returns null when READ_PHONE_STATE is not granted or no TelephonyManager exists, so the
        // carrier name is optional.
        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getNetworkOperatorName();
            }
        }
        return null;
    }

    protected <V extends ApiModel> Task<V> sendRequest(int spotId,
                                                       String apiKey,
                                                       String adType,
                                                       final String uid,
                                                       Async.ResponseParser<V> parser) {

        // If the context has been collected, the task fails with IllegalStateException before any
        // work is scheduled.
        Context context = contextRef.get();
        if (context == null) {
            return Tasks.error(new IllegalStateException("Context is null"));
        }

        Logger.log("ApiKeyEvent", apiKey);
        final ExecutorService executor = Async.getInstance().getExecutor();
        final MainHandler handler = new MainHandler(context.getMainLooper());
        // Every stage below shares this one builder: the first stage sets the device id, and
        // buildRequest fills the rest.
        final ApiRequest.Builder requestBuilder = createParams(spotId, apiKey, adType);
        final NetworkLoader loader = new NetworkLoader(context);

        // The first stage runs on the executor and yields the device id string; both parameter
        // objects are then loaded and zipped into one pair.
        return Tasks.submit(executor, new Async.ContextCallable(context))
                .then(new Transform<String, Task<? extends Pair<JSONObject, JSONObject>>>() {
                    @Override
                    public Task<? extends Pair<JSONObject, JSONObject>> apply(String deviceId) {
                        requestBuilder.deviceParamsBuilder.setDeviceId(deviceId);
                        return Tasks.zip(loader.load(), loader.load(enabled));
                    }
                }).observeOn(handler)
                .then(new Transform<Pair<JSONObject, JSONObject>, Task<? extends JSONObject>>() {
                    @Override
                    public Task<? extends JSONObject> apply(Pair<JSONObject, JSONObject> params) {
                        return buildRequest(context, requestBuilder, params, uid);
                    }
                }).then(new Transform<JSONObject, Task<? extends V>>() {
                    @Override
                    public Task<? extends V> apply(JSONObject request) {
                        Logger.log("JsonRequestEvent", request);

                        // Without a network no HTTP work starts: the task fails with
                        // NETWORK_IS_NOT_ACTIVE and lastRequestTime keeps its old value.
                        if (networkChecker.hasInternet()) {
                            lastRequestTime = System.currentTimeMillis();
                            // The HTTP call returns to the executor, off the main looper, and the
                            // parser turns its response into V.
                            return Tasks.submit(executor, Async.Request.create(parser, request));
                        } else {
                            return Tasks.error(new AdException(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE));
                        }
                    }
                });
    }

    public Task<JSONObject> buildRequest(Context context,
                                         ApiRequest.Builder builder,
                                         Pair<JSONObject, JSONObject> params,
                                         String uid) {

        // Platform is sent as the fixed code 2. Wifi status, carrier and volume are sampled here
        // at build time, not when sendRequest was called.
        DeviceParams deviceParams = builder.deviceParamsBuilder
                .setPlatform(2)
                .setOsVersion(Build.VERSION.RELEASE)
                .setModel(Build.MODEL)
                .setUserAgent(getUserAgent(context))
                .setLanguage(getLanguage(context))
                .setOrientation(getOrientation(context))
                .setScreenInfo(buildScreenInfo(context))
                .setParams(buildParams(params.first, params.second))
                .setMediaVolume(AdRequest.getMediaVolume(context))
                .setCarrierName(getCarrierName(context))
                .setWifi(networkChecker.isWifiTransport())
                .build();

        AppInfo appInfo = builder.appInfoBuilder
                .setPackageName(context.getPackageName())
                .setAppVersion(getAppVersion(context))
                .setUid(uid)
                .build();

        // The timestamp is epoch milliseconds at build time; userFeature is null if setUserFeature
        // was never called.
        builder.setDeviceParams(deviceParams)
                .setAppInfo(appInfo)
                .setSdkName("Nend SDK")
                .setSdkVersion("6.0.1")
                .setTimestamp(System.currentTimeMillis())
                .setUserFeature(userFeature);

        ApiRequest request = builder.build();

        // A JSON conversion failure comes back as an error task instead of being thrown, so it
        // flows down the chain like other failures.
        try {
            return Tasks.of(request.toJson());
        } catch (JSONException e) {
            return Tasks.error(e);
        }
    }

    /**
     * Base parser for JSON API responses: subclasses implement only parseJson, and the URL
     * defaults to the base endpoint.
     */
    public abstract static class JsonResponseHandler<V> implements Async.ResponseParser<V> {

        protected JsonResponseHandler() {}

        @Override
        public String getRequestUrl() {
            return ApiEndpoints.BASE_URL;
        }

        @Override
        public V makeResponse(byte[] body) {
            return null;
        }

        @Override
        public V parseResponse(HttpResponse response) throws AdException {
            // Any code other than the success code raises AdException carrying that code and the
            // raw body text; only a success body is parsed as JSON.
            int code = response.getCode();
            String bodyStr = decodeBody(response.getBody());
            if (ErrorCode.SUCCESS.getCode() != code) {
                throw new AdException(code, bodyStr);
            }

            try {
                // A success response with an empty body decodes to "", which JSONObject rejects.
                // That JSONException, like a malformed body or a JSONException from parseJson,
                // surfaces as IllegalArgumentException.
                return parseJson(new JSONObject(bodyStr));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private String decodeBody(byte[] data) {
            // Decodes with the platform default charset; a null or zero-length body becomes an
            // empty string.
            return data == null || data.length == 0 ? "" : new String(data);
        }

        protected abstract V parseJson(JSONObject body) throws AdException, JSONException;

    }
}
