/*
 * Exercises the settings screen: the cache size and its clearing, the version check with its
 * update download, and logging out. Tests seed state directly, such as a 4096-byte file in the
 * cache directory or a package versionCode forced to -1, then drive the screen with Shell clicks.
 * The tap helper presses a dialog button found by its label. The update test builds UpdateService
 * itself from the intent the dialog started and waits for its completion toast, whose text ends
 * with the downloaded file's path. The logout test checks the preferences left behind and that a
 * restarted MainActivity asks for login again.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.SetingActivity;
import com.branetra.returntolife.ui.autoUpdate.UpdateService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen: cache size and clearing, the update check, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    /** Taps the button with this text in the dialog on screen. */
    private static void tap(String button) {
        // The helper acts on the most recent dialog the app showed, so it must be called while
        // that dialog is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = null;
        // Tries the two alert button ids and the custom dialog's ok id. A later match replaces an
        // earlier one, and if no label matches, found stays null and the click below throws,
        // failing the test.
        for (int id : new int[]{R.id.dialog_alert_positive, R.id.dialog_alert_negative, R.id.custom_dialog_ok}) {
            TextView b = dialog.findViewById(id);
            // b is null when the dialog's layout has no view with that id.
            if (b != null && button.equals(b.getText().toString())) found = b;
        }
        found.performClick();
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 4096 zero bytes into the cache directory, so the size shown can no longer be
        // "0K".
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetingActivity settings = Shell.open(SetingActivity.class, new Intent());
        assertEquals("系统设置", Shell.text(settings, R.id.text_title));
        // Any non-zero size text differs from "0K", so the seeded file must be counted.
        assertNotEquals("0K", Shell.text(settings, R.id.text_cache));

        Shell.click(settings, R.id.relative_clear_cache);
        // Confirming the dialog must clear the cache: the label reads "0K", a success toast
        // appears and the seeded file is gone.
        tap("确定");
        assertEquals("0K", Shell.text(settings, R.id.text_cache));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
        SetingActivity settings = Shell.open(SetingActivity.class, new Intent());
        Shell.click(settings, R.id.relative_updata);
        // The installed versionCode is not older than the server's latest, so the first check only
        // shows the up-to-date toast.
        Backend.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // an install older than the latest version the server names
        Application app = RuntimeEnvironment.getApplication();
        // Forcing versionCode to -1 makes the install older than the server's latest version, so
        // the second check must offer an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = -1;
        Shell.click(settings, R.id.relative_updata);
        // The wait requires custom_dialog_ok, so an earlier dialog without that button cannot
        // satisfy it.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok) != null);
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_title)).getText().toString());
        tap("立即更新");
        // Tapping the update button starts a service rather than an activity, so the intent is
        // read through getNextStartedService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(Config.path + "/Uploads/seed/returntolife.apk", start.getStringExtra("apkUrl"));

        // Robolectric only records the start request, so the test creates the service and calls
        // startCommand itself with flags 0 and startId 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
        // Strips the "下载完成：" prefix from the toast and checks that the named file is non-empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("下载完成：".length())).length() > 0);
    }

    @Test
    public void logOutGoesBackToTheStart() throws Exception {
        // The mine tab is gated, so the test logs in before building MainActivity.
        Backend.login("13800000001");
        MainActivity main = Shell.main();
        MineActivity mine = Shell.tab(main, R.id.mine);
        Shell.click(mine, R.id.relative_set);
        // Settings is opened from the intent the mine tab's settings entry started.
        SetingActivity settings = Shell.open(SetingActivity.class, Shell.next());
        Shell.click(settings, R.id.relative_exit);
        tap("退出");

        // After logout, islogin is false and key is removed. The account stays, while password and
        // user_id are set to empty strings; a removed value would return the null default instead.
        SharedPreferences p = Backend.prefs();
        assertFalse(p.getBoolean("islogin", false));
        assertFalse(p.contains("key"));
        assertEquals("13800000001", p.getString("account", null));
        assertEquals("", p.getString("password", null));
        assertEquals("", p.getString("user_id", null));
        // Logging out finishes both MainActivity and the settings screen, and starts a fresh
        // MainActivity.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        Intent start = Shell.next();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        // the fresh start asks for login again before the mine tab
        MainActivity again = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        again.findViewById(R.id.mine).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf((Activity) again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
