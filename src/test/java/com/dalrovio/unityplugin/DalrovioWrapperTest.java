/*
 * Drives DalrovioWrapper end to end under Robolectric against a local attribution server, and
 * reads what reached Unity from the UnityPlayer log lines through Logs. Each test resets the
 * wrapper's static flags and points DalroVio at a fresh server, so install traces make real HTTP
 * requests. Their answers arrive through the main looper, which Logs.awaitUnity runs while it
 * waits.
 */
package com.dalrovio.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalrovio.unityplugin.callback.MainThread;
import com.garlatix.a19993.Logs;
import com.garlatix.a19993.MainPlayerActivity;

import cn.net.solvono.sharetracesdk.DalroVio;
import cn.net.solvono.sharetracesdk.core.DalroVioContext;
import dalrovio.server.AttributionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DalrovioWrapperTest {
    /**
     * What Unity should get for paramsData roomId=42 on channel wechat, from an install trace or a
     * wakeup link alike.
     */
    private static final String CLICK = "{\"code\":200,\"msg\":\"Success\",\"paramsData\":\"roomId=42\",\"channel\":\"wechat\"}";
    private AttributionServer server;
    private MainPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        DalrovioWrapper.initialized = false;
        DalrovioWrapper.unityReady = false;
        DalrovioWrapper.pendingWakeupData = null;
        MainThread.mainHandler = null;
        server = new AttributionServer();
        // getInstallTrace reads this property on each call, so the timeout test can repoint it
        // after setUp.
        System.setProperty(DalroVio.SERVER_PROPERTY, server.url());
        activity = Robolectric.buildActivity(MainPlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(String appKey) throws Exception {
        // Records a click on the test server as if a shared link had been tapped; roomId%3D42 is
        // the encoded roomId=42.
        new URL(server.url() + "/click?appKey=" + appKey + "&paramsData=roomId%3D42&channel=wechat").openStream().close();
    }

    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("a19993://open?" + query));
    }

    @Test
    public void startInitInitialisesTheSdkOnce() {
        DalrovioWrapper.startInit(activity);
        assertTrue(DalrovioWrapper.initialized);
        assertEquals("a19993-app-key", DalroVioContext.getInstance().appKey);
        // Overwriting the key and seeing it survive a second startInit shows that the second call
        // did not read the manifest again.
        DalroVioContext.getInstance().appKey = "kept";
        DalrovioWrapper.startInit(activity);
        assertEquals("kept", DalroVioContext.getInstance().appKey);
    }

    @Test
    public void getInstallTraceSendsTheMatchingClickToUnity() throws Exception {
        click("a19993-app-key");
        DalrovioWrapper.startInit(activity);
        DalrovioWrapper.getInstallTrace(5);
        // awaitUnity has to run the main looper, because the SDK posts its answer to the main
        // handler.
        assertEquals(CLICK, Logs.awaitUnity("Dalrovio", "installEvent"));
    }

    @Test
    public void getInstallTraceBeforeStartInitSendsNothing() throws Exception {
        click("a19993-app-key");
        DalrovioWrapper.getInstallTrace(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dalrovio not init!", Logs.last("DalrovioWrapper"));
        assertEquals(0, server.installRequests);
        assertTrue(Logs.unity("Dalrovio", "installEvent").isEmpty());
    }

    @Test
    public void noMatchingClickSendsTheServersError() throws Exception {
        click("another-app");
        DalrovioWrapper.startInit(activity);
        DalrovioWrapper.getInstallTrace(5);
        // An unmatched key still gets an answer: the server's 404 and message, with empty
        // paramsData and channel.
        assertEquals("{\"code\":404,\"msg\":\"no click for this app key\",\"paramsData\":\"\",\"channel\":\"\"}",
                Logs.awaitUnity("Dalrovio", "installEvent"));
    }

    @Test
    public void timeoutSendsOneErrorAndNoLateSuccess() throws Exception {
        // Port 0 picks a free port; the socket accepts the request but answers only when the test
        // writes, so the SDK's read waits.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(DalroVio.SERVER_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort());
            DalrovioWrapper.startInit(activity);
            DalrovioWrapper.getInstallTrace(1);
            try (Socket request = slow.accept()) {
                request.setSoTimeout(5000);
                // The watchdog's timeout error arrives while the request is still open, with code
                // -1 as DalroVio reports a timeout.
                assertEquals("{\"code\":-1,\"msg\":\"timeout\",\"paramsData\":\"\",\"channel\":\"\"}",
                        Logs.awaitUnity("Dalrovio", "installEvent"));
                String body = "{\"paramsData\":\"late\",\"channel\":\"late\"}";
                OutputStream out = request.getOutputStream();
                // A valid success sent after the timeout; Content-Length uses the string length,
                // which equals the byte count because the body is ASCII.
                out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
                InputStream in = request.getInputStream();
                // Reading to the end of the stream waits until the SDK has read the response and
                // closed the connection.
                while (in.read() != -1) {
                }
            }
        }
        // The SDK has read the late answer; give it a second to pass it on.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the timeout error reached Unity; the late success was dropped.
        assertEquals(1, Logs.unity("Dalrovio", "installEvent").size());
    }

    @Test
    public void getWakeupSendsTheLinkAtOnceOnceUnityRegistered() {
        DalrovioWrapper.startInit(activity);
        DalrovioWrapper.registerWakeupTrace();
        DalrovioWrapper.getWakeup(link("paramsData=roomId%3D42&channel=wechat"));
        // Once Unity has registered, the wakeup is sent at once, without running the main looper.
        assertEquals(List.of(CLICK), Logs.unity("Dalrovio", "wakeupEvent"));
    }

    @Test
    public void registerWakeupTraceSendsOnlyTheLatestWaitingWakeup() {
        DalrovioWrapper.startInit(activity);
        DalrovioWrapper.getWakeup(link("paramsData=first&channel=qq"));
        DalrovioWrapper.getWakeup(link("paramsData=roomId%3D42&channel=wechat"));
        // A launch without a link must neither replace nor clear the waiting wakeup, as the last
        // assertion shows.
        DalrovioWrapper.getWakeup(new Intent(Intent.ACTION_MAIN));
        assertTrue(Logs.unity("Dalrovio", "wakeupEvent").isEmpty());
        DalrovioWrapper.registerWakeupTrace();
        assertEquals(List.of(CLICK), Logs.unity("Dalrovio", "wakeupEvent"));
    }
}
