/*
 * Only logs: each props map is printed with HashMap's toString and is not merged into any event,
 * and Result is just the two-value enum the calls take.
 */
package com.bytedance.applog.game;

import static com.bytedance.applog.AppLog.log;

import java.util.HashMap;

/**
 * Stand-in for AppLog's Whaler game helper: no service is reached. Each call logs its name and the
 * values it got under the tag "WhalerGameHelper".
 */
public class WhalerGameHelper {
    private static final String TAG = "WhalerGameHelper";

    public enum Result {
        SUCCESS, FAIL
    }

    public static void gameInitInfo(int gameType, String gameName, int serverType, HashMap<String, Object> props) {
        log(TAG, "gameInitInfo", gameType, gameName, serverType, props);
    }

    public static void startPlay(String gameModeId, HashMap<String, Object> props) {
        log(TAG, "startPlay", gameModeId, props);
    }

    public static void endPlay(String gameModeId, Result result, int extraPlayDuration, HashMap<String, Object> props) {
        log(TAG, "endPlay", gameModeId, result, extraPlayDuration, props);
    }

    public static void adButtonClick(String adType, String adQuality, String platform, HashMap<String, Object> props) {
        log(TAG, "adButtonClick", adType, adQuality, platform, props);
    }

    public static void adShow(String adType, String adQuality, String platform, HashMap<String, Object> props) {
        log(TAG, "adShow", adType, adQuality, platform, props);
    }

    public static void adShowEnd(String adType, String adQuality, String platform, String endType, HashMap<String, Object> props) {
        log(TAG, "adShowEnd", adType, adQuality, platform, endType, props);
    }

    public static void levelUp(int startLevel, int endLevel, String levelType, int status, HashMap<String, Object> props) {
        log(TAG, "levelUp", startLevel, endLevel, levelType, status, props);
    }

    public static void getCoins(String coinType, String source, int amount, HashMap<String, Object> props) {
        log(TAG, "getCoins", coinType, source, amount, props);
    }

    public static void costCoins(String coinType, String sink, int amount, HashMap<String, Object> props) {
        log(TAG, "costCoins", coinType, sink, amount, props);
    }
}
