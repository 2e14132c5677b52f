/*
 * Sends a request over mobile data. It gets the ConnectivityManager from the DalroVioContext
 * singleton and asks for a cellular network with internet capability. The URL, parameters and
 * result callback go to a ConnectivityCallback. A fresh flag, that same network callback and the
 * result callback are also handed to a NetworkTimeoutTask, which is posted on the main looper.
 */
package cn.net.solvono.sharetracesdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.net.solvono.sharetracesdk.core.DalroVioContext;

public final class NetworkRequestTask implements Runnable {
    public final String url;
    public final Map params;
    public final ResponseCallback callback;

    public NetworkRequestTask(String url, Map params, ResponseCallback responseCallback) {
        this.url = url;
        this.params = params;
        this.callback = responseCallback;
    }

    // Requests a cellular network with internet capability and arms a 1s timeout
    @Override
    public final void run() {
        // The context comes from the DalroVioContext singleton, so it must be set before this task
        // runs.
        ConnectivityManager connectivityManager = (ConnectivityManager) DalroVioContext.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for mobile data even while Wi-Fi is connected.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        // A new flag on each run, shared only by this run's network callback and its timeout task.
        AtomicBoolean answered = new AtomicBoolean(false);
        // Posting to the main looper means the timeout fires on the main thread, whichever thread
        // runs this task.
        Handler handler = new Handler(Looper.getMainLooper());
        ConnectivityCallback connectivityCallback = new ConnectivityCallback("cl", answered, this.url, this.params, connectivityManager, this.callback, false);
        // The request stays registered until the callback is unregistered, and matching networks
        // are reported to it as they appear.
        connectivityManager.requestNetwork(networkRequest, connectivityCallback);
        handler.postDelayed(new NetworkTimeoutTask(answered, connectivityManager, connectivityCallback, this.callback, false), 1000L);
    }
}
