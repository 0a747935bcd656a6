/*
 * Robolectric tests of three order screens against a test backend: two same-city screens and one
 * outside-district screen. Each test fills pickup time, receiver address, weight band or weight, a
 * description and a payment method, then submits. It checks where the screen goes next: the
 * success screen, the failure screen or the WeChat pay screen. Other tests check the toasts that
 * block a submit, the district rules on addresses, and a wallet too short to pay. pickTime and
 * pickAddress are shared by every test. Addresses come from the backend's fixed account or are
 * posted for a fresh user.
 */
package com.branetra.returntolife.logistics;

import static com.branetra.returntolife.logistics.Flow.click;
import static com.branetra.returntolife.logistics.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.AddressActivity;
import com.branetra.returntolife.ui.ChargesActivity;
import com.branetra.returntolife.ui.ChoosePayActivity;
import com.branetra.returntolife.ui.CityDistributionActivity;
import com.branetra.returntolife.ui.CityLogisticActivity;
import com.branetra.returntolife.ui.LogisticsInfoActivity;
import com.branetra.returntolife.ui.OrderFaileActivity;
import com.branetra.returntolife.ui.OrderSuccessActivity;
import com.branetra.returntolife.ui.OutsidelogisticActivity;
import com.branetra.returntolife.wight.TimeDialog.WheelView;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityLogisticsTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Every test here talks to this backend, so it has to be running before the first one
        // builds a screen.
        Backend.start();
    }

    @Test
    public void smallParcelPaidFromTheWallet() throws Exception {
        SharedPreferences prefs = Backend.login("13800000001");
        String userId = prefs.getString("user_id", ""), key = prefs.getString("key", "");
        // The wallet balance is read before the order so the final assert can check that exactly
        // the order total was taken.
        double before = Flow.balance(userId, key);

        ActivityController<CityLogisticActivity> c = Robolectric.buildActivity(CityLogisticActivity.class).setup();
        CityLogisticActivity a = c.get();
        // The screen fills the sender from the user's saved address, and the other steps wait
        // until that has loaded.
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));

        click(a, R.id.relative_map);
        // The map row starts the charges screen with type "6"; the test only checks that intent
        // and never opens it.
        assertEquals("6", Flow.started(a, ChargesActivity.class).getStringExtra("chargesType"));
        pickTime(a);
        pickAddress(c, R.id.relative_end, "解放路22号");
        assertTrue(text(a, R.id.text_city_saddress).contains("解放路22号"));
        // Picking the receiver makes the screen work out a distance, shown in 公里.
        assertTrue(text(a, R.id.tvexceed).endsWith("公里"));

        click(a, R.id.edit_city_height);
        // The weight choice is a two-step dialog: pick the band, then confirm with 确定. The 0-5
        // band gives a start price of ￥8.00 here, and 5-10 gives ￥12.00 in
        // submitChecksComeInOrder.
        Flow.tapInDialog("0-5");
        Flow.tapInDialog("确定");
        Backend.idleUntil(() -> !text(a, R.id.tvcitymoney).isEmpty());
        assertEquals("￥8.00", text(a, R.id.tvcityqibu));

        ((EditText) a.findViewById(R.id.edit_city_count)).setText("一份文件");
        click(a, R.id.relative_pay);
        Flow.Child<ChoosePayActivity> pay = Flow.child(c, ChoosePayActivity.class);
        // The wallet is picked on the pay screen, and pay.back() hands the choice back, which
        // shows 钱袋 on the order screen.
        click(pay.screen, R.id.relative_pursepay);
        pay.back();
        assertEquals("钱袋", text(a, R.id.tvPaytext));

        // The total is read before submitting, because the screen finishes on success.
        String total = text(a, R.id.tvcitymoney);
        click(a, R.id.btn_city);
        Backend.idleUntil(a::isFinishing);
        Intent done = Flow.started(a, OrderSuccessActivity.class);
        assertEquals("4", done.getStringExtra("type"));
        assertEquals(total, done.getStringExtra("paying_amount"));
        // The balance must fall by exactly the shown total, within 0.001 because both values are
        // parsed doubles.
        assertEquals(before - Double.parseDouble(total), Flow.balance(userId, key), 0.001);
    }

    @Test
    public void largeItemLeftUnpaidByAlipay() throws Exception {
        Backend.login("13800000001");
        ActivityController<CityDistributionActivity> c = Robolectric.buildActivity(CityDistributionActivity.class).setup();
        CityDistributionActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));

        pickTime(a);
        pickAddress(c, R.id.relative_end, "解放路22号");
        click(a, R.id.edit_city_height);
        Flow.tapInDialog("50-100");
        Flow.tapInDialog("确定");
        Backend.idleUntil(() -> !text(a, R.id.tvcitymoney).isEmpty());
        // On this screen the 50-100 band starts at ￥50.00. Tapping relativejiaji adds the ￥15.00
        // surcharge, so the total is read only after that tap.
        assertEquals("￥50.00", text(a, R.id.tvcityqibu));
        click(a, R.id.relativejiaji);
        double total = Double.parseDouble(text(a, R.id.tvcitymoney));
        assertEquals("￥15.00", text(a, R.id.tvcityjiaji));

        ((EditText) a.findViewById(R.id.edit_city_count)).setText("一台冰箱");
        // No payment method is picked here, so the order goes out with the screen's default. The
        // failure screen receives paystyle "1" and an order number starting with WL.
        click(a, R.id.btn_city);
        Backend.idleUntil(a::isFinishing);
        Intent failed = Flow.started(a, OrderFaileActivity.class);
        assertEquals("4", failed.getStringExtra("type"));
        assertEquals("1", failed.getStringExtra("paystyle"));
        assertEquals(total, Double.parseDouble(failed.getStringExtra("paying_amount")), 0.001);
        assertTrue(failed.getStringExtra("order_sn").startsWith("WL"));
    }

    @Test
    public void outsideOrderGoesToWeChat() throws Exception {
        Backend.login("13800000001");
        ActivityController<OutsidelogisticActivity> c = Robolectric.buildActivity(OutsidelogisticActivity.class).setup();
        OutsidelogisticActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));

        pickTime(a);
        pickAddress(c, R.id.relative_outsize_end, "花园路101号");
        ((EditText) a.findViewById(R.id.edit_outsize_weight)).setText("6");
        // A weight of 6 shows 3kg as overweight on top of the ￥15.00 start price. The fee of 27.00
        // is that start price plus 12.00 for the overweight.
        Backend.idleUntil(() -> text(a, R.id.tv_outsize_fee).equals("27.00"));
        assertEquals("3kg", text(a, R.id.tv_outsize_overweight));
        assertEquals("￥15.00", text(a, R.id.tv_outsize_startat));

        ((EditText) a.findViewById(R.id.edit_outsize_count)).setText("冬衣&鞋子一箱");
        click(a, R.id.relative_pay);
        Flow.Child<ChoosePayActivity> pay = Flow.child(c, ChoosePayActivity.class);
        click(pay.screen, R.id.relative_wechatpay);
        pay.back();
        click(a, R.id.btn_city);
        Backend.idleUntil(a::isFinishing);
        // Paying by WeChat opens the WeChat pay entry screen with orderType "wuliu" and the fee as
        // the amount, instead of finishing on a result screen.
        Intent wx = Flow.started(a, WXPayEntryActivity.class);
        assertEquals("wuliu", wx.getStringExtra("orderType"));
        assertEquals("27.00", wx.getStringExtra("paying_amount"));

        ActivityController<WXPayEntryActivity> w = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        click(w.get(), R.id.btn_watch);
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Tapping btn_watch starts an activity. Its intent is fed back to the same pay screen as a
        // new intent, which switches the screen to its submitted state.
        w.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("您的订单已提交成功", text(w.get(), R.id.tv_orderstatus));
        assertEquals("立即支付", text(w.get(), R.id.btn_watch));
    }

    @Test
    public void submitChecksComeInOrder() throws Exception {
        Backend.login("13800000001");
        ActivityController<CityLogisticActivity> c = Robolectric.buildActivity(CityLogisticActivity.class).setup();
        CityLogisticActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));
        // Each submit reports only the first missing step. The asserts walk them in order: time,
        // receiver, weight, description. Only a weight choice, not typing, clears the weight
        // check.
        click(a, R.id.btn_city);
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        pickTime(a);
        click(a, R.id.btn_city);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickAddress(c, R.id.relative_end, "解放路22号");
        click(a, R.id.btn_city);
        assertEquals("请输入货物重量", ShadowToast.getTextOfLatestToast());
        click(a, R.id.edit_city_height);
        Flow.tapInDialog("5-10");
        Flow.tapInDialog("确定");
        Backend.idleUntil(() -> "￥12.00".equals(text(a, R.id.tvcityqibu)));
        click(a, R.id.btn_city);
        assertEquals("请简述货物信息", ShadowToast.getTextOfLatestToast());
        // None of the refused submits closes the screen.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void sameCityScreensRefuseAnotherDistrict() throws Exception {
        Backend.login("13800000001");
        ActivityController<CityLogisticActivity> c = Robolectric.buildActivity(CityLogisticActivity.class).setup();
        CityLogisticActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));
        pickTime(a);
        // 花园路101号 is outside the same-city rule. Picking it raises a dialog at once, and a submit
        // is refused while it stays chosen.
        pickAddress(c, R.id.relative_end, "花园路101号");
        assertTrue(Flow.contains(Flow.dialog().getWindow().getDecorView(), "亲~ 请选择同城地址哦"));
        click(a, R.id.btn_city);
        assertEquals("请选择同城地址", ShadowToast.getTextOfLatestToast());
        Flow.tapInDialog("确定");
        // Confirming the dialog opens the address book again, so the user can choose another
        // receiver.
        Flow.child(c, AddressActivity.class);

        ActivityController<CityDistributionActivity> d = Robolectric.buildActivity(CityDistributionActivity.class).setup();
        Backend.idleUntil(() -> text(d.get(), R.id.text_city_address).contains("泉城路188号"));
        // The distribution screen applies the same rule, but reports it with a toast as soon as
        // the address is picked.
        pickAddress(d, R.id.relative_end, "花园路101号");
        assertEquals("请选择同城地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideWantsTwoDistricts() throws Exception {
        Backend.login("13800000001");
        ActivityController<OutsidelogisticActivity> c = Robolectric.buildActivity(OutsidelogisticActivity.class).setup();
        OutsidelogisticActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("泉城路188号"));
        pickTime(a);
        // The outside screen wants a receiver in a different district, so 解放路22号 is refused with
        // the mirror of the same-city dialog.
        pickAddress(c, R.id.relative_outsize_end, "解放路22号");
        assertTrue(Flow.contains(Flow.dialog().getWindow().getDecorView(), "亲~ 请选择区外地址哦"));
        Flow.tapInDialog("确定");
        Flow.child(c, AddressActivity.class);
        click(a, R.id.btn_city);
        assertEquals("请选择区外地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserChoosingPaymentFirstKeepsTheOutsideScreen() throws Exception {
        Backend.login(Flow.newUser());
        ActivityController<OutsidelogisticActivity> c = Robolectric.buildActivity(OutsidelogisticActivity.class).setup();
        OutsidelogisticActivity a = c.get();
        // A fresh user has no saved addresses. The wait only makes sure the load has ended before
        // paying is picked.
        Backend.idleUntil(() -> Flow.dialog() == null);
        click(a, R.id.relative_pay);
        Flow.Child<ChoosePayActivity> pay = Flow.child(c, ChoosePayActivity.class);
        click(pay.screen, R.id.relative_pursepay);
        pay.back();
        assertEquals("钱袋", text(a, R.id.tvPaytext));
        // Picking a payment method before any address must not raise a dialog or close the screen.
        assertEquals(null, Flow.dialog());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void walletShortOfMoneyRefusesTheOrder() throws Exception {
        SharedPreferences prefs = Backend.login(Flow.newUser());
        String id = prefs.getString("user_id", ""), key = prefs.getString("key", "");
        // The sender row uses type 1, which this screen shows as the start address, and the
        // receiver row uses type 2. Both addresses are in the same district, so the same-city rule
        // passes.
        Flow.addAddress(id, key, 1, "寄件人", 370103, "经七路8号", 36.656, 117.005);
        Flow.addAddress(id, key, 2, "收件人", 370103, "英雄山路9号", 36.633, 117.01);
        ActivityController<CityLogisticActivity> c = Robolectric.buildActivity(CityLogisticActivity.class).setup();
        CityLogisticActivity a = c.get();
        Backend.idleUntil(() -> text(a, R.id.text_city_address).contains("经七路8号"));
        pickTime(a);
        pickAddress(c, R.id.relative_end, "英雄山路9号");
        click(a, R.id.edit_city_height);
        Flow.tapInDialog("0-5");
        Flow.tapInDialog("确定");
        Backend.idleUntil(() -> !text(a, R.id.tvcitymoney).isEmpty());
        ((EditText) a.findViewById(R.id.edit_city_count)).setText("钥匙一串");
        click(a, R.id.relative_pay);
        Flow.Child<ChoosePayActivity> pay = Flow.child(c, ChoosePayActivity.class);
        click(pay.screen, R.id.relative_pursepay);
        pay.back();
        click(a, R.id.btn_city);
        // This fresh user's wallet cannot cover the order, so submit ends in a toast. No screen is
        // started and the order screen stays open.
        Backend.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // The logistics list shows its empty view, so the refused order was not recorded as an
        // order.
        LogisticsInfoActivity list = Robolectric.buildActivity(LogisticsInfoActivity.class).setup().get();
        Backend.idleUntil(() -> Flow.dialog() == null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_nomsg).getVisibility());
    }

    /** Picks an address in the book the screen opens with the given view. */
    static void pickAddress(ActivityController<? extends Activity> c, int opener, String detail)
            throws Exception {
        // The opener differs by screen: relative_end on the same-city screens,
        // relative_outsize_end on the outside screen. Both open the address book as a child of c.
        click(c.get(), opener);
        Flow.Child<AddressActivity> book = Flow.child(c, AddressActivity.class);
        ListView rows = book.screen.findViewById(R.id.listview_consign);
        Backend.idleUntil(() -> Flow.rowWith(rows, detail) >= 0);
        Flow.tapRow(rows, Flow.rowWith(rows, detail));
        // book.back() hands the tapped row back to the order screen, which then fills the receiver
        // and runs its district checks.
        book.back();
    }

    /** Picks tomorrow on the time wheel. */
    static void pickTime(Activity a) {
        // Only the same-city screens have relative_time; on the outside screen findViewById
        // returns null, so its relative_outsizetime is used instead.
        click(a, a.findViewById(R.id.relative_time) != null ? R.id.relative_time : R.id.relative_outsizetime);
        Dialog d = Flow.dialog();
        ((WheelView) d.findViewById(R.id.date_choose_day)).setCurrentItem(1);
        d.findViewById(R.id.date_choose_sure).performClick();
    }
}
