/*
 * Gathers the responses of several requests in one place. Every response, even a null one, is
 * appended to a shared list and counts down a shared latch. A shared flag lets only the first 200
 * response with a non-empty body reach the wrapped callback.
 */
package cn.net.solvono.sharetracesdk.network;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.net.solvono.sharetracesdk.model.HttpResponse;

public final class CollectingCallback implements ResponseCallback {
    /**
     * Shared with sibling callbacks, so among them only one response is forwarded.
     */
    public final AtomicBoolean sent;
    public final ResponseCallback callback;
    public final List results;
    public final CountDownLatch latch;

    public CollectingCallback(AtomicBoolean sent, ResponseCallback responseCallback, List list, CountDownLatch countDownLatch) {
        this.sent = sent;
        this.callback = responseCallback;
        this.results = list;
        this.latch = countDownLatch;
    }

    // Forwards only the first successful response, but records every response
    @Override
    public final void onResponse(HttpResponse httpResponse) {
        // compareAndSet is checked last, so a failed or empty response never claims the flag; a
        // 500 followed by a 200 with a body forwards the 200.
        if (httpResponse != null && httpResponse.code == 200 && !TextUtils.isEmpty(httpResponse.body) && this.sent.compareAndSet(false, true)) {
            this.callback.onResponse(httpResponse);
        }
        this.results.add(httpResponse);
        // Counts down for null and failed responses too, so a waiter expecting N responses wakes
        // after all N arrive.
        this.latch.countDown();
    }
}
