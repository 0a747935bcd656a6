// Stand-in for the app's PHP backend (ThinkPHP, not available here): a small HTTP server on 127.0.0.1 built on
// the JDK's com.sun.net.httpserver. It routes `/app.php?s=/Controller/action/name/value/....html` (and
// `/app.php/Controller/action/...`) to the handlers the *Api classes register, answers in the app's envelope
// {"error":0,"message":"...","data":...}, keeps its data in memory (Store, started from data.json beside this file)
// and serves uploaded images back under /Uploads/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackendServer {

    /** One endpoint: returns the envelope's data (the message is set on the request when it isn't the default). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    public final Store store;
    public final File uploads;

    private BackendServer(File dataFile, File uploads) throws IOException {
        this.store = new Store(dataFile);
        this.uploads = uploads;
        uploads.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        ShellApi.register(this);
        AccountApi.register(this);
        HouseApi.register(this);
        ServiceFleaApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        LogisticsApi.register(this);
    }

    /** Starts a server with the data file in stubs/server, on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(new File("stubs/server/data.json"), new File("target/server-uploads"));
        s.http.start();
        return s;
    }

    /** Runs the server alone: prints its address (for -Dreturntolife.path) and serves until stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start();
        System.out.println(s.url());
        System.out.println("weather: " + s.url() + "/onebox/weather/query?");
    }

    /** The address the app's Config.path takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler under "controller/action" (the app mixes the case of both). */
    public void route(String controllerAction, Handler handler) {
        routes.put(controllerAction.toLowerCase(Locale.ROOT), handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Uploads/seed/")) {
                seed(ex, path);
                return;
            }
            if (path.startsWith("/Uploads/")) {
                File f = new File(uploads, path.substring("/Uploads/".length()));
                if (!f.isFile() || !f.getCanonicalPath().startsWith(uploads.getCanonicalPath())) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/" + (f.getName().endsWith(".png") ? "png" : "jpeg"), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Req req = Req.parse(this, ex, readAll(ex.getRequestBody()));
            Handler h = routes.get(req.route);
            JSONObject reply = new JSONObject();
            if (h == null) {
                send(ex, 404, "text/plain", ("no such action: " + req.route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data = h.handle(req);
                if (req.raw) {
                    send(ex, 200, "application/json; charset=utf-8", String.valueOf(data).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (req.html != null) {
                    send(ex, 200, "text/html; charset=utf-8", req.html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.put("error", 0).put("message", req.message).put("data", data == null ? "" : data);
                for (Map.Entry<String, Object> e : req.top.entrySet()) reply.put(e.getKey(), e.getValue());
            } catch (ApiError e) {
                reply.put("error", e.error).put("message", e.getMessage()).put("data", e.data == null ? "" : e.data);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The seed data's pages (from the pages table or a news row) and images (plain placeholders). */
    private void seed(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".html")) {
            String html = page(store, path);
            if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Placeholder.png(path));
        }
    }

    /** A seed page as HTML, or null when the data has none under that path. */
    static String page(Store store, String path) {
        for (JSONObject row : store.rows("pages")) {
            if (row.optString("path").equals(path)) return html(row.optString("title"), row.optString("body"));
        }
        for (JSONObject row : store.rows("news")) {
            if (row.optString("url").equals(path)) return html(row.optString("title"), row.optString("summary"));
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
