package com.dalrovio.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.net.solvono.sharetracesdk.AppData;
import cn.net.solvono.sharetracesdk.DalroVio;
import cn.net.solvono.sharetracesdk.DalroVioWakeUpListener;

import com.dalrovio.unityplugin.callback.InstallListener;
import com.dalrovio.unityplugin.callback.MainThread;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Static bridge between Unity and the DalroVio SDK. All SDK work is moved onto the Android main
 * thread, and results go to Unity as JSON strings.
 */
public class DalrovioWrapper {
    public static boolean unityReady = false;
    // Wakeup data kept until Unity registers for wakeup events.
    public static AppData pendingWakeupData = null;
    public static boolean initialized = false;

    /**
     * Builds the JSON sent to Unity, e.g.
     * {"code":200,"msg":"Success","paramsData":"","channel":""}.
     */
    public static String buildResult(int code, String msg, String paramsData, String channel) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("paramsData", paramsData);
            json.put("channel", channel);
        } catch (Throwable ignored) {
        }
        return json.toString();
    }

    /**
     * A null appData yields an empty string, not JSON. Null params or channel become "" so Unity
     * always sees both keys.
     */
    public static String toResult(AppData appData) {
        String result = "";
        if (appData == null) {
            return result;
        }
        String paramsData = "";
        String channel = "";
        if (appData.getParamsData() != null) {
            paramsData = appData.getParamsData();
        }
        if (appData.getChannel() != null) {
            channel = appData.getChannel();
        }
        result = DalrovioWrapper.buildResult(200, "Success", paramsData, channel);
        return result;
    }

    /**
     * Unity delivers this to a GameObject named "Dalrovio", which must exist in the scene to
     * receive it.
     */
    public static void sendUnityMessage(String method, String result) {
        UnityPlayer.UnitySendMessage("Dalrovio", method, result);
    }


    /**
     * Init runs once. The flag is set only after DalroVio.init finishes on the main thread, where
     * it is checked again, since two calls may both pass the first check before either runs.
     * Calls posted after this one run later on that thread, so they see it set.
     */
    public static void startInit(Activity activity) {
        if (activity == null || initialized) {
            return;
        }
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (initialized) return;
                DalroVio.init(activity.getApplication());
                setInitialized(true);
            }
        });
    }

    public static boolean setInitialized(boolean status) {
        initialized = status;
        return initialized;
    }

    public static boolean setUnityReady(boolean status) {
        unityReady = status;
        return unityReady;
    }

    public static void getInstallTrace(final int timeoutSeconds) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("DalrovioWrapper", "Dalrovio not init!");
                    return;
                }
                // A zero or negative timeout falls back to 10 seconds. The SDK takes milliseconds,
                // so 5 becomes 5000.
                int timeout = timeoutSeconds;
                if (timeout <= 0) {
                    timeout = 10;
                }
                DalroVio.getInstallTrace(new InstallListener(), timeout * 1000);
            }
        });
    }

    public static void getWakeup(final Intent intent) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("DalrovioWrapper", "Dalrovio not init!");
                    return;
                }
                DalroVio.getWakeUpTrace(intent, new DalroVioWakeUpListener() {
                    @Override
                    public void onWakeUp(AppData appData) {
                        if (appData == null) return;
                        // Until Unity registers, only the latest wakeup is kept; a later one
                        // replaces an earlier one.
                        if (unityReady) {
                            DalrovioWrapper.sendUnityMessage("wakeupEvent",
                                DalrovioWrapper.toResult(appData));
                        } else {
                            pendingWakeupData = appData;
                        }
                    }
                });
            }
        });
    }

    public static void registerWakeupTrace() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("DalrovioWrapper", "Dalrovio not init!");
                    return;
                }
                // Ready is set before the flush, so wakeups arriving later go straight to Unity
                // rather than into the pending slot.
                setUnityReady(true);
                AppData appData = pendingWakeupData;
                if (appData != null) {
                    DalrovioWrapper.sendUnityMessage("wakeupEvent",
                        DalrovioWrapper.toResult(appData));
                    pendingWakeupData = null;
                }
            }
        });
    }
}
