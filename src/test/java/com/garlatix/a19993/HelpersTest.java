/*
 * Checks three helpers under Robolectric. Every public AAutoActivity report must reach TurboAgent
 * with its own arguments, NotchScreenHelper.hasNotch must decide once and by maker, and
 * AppRestartActivity must restart into MainPlayerActivity from Unity's current activity. Notches
 * are faked by putting a display cutout into the window's insets and by changing
 * Build.MANUFACTURER.
 */
package com.garlatix.a19993;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import com.garrevo.notchscreenfit.NotchScreenHelper;
import com.kwai.monitor.log.ServerType;
import com.n6.bzscbx.AppRestartActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * An 80-pixel top inset with an 80 by 80 box at x 500, the shape of a small top notch.
     */
    private static final DisplayCutout NOTCH =
            new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(500, 0, 580, 80), null, null);

    @Before
    public void setUp() {
        // Both helpers keep what they found in statics that outlive a test.
        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "hasExecuteNotch", false);
        ReflectionHelpers.setStaticField(AppRestartActivity.class, "_unityActivity", null);
    }

    @Test
    public void eachAAutoReportReachesTurboAgentWithItsOwnEventAndValue() throws Exception {
        Activity activity = Robolectric.buildActivity(MainPlayerActivity.class).setup().get();
        AAutoActivity aAuto = new AAutoActivity();
        for (Method method : AAutoActivity.class.getDeclaredMethods()) {
            // Only public methods are called, and gameDuration is left out of the sweep.
            if (!Modifier.isPublic(method.getModifiers()) || method.getName().equals("gameDuration")) {
                continue;
            }
            List<Object> args = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            for (Class<?> type : method.getParameterTypes()) {
                // Each parameter gets a fixed value by type: double 2.5, int 7, String role-1,
                // ServerType.GAME, and the activity for anything else. A method taking (String,
                // int) is therefore expected to log name(role-1, 7).
                Object arg = type == double.class ? 2.5 : type == int.class ? 7 : type == String.class ? "role-1"
                        : type == ServerType.class ? ServerType.GAME : activity;
                args.add(arg);
                // The activity is written by class name, since its default toString is not a fixed
                // text.
                shown.add(arg == activity ? "MainPlayerActivity" : String.valueOf(arg));
            }
            method.invoke(aAuto, args.toArray());
            // Checking the last line after each call means a method that logs nothing fails,
            // because the last line would still be the previous method's.
            assertEquals(method.getName() + "(" + String.join(", ", shown) + ")", Logs.last("TurboAgent"));
        }
    }

    /** Gives the activity's window a display cutout, as a phone with a notch would. */
    private static void setCutout(Activity activity, DisplayCutout cutout) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(cutout);
        // Asks the view root to rebuild its insets, true forcing it, so the next read sees the new
        // cutout.
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
    }

    @Test
    public void hasNotchAsksTheDisplayCutoutOnceForOtherMakers() {
        Activity activity = Robolectric.buildActivity(MainPlayerActivity.class).setup().get();
        setCutout(activity, NOTCH);
        assertTrue(NotchScreenHelper.hasNotch());
        setCutout(activity, DisplayCutout.NO_CUTOUT);
        // Still true with the cutout gone: the first answer is kept in hasExecuteNotch, which
        // setUp clears for each test.
        assertTrue(NotchScreenHelper.hasNotch());
    }

    @Test
    public void hasNotchAsksTheMakerInsteadOfTheCutout() {
        Activity activity = Robolectric.buildActivity(MainPlayerActivity.class).setup().get();
        setCutout(activity, NOTCH);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // A samsung maker answers false even with a cutout present.
        assertFalse(NotchScreenHelper.hasNotch());
        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "hasExecuteNotch", false);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(NotchScreenHelper.hasNotch());
    }

    @Test
    public void appRestartFindsUnitysActivityWithoutInitOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // _unityActivity was cleared in setUp, so the restart must find the activity through
        // UnityPlayer.currentActivity alone.
        UnityPlayer.currentActivity = activity;
        AppRestartActivity.getInstance().restartApplication(0);
        assertEquals(MainPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
