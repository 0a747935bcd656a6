package com.branetra.returntolife.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * Test helpers of the orders area: orders made on the stand-in by their buyer (and moved by their merchant)
 * over HTTP, as the cart, reservation and pay screens would leave them, and small steps on the order screens.
 */
final class Orders {
    /**
     * Buyer of the paid orders the tests make: merchant 2 (李掌柜) has money in the wallet and few orders as a
     * buyer, so the lists stay short. The seller is merchant 3 (便民家政服务: goods 6, service 1). Orders that
     * stay unpaid are made by a new user.
     */
    static final String BUYER = "13800000002";
    static final String MERCHANT = "13800000003";

    private Orders() {
    }

    /** A session on the stand-in: user id and key. */
    static final class Session {
        final String userId;
        final String key;

        Session(String userId, String key) {
            this.userId = userId;
            this.key = key;
        }
    }

    /** Logs in over HTTP (gives the user a new key: do it before the app logs in as the same user). */
    static Session session(String mobile) throws Exception {
        JSONObject data = call(null, "Users/login", "mobile", mobile, "password", "123456").getJSONObject("data");
        return new Session(data.getString("user_id"), data.getString("key"));
    }

    /** The session the app holds now (after Backend.login). */
    static Session app() {
        SharedPreferences p = Backend.prefs();
        return new Session(p.getString("user_id", ""), p.getString("key", ""));
    }

    /** A new user with no orders, logged in over HTTP. */
    static String newUser() throws Exception {
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
        JSONObject r = call(null, "Users/register", "mobile", mobile, "password", "123456");
        assertEquals(r.toString(), 0, r.getInt("error"));
        return mobile;
    }

    /** A booking of service 1 (merchant 3, deposit 16.00): payment 1 or 2 leaves it unpaid, 3 pays from the wallet. */
    static JSONObject bookService(Session buyer, int payment) throws Exception {
        JSONObject r = call(buyer, "service/addService", "id", "1", "consignee", "李先生", "mobile", "13900001111",
                "app_time", "2026-12-20 09:00", "address", "历下区解放路22号", "payment", "" + payment);
        assertEquals(r.toString(), 0, r.getInt("error"));
        return order(buyer, r.getJSONObject("data").getString("order_sn"));
    }

    /**
     * An order of goods 6 (merchant 3, free shipping) through the cart: paid from the wallet (payment 3) it is the
     * 26cm pan at 89.00, left unpaid (payment 1 Alipay, 2 WeChat) the 30cm one at 109.00 (two stocks, so the
     * tests don't run one dry).
     */
    static JSONObject buyGoods(Session buyer, int payment) throws Exception {
        String attr = payment == 3 ? "8" : "9";
        JSONObject r = call(buyer, "goods/addNumToCart", "goods_id", "6", "goods_attr_id", attr, "number", "1");
        assertEquals(r.toString(), 0, r.getInt("error"));
        JSONObject cart = call(buyer, "goods/cartInfo");
        String rec = null;
        JSONArray shops = cart.getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < shops.length(); i++) {
            JSONArray lines = shops.getJSONObject(i).optJSONArray("goods");
            for (int j = 0; lines != null && j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                if (line.getString("goods_id").equals("6") && line.getString("goods_attr_id").equals(attr)) {
                    rec = line.getString("rec_id");
                }
            }
        }
        assertNotNull(cart.toString(), rec);
        r = call(buyer, "goods/done", "rec_id", rec, "payment", "" + payment, "consignee", "李先生",
                "mobile", "13900001111", "address", "山东省济南市历下区解放路22号");
        assertEquals(r.toString(), 0, r.getInt("error"));
        return order(buyer, r.getJSONObject("data").getString("order_sn"));
    }

    /** Moves an order as its buyer or merchant would (setup of a state; the tests do the move they test). */
    static void move(Session who, JSONObject order, int next) throws Exception {
        JSONObject r = call(who, "users/changeOrderStatus", "order_id", order.getString("order_id"), "next_status", "" + next);
        assertEquals(r.toString(), 0, r.getInt("error"));
    }

    /** The order with this number as its buyer sees it now, or null when the buyer's lists don't hold it. */
    static JSONObject order(Session buyer, String orderSn) throws Exception {
        return find(buyer, "2", orderSn);
    }

    /** The order with this number in the user's lists of that side (type 2 buyer, 1 merchant), or null. */
    static JSONObject find(Session who, String side, String orderSn) throws Exception {
        for (String orderType : new String[]{"1", "2"}) {
            JSONArray rows = call(who, "users/order_list", "order_type", orderType, "type", side).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("order_sn").equals(orderSn)) return rows.getJSONObject(i);
            }
        }
        return null;
    }

    static int status(Session who, String side, JSONObject order) throws Exception {
        JSONObject now = find(who, side, order.getString("order_sn"));
        return now == null ? -1 : now.getInt("order_status");
    }

    /** A POST to the stand-in (form body), with the session's user_id and key. */
    static JSONObject call(Session who, String route, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (who != null) body.append("user_id=").append(who.userId).append("&key=").append(who.key);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/" + route + ".html").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return new JSONObject(buf.toString(StandardCharsets.UTF_8));
        }
    }

    // ---- screens ----

    /** The row of the list whose order-number view (id) holds the order's number, laid out as shown. */
    static View row(ListView list, int numberId, JSONObject order) throws Exception {
        String sn = order.getString("order_sn");
        View[] found = new View[1];
        Backend.idleUntil(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(numberId);
                if (number != null && number.getText().toString().endsWith(sn)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** True when no row of the list shows the order. */
    static boolean hasNoRow(ListView list, int numberId, JSONObject order) throws Exception {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(numberId);
            if (number != null && number.getText().toString().endsWith(order.getString("order_sn"))) return false;
        }
        return true;
    }

    /** Lays out the list at full height, as its ScrollView would. */
    static void layout(ListView list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Clicks the row as a tap on it would (the list's item click). */
    static void tap(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the wight.AlertDialog shown last. */
    static String alertMessage() {
        return text(alert(), R.id.dialog_alert_msg);
    }

    /** Presses the positive button of the wight.AlertDialog shown last. */
    static void confirm() {
        alert().findViewById(R.id.dialog_alert_positive).performClick();
    }

    private static View alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(R.id.dialog_alert_msg);
            if (v != null && shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no alert dialog shown");
    }

    /** The activity the app asked to start last, checked to be of that class. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        assertNotNull("nothing started, wanted " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The intent the app asked to start last, checked to have this action. */
    static Intent started(String action) {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        assertNotNull("nothing started, wanted " + action, next);
        assertEquals(action, next.getAction());
        return next;
    }

    /** Drops what earlier steps started. */
    static void forget() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // nothing
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list screen's loading dialog to go: a tab tapped before the first reply would get it late. */
    static void loaded() throws InterruptedException {
        Backend.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) throws InterruptedException {
        Backend.idleUntil(() -> text.equals(toast()));
    }

    /** A finger pulling the view down far (dy > 0) or up (dy < 0), then letting go. */
    static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 100 : 600;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
