package com.branetra.returntolife.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.RegistorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

/** Small helpers for the shell tests: the tab host, started screens, list rows, a user of our own. */
final class Shell {
    private static final Random RANDOM = new Random();

    private Shell() {
    }

    /**
     * Lets the replies still on their way arrive while this test's screens are alive (a reply left over would
     * land in the next test).
     */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end && requestsRunning());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("HttpUtils") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a tab button of MainActivity and returns the activity the tab now shows. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return (T) main.getLocalActivityManager().getCurrentActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The next screen the app started (any activity of it), or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a view and lets the main looper run (ButterKnife drops a second click in the same frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** Registers a new user through the registration screen and logs in as it; returns the mobile. */
    static String newUser() throws Exception {
        String mobile = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        RegistorActivity reg = Robolectric.buildActivity(RegistorActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) reg.findViewById(R.id.et_password)).setText("123456");
        ((EditText) reg.findViewById(R.id.et_password_again)).setText("123456");
        reg.findViewById(R.id.btn_commit).performClick();
        Backend.idleUntil(reg::isFinishing);
        Backend.login(mobile);
        return mobile;
    }
}
