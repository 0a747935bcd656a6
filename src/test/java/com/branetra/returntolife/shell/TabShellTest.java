/*
 * Checks MainActivity's tab host. Each of the three gated tabs starts LoginActivity for a result
 * with its own request code and stays on "index" until a RESULT_OK comes back; the tab then
 * switches and its radio button is checked. A cancelled login leaves the host on "index". Once
 * logged in, the gated tabs open directly without asking for login again. The back key must be
 * pressed twice to finish the activity.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.ReleaseActivity;
import com.branetra.returntolife.ui.ShoppingCartActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The five tabs, and the login asked before release, cart and mine. */
@RunWith(RobolectricTestRunner.class)
public class TabShellTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    @Test
    public void gatedTabsAskForLoginThenOpen() throws Exception {
        MainActivity main = Shell.main();
        // Parallel arrays: index i gives one tab's button, the request code it must use, the tab
        // tag it opens and the activity class hosted there.
        int[] buttons = {R.id.release, R.id.message, R.id.mine};
        int[] codes = {6, 7, 8};
        String[] tags = {"release", "message", "mine"};
        Class<?>[] screens = {ReleaseActivity.class, ShoppingCartActivity.class, MineActivity.class};
        for (int i = 0; i < 3; i++) {
            // Clears the preferences each round, because the round before logged in and the click
            // must find the user logged out.
            Backend.prefs().edit().clear().commit();
            main.findViewById(buttons[i]).performClick();
            IntentForResult asked = shadowOf((Activity) main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(codes[i], asked.requestCode);
            // The default of true makes a missing ismain extra fail this check.
            assertFalse(asked.intent.getBooleanExtra("ismain", true));
            // Until the login result arrives, the host stays on the index tab.
            assertEquals("index", main.getTabHost().getCurrentTabTag());

            // Logs in first, then delivers RESULT_OK for the very intent that was started, as if
            // the login screen had succeeded.
            Backend.login("13800000001");
            shadowOf((Activity) main).receiveResult(asked.intent, Activity.RESULT_OK, null);
            assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
            assertTrue(screens[i].isInstance(main.getLocalActivityManager().getCurrentActivity()));
            assertTrue(((RadioButton) main.findViewById(buttons[i])).isChecked());
            // Returns to index so the next round starts from the same tab.
            main.findViewById(R.id.index).performClick();
        }
    }

    @Test
    public void loggedInGoesStraightToTabAndCancelledLoginStays() throws Exception {
        MainActivity main = Shell.main();
        main.findViewById(R.id.mine).performClick();
        IntentForResult asked = shadowOf((Activity) main).getNextStartedActivityForResult();
        // A cancelled login must not switch tabs.
        shadowOf((Activity) main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("index", main.getTabHost().getCurrentTabTag());

        Backend.login("13800000001");
        // The find tab is not gated, so it switches straight away.
        main.findViewById(R.id.find).performClick();
        assertEquals("find", main.getTabHost().getCurrentTabTag());
        main.findViewById(R.id.mine).performClick();
        assertEquals("mine", main.getTabHost().getCurrentTabTag());
        // getNextStartedActivityForResult pops queued requests; the cancelled one was already
        // taken, so null means mine opened without asking for login.
        assertEquals(null, shadowOf((Activity) main).getNextStartedActivityForResult());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Shell.main();
        // The first back press only shows a toast, and the activity must still be running; the
        // second press finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
