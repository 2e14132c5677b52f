/*
 * Every method returns after one Log.i line and keeps no state, so no call depends on init having
 * run first, and TurboConfig is read only through its toString.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for Kuaishou's TurboAgent ad-attribution SDK: no service is reached. Each call logs its
 * name and the values it got under the tag "TurboAgent".
 */
public class TurboAgent {
    private static void log(String call, Object... values) {
        Log.i("TurboAgent", call + "(" + TextUtils.join(", ", values) + ")");
    }

    public static void init(TurboConfig config) { log("init", config); }
    public static void onAppActive() { log("onAppActive"); }
    public static void onNextDayStay() { log("onNextDayStay"); }
    public static void onWeekStay() { log("onWeekStay"); }
    public static void onRegister() { log("onRegister"); }
    public static void onFormSubmit() { log("onFormSubmit"); }
    public static void onAffairFinish() { log("onAffairFinish"); }
    public static void onCreditGrant() { log("onCreditGrant"); }
    /**
     * The double goes through String.valueOf, so onPay(6) logs onPay(6.0).
     */
    public static void onPay(double amount) { log("onPay", amount); }
    public static void onGoodsView(double price) { log("onGoodsView", price); }
    public static void onAddShoppingCart(double price) { log("onAddShoppingCart", price); }
    public static void onOrderSubmit(double amount) { log("onOrderSubmit", amount); }
    public static void onOrderPayed(double amount) { log("onOrderPayed", amount); }
    public static void onGameCreateRole(String roleId) { log("onGameCreateRole", roleId); }
    public static void onGameUpgradeRole(int level) { log("onGameUpgradeRole", level); }
    public static void onGameWatchRewardVideo() { log("onGameWatchRewardVideo"); }
    public static void onWatchAppAd() { log("onWatchAppAd"); }
    public static void onPageResume() { log("onPageResume"); }
    public static void onPageResume(Activity activity) { log("onPageResume", activity.getClass().getSimpleName()); }
    public static void onPagePause() { log("onPagePause"); }
    public static void onPagePause(Activity activity) { log("onPagePause", activity.getClass().getSimpleName()); }
    public static void onPassKeyGameCard() { log("onPassKeyGameCard"); }
    public static void onVipLevelUp(int vipLevel) { log("onVipLevelUp", vipLevel); }
    public static void on2dayStay() { log("on2dayStay"); }
    public static void on3dayStay() { log("on3dayStay"); }
    public static void on4dayStay() { log("on4dayStay"); }
    public static void on5dayStay() { log("on5dayStay"); }
    public static void on6dayStay() { log("on6dayStay"); }
    public static void on14dayStay() { log("on14dayStay"); }
    public static void on30dayStay() { log("on30dayStay"); }
    public static void on24hStay() { log("on24hStay"); }
    public static void reportGameServer(ServerType serverType) { log("reportGameServer", serverType); }
    public static void reportMainCityUpgrade(int level) { log("reportMainCityUpgrade", level); }
    public static void reportUsersReceiveRedEnvelopes() { log("reportUsersReceiveRedEnvelopes"); }
    public static void reportUsersIndependentNaming() { log("reportUsersIndependentNaming"); }
    public static void reportUsersReceiveGiftBags() { log("reportUsersReceiveGiftBags"); }
    public static void reportInsufficientGoldCoins() { log("reportInsufficientGoldCoins"); }
    public static void reportKeyPathOptimization(String customizePath) { log("reportKeyPathOptimization", customizePath); }
}
