/*
 * Posts the request over the network that ConnectivityManager offers in onAvailable, passes the
 * HttpResponse (or null for a failed post) to its ResponseCallback, then unregisters itself.
 */
package cn.net.solvono.sharetracesdk.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Posts over the requested network once it is available. It shares answered with its
 * NetworkTimeoutTask: whichever of the two claims it first is the one that answers.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final String netType;
    public final AtomicBoolean answered;
    public final String url;
    public final Map params;
    public final ConnectivityManager connectivityManager;
    public final ResponseCallback callback;
    public final boolean debug;

    public ConnectivityCallback(String netType, AtomicBoolean answered, String url, Map params,
                                ConnectivityManager connectivityManager, ResponseCallback callback, boolean debug) {
        this.netType = netType;
        this.answered = answered;
        this.url = url;
        this.params = params;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
        this.debug = debug;
    }

    @Override
    public void onAvailable(Network network) {
        // getAndSet tests and claims in one step, so a repeated onAvailable, or one after the
        // timeout task ran, returns without posting or unregistering.
        if (answered.getAndSet(true)) {
            return;
        }
        if (debug) {
            Log.d("DalroVio", "post over " + netType + ": " + network);
        }
        // The post blocks the thread that delivered onAvailable until HttpClient.post returns.
        callback.onResponse(HttpClient.post(network, url, params));
        // Reached even when the post failed with an IOException, since post returns null for it.
        connectivityManager.unregisterNetworkCallback(this);
    }
}
