/*
 * Sends one JSON POST, over a given Network or the default route, and turns whatever comes back
 * into an HttpResponse. Every IOException on the way becomes null, which callers read as a route
 * with no answer.
 */
package cn.net.solvono.sharetracesdk.network;

import android.net.Network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.net.solvono.sharetracesdk.model.HttpResponse;

/** The one request that every route sends. */
public final class HttpClient {
    /**
     * Posts params as JSON over network, or over the default network when network is null.
     * Returns null when no answer came.
     */
    public static HttpResponse post(Network network, String url, Map params) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            // Network.openConnection binds the connection to that network; the null case uses the
            // process's default route.
            connection = (HttpURLConnection) (network == null ? target.openConnection() : network.openConnection(target));
            // Connecting and each read may wait up to 5 s before failing with an IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status of 400 or above is read from the error stream, so a 404 still returns its
            // body; getErrorStream may be null, which leaves the body empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(code, body.toString("UTF-8"));
        } catch (IOException e) {
            // A malformed server URL is also an IOException here, so it yields null rather than
            // throwing.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
