/*
 * Reads the app key from the manifest at init, then answers two questions: what brought this
 * install, by posting device facts to the attribution server, and what link opened the app, by
 * reading the launch intent's query. init must run first, since getInstallTrace takes both the key
 * and the Context from the shared DalroVioContext. An install trace starts two routes that report
 * through one CollectingCallback, while a watchdog thread waits on a latch. One AtomicBoolean
 * decides whether success or error reaches the listener.
 */
package cn.net.solvono.sharetracesdk;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dalrovio.unityplugin.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.net.solvono.sharetracesdk.core.DalroVioContext;
import cn.net.solvono.sharetracesdk.model.HttpResponse;
import cn.net.solvono.sharetracesdk.network.CollectingCallback;
import cn.net.solvono.sharetracesdk.network.HttpClient;
import cn.net.solvono.sharetracesdk.network.NetworkRequestTask;
import cn.net.solvono.sharetracesdk.network.ResponseCallback;

/** The DalroVio attribution SDK: what brought this install, and what link opened the app. */
public class DalroVio {
    /** The manifest meta-data that holds the app key. */
    public static final String APP_KEY_META_DATA = "com.dalrovio.APP_KEY";
    /** The system property that sets the attribution server's address. */
    public static final String SERVER_PROPERTY = "dalrovio.server";
    /**
     * Used when the dalrovio.server property is unset; the property is read anew on every
     * getInstallTrace call.
     */
    private static final String DEFAULT_SERVER = "https://api.dalrovio.com";

    public static void init(Application application) {
        DalroVioContext dalroVioContext = DalroVioContext.getInstance();
        dalroVioContext.context = application.getApplicationContext();
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or key leaves appKey null, which getInstallTrace reports
            // with a different message from an empty key.
            dalroVioContext.appKey = metaData == null ? null : metaData.getString(APP_KEY_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            dalroVioContext.appKey = null;
        }
    }

    /**
     * Asks the attribution server over the default network and over mobile data at once. The first
     * good answer goes to onInstall; when every route failed, or timeoutMillis passed first,
     * onError. The listener gets exactly one answer, on the main thread.
     */
    public static void getInstallTrace(final DalroVioInstallListener listener, int timeoutMillis) {
        DalroVioContext dalroVioContext = DalroVioContext.getInstance();
        String appKey = dalroVioContext.appKey;
        if (appKey == null || appKey.isEmpty()) {
            // Answers at once on the calling thread, not through the main handler, and no request
            // is sent.
            listener.onError(-1, dalroVioContext.context.getString(appKey == null
                    ? R.string.app_key_manifest_not_found : R.string.app_key_not_found));
            return;
        }
        final String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/install";
        final Map<String, String> params = deviceParams(dalroVioContext, appKey);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Both onSuccess and the watchdog compare-and-set this one flag, so whichever claims it
        // first answers and the other stays silent, even when a success arrives after a timeout.
        final AtomicBoolean answered = new AtomicBoolean(false);
        ResponseCallback onSuccess = new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (answered.compareAndSet(false, true)) {
                    // parse runs before posting and gives null for a body that is not JSON, so
                    // onInstall can receive null.
                    final AppData appData = parse(httpResponse.body);
                    mainHandler.post(() -> listener.onInstall(appData));
                }
            }
        };
        final List<HttpResponse> results = Collections.synchronizedList(new ArrayList<>());
        // Starts at 2, the number of routes started below; the watchdog reads its reaching zero
        // within timeoutMillis as every route having answered.
        final CountDownLatch latch = new CountDownLatch(2);
        final CollectingCallback collecting = new CollectingCallback(new AtomicBoolean(false), onSuccess, results, latch);
        // Runs on its own thread, so the caller never waits on the default-network post.
        new Thread(() -> collecting.onResponse(HttpClient.post(null, url, params))).start();
        new NetworkRequestTask(url, params, collecting).run();
        new Thread(() -> {
            boolean allAnswered = false;
            try {
                // An interrupt leaves allAnswered false, so it is reported as a timeout.
                allAnswered = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            // Claiming the flag here also makes any later success drop out in onSuccess.
            if (!answered.compareAndSet(false, true)) {
                return;
            }
            int code = -1;
            String message = allAnswered ? "network error" : "timeout";
            synchronized (results) {
                // The last non-null response wins: with results [null, (404, body)] the error is
                // 404 with that body; with none, code -1 and the default message.
                for (HttpResponse response : results) {
                    if (response != null) {
                        code = response.code;
                        message = response.body;
                    }
                }
            }
            final int errorCode = code;
            final String errorMessage = message;
            mainHandler.post(() -> listener.onError(errorCode, errorMessage));
        }).start();
    }

    /** Answers the params and channel of the link that opened the app, or null without a link. */
    public static void getWakeUpTrace(Intent intent, DalroVioWakeUpListener listener) {
        Uri link = intent == null ? null : intent.getData();
        // getQueryParameter decodes values, so roomId%3D42 gives roomId=42; an absent parameter
        // gives null, not an empty string. The listener runs on the calling thread.
        listener.onWakeUp(link == null ? null
                : new AppData(link.getQueryParameter("paramsData"), link.getQueryParameter("channel")));
    }

    // The device facts the server matches a click on.
    private static Map<String, String> deviceParams(DalroVioContext dalroVioContext, String appKey) {
        DisplayMetrics metrics = dalroVioContext.context.getResources().getDisplayMetrics();
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        params.put("language", Locale.getDefault().toString());
        return params;
    }

    // null when the body is not the server's JSON.
    private static AppData parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // optString gives an empty string for a missing key, so a JSON body without these
            // fields still yields an AppData.
            return new AppData(json.optString("paramsData"), json.optString("channel"));
        } catch (JSONException e) {
            return null;
        }
    }
}
