// Part of the backend stand-in (see BackendServer): the data, in memory, as JSON tables (arrays of rows with an
// "id"), started from data.json; ids of new rows continue after the largest one.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    public final JSONObject db;

    Store(File dataFile) throws IOException {
        try {
            db = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage(), e);
        }
    }

    /** A table; an empty one is made on first use. */
    public JSONArray table(String name) {
        JSONArray t = db.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            put(db, name, t);
        }
        return t;
    }

    public List<JSONObject> rows(String table) {
        return where(table, r -> true);
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        JSONArray t = table(table);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < t.length(); i++) {
            JSONObject r = t.optJSONObject(i);
            if (r != null && test.test(r)) out.add(r);
        }
        return out;
    }

    public JSONObject byId(String table, Object id) {
        String key = String.valueOf(id);
        for (JSONObject r : rows(table)) {
            if (r.optString("id").equals(key)) return r;
        }
        return null;
    }

    /** Adds a row under the next id and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        int max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, r.optInt("id"));
        put(row, "id", max + 1);
        table(table).put(row);
        return row;
    }

    public boolean remove(String table, Object id) {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject r = t.optJSONObject(i);
            if (r != null && r.optString("id").equals(String.valueOf(id))) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** One page (1-based) of rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(o);
        return a;
    }

    /** JSONObject.put without the checked exception. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Now, in Unix seconds, as the app's dates are. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
