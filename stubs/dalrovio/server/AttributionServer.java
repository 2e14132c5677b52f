package dalrovio.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the DalroVio attribution server, which can't be had here: a small HTTP server on
 * 127.0.0.1 and a free port. GET /click?appKey=&amp;paramsData=&amp;channel= records a click as the
 * share page would; POST /install with the SDK's JSON answers the latest click for its app key, or
 * 404 when none matches. {@link #installRequests} counts the install requests it got.
 */
public class AttributionServer {
    private final HttpServer server;
    private final Map<String, JSONObject> clicks = new ConcurrentHashMap<>();
    public volatile int installRequests;

    public AttributionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/click", this::click);
        server.createContext("/install", this::install);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void click(HttpExchange exchange) throws IOException {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        try {
            clicks.put(uri.getQueryParameter("appKey"), new JSONObject()
                    .put("paramsData", uri.getQueryParameter("paramsData"))
                    .put("channel", uri.getQueryParameter("channel")));
            answer(exchange, 200, "{\"msg\":\"click recorded\"}");
        } catch (Exception e) {
            answer(exchange, 400, "{\"msg\":\"bad click\"}");
        }
    }

    private void install(HttpExchange exchange) throws IOException {
        installRequests++;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject click = clicks.get(request.getString("appKey"));
            if (click == null) {
                answer(exchange, 404, "no click for this app key");
            } else {
                answer(exchange, 200, click.toString());
            }
        } catch (Exception e) {
            answer(exchange, 400, "bad install request");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
