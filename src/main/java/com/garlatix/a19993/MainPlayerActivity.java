/*
 * Unity's player activity, extended into a bridge for the game layer. It requests permissions,
 * starts one of three analytics SDKs, and forwards game, ad and purchase events to TurboAgent,
 * AppLog, GameReportHelper or WhalerGameHelper. The string UUIDType picks the SDK: "XTY" builds an
 * XTYActivity, "AAuto" an AAutoActivity that drives TurboAgent, and "JILLION" configures AppLog.
 * Results go back to the WinMain object through UnityPlayer.UnitySendMessage. onCreate creates the
 * AppRestartActivity that the restart methods use.
 */
package com.garlatix.a19993;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.n6.bzscbx.AppRestartActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPlayerActivity extends UnityPlayerActivity implements XTYActivity.AppIdsUpdater {
    /**
     * Created by XTYInit only, and kept for later calls.
     */
    private XTYActivity xTYActivity;
    /**
     * Null until AAutoInit or gameDuration("AAuto") creates it, so onPageResume, onPagePause,
     * ReportedPay(int) and the AAuto branch of ReportedRegister throw NullPointerException before
     * then.
     */
    private AAutoActivity aAutoActivity;
    /**
     * Set in onCreate; the three restart methods call into it, so they need onCreate to have run.
     */
    private AppRestartActivity appRestart ;
    // 申请外部存储的权限的请求码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Differs from REQUEST_EXTERNAL_STORAGE, which lets onRequestPermissionsResult tell the two
     * requests apart.
     */
    private static final int REQUEST_READ_PHONE_STATE = 3;
    // 需要申请的权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage","初始化信通院");
        // Throws UnsatisfiedLinkError if the native library msaoaidsec is not packaged for this
        // device's ABI.
        System.loadLibrary("msaoaidsec");
        appRestart = new AppRestartActivity();

        appRestart.InitOn(this);
    }
    //    判断是否有写入权限

    public void havePermission() {
        try {
            // Only the write permission decides whether to ask, but both storage permissions are
            // requested; if it is already granted, no PermissionStorageInitEnd message is sent.
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 没有写权限的时候，请求权限
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * If READ_PHONE_STATE is already granted, nothing is requested, so no PermissionInitEnd reply
     * reaches Unity.
     */
    public void DeviceInfoPermission()
    {
        // onRequestPermissionsResult answers this request through PermissionInitEnd.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_READ_PHONE_STATE);
        }
    }
    public void PermissionInitEnd(String result){
        // Passes the string "true" or "false" to WinMain's PermissionInitEnd.
        UnityPlayer.UnitySendMessage("WinMain", "PermissionInitEnd",result);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In both branches an empty grantResults, as after a cancelled request, counts as denied.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // Reading index 0 is enough because this request asks for READ_PHONE_STATE alone.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionInitEnd("false");
            } else {
                PermissionInitEnd("true");
            }
        }
        else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Only grantResults[0] is read; for the two-permission storage request that entry is
            // READ_EXTERNAL_STORAGE, the first element of PERMISSIONS_STORAGE.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UnityPlayer.UnitySendMessage("WinMain", "PermissionStorageInitEnd","false");
            } else {
                UnityPlayer.UnitySendMessage("WinMain", "PermissionStorageInitEnd","true");
            }
        }


    }
    /**
     * An unrecognised UUIDType starts nothing but still returns the completion string; a null
     * UUIDType throws NullPointerException from the string switch.
     */
    public String InitTouTiao(String appID,String appChannel,String UUIDType){
        switch(UUIDType){
            case "XTY":
                XTYInit();
                break;
            case "AAuto":
                AAutoInit(appID,appChannel);
                break;
            case "JILLION":
                JILLIONInit(appID,appChannel);
                break;
        }
        return "SDK 初始化结束";
    }
    private void XTYInit(){
        // The null check keeps the first instance across repeated calls; this activity serves as
        // both the context and the AppIdsUpdater listener.
        if(xTYActivity==null){
            xTYActivity=new XTYActivity(this,this);
        }
    }

    private void AAutoInit(String appID,String appChannel){
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "AAutoInit 开始");
        // The instance is reused, but AAutoInit still runs on each call, so TurboAgent.init is
        // repeated every time.
        if(aAutoActivity==null){
            aAutoActivity=new AAutoActivity();
        }
        aAutoActivity.AAutoInit(appID,appChannel,this);
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "AAutoInit 结束");
    }
    private void JILLIONInit(String appID,String appChannel){
        // IMEI collection and logging are turned off, while auto tracking and play tracking are
        // turned on, before init.
        InitConfig config = new InitConfig(appID, appChannel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        config.setEnablePlay(true);
        AppLog.setEncryptAndCompress(false);
        // AppLog.init runs after every config setter and after setEncryptAndCompress, so it
        // receives the complete configuration.
        AppLog.init(this, config);
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "JILLIONInit初始化End");
    }
    /**
     * Only "AAuto" does anything. It launches GameActivity through the context that
     * AAutoActivity.AAutoInit stored, so AAutoInit must run first; an instance created here has no
     * context.
     */
    public void gameDuration(String UUIDType){
        switch(UUIDType){
            case "XTY":
                break;
            case "AAuto":
                if(aAutoActivity==null){
                    aAutoActivity=new AAutoActivity();
                }
                aAutoActivity.gameDuration();
                break;
            case "JILLION":
                break;
        }
    }
    public  void onPageResume(){
        aAutoActivity.onPageResume();
    }
    public  void onPagePause(){
        aAutoActivity.onPagePause();
    }
    public  void gameInitInfo(int gameType, String gameName, int serverType, HashMap<String, Object> props){
        WhalerGameHelper.gameInitInfo( gameType,gameName,serverType,props);
    }
    public void startPlay( String gameModeId, HashMap<String, Object> props){
        WhalerGameHelper.startPlay( gameModeId,props);
    }
    public void endPlay(String gameModeId, WhalerGameHelper.Result result, int extraPlayDuration, HashMap<String, Object> props){
        WhalerGameHelper.endPlay( gameModeId,  result,  extraPlayDuration,  props);
    }
    /**
     * registerMethod is used only on the JILLION path; the AAuto path reports a registration with
     * no method.
     */
    public void ReportedRegister(String registerMethod,String UUIDType)
    {
        switch(UUIDType){
            case "XTY":
                break;
            case "AAuto":
                aAutoActivity.onRegister();
                break;
            case "JILLION":
                GameReportHelper.onEventRegister(registerMethod,true);
                break;
        }
    }
    /**
     * The int revenue widens to the double that onPay takes; this works only after AAuto is
     * initialised.
     */
    public void ReportedPay(int revenue){
        aAutoActivity.onPay(revenue);
    }
    public void ReportedPay(String currencyType, String productName, String productCategory, int revenueType, String productID, int Revenue){
        // The payment channel is fixed to "alipay", the currency argument is the fixed ¥ sign, and
        // the purchase is always reported as successful.
        GameReportHelper.onEventPurchase(currencyType,productName,productCategory,revenueType,"alipay","\u00a5",true,Revenue);
    }
    public void adButtonClick(String adType, String adQuality, String mediationPlatform, HashMap<String, Object> props){
        WhalerGameHelper.adButtonClick( adType,  adQuality,  mediationPlatform,  props);
    }
    public void adShow(String adType, String adQuality, String mediationPlatform, HashMap<String, Object> props){
        WhalerGameHelper.adShow( adType,  adQuality,  mediationPlatform,  props);
    }
    public void adShowEnd( String adType, String adQuality, String mediationPlatform,String adShowEndType, HashMap<String, Object> props){
        WhalerGameHelper.adShowEnd(adType, adQuality, mediationPlatform,adShowEndType,props);
    }
    public void levelUp(int startLevel,int endLevel,String levelType, int status, HashMap<String, Object> props){
        WhalerGameHelper.levelUp( startLevel,  endLevel,levelType, status, props);
    }
    public void getCoins( String coinType,  String source,  int amount,  HashMap<String, Object> props){
        WhalerGameHelper.getCoins( coinType,  source,  amount,  props);
    }
    public void costCoins( String coinType,  String sink,  int amount,  HashMap<String, Object> props){
        WhalerGameHelper.costCoins( coinType,  sink,  amount,   props);
    }

    public void AccessAccount(String accountType,boolean isSuccess){
        GameReportHelper.onEventAccessAccount(accountType,isSuccess);
    }
    public void AccessPaymentChannel(String paymentChannel,boolean isSuccess){
        GameReportHelper.onEventAccessPaymentChannel(paymentChannel,isSuccess);
    }
    public void AddCart(String productID,String productTitle,String productType,int price,boolean isSuccess){
        GameReportHelper.onEventAddCart(productID,productTitle,productType,price,isSuccess);
    }
    public void AddToFavorite(String productID,String productTitle,String productType,int price,boolean isSuccess,String content_id,String source,boolean isVideo){
        GameReportHelper.onEventAddToFavorite(productID,productTitle,productType,price,isSuccess);
    }
    public void CheckOut( String orderID,String productName,String productCategory,int revenueType,String channelType, String currencyType,boolean isSuccess,int productNum){
        // The fifth argument is passed as a fixed true, while isSuccess is taken from the caller.
        GameReportHelper.onEventCheckOut(orderID,productName,productCategory,revenueType,true,channelType,currencyType,isSuccess,productNum);
    }
    public void CreateGameRole(String productCollection){
        GameReportHelper.onEventCreateGameRole(productCollection);
    }
    public void Login(String loginMethod,boolean isSuccess){
        GameReportHelper.onEventLogin(loginMethod,isSuccess);
    }
    public void UpdateLevel(int level){
        GameReportHelper.onEventUpdateLevel(level);
    }
    public void TeachingTaskQuest(String questID,String questTitle,String questType,int recommendWeight,boolean isSuccess,String questGetType)
    {
        GameReportHelper.onEventQuest( questID,  questTitle,  questType,  recommendWeight,  isSuccess,  questGetType);
    }
    /**
     * Sends a fixed event named video_play_clicks with a title and a duration of 20. A
     * JSONException is only printed, and the event still goes out with whatever fields were added.
     */
    public void  onClick(View view) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("video_title", "Lady Gaga on Oscar");
            obj.put("duration", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLog.onEventV3("video_play_clicks", obj);

    }
    @Override
    public void onIdsValid(String uuid) {
    }
    public void logInAndLogout( String userID ){
        AppLog.setUserUniqueID(userID);

    }
    public String GetHumeChannel() {
        return HumeSDK.getChannel(this);
    }
    public String GetHume(){
        return HumeSDK.getVersion();
    }
    /**
     * Each restart method delegates to appRestart and returns a fixed status string whatever the
     * outcome.
     */
    public String restartAppUnitylication(int delayMillis) {
        appRestart.restartAppUnitylication(delayMillis);
        return "重启unity结束";
    }
    public String restartApplication(int delayMillis) {
        appRestart.restartApplication(delayMillis);
        return "重启安卓结束";

    }
    public  String restartAPP() {
        appRestart.restartAPP(this);
        return "重启安卓结束 华为";
    }
}
