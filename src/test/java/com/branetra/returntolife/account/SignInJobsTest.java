/*
 * Covers signing in: logging in from the main screen's mine tab, registering, resetting a
 * forgotten password with a code, and changing the password, along with the refusals each form
 * shows. Tests work the screens through the Screens helpers. They check the session that logins
 * and password changes leave in Backend.prefs under islogin, user_id, account and key. When a
 * screen is started for a result, that result is passed back by hand with receiveResult. Server
 * replies are awaited by polling for a toast or for the screen to finish. The reset tests read the
 * expected code from ForgetActivity's private code field by reflection.
 */
package com.branetra.returntolife.account;

import static com.branetra.returntolife.account.Screens.awaitFinish;
import static com.branetra.returntolife.account.Screens.awaitToast;
import static com.branetra.returntolife.account.Screens.click;
import static com.branetra.returntolife.account.Screens.forgetStarted;
import static com.branetra.returntolife.account.Screens.next;
import static com.branetra.returntolife.account.Screens.open;
import static com.branetra.returntolife.account.Screens.started;
import static com.branetra.returntolife.account.Screens.text;
import static com.branetra.returntolife.account.Screens.toast;
import static com.branetra.returntolife.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.ForgetActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MangerActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.RegistorActivity;
import com.branetra.returntolife.ui.SetpwdActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Register, log in, reset a forgotten password and change the password. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Runs once before any test, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Turns ButterKnife's shared click switch back on before each test, so the first click of a
     * test is not swallowed by the one that ended the previous test.
     */
    @Before
    public void clicks() throws Exception {
        Screens.clicksEnabled();
    }

    @Test
    public void loginFromTheMineTabStoresTheSessionAndOpensTheTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Drains any starts already recorded, so started() next sees the intent the mine click
        // produces.
        forgetStarted();
        click(main, R.id.mine);
        // With no session, the mine tab asks for login; the intent is kept so the login result can
        // be delivered against it.
        Intent asked = started(LoginActivity.class);
        LoginActivity login = open(LoginActivity.class, asked);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        awaitFinish(login);

        SharedPreferences prefs = Backend.prefs();
        // A successful login stores the flag, the user id ("1" for this account), the account and
        // a non-empty session key.
        assertTrue(prefs.getBoolean("islogin", false));
        assertEquals("1", prefs.getString("user_id", ""));
        assertEquals("13800000001", prefs.getString("account", ""));
        assertFalse(prefs.getString("key", "").isEmpty());

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Delivering the login result is what switches the main screen to its mine tab.
        shadowOf((Activity) main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("mine", main.getTabHost().getCurrentTabTag());
        // The main screen hosts its tabs as child activities, so the mine screen is taken from its
        // LocalActivityManager.
        MineActivity mine = (MineActivity) main.getLocalActivityManager().getCurrentActivity();
        // The test ends only after the mine tab has loaded its balance and closed its loading box.
        Backend.idleUntil(() -> !text(mine, R.id.text_money).isEmpty() && !Screens.loading());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // An empty account is reported before the password, and both checks toast at once, with no
        // reply to wait for.
        click(login, R.id.btn_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_account, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // The wrong password is refused by the server, so the toast is polled. The screen stays
        // open and no session is stored.
        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(Backend.prefs().getBoolean("islogin", false));
    }

    @Test
    public void registerFromLoginThenLogInAsTheNewUser() throws Exception {
        // This test registers through the screens itself, so it only needs a fresh mobile.
        String mobile = Screens.freshMobile();
        LoginActivity login = open(LoginActivity.class, new Intent());
        forgetStarted();
        click(login, R.id.text_register);
        RegistorActivity reg = next(RegistorActivity.class);
        type(reg, R.id.et_phone, mobile);
        // The password holds / and #, and the later login with the same string must succeed.
        type(reg, R.id.et_password, "12/34#56");
        type(reg, R.id.et_password_again, "12/34#56");
        click(reg, R.id.btn_commit);
        awaitFinish(reg);
        assertEquals("注册成功", toast());

        LoginActivity again = open(LoginActivity.class, new Intent());
        type(again, R.id.et_account, mobile);
        type(again, R.id.et_password, "12/34#56");
        click(again, R.id.btn_login);
        awaitFinish(again);
        assertTrue(Backend.prefs().getBoolean("islogin", false));
        assertEquals(mobile, Backend.prefs().getString("account", ""));
    }

    @Test
    public void registerChecksThePasswordsAndATakenMobile() throws Exception {
        // The checks run in order: empty phone, length, mismatch, then the server's refusal of a
        // taken mobile. Each step fixes only the previous problem.
        RegistorActivity reg = open(RegistorActivity.class, new Intent());
        click(reg, R.id.btn_commit);
        assertEquals("手机号不能为空", toast());
        type(reg, R.id.et_phone, "13800000001");
        // Five characters is below the 6–16 range named in the toast.
        type(reg, R.id.et_password, "12345");
        type(reg, R.id.et_password_again, "12345");
        click(reg, R.id.btn_commit);
        assertEquals("请输入6-16位的新密码", toast());
        type(reg, R.id.et_password, "123456");
        type(reg, R.id.et_password_again, "123457");
        click(reg, R.id.btn_commit);
        assertEquals("输入密码不同", toast());
        type(reg, R.id.et_password_again, "123456");
        click(reg, R.id.btn_commit);
        // 13800000001 already exists, so only this last check needs the server.
        awaitToast("该手机号已注册");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordWithTheSentCode() throws Exception {
        // The new user starts with password 123456, and the reset replaces it.
        String mobile = Screens.register();
        LoginActivity login = open(LoginActivity.class, new Intent());
        forgetStarted();
        click(login, R.id.text_forget);
        ForgetActivity forget = next(ForgetActivity.class);
        type(forget, R.id.et_phone, mobile);
        click(forget, R.id.btn_get_code);
        awaitToast("验证码已发送");
        // Once the code has been sent, the button is disabled and its label shows a countdown
        // number.
        assertFalse(forget.findViewById(R.id.btn_get_code).isEnabled());
        assertTrue(text(forget, R.id.btn_get_code).matches(".*\\d+.*"));

        // The code the screen received with its reply is typed back in.
        type(forget, R.id.et_code, sms(forget));
        type(forget, R.id.et_password, "abc/def#1");
        type(forget, R.id.et_password_again, "abc/def#1");
        click(forget, R.id.btn_commit);
        awaitFinish(forget);
        assertEquals("密码重置成功", toast());

        LoginActivity again = open(LoginActivity.class, new Intent());
        type(again, R.id.et_account, mobile);
        type(again, R.id.et_password, "abc/def#1");
        click(again, R.id.btn_login);
        awaitFinish(again);
        assertTrue(Backend.prefs().getBoolean("islogin", false));
    }

    @Test
    public void resetChecksThePhoneAndTheCode() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class, new Intent());
        // Seven digits is refused on the screen, and the button stays enabled because no countdown
        // starts.
        type(forget, R.id.et_phone, "1380000");
        click(forget, R.id.btn_get_code);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(forget.findViewById(R.id.btn_get_code).isEnabled());

        type(forget, R.id.et_phone, "13800000003");
        click(forget, R.id.btn_get_code);
        awaitToast("验证码已发送");
        // Types a code that cannot match the one received: 111111 when the real code is 000000,
        // otherwise 000000.
        type(forget, R.id.et_code, "000000".equals(sms(forget)) ? "111111" : "000000");
        // The new passwords match and meet the length rule, so only the code is left to fail.
        type(forget, R.id.et_password, "abcdef1");
        type(forget, R.id.et_password_again, "abcdef1");
        click(forget, R.id.btn_commit);
        assertEquals("验证码输入错误", toast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changePasswordFromAccountManagementEndsTheSession() throws Exception {
        String mobile = Screens.register();
        MineActivity mine = Screens.mine(mobile);
        click(mine, R.id.relative_mine_account_manger);
        MangerActivity manger = next(MangerActivity.class);
        click(manger, R.id.relative_manger_pwd);
        SetpwdActivity setpwd = next(SetpwdActivity.class);
        type(setpwd, R.id.edit_old_pwd, "123456");
        type(setpwd, R.id.edit_new_pwd, "65/43#21");
        type(setpwd, R.id.edit_new_pwdagin, "65/43#21");
        click(setpwd, R.id.btn_setpwd);
        awaitFinish(setpwd);

        // A password change ends the session: the key is cleared and the flag turned off. The
        // account is kept so the login screen can prefill it.
        SharedPreferences prefs = Backend.prefs();
        assertEquals(mobile, prefs.getString("account", ""));
        assertEquals("", prefs.getString("key", ""));
        assertFalse(prefs.getBoolean("islogin", false));
        Intent login = started(LoginActivity.class);
        // The ismain extra makes the login screen open MainActivity after logging in, which the
        // last line checks.
        assertTrue(login.getBooleanExtra("ismain", false));

        LoginActivity again = open(LoginActivity.class, login);
        assertEquals(mobile, text(again, R.id.et_account));
        type(again, R.id.et_password, "65/43#21");
        click(again, R.id.btn_login);
        awaitFinish(again);
        assertTrue(Backend.prefs().getBoolean("islogin", false));
        started(MainActivity.class);
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPassword() throws Exception {
        String mobile = Screens.register();
        // Backend.login sets the session directly, so the password screen opens already logged in.
        Backend.login(mobile);
        SetpwdActivity setpwd = open(SetpwdActivity.class, new Intent());
        click(setpwd, R.id.btn_setpwd);
        // An empty old password is the first thing reported.
        assertEquals("您还未输入旧密码", toast());
        type(setpwd, R.id.edit_old_pwd, "000000");
        type(setpwd, R.id.edit_new_pwd, "654321");
        type(setpwd, R.id.edit_new_pwdagin, "654322");
        click(setpwd, R.id.btn_setpwd);
        // A mismatch between the new passwords is caught before any request.
        assertEquals("两次输入密码不同", toast());
        type(setpwd, R.id.edit_new_pwdagin, "654321");
        click(setpwd, R.id.btn_setpwd);
        // The server refuses the wrong old password. The screen stays open and the session is
        // kept.
        awaitToast("原密码错误");
        assertFalse(setpwd.isFinishing());
        assertTrue(Backend.prefs().getBoolean("islogin", false));
    }

    /** The code the stand-in "sent by SMS": the one the screen received with the reply. */
    private static String sms(ForgetActivity forget) throws Exception {
        // Reads ForgetActivity's private field code, which its reply sets. The test depends on
        // that field name staying the same.
        Field code = ForgetActivity.class.getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(forget);
    }
}
