/*
 * Each event goes only through the static AppLog.log helper, not AppLog.onEventV3, unlike the
 * SDK's helper, which records events through AppLog; so no event name or JSON payload is built.
 */
package com.bytedance.applog.game;

import static com.bytedance.applog.AppLog.log;

/**
 * Stand-in for AppLog's game event helper: no service is reached. Each call logs its name and the
 * values it got under the tag "GameReportHelper".
 */
public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        log(TAG, "onEventRegister", method, isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        log(TAG, "onEventPurchase", type, name, id, num, channel, currency, isSuccess, amount);
    }

    public static void onEventAccessAccount(String type, boolean isSuccess) {
        log(TAG, "onEventAccessAccount", type, isSuccess);
    }

    public static void onEventAccessPaymentChannel(String channel, boolean isSuccess) {
        log(TAG, "onEventAccessPaymentChannel", channel, isSuccess);
    }

    public static void onEventAddCart(String id, String name, String type, int num, boolean isSuccess) {
        log(TAG, "onEventAddCart", id, name, type, num, isSuccess);
    }

    public static void onEventAddToFavorite(String id, String name, String type, int num, boolean isSuccess) {
        log(TAG, "onEventAddToFavorite", id, name, type, num, isSuccess);
    }

    public static void onEventCheckOut(String id, String name, String type, int num, boolean isVirtual,
                                       String channel, String currency, boolean isSuccess, int amount) {
        log(TAG, "onEventCheckOut", id, name, type, num, isVirtual, channel, currency, isSuccess, amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        log(TAG, "onEventCreateGameRole", roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        log(TAG, "onEventLogin", method, isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        log(TAG, "onEventUpdateLevel", level);
    }

    public static void onEventQuest(String id, String title, String type, int weight, boolean isSuccess, String getType) {
        log(TAG, "onEventQuest", id, title, type, weight, isSuccess, getType);
    }
}
