/*
 * Tracks whether the device currently has an internet-capable network and notifies one registered
 * listener when connectivity changes, through a single shared instance. On Android P and later,
 * register installs a ConnectivityManager network callback that keeps the latest
 * NetworkCapabilities in a field, which hasInternet and isWifiTransport read. Below P, those
 * checks query the active NetworkInfo instead, and registerListener installs a connectivity
 * broadcast receiver. register must run before the checks give real answers, because until then
 * the connectivity manager and capabilities are null and every check returns false.
 */
package net.nend.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import net.nend.android.internal.utilities.Logger;

public class NetworkChecker {
    /**
     * Created eagerly, so every caller of getInstance shares the same manager, callback, receiver
     * and listener state.
     */
    private static NetworkChecker instance = new NetworkChecker();
    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Latest capabilities reported by the network callback on P and later; null means no usable
     * network is known, so hasInternet returns false.
     */
    private NetworkCapabilities capabilities;
    /**
     * Stays null until register runs; the query helpers return null while it is null, so their
     * callers see no connection.
     */
    ConnectivityManager connectivityManager;
    private Listener listener;

    public interface Listener {
        void onNetworkChanged();
    }

    public static NetworkChecker getInstance() {
        return instance;
    }

    private NetworkChecker() {
    }

    private NetworkInfo getActiveNetworkInfo() {
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    private boolean isConnectedOrConnecting() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private NetworkCapabilities getCapabilities(Network network) {
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getNetworkCapabilities(network);
    }

    private boolean isWifiNetworkInfo() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Only P and later create a callback, so only they unregister one; clearing the field makes a
     * second call a no-op.
     */
    private void unregisterCallback() {
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * On P and later, a lost network leaves capabilities null, so this returns false until
     * onAvailable or onCapabilitiesChanged stores a new value.
     */
    public boolean hasInternet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            return isConnectedOrConnecting();
        }
    }

    public boolean hasListener() {
        return listener != null;
    }

    public boolean hasConnectivityManager() {
        return connectivityManager != null;
    }

    boolean isWifiTransport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            return isWifiNetworkInfo();
        }
    }

    /**
     * Only the pre-P receiver is removed here; on every version the listener is cleared, so later
     * changes notify no one.
     */
    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException ignore) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so a repeated unregister only logs.
                Logger.log("NetworkChecker receiver is already unregistered");
            } finally {
                // Cleared even after a failure, so the next registerListener builds and registers
                // a fresh receiver.
                receiver = null;
            }
        }
        listener = null;
    }

    public void register(Context context) {
        // Drops any earlier callback first, so calling register again does not leave two callbacks
        // updating the same field.
        unregisterCallback();
        // Resets the state, so hasInternet reports false until the new callback delivers a
        // network.
        capabilities = null;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Limits the callback to networks that claim internet capability, so the callbacks
            // below only see such networks.
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            final NetworkRequest networkRequest = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Only this event notifies the listener; the later capability and link updates
                    // just refresh the stored state.
                    capabilities = getCapabilities(network);
                    if (listener != null) {
                        listener.onNetworkChanged();
                    }
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    // Queries the capabilities again, which may return null if the network is
                    // already gone.
                    capabilities = getCapabilities(network);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    // A network that is about to drop is treated as unusable at once, without
                    // waiting for onLost.
                    capabilities = null;
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    capabilities = null;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    capabilities = null;
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // Stores the capabilities delivered with the event directly, with no new
                    // system query.
                    capabilities = networkCapabilities;
                }
            };
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    public void registerListener(Context context, Listener listener) {
        this.listener = listener;
        // The receiver is created only once; later calls only swap the listener, which onReceive
        // reads at delivery time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Notifies only when a connection exists afterwards, so a broadcast for a
                    // disconnect reaches no listener.
                    if (hasInternet() && NetworkChecker.this.listener != null) {
                        NetworkChecker.this.listener.onNetworkChanged();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, intentFilter);
        }
    }
}
