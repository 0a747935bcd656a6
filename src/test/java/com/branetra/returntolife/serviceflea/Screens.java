package com.branetra.returntolife.serviceflea;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.IndexsActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.PhotoActivity;
import com.branetra.returntolife.util.Utils;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the service and flea tests do on screen: open screens as the app does, read rows, pick filters. */
final class Screens {
    private Screens() {
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        Backend.idleUntil(condition);
    }

    /** Runs the main looper a little (replies that should not change anything). */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Taps a view as a user does: ButterKnife's click guard takes one tap until the main looper has run, so the
     * looper runs after each tap.
     */
    static void tap(View v) {
        assertTrue("the view can't be tapped", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The double-tap guard (Utils.isFastDoubleClick) then sees a user who paused before tapping. */
    static void freshTap() {
        Utils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last activity started since the previous call (any screen); older ones are dropped. */
    static Intent lastStarted() {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // newest first
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the older ones
        }
        return last;
    }

    /** Waits for a screen to start another one (after a reply), and returns that intent. */
    static Intent awaitStarted(Class<? extends Activity> target) throws InterruptedException {
        idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName());
        });
        return lastStarted();
    }

    /** Opens the screen an intent names (one the app started), as the app would. */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertNotNull("nothing was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return open(expected, intent);
    }

    /** The last start-for-result of a screen, opened; its answer goes back with answer(). */
    static ShadowActivity.IntentForResult lastForResult(Activity caller) {
        ShadowActivity.IntentForResult last = shadowOf(caller).getNextStartedActivityForResult(); // newest first
        while (shadowOf(caller).getNextStartedActivityForResult() != null) {
            // drop the older ones
        }
        assertNotNull("nothing was started for a result", last);
        lastStarted();
        return last;
    }

    /** Hands the finished callee's result back to the caller. */
    static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        assertTrue("the screen did not finish", callee.isFinishing());
        shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** Opens the home tab and taps the grid entry that opens the given screen; returns its intent. */
    static Intent fromHomeGrid(Class<? extends Activity> target) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexsActivity home = (IndexsActivity) main.getLocalActivityManager().getCurrentActivity();
        AdapterView<?> grid = home.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        lastStarted();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            Intent started = lastStarted();
            if (started != null && started.getComponent().getClassName().equals(target.getName())) {
                return started;
            }
        }
        throw new AssertionError("no home grid entry opens " + target.getSimpleName());
    }

    /** The fragment of a type that a screen shows (e.g. a tab of MyreleaseActivity). */
    static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type)
            throws InterruptedException {
        idleUntil(() -> find(screen, type) != null && find(screen, type).getView() != null);
        return find(screen, type);
    }

    private static <F extends Fragment> F find(FragmentActivity screen, Class<F> type) {
        List<Fragment> all = screen.getSupportFragmentManager().getFragments();
        for (Fragment f : all == null ? new ArrayList<Fragment>() : all) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The texts of one TextView id in every row of a list. */
    static List<String> column(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int last = a.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        for (int i = first; i < last; i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Taps the row of a list whose TextView textId shows the text (textId 0: the row is the TextView). */
    static void tapRow(AdapterView<?> list, int textId, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            TextView t = textId == 0 ? (TextView) row : row.findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A row's view, as the list draws it (its buttons carry their listeners). */
    static View row(AdapterView<?> list, int textId, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            TextView t = row.findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens a column of the drop-down filter and taps the named entries (group, then child). */
    static void filter(DropDownMenu menu, int column, String... names) {
        Backend.filter(menu, column, names);
    }


    /** Runs an action on a list screen and waits for its answer: the rows change or a toast comes. */
    static void reloaded(ListView rows, Runnable action) throws InterruptedException {
        Object before = ShadowToast.getLatestToast();
        int[] changes = {0};
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        action.run();
        idleUntil(() -> changes[0] > 0 || ShadowToast.getLatestToast() != before);
    }

    /** Drags a list down past its header and lets go, as a user pulls to refresh. */
    static void pullToRefresh(ListView rows) {
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 40, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 810, 0));
    }

    /** The text of a filter tab. */
    static String tab(DropDownMenu menu, int column) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(column)).getText().toString();
    }

    /** Every text on a view tree, joined (to check what a screen or dialog shows). */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** A GET to the stand-in, as the app sends it; the reply's text. */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The logged-in user's wallet balance as the server holds it (what the pay screens read). */
    static double balance() throws Exception {
        SharedPreferences p = Backend.prefs();
        JSONObject reply = new JSONObject(get(Config.walletUrl
                + "/user_id/" + p.getString("user_id", "") + "/key/" + p.getString("key", "")));
        return Double.parseDouble(reply.getJSONObject("data").getJSONObject("balance").getString("balance"));
    }

    /** Registers a new plain user (password 123456) with an empty wallet and logs in as that user. */
    static void newUser() throws Exception {
        String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/Users/register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("mobile=" + mobile + "&password=123456").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"error\":0"));
        }
        Backend.login(mobile);
    }

    /** The shown dialog's view with the given id. */
    static <V extends View> V inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        V v = d.findViewById(id);
        assertNotNull("the dialog has no such view", v);
        return v;
    }

    /**
     * Takes a photo for a publish screen: its add button opens the camera/album sheet, the camera answers, the
     * photo review screen (PhotoActivity) comes up and its OK hands the list back.
     */
    static void takePhoto(Activity screen, int addButton) throws InterruptedException {
        tap(screen, addButton);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no photo sheet", sheet);
        tap(sheet.getContentView().findViewById(R.id.window_person_head_camer));
        idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
            return next != null && next.intent.getComponent().getClassName().equals(PhotoActivity.class.getName());
        });
        ShadowActivity.IntentForResult review = lastForResult(screen);
        PhotoActivity photos = follow(review.intent, PhotoActivity.class);
        tap(photos, R.id.btn_photo_ok);
        answer(screen, review, photos);
    }
}
