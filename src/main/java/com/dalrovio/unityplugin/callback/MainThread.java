/*
 * Runs work on the Android main thread, using one shared Handler for the main looper that is
 * created lazily under a lock.
 */
package com.dalrovio.unityplugin.callback;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Object lock = new Object();
    public static Handler mainHandler = null;

    public static Handler getMainHandler() {
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns; from any other
        // thread it is queued and runs later.
        if (getMainHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }
}
