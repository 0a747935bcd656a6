/*
 * Robolectric tests of checkout against a backend started once for the class. Each test first puts
 * a line in the cart through the backend API. It then opens the cart tab, ticks that line and
 * presses settle to reach the settlement screen, and picks a pay method in the chooser, whose
 * result is handed back by hand with receiveResult. Results are checked in the UI (toasts,
 * launched intents, texts) and on the server through the order list and the wallet balance the
 * chooser shows. Helpers call Shop.forgetStarted before an action, so the started checks that
 * follow see only what that action launched.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.expandablelistview.SwipeMenuExpandableListView;
import com.branetra.returntolife.ui.AddressActivity;
import com.branetra.returntolife.ui.ChoosePayActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.ui.OrderFaileActivity;
import com.branetra.returntolife.ui.OrderSuccessActivity;
import com.branetra.returntolife.ui.SettlementActivity;
import com.branetra.returntolife.ui.ShoppingCartActivity;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Checkout from the cart, the pay methods, and the submitted / unpaid screens. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Runs once before all tests of the class, so every test here works on the same backend data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theWalletPaysWhenTheBalanceAllows() throws Exception {
        // This test logs in to an existing account rather than a fresh buyer, so its balance and
        // orders may already hold earlier results; the asserts compare differences, such as before
        // minus payable, not absolute values.
        Backend.login("13800000003");
        // Arguments are goods id, quantity and attribute id, in the order addToCart passes them
        // on.
        addToCart("4", "2", "0");
        SettlementActivity settle = settle("有机西兰花");
        assertEquals("王大姐", Shop.text(settle, R.id.tvsettleName));
        assertEquals("山东省济南市历城区工业北路55号", Shop.text(settle, R.id.tvsettleAddress));
        assertTrue(Shop.rows(settle.findViewById(R.id.setlement_listview)).get(0).contains("有机西兰花"));
        // The total shown must equal goods amount plus freight; for example, 20.00 and 5.00 must
        // give 25.00, within 0.001 for parsing error.
        double payable = Double.parseDouble(Shop.text(settle, R.id.tv_fuaccountmoney));
        assertEquals(Double.parseDouble(Shop.text(settle, R.id.tv_accountmoney))
                + Double.parseDouble(Shop.text(settle, R.id.tv_freights)), payable, 0.001);

        // Read before paying so the deduction can be checked against the total shown.
        double before = balance();
        choosePay(settle, R.id.relative_pursepay);
        assertEquals("钱袋", Shop.text(settle, R.id.tv_paytext));
        Shop.click(settle, R.id.btn_settlement);
        Shop.awaitToast("支付成功");
        // The success screen's intent carries the type, the amount paid and the order_sn that is
        // used below to look the order up on the server.
        Intent done = Shop.started(OrderSuccessActivity.class);
        assertEquals("2", done.getStringExtra("type"));
        assertEquals(payable, Double.parseDouble(done.getStringExtra("paying_amount")), 0.001);
        // A wallet payment leaves the order at status 1; the unpaid paths below find it still at
        // 0.
        assertEquals(1, orderStatus(done.getStringExtra("order_sn")));
        assertEquals(before - payable, balance(), 0.001);

        // Robolectric only records a launched intent, so the success screen is built from it here
        // to test its button.
        OrderSuccessActivity success = Shop.open(OrderSuccessActivity.class, done);
        assertEquals("查看订单", Shop.text(success, R.id.btn_watch));
        Shop.click(success, R.id.btn_watch);
        assertEquals("1", Shop.started(OrderActivity.class).getStringExtra("type"));
    }

    @Test
    public void theWalletRefusesAShortBalance() throws Exception {
        // A fresh buyer's wallet cannot cover the line, so the wallet path must stop at the
        // short-balance toast.
        Shop.newBuyer(true);
        addToCart("4", "1", "0");
        SettlementActivity settle = settle("有机西兰花");
        choosePay(settle, R.id.relative_pursepay);
        Shop.click(settle, R.id.btn_settlement);
        Shop.awaitToast("余额不足");
        // The refusal starts no screen, leaves checkout open and creates no order on the server.
        assertTrue(!Shop.anyStarted() && !settle.isFinishing());
        assertEquals(0, orders().length());
    }

    @Test
    public void alipayAnswersUnpaidAndLeadsToTheFailureScreen() throws Exception {
        Shop.newBuyer(true);
        addToCart("1", "1", "2");
        SettlementActivity settle = settle("每日坚果礼盒");
        // No choosePay is called here, so this checks the pay method the settlement screen starts
        // with.
        assertEquals("支付宝", Shop.text(settle, R.id.tv_paytext));
        Shop.click(settle, R.id.btn_settlement);
        Shop.awaitToast("订单提交成功");
        OrderSuccessActivity success = Shop.next(OrderSuccessActivity.class);
        assertEquals("立即支付", Shop.text(success, R.id.btn_watch));
        Shop.click(success, R.id.btn_watch);
        // The pay answer arrives asynchronously; the wait ends once any activity is launched,
        // which must be the failure screen.
        Backend.idleUntil(Shop::anyStarted);
        OrderFaileActivity failed = Shop.next(OrderFaileActivity.class);
        String sn = failed.getIntent().getStringExtra("order_sn");
        assertEquals("订单号：" + sn, Shop.text(failed, R.id.tv_ordersuccess_sn));
        assertEquals("立即支付", Shop.text(failed, R.id.btn_watch));
        Shop.click(failed, R.id.btn_watch);
        // The sleep and a single idle pass give a late reply time to be handled before asserting
        // that the second pay attempt launched nothing.
        Thread.sleep(200);
        Backend.idleUntil(() -> true);
        assertTrue(!Shop.anyStarted() && !failed.isFinishing());
        // The order exists but is still at status 0, while its line has left the cart, so the cart
        // tab shows its empty view.
        assertEquals(0, orderStatus(sn));
        assertTrue(cartTab().findViewById(R.id.linear_shoppingcart).getVisibility() == View.VISIBLE);
    }

    @Test
    public void weChatOpensItsPayScreenWhichAnswersUnpaid() throws Exception {
        Shop.newBuyer(true);
        addToCart("6", "1", "9");
        SettlementActivity settle = settle("麦饭石不粘炒锅");
        choosePay(settle, R.id.relative_wechatpay);
        assertEquals("微信支付", Shop.text(settle, R.id.tv_paytext));
        Shop.click(settle, R.id.btn_settlement);
        // Submitting with WeChat pay creates the order first (status 0) and then launches the pay
        // screen with that order_sn.
        Backend.idleUntil(Shop::anyStarted);
        Intent pay = Shop.started(WXPayEntryActivity.class);
        assertEquals("toPay", pay.getStringExtra("payType"));
        assertEquals("shop", pay.getStringExtra("orderType"));
        String sn = pay.getStringExtra("order_sn");
        assertEquals(0, orderStatus(sn));

        // The controller is kept so that the intent the screen launches for itself can be
        // delivered back to it through newIntent.
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        Shop.click(wx.get(), R.id.btn_watch);
        Backend.idleUntil(Shop::anyStarted);
        // After this second intent the screen still offers 立即支付 and the server order stays at
        // status 0.
        wx.newIntent(Shop.started(WXPayEntryActivity.class));
        assertEquals("立即支付", Shop.text(wx.get(), R.id.btn_watch));
        assertEquals(0, orderStatus(sn));
    }

    @Test
    public void withoutAnAddressCheckoutSendsTheBuyerToAddOne() throws Exception {
        // With false this buyer has no address, so the checkout shows the no-address dialog
        // instead of a total, which settle's wait also accepts.
        Shop.newBuyer(false);
        addToCart("4", "1", "0");
        SettlementActivity settle = settle("有机西兰花");
        Backend.idleUntil(() -> Shop.hasDialogWith("亲~您还没有收货地址哦"));
        // Without an address, settling is refused at once with a toast, so no await is needed.
        Shop.click(settle, R.id.btn_settlement);
        assertEquals("请选择收货地址", Shop.toast());
        // 去设置 in the dialog opens the address book with the extra address=takedelivery, which is
        // checked below.
        Shop.clickText(Shop.dialogWith("亲~您还没有收货地址哦").getWindow().getDecorView(), "去设置");
        Intent request = Shop.started(AddressActivity.class);
        assertEquals("takedelivery", request.getStringExtra("address"));

        // the buyer adds an address in the address book and picks it: the checkout loads again
        Shop.call("Users/addAddress", "user_id", Backend.prefs().getString("user_id", ""),
                "key", Backend.prefs().getString("key", ""), "type", "2", "consignee", "钱收货", "mobile", "13900000000",
                "province", "370000", "city", "370100", "district", "370102", "address", "泉城路2号",
                "lat", "36.6660", "lng", "117.0250");
        // The address is added through the API before the book opens, so its list loads exactly
        // one row to pick.
        AddressActivity book = Shop.open(AddressActivity.class, request);
        ListView rows = book.findViewById(R.id.listview_consign);
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        Shop.clickRowWith(rows, "钱收货");
        // Picking a row sets the book's result, which is fed back to checkout by hand as for the
        // pay chooser.
        shadowOf(settle).receiveResult(request, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("钱收货", Shop.text(settle, R.id.tvsettleName));
        // Checkout reloads its preview with the new address; this waits until the amount leaves
        // the layout's 0.00.
        Backend.idleUntil(() -> !Shop.text(settle, R.id.tv_accountmoney).equals("0.00"));
        assertTrue(!Shop.hasDialogWith("亲~您还没有收货地址哦"));
        assertEquals("山东省济南市历下区泉城路2号", Shop.text(settle, R.id.tvsettleAddress));
    }

    /** Adds a line to the logged-in buyer's cart (setup). */
    private static void addToCart(String goods, String number, String attr) throws Exception {
        // Uses the session the app stored in prefs, so a login (Backend.login or Shop.newBuyer)
        // must come first.
        Shop.call("goods/addNumToCart", "user_id", Backend.prefs().getString("user_id", ""),
                "key", Backend.prefs().getString("key", ""), "goods_id", goods, "number", number, "goods_attr_id", attr);
    }

    /** Cart tab, tick the line, 结算, and the checkout screen it opens once its preview has arrived. */
    private static SettlementActivity settle(String title) throws Exception {
        ShoppingCartActivity cart = cartTab();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        ListAdapter adapter = list.getAdapter();
        // Each row is inflated fresh with a null convertView; rows without a goods title view are
        // skipped, and every goods row whose text has the title gets its checkbox tapped.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.tv_cart_goods_title) != null && !Shop.withText(row, title).isEmpty()) {
                Shop.tap(row.findViewById(R.id.cb_cart_goods));
            }
        }
        // Cleared so that anyStarted waits for the settlement launch and not for something started
        // earlier.
        Shop.forgetStarted();
        Shop.click(cart, R.id.text_settlement);
        Backend.idleUntil(Shop::anyStarted);
        SettlementActivity settle = Shop.next(SettlementActivity.class);
        // Returns once the preview has arrived (amount no longer 0.00) or the no-address dialog
        // shows; the address test relies on the second case.
        Backend.idleUntil(() -> !Shop.text(settle, R.id.tv_accountmoney).equals("0.00") || Shop.hasDialogWith("亲~您还没有收货地址哦"));
        return settle;
    }

    private static ShoppingCartActivity cartTab() throws InterruptedException {
        // A new MainActivity is built on every call, and clicking the message tab makes the cart
        // the current child activity, which the cast expects.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        ShoppingCartActivity cart = (ShoppingCartActivity) main.getLocalActivityManager().getCurrentActivity();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        // The cart is ready when it either has rows or shows its empty view, so an emptied cart
        // doesn't hang the wait.
        Backend.idleUntil(() -> (list.getAdapter() != null && list.getAdapter().getCount() > 0)
                || cart.findViewById(R.id.linear_shoppingcart).getVisibility() == View.VISIBLE);
        return cart;
    }

    /** 支付方式: picks a row and hands its result back to the checkout screen. */
    private static void choosePay(SettlementActivity settle, int row) {
        // Cleared so that started finds the chooser this click opens; the chooser must be asked
        // with type "1".
        Shop.forgetStarted();
        Shop.click(settle, R.id.relative_pay);
        Intent request = Shop.started(ChoosePayActivity.class);
        assertEquals("1", request.getStringExtra("type"));
        ChoosePayActivity choose = Shop.open(ChoosePayActivity.class, request);
        Shop.click(choose, row);
        // Tapping a row must finish the chooser, and its result is then handed to checkout, since
        // Robolectric doesn't deliver activity results.
        assertTrue(choose.isFinishing());
        shadowOf(settle).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** The wallet balance as 支付方式 shows it (a buyer with money: the layout's own text is "0.00"). */
    private static double balance() throws InterruptedException {
        // Opens the chooser directly and waits for the balance text to leave the layout's 0.00,
        // then parses it as a double.
        ChoosePayActivity choose = Shop.open(ChoosePayActivity.class, new Intent().putExtra("type", "1"));
        Backend.idleUntil(() -> !Shop.text(choose, R.id.tvBalance).equals("0.00"));
        return Double.parseDouble(Shop.text(choose, R.id.tvBalance));
    }

    private static JSONArray orders() throws Exception {
        // The buyer's order list from the backend, used both to count orders and to look one up by
        // order_sn.
        return Shop.call("users/order_list", "user_id", Backend.prefs().getString("user_id", ""),
                "key", Backend.prefs().getString("key", ""), "type", "2").getJSONArray("data");
    }

    /**
     * Linear search by order_sn; an unknown number fails the test with an AssertionError instead
     * of returning a default.
     */
    private static int orderStatus(String orderSn) throws Exception {
        JSONArray list = orders();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("order_sn").equals(orderSn)) return o.getInt("order_status");
        }
        throw new AssertionError("no order " + orderSn);
    }
}
