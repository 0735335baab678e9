/*
 * Drives the NetworkChecker singleton through the network callback it registers with Robolectric's
 * ConnectivityManager. connect is shared with the other network tests so that they can set the
 * device online or offline before a request. The test shows that registering again keeps a single
 * callback. It also shows that capabilities delivered with onAvailable turn on both internet and
 * wifi and call the listener, and that onLost turns both off.
 */
package net.nend.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    /**
     * Capabilities with an internet connection over Wi-Fi, which the tests report as the online
     * state.
     */
    static final NetworkCapabilities WIFI = new NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();

    // Registers the checker afresh; the system then reports caps (if any) for the active network.
    static NetworkCallback connect(Context context, NetworkCapabilities caps) {
        NetworkChecker.getInstance().register(context);
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Takes the first registered callback; the test below asserts that there is exactly one.
        NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        if (caps != null) {
            // The capabilities are delivered for the network that the shadow reports as active.
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
        return callback;
    }

    @Test
    public void registersReportsInternetAndWifiAndTellsListener() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkChecker checker = NetworkChecker.getInstance();
        NetworkCallback callback = connect(context, null);
        // A one-element array lets the lambda count calls while remaining effectively final.
        int[] calls = {0};
        checker.registerListener(context, () -> calls[0]++);
        // Still only one callback after register and registerListener, so registering again does
        // not add a second.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // connect(context, null) reported no capabilities, so the checker sees no internet.
        assertFalse(checker.hasInternet());

        // The active network is given WIFI capabilities before onAvailable is delivered.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), WIFI);
        callback.onAvailable(cm.getActiveNetwork());
        // The listener runs exactly once for the one onAvailable call.
        assertEquals(1, calls[0]);
        assertTrue(checker.hasInternet() && checker.isWifiTransport());

        // onLost turns off both the internet flag and the wifi flag.
        callback.onLost(cm.getActiveNetwork());
        assertFalse(checker.hasInternet() || checker.isWifiTransport());
    }
}
