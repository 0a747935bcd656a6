// Part of the backend stand-in (see BackendServer): one request's parameters, gathered ThinkPHP-style from the
// path segments after controller/action (name/value pairs), the query string, and a form or multipart body
// (uploaded files are stored and their /Uploads/ address stands as the parameter's value).
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Req {
    public final String route;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files: parameter name → the address the server serves it under. */
    public final Map<String, String> files = new LinkedHashMap<>();
    public final Store store;
    /** The envelope's message on success. */
    public String message = "操作成功";
    /** Keys some screens read beside error/message/data at the envelope's top level. */
    public final Map<String, Object> top = new LinkedHashMap<>();
    /** True for a path that isn't the app's backend (the weather service): the handler's reply goes out as it is. */
    public boolean raw;
    /** A page the app shows in a WebView: sent as HTML instead of the envelope. */
    public String html;

    private Req(String route, Store store) {
        this.route = route;
        this.store = store;
    }

    static Req parse(BackendServer server, HttpExchange ex, byte[] body) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String s = query.remove("s");
        if (s == null && path.startsWith("/app.php/")) {
            s = path.substring("/app.php".length());
        } else if (s == null) {
            // Not the app's backend (the weather service): the whole path names the action.
            Req req = new Req(segment(path.substring(1)).toLowerCase(Locale.ROOT), server.store);
            req.raw = true;
            req.params.putAll(query);
            return req;
        }
        if (s.endsWith(".html")) s = s.substring(0, s.length() - 5);
        while (s.startsWith("/")) s = s.substring(1);
        // An empty value (user_id//...) keeps its place, so the names and values after it stay paired.
        String[] seg = s.split("/", -1);
        String route = seg.length >= 2 ? seg[0] + "/" + seg[1] : seg[0];
        Req req = new Req(segment(route).toLowerCase(Locale.ROOT), server.store);
        for (int i = 2; i + 1 < seg.length; i += 2) {
            req.params.put(segment(seg[i]), segment(seg[i + 1]));
        }
        req.params.putAll(query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.multipart(body, type.substring(type.indexOf("boundary=") + 9), server.uploads);
        } else if (body.length > 0) {
            req.params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        return req;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) m.put(decode(pair), "");
            else m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return m;
    }

    /** A query or form value: '+' is a space there. */
    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A path segment: '+' stands for itself. */
    private static String segment(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private void multipart(byte[] body, String boundary, File uploads) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String ext = fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
                File f = File.createTempFile("upload", ext, uploads);
                Files.write(f.toPath(), bytes);
                files.put(name, "/Uploads/" + f.getName());
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }

    /** A parameter, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double number(String name, double def) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter the action can't do without. */
    public String need(String name, String message) throws ApiError {
        String v = str(name);
        if (v.isEmpty()) throw new ApiError(message);
        return v;
    }

    /** The user whose user_id and login key came with the request; a missing or stale key asks for a new login. */
    public JSONObject user() throws ApiError {
        JSONObject u = store.byId("users", str("user_id"));
        if (u == null || str("key").isEmpty() || !str("key").equals(u.optString("key"))) throw ApiError.relogin();
        return u;
    }

    /** The user named by user_id, when there is one (pages that also work logged out). */
    public JSONObject optUser() {
        return store.byId("users", str("user_id"));
    }
}
