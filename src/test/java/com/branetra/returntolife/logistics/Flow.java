package com.branetra.returntolife.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helpers of this package: screens started for a result, rows, dialogs, and the stand-in's own data. */
final class Flow {
    private static int users;

    private Flow() {
    }

    /** A screen the parent started for a result, with the way back to the parent. */
    static final class Child<C extends Activity> {
        final ActivityController<? extends Activity> parent;
        final Intent request;
        final ActivityController<C> controller;
        final C screen;

        private Child(ActivityController<? extends Activity> parent, Intent request, ActivityController<C> controller) {
            this.parent = parent;
            this.request = request;
            this.controller = controller;
            this.screen = controller.get();
        }

        /** The child has closed: its result reaches the parent while the parent is stopped, then the parent comes back. */
        void back() {
            ShadowActivity child = shadowOf(screen);
            shadowOf(parent.get()).receiveResult(request, child.getResultCode(), child.getResultIntent());
            parent.restart().resume();
        }
    }

    /** Opens the screen the parent just started for a result (the parent is covered meanwhile). */
    static <C extends Activity> Child<C> child(ActivityController<? extends Activity> parent, Class<C> type) {
        ShadowActivity.IntentForResult next = shadowOf(parent.get()).getNextStartedActivityForResult();
        shadowOf(parent.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        parent.pause().stop();
        return new Child<>(parent, next.intent, Robolectric.buildActivity(type, next.intent).setup());
    }

    /** The activity the screen just started (not for a result), checked by class. */
    static Intent started(Activity a, Class<? extends Activity> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view, running the looper before and after: ButterKnife takes one tap per frame and opens again
     * from the looper, so a test must not end with it shut (its flag is static and would swallow later taps).
     */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list, as the list's adapter draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a list row (the list's item click). */
    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** The first row whose texts contain the given text, or -1. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (contains(row(list, i), text)) return i;
        }
        return -1;
    }

    static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The view showing exactly this text inside v, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog on top, when it is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the button, or the list row, with this text in the dialog on top. */
    static void tapInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog().getWindow().getDecorView();
        ListView list = listIn(root);
        int i = list == null ? -1 : rowWith(list, text);
        if (i >= 0) {
            tapRow(list, i);
        } else {
            find(root, text).performClick();
        }
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = listIn(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the stand-in's data, asked over HTTP as the app would ----

    static JSONObject call(String action) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/" + action).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        }
    }

    /** Registers a user of our own (password 123456) and returns the mobile. */
    static String newUser() throws Exception {
        String mobile = String.format("1370015%04d", ++users + (int) (System.nanoTime() % 5000));
        JSONObject r = call("Users/register/mobile/" + mobile + "/password/123456.html");
        assertEquals(r.toString(), 0, r.getInt("error"));
        return mobile;
    }

    /** Adds an address for the logged-in user straight at the stand-in. */
    static void addAddress(String userId, String key, int type, String name, int district, String detail,
                           double lat, double lng) throws Exception {
        String form = "user_id=" + userId + "&key=" + key + "&id=&type=" + type + "&consignee=" + enc(name)
                + "&mobile=13900000000&address=" + enc(detail) + "&province=370000&city=370100&district=" + district
                + "&lat=" + lat + "&lng=" + lng;
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/Users/addAddress").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            JSONObject r = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            assertEquals(r.toString(), 0, r.getInt("error"));
        }
    }

    /** The user's wallet balance on the stand-in. */
    static double balance(String userId, String key) throws Exception {
        JSONObject r = call("users/wallet/user_id/" + userId + "/key/" + key);
        return r.getJSONObject("data").getJSONObject("balance").getDouble("balance");
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
