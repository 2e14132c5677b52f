/*
 * When run, claims the flag it shares with one ConnectivityCallback. If that callback has not
 * claimed the flag first, it withdraws the callback and reports a null response, the same value a
 * failed post gives.
 */
package cn.net.solvono.sharetracesdk.network;

import android.net.ConnectivityManager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/** Gives up on a network that did not become available in time: unregisters it and answers null. */
public final class NetworkTimeoutTask implements Runnable {
    public final AtomicBoolean answered;
    public final ConnectivityManager connectivityManager;
    public final ConnectivityCallback networkCallback;
    public final ResponseCallback callback;
    public final boolean debug;

    public NetworkTimeoutTask(AtomicBoolean answered, ConnectivityManager connectivityManager,
                              ConnectivityCallback networkCallback, ResponseCallback callback, boolean debug) {
        this.answered = answered;
        this.connectivityManager = connectivityManager;
        this.networkCallback = networkCallback;
        this.callback = callback;
        this.debug = debug;
    }

    @Override
    public void run() {
        // Returns when the callback has already posted, so one network never answers twice.
        if (answered.getAndSet(true)) {
            return;
        }
        if (debug) {
            Log.d("DalroVio", "timeout on " + networkCallback.netType);
        }
        // Unregistered before answering; an onAvailable that still arrives sees the claimed flag
        // and returns.
        connectivityManager.unregisterNetworkCallback(networkCallback);
        callback.onResponse(null);
    }
}
