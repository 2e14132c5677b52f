package com.bytedance.hume.readapk;

import static com.bytedance.applog.AppLog.log;

import android.content.Context;

/**
 * Stand-in for ByteDance's HumeSDK, which reads the channel written into the installed APK: this
 * build writes none, so the channel is empty. Each call logs under the tag "HumeSDK".
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        log("HumeSDK", "getChannel", context.getPackageName());
        return "";
    }

    public static String getVersion() {
        log("HumeSDK", "getVersion");
        return "stand-in";
    }
}
