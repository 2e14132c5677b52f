package cn.net.solvono.sharetracesdk.network;

import cn.net.solvono.sharetracesdk.model.HttpResponse;

public interface ResponseCallback {
    /** httpResponse is null when the route gave no answer. */
    void onResponse(HttpResponse httpResponse);
}
