package com.branetra.returntolife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
