/*
 * Exercises MainPlayerActivity's bridge methods under Robolectric, with a fresh activity per test,
 * and reads their effects from the log lines written for Unity's WinMain object and for each
 * reporting SDK. Permission tests feed results straight into onRequestPermissionsResult, and
 * InitTouTiao tests check which SDK each type string sets up. Report tests check that each call
 * reaches the service of its type with its arguments. Restart tests stop System.exit with a
 * SecurityManager so the test JVM survives.
 */
package com.garlatix.a19993;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import com.bytedance.applog.game.WhalerGameHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerActivityTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * The OpenStepMessage texts sent when tracking of game time starts and when it ends.
     */
    private static final String START = "---------------这里开始记录游戏时长----------------";
    private static final String END = "---------------记录游戏时长结束----------------";
    private MainPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainPlayerActivity.class).setup().get();
    }

    @Test
    public void startOpensTheActivityForUnity() {
        // Setup alone sends exactly one step message and hands the activity to UnityPlayer.
        assertEquals(List.of("初始化信通院"), Logs.unity("WinMain", "OpenStepMessage"));
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void havePermissionAsksForStorageAndTellsUnity() {
        activity.havePermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage uses request code 1, and the matching result must answer
        // PermissionStorageInitEnd.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{GRANTED, GRANTED});
        assertEquals(List.of("true"), Logs.unity("WinMain", "PermissionStorageInitEnd"));
    }

    @Test
    public void deviceInfoPermissionAsksForPhoneStateAndTellsUnity() {
        activity.DeviceInfoPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Phone state uses request code 3 and answers PermissionInitEnd.
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{GRANTED});
        assertEquals(List.of("true"), Logs.unity("WinMain", "PermissionInitEnd"));
    }

    @Test
    public void deniedOrCancelledPermissionsAnswerFalse() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // One denied permission is enough for false, and an empty result array, as a cancelled
        // request gives, is false too; each result sends exactly one answer.
        activity.onRequestPermissionsResult(1, storage, new int[]{DENIED, GRANTED});
        activity.onRequestPermissionsResult(1, storage, new int[0]);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{DENIED});
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        assertEquals(List.of("false", "false"), Logs.unity("WinMain", "PermissionStorageInitEnd"));
        assertEquals(List.of("false", "false"), Logs.unity("WinMain", "PermissionInitEnd"));
    }

    @Test
    public void initTouTiaoXtyHandsTheDevicesOaidOn() {
        assertEquals("SDK 初始化结束", activity.InitTouTiao("", "", "XTY"));
        // The OAID is cut from the last MdidSdkHelper line, after oaid=, and must have the
        // 36-character UUID shape.
        String oaid = Logs.last("MdidSdkHelper").replaceAll(".*oaid=", "");
        assertTrue(oaid, oaid.matches("[0-9a-f-]{36}"));
        // onIdsValid is logged before InitSdk: 0, so the identifier is delivered from inside
        // InitSdk, before the constructor logs its return code.
        assertEquals(List.of("onIdsValid: " + oaid, "InitSdk: 0"), Logs.of("XTYActivity"));
    }

    @Test
    public void initTouTiaoAAutoSetsUpTurboAgent() {
        // InitTouTiao returns the same text for every type, so its effects are read from the logs.
        assertEquals("SDK 初始化结束", activity.InitTouTiao("10001", "huawei", "AAuto"));
        assertEquals(List.of("init(appId=10001, appName=baizhanshachangbingxuepian, appChannel=huawei, enableDebug=true)"),
                Logs.of("TurboAgent"));
        // After the one step sent by setup, AAuto adds four steps of its own, in order.
        assertEquals(List.of("初始化信通院", "AAutoInit 开始", "AAutoInit 开始 1", "AAutoInit 开始 2", "AAutoInit 结束"),
                Logs.unity("WinMain", "OpenStepMessage"));
    }

    @Test
    public void initTouTiaoJillionSetsUpAppLog() {
        assertEquals("SDK 初始化结束", activity.InitTouTiao("20002", "huawei", "JILLION"));
        // Encryption and compression are switched off before init is called.
        assertEquals(List.of("setEncryptAndCompress(false)", "init(appId=20002, channel=huawei, uriConfig=0, "
                + "imeiEnable=false, autoTrackEnabled=true, logEnable=false, enablePlay=true)"), Logs.of("AppLog"));
        assertEquals(List.of("初始化信通院", "JILLIONInit初始化End"), Logs.unity("WinMain", "OpenStepMessage"));
    }

    @Test
    public void initTouTiaoWithAnUnknownTypeSetsUpNothing() {
        assertEquals("SDK 初始化结束", activity.InitTouTiao("1", "c", "OTHER"));
        // An unknown type reaches none of the three SDKs.
        assertTrue(Logs.of("TurboAgent").isEmpty() && Logs.of("AppLog").isEmpty() && Logs.of("XTYActivity").isEmpty());
    }

    @Test
    public void gameDurationTracksTheGameTimeInTurboAgentAndWinMain() {
        activity.InitTouTiao("10001", "huawei", "AAuto");
        activity.gameDuration("AAuto");
        // gameDuration starts GameActivity; building that activity from the same intent and
        // pausing it produces the GameActivity-scoped page events.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, started).setup();
        game.pause();
        activity.onPageResume();
        activity.onPagePause();
        // subList(1, 5) skips the init line at index 0; the activity's own onPageResume and
        // onPagePause add the two events without an argument.
        assertEquals(List.of("onPageResume(GameActivity)", "onPagePause(GameActivity)", "onPageResume()", "onPagePause()"),
                Logs.of("TurboAgent").subList(1, 5));
        // subList(5, 9) skips the five setup and AAuto init steps; each resume and pause pair adds
        // one START and one END.
        assertEquals(List.of(START, END, START, END), Logs.unity("WinMain", "OpenStepMessage").subList(5, 9));
    }

    @Test
    public void registerAndPayReachTheServiceOfTheirType() {
        activity.InitTouTiao("10001", "huawei", "AAuto");
        // AAuto registers through TurboAgent and JILLION through GameReportHelper; XTY adds a line
        // to neither list.
        activity.ReportedRegister("phone", "AAuto");
        activity.ReportedRegister("phone", "JILLION");
        activity.ReportedRegister("phone", "XTY");
        activity.ReportedPay(6);
        activity.ReportedPay("CNY", "gems", "currency", 1, "gem60", 6);
        // ReportedPay(6) arrives as onPay(6.0); the six-argument ReportedPay goes to
        // GameReportHelper with alipay and ¥ filled in.
        assertEquals(List.of("onRegister()", "onPay(6.0)"), Logs.of("TurboAgent").subList(1, 3));
        assertEquals(List.of("onEventRegister(phone, true)", "onEventPurchase(CNY, gems, currency, 1, alipay, ¥, true, 6)"),
                Logs.of("GameReportHelper"));
    }

    @Test
    public void gameEventsReachAppLog() {
        activity.AccessAccount("wechat", true);
        activity.AccessPaymentChannel("alipay", false);
        activity.AddCart("p1", "gems", "currency", 6, true);
        activity.AddToFavorite("p1", "gems", "currency", 6, true, "c1", "shop", false);
        activity.CheckOut("o1", "gems", "currency", 1, "alipay", "CNY", true, 2);
        activity.CreateGameRole("role-1");
        activity.Login("wechat", false);
        activity.UpdateLevel(7);
        activity.TeachingTaskQuest("q1", "first fight", "guide", 3, true, "auto");
        // One GameReportHelper line per call, in call order; AddToFavorite passes on only its
        // first five arguments.
        assertEquals(List.of("onEventAccessAccount(wechat, true)", "onEventAccessPaymentChannel(alipay, false)",
                "onEventAddCart(p1, gems, currency, 6, true)", "onEventAddToFavorite(p1, gems, currency, 6, true)",
                "onEventCheckOut(o1, gems, currency, 1, true, alipay, CNY, true, 2)", "onEventCreateGameRole(role-1)",
                "onEventLogin(wechat, false)", "onEventUpdateLevel(7)", "onEventQuest(q1, first fight, guide, 3, true, auto)"),
                Logs.of("GameReportHelper"));
    }

    @Test
    public void whalerEventsReachTheWhalerHelper() {
        // A one-entry HashMap prints as {k=1}, which keeps the expected lines fixed.
        HashMap<String, Object> props = new HashMap<>();
        props.put("k", 1);
        activity.gameInitInfo(1, "war", 2, props);
        activity.startPlay("pvp", props);
        activity.endPlay("pvp", WhalerGameHelper.Result.SUCCESS, 30, props);
        activity.adButtonClick("reward", "high", "pangle", props);
        activity.adShow("reward", "high", "pangle", props);
        activity.adShowEnd("reward", "high", "pangle", "complete", props);
        activity.levelUp(1, 2, "main", 0, props);
        activity.getCoins("gold", "quest", 50, props);
        activity.costCoins("gold", "shop", 20, props);
        assertEquals(List.of("gameInitInfo(1, war, 2, {k=1})", "startPlay(pvp, {k=1})", "endPlay(pvp, SUCCESS, 30, {k=1})",
                "adButtonClick(reward, high, pangle, {k=1})", "adShow(reward, high, pangle, {k=1})",
                "adShowEnd(reward, high, pangle, complete, {k=1})", "levelUp(1, 2, main, 0, {k=1})",
                "getCoins(gold, quest, 50, {k=1})", "costCoins(gold, shop, 20, {k=1})"), Logs.of("WhalerGameHelper"));
    }

    @Test
    public void clickAndUserIdReachAppLog() {
        activity.onClick(new View(activity));
        activity.logInAndLogout("user-9");
        // onClick sends the same video_play_clicks event with its JSON properties, whatever the
        // view.
        assertEquals(List.of("onEventV3(video_play_clicks, {\"video_title\":\"Lady Gaga on Oscar\",\"duration\":20})",
                "setUserUniqueID(user-9)"), Logs.of("AppLog"));
    }

    @Test
    public void humeAnswersChannelAndVersion() {
        assertEquals("", activity.GetHumeChannel());
        assertEquals("stand-in", activity.GetHume());
        // The channel is looked up by the app's package name, and then the version is asked for.
        assertEquals(List.of("getChannel(com.garlatix.a19993)", "getVersion()"), Logs.of("HumeSDK"));
    }

    @Test
    public void restartsStartTheAppAgain() {
        // restartApplication returns normally and starts the launcher activity with CLEAR_TOP.
        assertEquals("重启安卓结束", activity.restartApplication(0));
        assertLaunch(shadowOf(activity).getNextStartedActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // restartAppUnitylication starts a new task, kills the process and calls System.exit(0).
        assertEnds(() -> activity.restartAppUnitylication(500));
        assertLaunch(shadowOf(activity).getNextStartedActivity(), Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        assertEnds(() -> activity.restartAPP());
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // restartAPP schedules the launch through AlarmManager instead of starting it, so the
        // intent is read from the alarm's PendingIntent.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertLaunch(scheduled, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void assertLaunch(Intent intent, int flags) {
        assertEquals(MainPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Only the listed flag bits must be set; others may be present too.
        assertEquals(flags, intent.getFlags() & flags);
    }

    /** Runs a restart that ends the process, with System.exit stopped short. */
    private static void assertEnds(Runnable restart) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager and the restart's other
        // calls go through; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into an exception the test can catch, carrying
                // the exit status.
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            restart.run();
            // fail throws an AssertionError, not a SecurityException, so a restart that returns is
            // not taken for one that exited.
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("System.exit(0)", expected.getMessage());
        } finally {
            // Restores the earlier manager even when an assertion fails, so the override does not
            // outlive this call.
            System.setSecurityManager(before);
        }
    }
}
