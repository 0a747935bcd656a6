package com.branetra.returntolife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.RegistorActivity;
import com.branetra.returntolife.wight.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** What the account tests do on the screens: open the next one, type, click, wait for a reply. */
final class Screens {
    private static int users;

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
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

    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and runs what the click posted (ButterKnife lets the next click through only then). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click listeners share one static switch that a posted task turns back on; Robolectric drops
     * that task when a test ends right after a click, which would swallow the next test's first click.
     */
    static void clicksEnabled() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a reply that shows this toast. */
    static void awaitToast(String text) throws InterruptedException {
        Backend.idleUntil(() -> text.equals(toast()));
    }

    static void awaitFinish(Activity a) throws InterruptedException {
        Backend.idleUntil(a::isFinishing);
    }

    /** The list has been filled by a reply. */
    static void awaitRows(ListView list, int rows) throws InterruptedException {
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /** The latest shown dialog holding the view {@code id} (wight.AlertDialog, wight.Dialog, the photo sheet). */
    static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView().findViewById(id);
            if (v != null && shown.get(i).isShowing()) {
                return v;
            }
        }
        throw new AssertionError("no dialog shows view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Taps row {@code position} of the open wight.Dialog list. */
    static void pickInDialog(int position) {
        ListView list = (ListView) dialogView(R.id.dialog_list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a view of the popup sheet that is showing (wight.Popwindow). */
    static void popupClick(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the picker answers on the main looper
    }

    /** A wight.LoadingDialog is still up (a request is running). */
    static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** All the text a list row shows. */
    static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    /** The view under {@code root} that shows {@code text}. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A mobile number no one has used yet in this JVM. */
    static String freshMobile() {
        users++;
        return String.format("139%08d", (int) (System.nanoTime() / 1000 % 1000000) * 100 + users % 100);
    }

    /** Registers a new user with password 123456 through LoginActivity → RegistorActivity; returns the mobile. */
    static String register() throws Exception {
        Backend.start();
        String mobile = freshMobile();
        LoginActivity login = open(LoginActivity.class, new Intent());
        forgetStarted();
        click(login, R.id.text_register);
        RegistorActivity reg = next(RegistorActivity.class);
        type(reg, R.id.et_phone, mobile);
        type(reg, R.id.et_password, "123456");
        type(reg, R.id.et_password_again, "123456");
        click(reg, R.id.btn_commit);
        awaitFinish(reg);
        return mobile;
    }

    /** The mine tab's screen, logged in as {@code mobile}, with its profile loaded. */
    static MineActivity mine(String mobile) throws Exception {
        Backend.login(mobile);
        MineActivity mine = open(MineActivity.class, new Intent());
        Backend.idleUntil(() -> !text(mine, R.id.text_userName).isEmpty()
                && !text(mine, R.id.text_money).isEmpty());
        forgetStarted();
        return mine;
    }
}
