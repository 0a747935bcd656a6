package com.branetra.returntolife;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the backend stand-in once per JVM and points the app's setting at it, before Config is loaded. */
public final class Backend {
    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (System.getProperty("returntolife.path") == null) {
            BackendServer server = BackendServer.start();
            System.setProperty("returntolife.path", server.url());
            System.setProperty("returntolife.weather", server.url() + "/onebox/weather/query?");
        }
        return System.getProperty("returntolife.path");
    }

    /** Logs in through the app's login screen (password 123456, as the seed users have) and returns its prefs. */
    public static SharedPreferences login(String mobile) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        openClicks();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        return prefs();
    }

    /**
     * ButterKnife's bound clicks take one tap per frame and open again through a posted task; a test that ends
     * right after a click leaves that task unrun, so this opens them again.
     */
    public static void openClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The app's own preferences (session, position, message flags). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Waits until every tab of the screen has built its filter menu from its first reply: a menu starts the shared
     * FilterUrl afresh when it is built, so a choice made before that would be lost.
     */
    public static void menusBuilt(FragmentActivity screen) throws InterruptedException {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            View page = f == null ? null : f.getView();
            ViewGroup menu = page == null ? null : page.findViewById(R.id.dropDownMenu);
            if (menu != null) idleUntil(() -> ((ViewGroup) menu.getChildAt(0)).getChildCount() > 0);
        }
    }

    /** Opens a filter menu column and taps the named entries in turn (a group, then its child). */
    public static void filter(DropDownMenu menu, int column, String... names) {
        ViewGroup strip = (ViewGroup) menu.getChildAt(0);
        strip.getChildAt(column).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            ListView list = shownListWith(menu, name);
            assertNotNull("the filter shows no " + name, list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row).getText().toString())) {
                    list.performItemClick(row, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                }
            }
        }
    }

    private static ListView shownListWith(View v, String name) {
        if (v instanceof ListView && v.isShown() && v.getId() != R.id.mFilterContentView) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                View row = l.getAdapter().getView(i, null, l);
                if (row instanceof TextView && name.equals(((TextView) row).getText().toString())) return l;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = shownListWith(g.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (HttpUtils answers there from its own thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
