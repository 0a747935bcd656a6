/*
 * Tests the wallet reached from the mine tab: the balance, the labelled records, top-ups through
 * Alipay and WeChat that both end unpaid, and withdrawals. The private wallet helper opens
 * MypurseActivity from a loaded mine screen and waits for its loading box to close. Most tests
 * start there, act, and then reopen the wallet from a new MineActivity to compare the balance with
 * the server's. Results of screens started for a result are delivered by hand with receiveResult.
 * Server replies are polled with Backend.idleUntil or awaitStarted.
 */
package com.branetra.returntolife.account;

import static com.branetra.returntolife.account.Screens.awaitFinish;
import static com.branetra.returntolife.account.Screens.awaitToast;
import static com.branetra.returntolife.account.Screens.click;
import static com.branetra.returntolife.account.Screens.next;
import static com.branetra.returntolife.account.Screens.open;
import static com.branetra.returntolife.account.Screens.rowText;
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
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.ChoosePayActivity;
import com.branetra.returntolife.ui.DepositActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.MypurseActivity;
import com.branetra.returntolife.ui.OrderFaileActivity;
import com.branetra.returntolife.ui.TopupActivity;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** The wallet: balance and records, top-up through Alipay or WeChat (both answer unpaid), withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Runs once before any test, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Turns ButterKnife's shared click switch back on before each test, so the first click here is
     * not swallowed.
     */
    @Before
    public void clicks() throws Exception {
        Screens.clicksEnabled();
    }

    @Test
    public void walletShowsTheBalanceAndLabelledRecords() throws Exception {
        // This existing account has a balance and at least one record.
        MineActivity mine = Screens.mine("13800000001");
        String balance = text(mine, R.id.text_money);
        MypurseActivity purse = wallet(mine);
        // The wallet shows the mine tab's balance with a ￥ sign in front, for example "12.34"
        // becomes "￥12.34".
        assertEquals("￥" + balance, text(purse, R.id.text_right));
        ListView records = (ListView) purse.findViewById(R.id.listview_money);
        assertTrue(records.getAdapter().getCount() >= 1);
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            // rowText joins each TextView's text with "|", so every row must begin with one of the
            // five record labels followed by "|".
            assertTrue(rowText(records, i), rowText(records, i).matches("(充值|提现|余额支付|订单退款|商品销售)\\|.*"));
        }
    }

    @Test
    public void topUpThroughAlipayShowsItUnpaidAndKeepsTheBalance() throws Exception {
        MypurseActivity purse = wallet(Screens.mine(Screens.register()));
        // A newly registered user starts at ￥0.00.
        assertEquals("￥0.00", text(purse, R.id.text_right));
        click(purse, R.id.linear_topup);
        Intent asked = started(TopupActivity.class);
        TopupActivity topup = open(TopupActivity.class, asked);
        // The top-up screen shows the balance it was given by the wallet's intent, and Alipay is
        // the default method.
        assertEquals("0.00", text(topup, R.id.edit_currmoney));
        assertEquals("支付宝", text(topup, R.id.tv_paytext));
        click(topup, R.id.btn_topup);
        // An empty amount is refused on the screen, before any payment starts.
        assertEquals("请输入充值金额", toast());
        type(topup, R.id.edit_topup_money, "50");
        click(topup, R.id.btn_topup);
        awaitFinish(topup);

        // The payment answers unpaid, so the top-up screen finishes and opens the failed-order
        // screen.
        OrderFaileActivity failed = next(OrderFaileActivity.class);
        assertEquals("您的订单已充值失败", text(failed, R.id.tv_orderstatus));
        // The order number shown is CZ followed by digits only.
        assertTrue(text(failed, R.id.tv_ordersuccess_sn).matches("订单号：CZ\\d+"));
        click(failed, R.id.btn_watch);
        // The button on the failed-order screen leads back to the wallet.
        started(MypurseActivity.class);
        shadowOf(purse).receiveResult(asked, shadowOf(topup).getResultCode(), null);
        // The top-up returns RESULT_CANCELED, which the wallet receives here with no data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(topup).getResultCode());
        // Reopening the wallet shows the server kept the balance at zero.
        assertEquals("￥0.00", text(wallet(open(MineActivity.class, new Intent())), R.id.text_right));
    }

    @Test
    public void topUpThroughWeChatShowsItUnpaidAndKeepsTheBalance() throws Exception {
        MypurseActivity purse = wallet(Screens.mine(Screens.register()));
        click(purse, R.id.linear_topup);
        TopupActivity topup = next(TopupActivity.class);
        click(topup, R.id.relative_pay);
        Intent choose = started(ChoosePayActivity.class);
        // Type "2" is the value the top-up screen passes to the chooser.
        assertEquals("2", choose.getStringExtra("type"));
        ChoosePayActivity pay = open(ChoosePayActivity.class, choose);
        click(pay, R.id.relative_wechatpay);
        // Handing the chooser's result back is what switches the label to WeChat.
        shadowOf(topup).receiveResult(choose, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("微信支付", text(topup, R.id.tv_paytext));
        type(topup, R.id.edit_topup_money, "20");
        click(topup, R.id.btn_topup);
        awaitFinish(topup);

        // The controller is kept so the later answer can be delivered to this same screen with
        // newIntent.
        ActivityController<WXPayEntryActivity> wx = Screens.controller(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        WXPayEntryActivity screen = wx.get();
        assertEquals("您的充值订单已提交成功", text(screen, R.id.tv_orderstatus));
        assertEquals("20", text(screen, R.id.tv_ordersuccess_amount));
        assertEquals("立即支付", text(screen, R.id.btn_watch));
        click(screen, R.id.btn_watch);
        // The pay button's follow-up start happens only after a reply, so it is polled for, not
        // read at once.
        Intent answer = awaitStarted(WXPayEntryActivity.class);
        wx.newIntent(answer);
        // After the answer, the same screen shows the plain order message and still offers to pay.
        assertEquals("您的订单已提交成功", text(screen, R.id.tv_orderstatus));
        assertEquals("立即支付", text(screen, R.id.btn_watch));
        assertEquals("￥0.00", text(wallet(open(MineActivity.class, new Intent())), R.id.text_right));
    }

    @Test
    public void topUpAmountKeepsTwoDecimalsAndNoLeadingZero() throws Exception {
        Backend.login("13800000001");
        // The current balance arrives through the currentmoney extra.
        TopupActivity topup = open(TopupActivity.class, new Intent().putExtra("currentmoney", "1.00"));
        // The amount field limits input as it is typed: "12.345" keeps two decimals as "12.34", a
        // bare "." becomes "0.", and "05" drops the digit after a leading zero to leave "0".
        type(topup, R.id.edit_topup_money, "12.345");
        assertEquals("12.34", text(topup, R.id.edit_topup_money));
        type(topup, R.id.edit_topup_money, ".");
        assertEquals("0.", text(topup, R.id.edit_topup_money));
        type(topup, R.id.edit_topup_money, "05");
        assertEquals("0", text(topup, R.id.edit_topup_money));
    }

    @Test
    public void walletWithAStaleSessionAsksToLogInAgain() throws Exception {
        Backend.login("13800000002");
        // Overwriting the stored key makes the session stale while islogin stays set.
        Backend.prefs().edit().putString("key", "stale").commit();
        MypurseActivity purse = open(MypurseActivity.class, new Intent());
        awaitToast("请重新登录");
        started(LoginActivity.class);
        // The stale session sends the user to login, and the records list never gets an adapter.
        assertEquals(null, ((ListView) purse.findViewById(R.id.listview_money)).getAdapter());
    }

    @Test
    public void weChatPayScreenToastsWhenTheOrderIsAlreadyPaid() throws Exception {
        // Builds the WeChat screen's intent directly for a shop order that the backend answers as
        // already paid.
        Intent intent = new Intent()
                .putExtra("payType", "toPay").putExtra("type", "1").putExtra("orderType", "shop")
                .putExtra("order_sn", "2026112810150002").putExtra("paying_amount", "59.00")
                .putExtra("paystyle", "2").putExtra("paytitle", "订单");
        WXPayEntryActivity screen = open(WXPayEntryActivity.class, intent);
        assertEquals("您的订单已提交成功", text(screen, R.id.tv_orderstatus));
        // Drains earlier starts, so a start left over from opening this screen cannot be mistaken
        // for one caused by the click.
        Screens.forgetStarted();
        click(screen, R.id.btn_watch);
        awaitToast("订单已支付");
        assertEquals("立即支付", text(screen, R.id.btn_watch));
        // After the refusal the pay button keeps its label and stays enabled.
        assertTrue(screen.findViewById(R.id.btn_watch).isEnabled());
    }

    @Test
    public void withdrawToTheDefaultCardLowersTheBalance() throws Exception {
        MypurseActivity purse = wallet(Screens.mine("13800000001"));
        // Strips the leading ￥ so the balance parses: "￥12.34" becomes 12.34.
        BigDecimal before = new BigDecimal(text(purse, R.id.text_right).substring(1));
        click(purse, R.id.linear_deposit);
        Intent asked = started(DepositActivity.class);
        DepositActivity deposit = open(DepositActivity.class, asked);
        assertEquals("中国工商银行", text(deposit, R.id.tv_deposit_bank));
        // This account has a default card, shown by bank name and last digits.
        assertEquals("尾号5678", text(deposit, R.id.tv_deposit_number));
        type(deposit, R.id.edit_deposit_money, "1.50");
        click(deposit, R.id.btn_deposit);
        awaitFinish(deposit);
        assertEquals("提现申请已提交", toast());

        // Delivering the withdrawal's result makes the wallet reload its balance and records.
        shadowOf(purse).receiveResult(asked, shadowOf(deposit).getResultCode(), shadowOf(deposit).getResultIntent());
        // BigDecimal subtraction keeps two decimals: 12.34 minus 1.50 gives 10.84, so the expected
        // text is "￥10.84".
        String after = "￥" + before.subtract(new BigDecimal("1.50"));
        Backend.idleUntil(() -> text(purse, R.id.text_right).equals(after));
        ListView records = (ListView) purse.findViewById(R.id.listview_money);
        // The newest record comes first: a withdrawal row whose last field is -1.50.
        assertTrue(rowText(records, 0).matches("提现\\|.*\\|-1\\.50\\|"));
    }

    @Test
    public void withdrawalNeedsACardAndEnoughMoney() throws Exception {
        MypurseActivity purse = wallet(Screens.mine(Screens.register()));
        click(purse, R.id.linear_deposit);
        DepositActivity noCard = next(DepositActivity.class);
        // A fresh user has no card, so the bank field shows the prompt to choose one.
        assertEquals("请选择银行卡", text(noCard, R.id.tv_deposit_bank));
        type(noCard, R.id.edit_deposit_money, "10");
        click(noCard, R.id.btn_deposit);
        // Submitting without a card opens an alert offering to bind one, not a toast.
        assertEquals("您还没有选择提现的银行卡，是否去绑定银行卡？", text(Screens.dialogView(R.id.dialog_alert_msg)));

        MypurseActivity rich = wallet(Screens.mine("13800000001"));
        String balance = text(rich, R.id.text_right);
        click(rich, R.id.linear_deposit);
        DepositActivity deposit = next(DepositActivity.class);
        click(deposit, R.id.btn_deposit);
        // An empty amount is refused before the balance is checked.
        assertEquals("请输入提现金额", toast());
        type(deposit, R.id.edit_deposit_money, "99999");
        click(deposit, R.id.btn_deposit);
        // An amount above the balance is refused by the server, and the screen stays open.
        awaitToast("余额不足");
        assertFalse(deposit.isFinishing());
        // Reopening the wallet shows the refused withdrawal left the balance as it was.
        assertEquals(balance, text(wallet(open(MineActivity.class, new Intent())), R.id.text_right));
    }

    /** The wallet opened from the mine tab, its reply shown (its loading box closed). */
    private static MypurseActivity wallet(MineActivity mine) throws Exception {
        // A filled balance shows the mine screen has loaded. Earlier starts are drained so next()
        // opens the wallet the click starts, and the helper returns only once the wallet's loading
        // box has closed.
        Backend.idleUntil(() -> !text(mine, R.id.text_money).isEmpty());
        Screens.forgetStarted();
        click(mine, R.id.relative_mine_purse);
        MypurseActivity purse = next(MypurseActivity.class);
        Backend.idleUntil(() -> !Screens.loading());
        return purse;
    }

    private static Intent awaitStarted(Class<? extends Activity> type) throws Exception {
        // The one-element array lets the lambda store the intent it finds. Each poll takes the
        // next recorded start, and the first one to appear must be for type.
        Intent[] found = new Intent[1];
        Backend.idleUntil(() -> (found[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return found[0];
    }
}
