package cn.net.solvono.sharetracesdk.network;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.net.solvono.sharetracesdk.core.DalroVioContext;

public final class NetworkRequestTask implements Runnable {
    public final String tag;
    public final Map params;
    public final ResponseCallback callback;

    public NetworkRequestTask(String str, Map map, ResponseCallback responseCallback) {
        this.tag = str;
        this.params = map;
        this.callback = responseCallback;
    }

    // Requests a cellular network with internet capability and arms a 1s timeout
    @Override
    public final void run() {
        String str = this.tag;
        Map map = this.params;
        ResponseCallback responseCallback = this.callback;
        new StringBuilder("postByNetType:").append("cl");
        ConnectivityManager connectivityManager = (ConnectivityManager) DalroVioContext.getInstance().context.getSystemService("connectivity");
        // Transport 0 is TRANSPORT_CELLULAR and capability 12 is NET_CAPABILITY_INTERNET, so this
        // asks for mobile data even while Wi-Fi is connected.
        NetworkRequest build = new NetworkRequest.Builder().addTransportType(0).addCapability(12).build();
        // Shared by ConnectivityCallback and NetworkTimeoutTask, so both see the same state.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        ConnectivityCallback connectivityCallback = new ConnectivityCallback("cl", atomicBoolean, str, map, connectivityManager, responseCallback, false);
        connectivityManager.requestNetwork(build, connectivityCallback);
        // Posted to the main looper, so the timeout task runs about 1000 ms later on the main
        // thread, whichever thread calls run().
        handler.postDelayed(new NetworkTimeoutTask(atomicBoolean, connectivityManager, connectivityCallback, responseCallback, false), 1000L);
    }
}
