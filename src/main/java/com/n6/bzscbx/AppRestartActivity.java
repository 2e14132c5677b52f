/*
 * Relaunches the host app's launcher activity, using an Activity set through InitOn or read by
 * reflection from UnityPlayer.currentActivity and kept in a static field. restartApplication
 * starts the launch intent with CLEAR_TOP and keeps the process alive. restartAppUnitylication
 * starts it in a new cleared task and then ends the process. restartAPP has AlarmManager start the
 * intent about 100 ms later, then ends the process.
 */
package com.n6.bzscbx;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Field;

public class  AppRestartActivity {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static AppRestartActivity instance;

    public static      AppRestartActivity getInstance() {
        if (instance == null)
            instance = new AppRestartActivity();
        return instance;
    }

    //重新打开app的启动界面
    public void restartApplication(int delayMillis)
    {
        Intent intent =
                getActivity()
                        .getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }
    public static final String TAG = "打开拨号";
    public static void  restartAppUnitylication(int delayMillis)
    {
        Log.d("Unity","========restart "+delayMillis);
        Intent intent =
                getActivity().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        // The process is killed right after the start request, so the launcher activity comes up
        // in a new process.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    //华为等机型 CLEAR_TASK 重启后不回来: 用 AlarmManager 稍后拉起启动界面, 再结束进程
    public void restartAPP(Activity activity)
    {
        Intent intent =
                activity.getPackageManager()
                        .getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets the pending intent be sent once, and FLAG_IMMUTABLE stops others from
        // changing its intent.
        PendingIntent restartIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The system holds the alarm, so it still fires after this process is killed below; RTC
        // uses wall-clock time and does not wake the device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private static Activity _unityActivity;
    /**
     * 在代码的入口的开始, 调用InitOn将 Activity 传进去
     * 如果不调用InitOn, 下面的函数还是会尝试去获取 UnityPlayer.currentActivity
     * @param unityActivity
     */
    public void InitOn (Activity unityActivity) {
        // Writes the static field through the instance, so every later getActivity call uses this
        // Activity.
        this._unityActivity = unityActivity;
    }

    static Activity getActivity() {
        // Reflection runs only while no Activity is stored; if it fails the method returns null.
        if (_unityActivity == null) {
            try {
                // 通过反射获取 UnityPlayer.currentActivity
                Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field currentActivityField = unityPlayerClass.getDeclaredField("currentActivity");
                // currentActivity is static, so the object passed to get is ignored.
                _unityActivity = (Activity) currentActivityField.get(unityPlayerClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return _unityActivity;
    }
}
