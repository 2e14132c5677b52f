package com.garlatix.a19993;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrovio.unityplugin.DalrovioWrapper;
import com.garrevo.notchscreenfit.NotchScreenHelper;
import com.unity3d.player.UnityPlayer;

import cn.net.solvono.sharetracesdk.DalroVio;
import dalrovio.server.AttributionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;

/**
 * The start: does the Unity host's part and no more. Android launches MainPlayerActivity, then
 * this makes the calls a game's scripts make and prints every UnitySendMessage and every stand-in's
 * log line. Not a test: run it alone with
 * mvn -q test -Dtest=UnityHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AttributionServer server = new AttributionServer();
        System.setProperty(DalroVio.SERVER_PROPERTY, server.url());
        // A player opened a share link before installing: the share page records the click.
        new URL(server.url() + "/click?appKey=a19993-app-key&paramsData=roomId%3D42&channel=wechat").openStream().close();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainPlayerActivity activity = Robolectric.buildActivity(MainPlayerActivity.class, launch).setup().get();

        DalrovioWrapper.startInit(UnityPlayer.currentActivity);
        DalrovioWrapper.getInstallTrace(5);
        Logs.awaitUnity("Dalrovio", "installEvent");
        DalrovioWrapper.getWakeup(new Intent(Intent.ACTION_VIEW, Uri.parse("a19993://open?paramsData=roomId%3D7&channel=qq")));
        DalrovioWrapper.registerWakeupTrace();

        System.out.println("InitTouTiao XTY -> " + activity.InitTouTiao("", "", "XTY"));
        System.out.println("InitTouTiao AAuto -> " + activity.InitTouTiao("10001", "huawei", "AAuto"));
        System.out.println("InitTouTiao JILLION -> " + activity.InitTouTiao("20002", "huawei", "JILLION"));
        activity.gameDuration("AAuto");
        // Android starts the GameActivity that gameDuration asked for, and later pauses it.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        game.pause();
        activity.onPageResume();
        activity.ReportedRegister("phone", "AAuto");
        activity.ReportedPay(6);
        activity.ReportedPay("CNY", "gems", "currency", 1, "gem60", 6);
        activity.Login("wechat", true);
        activity.onClick(new View(activity));
        activity.onPagePause();
        System.out.println("GetHumeChannel -> '" + activity.GetHumeChannel() + "', GetHume -> " + activity.GetHume());
        System.out.println("hasNotch -> " + NotchScreenHelper.hasNotch());
        server.stop();
    }
}
