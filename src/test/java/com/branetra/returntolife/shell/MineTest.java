/*
 * Exercises the mine tab under Robolectric against the test backend. It compares the profile name,
 * balance and order badges with the server's current profile, checks the screen and extras each
 * menu entry starts, and checks the return to login when the stored key is rejected. mine() opens
 * the tab and waits until the balance text is non-empty. profile() fetches the same profile
 * directly, so expected values follow data that other tests change.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.AboutActivity;
import com.branetra.returntolife.ui.BoundBankActivity;
import com.branetra.returntolife.ui.FollowActivity;
import com.branetra.returntolife.ui.InfoActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.LogisticsInfoActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MangerActivity;
import com.branetra.returntolife.ui.MerchantActivity;
import com.branetra.returntolife.ui.MessageActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.MypurseActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.ui.OrderGetActivity;
import com.branetra.returntolife.ui.SetingActivity;
import com.branetra.returntolife.ui.SetpwdActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The mine tab's profile, balance and badges, and every entry of its menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    private static MineActivity mine() throws Exception {
        MainActivity main = Shell.main();
        MineActivity mine = Shell.tab(main, R.id.mine);
        // An empty balance means the profile has not loaded. aStaleKeyGoesBackToLogin relies on
        // the balance staying empty when loading fails.
        Backend.idleUntil(() -> !Shell.text(mine, R.id.text_money).isEmpty());
        return mine;
    }

    /** The profile as the server holds it now (other tests move balances and orders). */
    private static JSONObject profile() throws Exception {
        SharedPreferences p = Backend.prefs();
        // The URL is built from the stored user_id and key. The method returns the reply's data
        // object, decoded as UTF-8 so Chinese nicknames compare correctly.
        try (InputStream in = new URL(Config.mineUrl + "/user_id/" + p.getString("user_id", "") + "/key/"
                + p.getString("key", "")).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /**
     * A count above zero must show the badge with exactly that text, and zero or less must set it
     * to GONE. A non-numeric count throws NumberFormatException.
     */
    private static void badge(MineActivity mine, int id, String count) {
        View badge = mine.findViewById(id);
        if (Integer.parseInt(count) > 0) {
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(count, Shell.text(mine, id));
        } else {
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    @Test
    public void profileBalanceAndBadges() throws Exception {
        Backend.login("13800000002");
        MineActivity mine = mine();
        JSONObject data = profile();
        assertEquals(data.getJSONObject("info").getString("nickname"), Shell.text(mine, R.id.text_userName));
        assertEquals(data.getJSONObject("info").getString("balance"), Shell.text(mine, R.id.text_money));
        badge(mine, R.id.tv_businorder, data.getString("shang_num"));
        badge(mine, R.id.tv_personorder, data.getString("ptong_num"));
        // For this account the order-taking entry is visible. For the new user below it must be
        // GONE.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_mine_getorder).getVisibility());

        // newUser returns the new mobile number, and the default nickname is 用户 followed by that
        // number from index 7 onward. For example, 13812345678 gives 用户5678.
        String mobile = Shell.newUser();
        mine = mine();
        assertEquals("用户" + mobile.substring(7), Shell.text(mine, R.id.text_userName));
        // A new user's balance shows as 0.00, and both order badges are hidden.
        assertEquals("0.00", Shell.text(mine, R.id.text_money));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_businorder).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_personorder).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.linear_mine_getorder).getVisibility());
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        Backend.login("13800000002");
        MineActivity mine = mine();
        // entries and screens are parallel arrays: the entry at index n must start the screen at
        // index n. Both arrays must be edited together.
        int[] entries = {R.id.chamferImageView, R.id.linear_mine_getorder, R.id.linear_mine_citylogic,
                R.id.linear_mine_message, R.id.relative_mine_follow, R.id.relative_mine_account_manger,
                R.id.relative_mine_apply_for, R.id.relative_mine_about, R.id.relative_set};
        Class<?>[] screens = {InfoActivity.class, OrderGetActivity.class, LogisticsInfoActivity.class,
                MessageActivity.class, FollowActivity.class, MangerActivity.class, MerchantActivity.class,
                AboutActivity.class, SetingActivity.class};
        for (int n = 0; n < entries.length; n++) {
            Shell.click(mine, entries[n]);
            assertEquals(screens[n].getName(), Shell.next().getComponent().getClassName());
        }
        // The entries from here on are checked one by one because their extras matter. The order
        // list gets type 1, and the release list gets other=mine with userRank 2 for this account.
        Shell.click(mine, R.id.linear_mine_order);
        Intent i = Shell.next();
        assertEquals(OrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("type"));
        Shell.click(mine, R.id.linear_mine_release);
        i = Shell.next();
        assertEquals(MyreleaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("mine", i.getStringExtra("other"));
        assertEquals("2", i.getStringExtra("userRank"));
        Shell.click(mine, R.id.relative_mine_purse);
        i = Shell.next();
        assertEquals(MypurseActivity.class.getName(), i.getComponent().getClassName());
        // ImgUrl is Config.path joined to the img path the server currently holds for this
        // account.
        assertEquals(Config.path + profile().getJSONObject("info").getString("img"), i.getStringExtra("ImgUrl"));
        Shell.click(mine, R.id.relative_option);
        i = Shell.next();
        assertEquals(OptionActivity.class.getName(), i.getComponent().getClassName());
        // The feedback screen receives the account's mobile under moblie, and an order_id of 0.
        assertEquals("13800000002", i.getStringExtra("moblie"));
        assertEquals(0, i.getIntExtra("order_id", -1));

        // 账户管理: password and bank cards
        MangerActivity manger = Shell.open(MangerActivity.class, new Intent());
        // MangerActivity is opened directly rather than through its menu entry, so its two entries
        // are checked on their own.
        Shell.click(manger, R.id.relative_manger_pwd);
        assertEquals(SetpwdActivity.class.getName(), Shell.next().getComponent().getClassName());
        Shell.click(manger, R.id.relative_manger_bank);
        assertEquals(BoundBankActivity.class.getName(), Shell.next().getComponent().getClassName());
    }

    @Test
    public void aStaleKeyGoesBackToLogin() throws Exception {
        // login returns the stored preferences. key is overwritten with a value the server does
        // not accept, and commit() writes it before the app starts.
        Backend.login("13800000001").edit().putString("key", "stale").commit();
        MainActivity main = Shell.main();
        MineActivity mine = Shell.tab(main, R.id.mine);
        // Started intents are polled until one targets LoginActivity. next may be null while
        // nothing has started yet.
        Backend.idleUntil(() -> {
            Intent next = Shell.next();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // The balance stays empty because the profile never loaded with the rejected key.
        assertEquals("", Shell.text(mine, R.id.text_money));
    }
}
