/*
 * Works out once per process whether the screen has a notch, choosing a check by the lowercased
 * Build.MANUFACTURER and using the Activity in UnityPlayer.currentActivity. Huawei, Xiaomi and
 * vivo call vendor system classes by reflection. OPPO asks the package manager for a feature, and
 * Samsung reads a framework string resource. Other brands use the platform DisplayCutout API. The
 * answer is cached in static fields, so a false from an early call sticks too; reflection errors
 * are printed and count as no notch.
 */
package com.garrevo.notchscreenfit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenHelper {
    private static final int VIVO_NOTCH=0x00000020;//是否有凹槽
    private static final int VIVO_FILLET=0x00000008;//是否有圆角
    /**
     * Set only after a brand check returns, so isNotch holds a finished answer whenever this is
     * true.
     */
    private static boolean hasExecuteNotch=false;
    private static boolean isNotch=false;

    public static boolean hasNotch(){
        if(hasExecuteNotch==false){
            isNotch=false;
            Activity activity=UnityPlayer.currentActivity;
            switch (Build.MANUFACTURER.toLowerCase()){
                case "huawei":
                case "honour":
                    isNotch=hasNotchAtHuawei(activity);
                    break;
                case "xiaomi":
                    isNotch=hasNotchAtXiaoMi(activity);
                    break;
                case "oppo":
                    isNotch=hasNotchAtOPPO(activity);
                    break;
                case "vivo":
                    isNotch=hasNotchAtVivo(activity);
                    break;
                case "samsung":
                    isNotch=hasNotchSamsung(activity);
                    break;
                // Any manufacturer not listed above, including brands whose system needs none of
                // the vendor calls, goes to the DisplayCutout check.
                default:
                    isNotch=isOtherBrandHasNotch(activity);
                    break;
            }
            hasExecuteNotch=true;
        }
        return isNotch;
    }

    /**
     * 判断是否小米刘海屏
     * ro.miui.notch 是否开启刘海
     */
    private static boolean hasNotchAtXiaoMi(Activity activity) {
        int result = 0;
        // The case-insensitive match always passes when reached from hasNotch, since the switch
        // already matched "xiaomi".
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                ClassLoader cl = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                @SuppressWarnings("unchecked")
                Method get = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = "ro.miui.notch";
                valueArgs[1] = 0;
                // getInt is static, so the receiver argument is ignored; an absent property yields
                // the default 0 passed in valueArgs.
                result = (Integer) get.invoke(SystemProperties, valueArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the value 1 means a notch; the default 0, any other value or a caught failure gives
        // false.
        return 1 == result;
    }
    /**
     * 判断是否华为刘海屏
     */
    private static boolean hasNotchAtHuawei(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("rawtypes")
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method and its Boolean is unboxed into ret.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * 判断是否OPPO刘海屏
     */
    private static boolean hasNotchAtOPPO(Activity activity) {
        // No reflection here, so nothing is caught; it is true only if the system lists that
        // feature.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    /**
     * 判断vivo是否有凹槽
     */
    private static boolean hasNotchAtVivo(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = int.class;
            @SuppressWarnings("unchecked")
            Method get = ftFeature.getMethod("isFeatureSupport", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = VIVO_NOTCH;
            // Asks FtFeature whether the feature flag VIVO_NOTCH is supported; a missing class or
            // method falls to the catch and leaves false.
            ret = (Boolean) get.invoke(ftFeature, valueArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * 判断三星是否是刘海屏幕
     */
    private static boolean hasNotchSamsung(Activity activity) {
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            try {
                Resources res = activity.getResources();
                // getIdentifier returns 0 when the framework has no such string, hence the check
                // for a positive id.
                int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String mainBuiltInDisplayCutout = resId > 0 ? res.getString(resId) : null;
                // A notch is reported when the cutout description string exists and is non-empty.
                return mainBuiltInDisplayCutout != null && !TextUtils.isEmpty(mainBuiltInDisplayCutout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 判断其它手机是否刘海屏幕
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean isOtherBrandHasNotch(Activity mUnityActivity) {
        if (mUnityActivity == null || mUnityActivity.getWindow() == null ) {
            return false;
        }

        // getRootWindowInsets needs API 23, so older systems report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        WindowInsets insets = mUnityActivity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null while the decor view is not attached to a window; that false is then
        // cached by hasNotch.
        if(insets==null){
            return false;
        }
        // getDisplayCutout needs API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null){
            return false;

        } else {
            // 摄像头有无占位(有占位则代表是刘海屏)
            final List<Rect> rects = cutout.getBoundingRects();

            // For example, a list holding one camera Rect returns true; null or empty returns
            // false.
            if (rects != null && rects.size() > 0) {
                return true;
            } else
                return false;
        }
    }
}
