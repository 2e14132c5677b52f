package com.bytedance.applog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for ByteDance's AppLog analytics SDK: no service is reached. Each call logs its name and
 * the values it got under the tag "AppLog".
 */
public class AppLog {
    public static void log(String tag, String call, Object... values) {
        Log.i(tag, call + "(" + TextUtils.join(", ", values) + ")");
    }

    public static void setEncryptAndCompress(boolean enable) { log("AppLog", "setEncryptAndCompress", enable); }
    public static void init(Context context, InitConfig config) { log("AppLog", "init", config); }
    public static void onEventV3(String event, JSONObject params) { log("AppLog", "onEventV3", event, params); }
    public static void setUserUniqueID(String id) { log("AppLog", "setUserUniqueID", id); }
}
