package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.IndexsActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.MyGridView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the shop tests do on the screens, and the few direct calls to the stand-in that set up a buyer. */
final class Shop {
    private static int users;

    private Shop() {
    }

    /** The app as the user starts it, on its home tab; the home grid has loaded. */
    static IndexsActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexsActivity home = (IndexsActivity) main.getLocalActivityManager().getCurrentActivity();
        MyGridView grid = home.findViewById(R.id.gridview);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return home;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the app started last, checked to be for {@code type}. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the app started last, with the intent the app gave it. */
    static <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    static boolean anyStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the main looper run: ButterKnife takes no second click until its post has run. */
    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Forgets the last tap of the app's double-tap guard (util.Utils, kept in statics by the clock),
     * since Robolectric restarts the clock for every test: a tap in an earlier test can look like
     * the first half of a double tap.
     */
    static void forgetLastTap() throws Exception {
        Field clicked = Utils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(null, false);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) throws InterruptedException {
        Backend.idleUntil(() -> text.equals(toast()));
    }

    /** Taps the row of an adapter view whose item shows {@code text}. */
    static void clickRowWith(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && !withText(row, text).isEmpty()) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every row's text views joined, one string per row (header and footer rows included). */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder sb = new StringBuilder();
            for (TextView t : texts(row)) sb.append(t.getText()).append('|');
            out.add(sb.toString());
        }
        return out;
    }

    /** The views under {@code root} showing exactly {@code text}. */
    static List<View> withText(View root, String text) {
        List<View> out = new ArrayList<>();
        for (TextView t : texts(root)) {
            if (text.equals(t.getText().toString())) out.add(t);
        }
        return out;
    }

    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /** Taps the only view under {@code root} that shows {@code text}. */
    static void clickText(View root, String text) {
        List<View> found = withText(root, text);
        if (found.isEmpty()) throw new AssertionError("nothing shows " + text);
        tap(found.get(0));
    }

    static boolean hasDialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !withText(d.getWindow().getDecorView(), text).isEmpty()) return true;
        }
        return false;
    }

    /** The latest showing dialog that shows {@code text}. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !withText(shown.get(i).getWindow().getDecorView(), text).isEmpty()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** A buyer of its own: a new account (password 123456), logged in through the app, with a delivery address or none. */
    static String newBuyer(boolean withAddress) throws Exception {
        users++;
        String mobile = String.format("137%08d", (int) (System.nanoTime() / 1000 % 1000000) * 100 + users % 100);
        call("Users/getmsgcode", "mobile", mobile, "type", "1");
        call("Users/register", "mobile", mobile, "password", "123456");
        Backend.login(mobile);
        if (withAddress) {
            String uid = Backend.prefs().getString("user_id", ""), key = Backend.prefs().getString("key", "");
            call("Users/addAddress", "user_id", uid, "key", key, "type", "2", "consignee", "赵买家", "mobile", mobile,
                    "province", "370000", "city", "370100", "district", "370102", "address", "解放路1号",
                    "lat", "36.6650", "lng", "117.0400");
        }
        return mobile;
    }

    /** Publishes goods of the logged-in merchant with one photo (setup, as the publish form posts it). */
    static void publish(String title, String catId, String price) throws Exception {
        String boundary = "----shop" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] fields = {"user_id", Backend.prefs().getString("user_id", ""), "key", Backend.prefs().getString("key", ""),
                "id", "", "title", title, "desc", "试用", "cat_id", catId, "goods_number", "10", "goods_weight", "0.2",
                "is_shipping", "0", "price", price, "goods_attr", "", "del_goods_attr", ""};
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                    + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"img1\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\npng\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/goods/publishGoods").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            body.writeTo(out);
        }
        check("publishGoods", c);
    }

    /** Posts a form to a backend action (setup only) and returns the reply; fails on a business error. */
    static JSONObject call(String action, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return check(action, c);
    }

    private static JSONObject check(String action, HttpURLConnection c) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        JSONObject reply = new JSONObject(buf.toString("UTF-8"));
        if (reply.getInt("error") != 0) throw new AssertionError(action + ": " + reply.optString("message"));
        return reply;
    }
}
