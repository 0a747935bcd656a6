/*
 * Drives the buyer's two order-detail screens against the backend that Backend.start brings up,
 * with Robolectric running the activities. Each test makes an order over HTTP through the Orders
 * helpers and moves it into the state under test. It then logs the app in and reaches the detail
 * the way a user does, through a row of the order list, via detail. Labels are checked on screen,
 * and each action is checked again on the server through status, where -1 means the buyer's lists
 * no longer hold the order.
 */
package com.branetra.returntolife.orders;

import static com.branetra.returntolife.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.CommentActivity;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.ui.OrderDetailActivity;
import com.branetra.returntolife.ui.OrderDetailShopActivity;
import com.branetra.returntolife.ui.OrderFaileActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer's order details (OrderDetailShopActivity, OrderDetailActivity), opened from a row of 我的订单. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderDetailsTest {
    /**
     * Brings the backend up once, before any test makes orders or opens a screen.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Opens the detail of the order from its row on the tab ("1" goods, "2" service). */
    private static <T extends android.app.Activity> T detail(String tab, JSONObject order, Class<T> type) throws Exception {
        // The tab extra picks the list OrderActivity shows. For "1" that is the goods list, whose
        // rows hold the number in tv_orderNum. Any other value gives the service list, which uses
        // tvorderNum.
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("type", tab));
        ListView list = orders.findViewById("1".equals(tab) ? R.id.business_order_listview : R.id.service_order_listview);
        // row waits until the order's row is laid out, so this also waits out the list's first
        // load.
        View row = row(list, "1".equals(tab) ? R.id.tv_orderNum : R.id.tvorderNum, order);
        // Intents started while the list opened are dropped. A tap that starts nothing then fails
        // in started, instead of returning an earlier intent.
        forget();
        tap(list, row);
        // The detail is built from the intent the tap produced, so it gets the extras the real
        // navigation passes.
        return open(type, started(type));
    }

    @Test
    public void goodsDetailAfterSaleThenConfirmReceiptThenReview() throws Exception {
        // The merchant's HTTP session is taken before the app logs in as the buyer, because each
        // HTTP login issues a new key. Payment 3 pays from the wallet, which is why the detail
        // shows 89.00 and the 26cm attribute.
        Session merchant = session(MERCHANT);
        JSONObject order = buyGoods(session(BUYER), 3);
        // The merchant's moves to 2 and then 3 are setup only; the test exercises the buyer's own
        // actions.
        move(merchant, order, 2);
        move(merchant, order, 3);
        Backend.login(BUYER);
        OrderDetailShopActivity detail = detail("1", order, OrderDetailShopActivity.class);
        assertEquals("订单号：" + order.getString("order_sn"), text(detail, R.id.text_center));
        assertEquals("商家已发货", text(detail, R.id.text_right));
        assertEquals("李先生", text(detail, R.id.tv_shoporderdetail_name));
        assertEquals("13900001111", text(detail, R.id.tv_shoporderdetail_phone));
        assertEquals("89.00", text(detail, R.id.tv_shoporderdetail_money));
        ListView lines = detail.findViewById(R.id.shoplist_listview);
        // getView with no recycled view builds the first goods line straight from the adapter,
        // without relying on the nested list's layout.
        assertEquals("属性：26cm", text(lines.getAdapter().getView(0, null, lines), R.id.tv_orderdetail_attr));

        // The after-sale button launches OptionActivity with the consignee's mobile under the
        // extra key "moblie".
        detail.findViewById(R.id.tv_after).performClick();
        assertEquals("13900001111", started(OptionActivity.class).getStringExtra("moblie"));

        assertEquals("确认收货", text(detail, R.id.tv_shoporderdetail_center));
        detail.findViewById(R.id.tv_shoporderdetail_center).performClick();
        // The request runs in the background, so the new header and server status are checked only
        // after its toast appears.
        awaitToast("已确认收货");
        assertEquals("待评价", text(detail, R.id.text_right));
        assertEquals(4, status(app(), "2", order));

        assertEquals("立即评价", text(detail, R.id.tv_shoporderdetail_center));
        // The same center button now opens the review screen with ordertype "1", and the detail
        // finishes itself.
        detail.findViewById(R.id.tv_shoporderdetail_center).performClick();
        assertEquals("1", started(CommentActivity.class).getStringExtra("ordertype"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goodsDetailCancelsAndThenDeletes() throws Exception {
        // A fresh user keeps the list short. buyGoods uses the app's own session, so the app's key
        // stays valid, and payment 1 leaves the order unpaid.
        Backend.login(newUser());
        JSONObject order = buyGoods(app(), 1);
        OrderDetailShopActivity detail = detail("1", order, OrderDetailShopActivity.class);
        assertEquals("未付款", text(detail, R.id.text_right));
        assertEquals("取消订单", text(detail, R.id.tv_shoporderdetail_center));
        // On the goods detail, cancelling needs no confirmation dialog; the toast marks the
        // server's reply.
        detail.findViewById(R.id.tv_shoporderdetail_center).performClick();
        awaitToast("订单已取消");
        assertEquals("已取消订单", text(detail, R.id.text_right));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shoporderdetail_center).getVisibility());
        assertEquals(6, status(app(), "2", order));

        // The detail is opened again through the list. The cancelled order now shows another
        // header text and offers deletion in the same center button.
        detail = detail("1", order, OrderDetailShopActivity.class);
        assertEquals("订单已取消", text(detail, R.id.text_right));
        assertEquals("删除订单", text(detail, R.id.tv_shoporderdetail_center));
        detail.findViewById(R.id.tv_shoporderdetail_center).performClick();
        awaitToast("删除成功");
        // After deletion the screen finishes and no buyer list holds the order, so status reports
        // -1.
        assertTrue(detail.isFinishing());
        assertEquals(-1, status(app(), "2", order));
    }

    @Test
    public void goodsDetailPayRefusedByAlipayOpensTheFailedScreen() throws Exception {
        Backend.login(newUser());
        JSONObject order = buyGoods(app(), 1);
        OrderDetailShopActivity detail = detail("1", order, OrderDetailShopActivity.class);
        assertEquals("立即付款", text(detail, R.id.tv_shoporderdetail_right));
        detail.findViewById(R.id.tv_shoporderdetail_right).performClick();
        // The payment attempt runs in the background. The test waits for the detail to finish,
        // then checks that the last intent started is the failure screen.
        Backend.idleUntil(detail::isFinishing);
        Intent failed = started(OrderFaileActivity.class);
        assertEquals("5", failed.getStringExtra("type"));
        assertEquals(order.getString("order_sn"), failed.getStringExtra("order_sn"));
        // The server status stays 0, so the refused payment leaves the order unpaid.
        assertEquals(0, status(app(), "2", order));
    }

    @Test
    public void serviceDetailCancelsThenDeletes() throws Exception {
        Backend.login(newUser());
        // Service 1 booked with payment 1 stays unpaid; its 16.00 deposit is what the pay-money
        // field shows.
        JSONObject order = bookService(app(), 1);
        OrderDetailActivity detail = detail("2", order, OrderDetailActivity.class);
        assertEquals("订单号：" + order.getString("order_sn"), text(detail, R.id.tv_serviceorderdetail_sn));
        assertEquals("未付款", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals("日常保洁2小时", text(detail, R.id.tv_serviceorderdetail_title));
        assertEquals("上门服务", text(detail, R.id.tv_serviceorderdetail_servicestatus));
        assertEquals("16.00", text(detail, R.id.tv_serviceorderdetail_paymoney));
        // On this unpaid booking the right button only shows a toast, which is read without
        // waiting.
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        assertEquals("亲~还不能支付哟", toast());

        // Unlike the goods detail, cancelling a service asks first; confirm presses the dialog's
        // positive button.
        detail.findViewById(R.id.tv_serviceorderdetail_center).performClick();
        assertEquals("确定要取消该订单吗？", alertMessage());
        confirm();
        awaitToast("订单已取消");
        assertEquals("已取消服务", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_serviceorderdetail_center).getVisibility());
        assertEquals(6, status(app(), "2", order));

        assertEquals("删除订单", text(detail, R.id.tv_serviceorderdetail_right));
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        // Deletion also opens a dialog, which is confirmed without reading its message.
        confirm();
        awaitToast("删除成功");
        assertTrue(detail.isFinishing());
        assertEquals(-1, status(app(), "2", order));
    }

    @Test
    public void serviceDetailAfterSaleThenFinishTheServiceThenReview() throws Exception {
        // Both HTTP sessions are opened before the app logs in as the buyer, since each HTTP login
        // replaces that user's key.
        Session merchant = session(MERCHANT);
        JSONObject order = bookService(session(BUYER), 3);
        move(merchant, order, 2);
        move(merchant, order, 3);
        Backend.login(BUYER);
        OrderDetailActivity detail = detail("2", order, OrderDetailActivity.class);
        assertEquals("商家已服务", text(detail, R.id.tv_serviceorderdetail_status));

        // The default 0 in getIntExtra makes a missing order_id extra fail the comparison.
        detail.findViewById(R.id.tvAfter).performClick();
        Intent after = started(OptionActivity.class);
        assertEquals("13900001111", after.getStringExtra("moblie"));
        assertEquals(order.getInt("order_id"), after.getIntExtra("order_id", 0));
        detail.findViewById(R.id.llServiceDetails).performClick();
        // The id is 1 because bookService always books service 1.
        assertEquals(1, started(ServiceDetailActivity.class).getIntExtra("id", 0));

        assertEquals("完成服务", text(detail, R.id.tv_serviceorderdetail_right));
        // Finishing moves the order to status 4 and relabels the same right button. Its next press
        // opens the review with ordertype "2" and finishes the detail.
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        awaitToast("服务已完成");
        assertEquals("待评价", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals(4, status(app(), "2", order));

        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        assertEquals("2", started(CommentActivity.class).getStringExtra("ordertype"));
        assertTrue(detail.isFinishing());
    }
}
