package com.garlatix.a19993;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.monitor.log.ServerType;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.unity3d.player.UnityPlayer;

/**
 * Every method except gameDuration forwards to TurboAgent. Only AAutoInit calls TurboAgent.init.
 */
public class AAutoActivity {
    private Context curContext;

    /**
     * Keeps context in curContext. It sends a progress message to the Unity object WinMain before
     * and after the TurboAgent setup, so Unity can see whether init returned.
     */
    protected void AAutoInit(String appID,String appChannel,Context context){
        curContext=context;
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "AAutoInit 开始 1");
        // Debug is on and the app name is fixed here. Only the app id and channel change from call
        // to call.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(curContext)
                .setAppId(appID)
                .setAppName("baizhanshachangbingxuepian")
                .setAppChannel(appChannel)
                .setEnableDebug(true)
                .build());
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "AAutoInit 开始 2");
    }

    public void gameDuration(){
        // Started with the context that AAutoInit kept, so GameActivity's onResume and onPause
        // report the game time.
        curContext.startActivity(new Intent(curContext, GameActivity.class));

    }
    /**
     * @brief 激活量
     */
    public void onAppActive() {
        TurboAgent.onAppActive();
    }
    /**
     * @brief 次日留存率
     */
    public void onNextDayStay() {
        TurboAgent.onNextDayStay();
    }
    /**
     * @brief 7日留存率
    */
    public void onWeekStay() {
        TurboAgent.onWeekStay();
    }
    /**
     * @brief 注册
     */
    public void onRegister() {
        TurboAgent.onRegister();
    }
    /**
     * @brief 发生表单提交行为
     */
    public void onFormSubmit(){
        TurboAgent.onFormSubmit();
    }
    /**
     * @brief 事务完成
     */
    public void onAffairFinish() {
        TurboAgent.onAffairFinish();
    }
    /**
     * @brief 添加用户积分
     */
    public void onCreditGrant() {
        TurboAgent.onCreditGrant();
    }
    /**
     * @brief 用户充值行为
     *
     * @param TotalPayAmount 总充值金额
     */
    public void onPay(double TotalPayAmount) {
        TurboAgent.onPay(TotalPayAmount);
    }
    /**
     * @brief 浏览某商品
     *
     * @param price 价格
     */
    public void onGoodsView(double price) {
        TurboAgent.onGoodsView(price);
    }
    /**
     * @brief  将某商品加入购物车
     *
     * @param price 价格
     */
    public void onAddShoppingCart(double price) {
        TurboAgent.onAddShoppingCart(price);
    }

    /**
     * @brief 用户提交订单行为
     *
     * @param TotalPayAmount 总支付金额
     */
    public void onOrderSubmit(double TotalPayAmount) {
        TurboAgent.onOrderSubmit(TotalPayAmount);
    }

    /**
     * @brief 用户订单支付成功
     *
     * @param TotalPayAmount 总支付金额
     */
    public void onOrderPayed(double TotalPayAmount) {
        TurboAgent.onOrderPayed(TotalPayAmount);
    }

    /**
     * @brief 游戏创角行为
     *
     * @param roleId 角色ID
     */
    public void onGameCreateRole(String roleId) {
        TurboAgent.onGameCreateRole(roleId);
    }
    /**
     * @brief 游戏升级行为
     *
     * @param levelId 等级
     */
    public void onGameUpgradeRole(int levelId) {
        TurboAgent.onGameUpgradeRole(levelId);
    }

    /**
     * @brief 游戏视频广告点击/视频观看完成
     */
    public void onGameWatchRewardVideo() {
        TurboAgent.onGameWatchRewardVideo();
    }

    /**
     * @brief APP内广告点击/视频观看完成
     */
    public void onWatchAppAd() {
        TurboAgent.onWatchAppAd();
    }

    /**
     * Like onPagePause(Activity), this passes the activity to TurboAgent, and it tells Unity that
     * duration tracking starts.
     */
    public void onPageResume(Activity activity){
        TurboAgent.onPageResume(activity);
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "---------------这里开始记录游戏时长----------------");
    }
    /**
     * Unlike the no-argument pair, this passes the activity to TurboAgent and sends no message to
     * Unity.
     */
    public void onPagePause(Activity activity){
        TurboAgent.onPagePause(activity);
    }
    /**
     * This pair also tells Unity when duration tracking starts and when it ends.
     */
    public void onPageResume(){
        TurboAgent.onPageResume();
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "---------------这里开始记录游戏时长----------------");
    }
    public void onPagePause( ){
        TurboAgent.onPagePause();
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "---------------记录游戏时长结束----------------");
    }
    /**
     * @brief 游戏关卡通关行为
     */
    public void onPassKeyGameCard() {
        TurboAgent.onPassKeyGameCard();
    }
    /**
     * @brief vip等级提升行为
     *
     * @param vipLevel vip等级
     */
    public void onVipLevelUp(int vipLevel) {
        TurboAgent.onVipLevelUp(vipLevel);
    }
    /**
     * @brief 2日留存
     */
    public void on2dayStay() {
        TurboAgent.on2dayStay();
    }
    /**
     * @brief 3日留存
     */
    public void on3dayStay() {
        TurboAgent.on3dayStay();
    }
    /**
     * @brief 4日留存
     */
    public void on4dayStay() {
        TurboAgent.on4dayStay();
    }
    /**
     * @brief 5日留存
     */
    public void on5dayStay() {
        TurboAgent.on5dayStay();
    }
    /**
     * @brief 6日留存
     */
    public void on6dayStay() {
        TurboAgent.on6dayStay();
    }
    /**
     * @brief 14日留存
     */
    public void on14dayStay() {
        TurboAgent.on14dayStay();
    }
    /**
     * @brief 30日留存
     */
    public void on30dayStay() {
        TurboAgent.on30dayStay();
    }
    /**
     * @brief 24小时留存
     */
    public void on24hStay() {
        TurboAgent.on24hStay();
    }
    /**
     * @brief  核心转化路径1 - 游戏服务
     *
     * @param serverTag  服务类型
     */
    public void reportGameServer(ServerType serverTag){
        // serverTag is the ServerType enum from the TurboAgent library and is passed on unchanged.
        TurboAgent.reportGameServer(serverTag);
    }
    /**
     * @brief  核心转化路径2 - 主城升级
     *
     * @param level    主城等级;
     */
    public void reportMainCityUpgrade(int level){
        TurboAgent.reportMainCityUpgrade(level);
    }
    /**
     * @brief  核心转化路径3 - 用户接收红包
     */
    public void reportUsersReceiveRedEnvelopes(){
        TurboAgent.reportUsersReceiveRedEnvelopes();
    }
    /**
     * @brief  核心转化路径4 - 用户独立命名
     */
    public void reportUsersIndependentNaming(){
        TurboAgent.reportUsersIndependentNaming();
    }
    /**
     * @brief  核心转化路径5 - 用户领取礼包
     */
    public void reportUsersReceiveGiftBags(){
        TurboAgent.reportUsersReceiveGiftBags();
    }
    /**
     * @brief  核心转化路径6 - 金币不足
     */
    public void reportInsufficientGoldCoins(){
        TurboAgent.reportInsufficientGoldCoins();
    }
    /**
     * @brief  自定义优化链路
     *
     * @param customizePath    自定义meta字段
     */
    public void reportKeyPathOptimization(String customizePath){
        // customizePath goes to TurboAgent as given. Nothing here checks it for null or empty.
        TurboAgent.reportKeyPathOptimization(customizePath);
    }
}
