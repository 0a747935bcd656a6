/*
 * Drives the booking screen end to end against the test backend: each test logs in or makes a new
 * user, opens a service detail, taps its booking button, fills the form, picks a payment row in
 * the chooser and submits. The helpers must run in the order book, fill, pay, submit: pay answers
 * the result request its own tap just made, and submit waits for the screen to finish before
 * reading the intent it started. Assertions check the extras sent to the next screen and, through
 * Screens.balance, whether the server changed the wallet.
 */
package com.branetra.returntolife.serviceflea;

import static com.branetra.returntolife.serviceflea.Screens.follow;
import static com.branetra.returntolife.serviceflea.Screens.idleUntil;
import static com.branetra.returntolife.serviceflea.Screens.lastStarted;
import static com.branetra.returntolife.serviceflea.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.ChoosePayActivity;
import com.branetra.returntolife.ui.OrderFaileActivity;
import com.branetra.returntolife.ui.OrderSuccessActivity;
import com.branetra.returntolife.ui.ReservationServiceActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.wight.TimeDialog.WheelView;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Booking a service from its detail and paying: the wallet is charged by the server, Alipay and WeChat answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, and tests share the backend's state, so wallet checks compare
        // balances read within one test rather than fixed amounts.
        Backend.start();
    }

    /** The booking screen as the detail's 预约 button opens it (a user is logged in). */
    private static ReservationServiceActivity book(int serviceId) throws Exception {
        // openDetail returns only after the detail has loaded, so the ll_order tap hits a filled
        // screen.
        ServiceDetailActivity detail = ServiceDetailTest.openDetail(serviceId);
        tap(detail, R.id.ll_order);
        // lastStarted is read straight after the tap, before anything else can start an activity.
        ReservationServiceActivity b = follow(lastStarted(), ReservationServiceActivity.class);
        // the location fix fills the address
        idleUntil(() -> text(b, R.id.edit_reservation_address).length() > 0);
        return b;
    }

    private static String text(ReservationServiceActivity b, int id) {
        // Also serves the EditText fields, since EditText extends TextView.
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    private static void fill(ReservationServiceActivity b) {
        ((EditText) b.findViewById(R.id.edit_reservation_name)).setText("赵先生");
        ((EditText) b.findViewById(R.id.edit_reservation_phone)).setText("13912345678");
        // Name and phone are typed and the time is picked; the address is left to the location fix
        // that book already waited for.
        pickTomorrow(b);
    }

    /** The time wheel: tomorrow at the shown hour, confirmed. */
    private static void pickTomorrow(ReservationServiceActivity b) {
        // The tap opens the wheel dialog, whose views Screens.inDialog then finds.
        tap(b, R.id.edit_reservation_time);
        WheelView day = Screens.inDialog(R.id.date_choose_day);
        // Index 1 on the day wheel; the hour wheel keeps its shown value.
        day.setCurrentItem(1);
        // The time field gets its text only on this confirm; theFormAsksForEachFieldInTurn checks
        // the field is non-empty afterwards.
        tap(Screens.inDialog(R.id.date_choose_sure));
    }

    /** 支付方式: opens the chooser and taps one of its rows. */
    private static void pay(ReservationServiceActivity b, int row) throws Exception {
        tap(b, R.id.relative_pay);
        // The pay row starts the chooser for a result; the request is kept so the same one can be
        // answered below.
        ShadowActivity.IntentForResult choose = Screens.lastForResult(b);
        ChoosePayActivity chooser = follow(choose.intent, ChoosePayActivity.class);
        tap(chooser, row);
        // Hands the chooser's choice back to the booking screen as the answer to that request; the
        // tests then read tv_paytext to see it arrived.
        Screens.answer(b, choose, chooser);
    }

    private static Intent submit(ReservationServiceActivity b) throws Exception {
        tap(b, R.id.btn_reservation_service);
        // Returns only for a submit the screen accepts; a refused one never finishes, which is why
        // the refusal test taps the button itself.
        idleUntil(b::isFinishing);
        return lastStarted();
    }

    @Test
    public void walletPaymentIsChargedByTheServer() throws Exception {
        Backend.login("13800000001");
        // Read before booking so the test checks the difference and not an amount other tests may
        // also change.
        double before = Screens.balance();
        ReservationServiceActivity b = book(5);
        assertEquals("水电管道维修", text(b, R.id.tv_service_title));
        // ServiceListTest shows this service at 50.00 with 20%, and 50 × 0.20 gives this 10.00
        // deposit.
        assertEquals("￥10.00", text(b, R.id.text_reservation_ding));
        fill(b);
        pay(b, R.id.relative_pursepay);
        assertEquals("钱包", text(b, R.id.tv_paytext));

        Intent done = submit(b);
        assertEquals(OrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("3", done.getStringExtra("type"));
        // Wallet payment is sent as paystyle "3"; the default Alipay path below sends "1".
        assertEquals("3", done.getStringExtra("paystyle"));
        assertEquals("10.00", done.getStringExtra("paying_amount"));
        assertFalse(done.getStringExtra("order_sn").isEmpty());
        // The server took exactly the deposit, before − 10, with 0.001 allowed for double
        // rounding.
        assertEquals(before - 10, Screens.balance(), 0.001);
    }

    @Test
    public void alipayAndWechatLeaveTheBookingUnpaid() throws Exception {
        Backend.login("13800000001");
        double before = Screens.balance();

        // 支付宝 is the default
        ReservationServiceActivity b = book(4);
        fill(b);
        // Alipay is the default, so no pay call is needed; the result is OrderFaileActivity
        // carrying the 30.00 amount.
        Intent failed = submit(b);
        assertEquals(OrderFaileActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("30.00", failed.getStringExtra("paying_amount"));
        assertEquals("1", failed.getStringExtra("paystyle"));

        // A new booking screen for the same service, so the WeChat choice starts from fresh form
        // state.
        ReservationServiceActivity w = book(4);
        fill(w);
        pay(w, R.id.relative_wechatpay);
        assertEquals("微信支付", text(w, R.id.tv_paytext));
        Intent wechat = submit(w);
        // WeChat hands off to WXPayEntryActivity with payType and orderType extras instead of a
        // result screen.
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("toPay", wechat.getStringExtra("payType"));
        assertEquals("service", wechat.getStringExtra("orderType"));
        assertFalse(wechat.getStringExtra("order_sn").isEmpty());

        // Neither Alipay nor WeChat touched the wallet.
        assertEquals(before, Screens.balance(), 0.001);
    }

    @Test
    public void aWalletThatCannotCoverTheDepositIsRefused() throws Exception {
        // The new user's wallet is 0, read at the end, while service 1's deposit is 16.00 per
        // ServiceDetailTest, so the wallet cannot cover it.
        Screens.newUser();
        ReservationServiceActivity b = book(1);
        fill(b);
        pay(b, R.id.relative_pursepay);
        // Tapped directly: submit would wait forever for a screen that must stay open; settle lets
        // pending work run before the checks.
        tap(b, R.id.btn_reservation_service);
        Screens.settle();
        assertFalse(b.isFinishing());
        // Nothing was started, neither the success nor the failure screen.
        assertNull(lastStarted());
        assertEquals(0, Screens.balance(), 0.001);
    }

    @Test
    public void theFormAsksForEachFieldInTurn() throws Exception {
        Backend.login("13800000001");
        ReservationServiceActivity b = book(5);
        ((EditText) b.findViewById(R.id.edit_reservation_address)).setText("");
        // asked[i] holds the toast after tap i, then fills[i] fills exactly that field: tap 0 asks
        // name, tap 1 phone, tap 2 time, tap 3 address, whose filler does nothing.
        String[] asked = new String[4];
        Runnable[] fills = {
                () -> ((EditText) b.findViewById(R.id.edit_reservation_name)).setText("赵先生"),
                () -> ((EditText) b.findViewById(R.id.edit_reservation_phone)).setText("13912345678"),
                () -> pickTomorrow(b),
                () -> { }};
        for (int i = 0; i < 4; i++) {
            tap(b, R.id.btn_reservation_service);
            asked[i] = ShadowToast.getTextOfLatestToast();
            fills[i].run();
        }
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.input_name), asked[0]);
        assertEquals(app.getString(R.string.input_phone), asked[1]);
        assertEquals(app.getString(R.string.input_time), asked[2]);
        assertEquals(app.getString(R.string.input_address), asked[3]);
        // The time field holds pickTomorrow's choice, so the third filler really filled it.
        assertTrue(text(b, R.id.edit_reservation_time).length() > 0);
        // With the address still empty the form never submitted.
        assertFalse(b.isFinishing());
    }
}
