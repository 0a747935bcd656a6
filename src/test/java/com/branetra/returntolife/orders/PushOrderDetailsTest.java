/*
 * Robolectric tests that build the broadcast an opened order notification produces, deliver it to
 * the app, and check which detail screen starts for the logged-in buyer or merchant. Each test
 * then drives that screen's buttons and reads the order's state back from the backend.
 * Backend.start runs once for the class. Each test logs in the right user before calling openPush,
 * because the opened screen loads the order for the current session. Order state is prepared
 * through Orders helpers such as buyGoods, bookService and move.
 */
package com.branetra.returntolife.orders;

import static com.branetra.returntolife.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.OrderPushDetailActivity;
import com.branetra.returntolife.ui.OrderPushDetailGetActivity;
import com.branetra.returntolife.ui.OrderPushDetailShopActivity;
import com.branetra.returntolife.ui.PushOrderDetails;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** An opened order push (receiver.MyReceiver) shows that order, fetched by id, to its buyer or merchant. */
@RunWith(RobolectricTestRunner.class)
public class PushOrderDetailsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The user opens the notification of an order message; returns the screen the app opened for it. */
    private static <T extends Activity> T openPush(JSONObject order, Class<T> type) throws Exception {
        // The extras mirror a push payload. They hold type "1", the order id, the order's
        // order_type under the key buy_type, and shang_id. All values are strings, sent as one
        // JSON string under EXTRA_EXTRA.
        JSONObject extras = new JSONObject().put("type", "1").put("order_id", order.getString("order_id"))
                .put("buy_type", order.getString("order_type")).put("shang_id", order.getString("shang_id"));
        // setPackage keeps the broadcast inside this app, so only its own receiver handles it.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString());
        // forget() runs before the broadcast, ahead of the started(type) lookup that reads what
        // this push caused.
        forget();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper lets the receiver run and start its activity before started(type)
        // inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = started(type);
        // The started screen must carry the same order id as a string extra. open then creates the
        // activity from that exact intent, so its extras are what the screen reads.
        assertEquals(order.getString("order_id"), started.getStringExtra("order_id"));
        return open(type, started);
    }

    @Test
    public void buyerOpensAShippedOrderAndConfirmsReceipt() throws Exception {
        Session merchant = session(MERCHANT);
        JSONObject order = buyGoods(session(BUYER), 3);
        // The merchant moves the order to state 2 and then 3 before the buyer opens the push. The
        // buyer therefore sees "商家已发货", and confirming receipt ends at status 4.
        move(merchant, order, 2);
        move(merchant, order, 3);
        Backend.login(BUYER);
        OrderPushDetailShopActivity detail = openPush(order, OrderPushDetailShopActivity.class);
        // The order is fetched after the screen opens, so the test waits for the status label
        // instead of asserting at once.
        Backend.idleUntil(() -> "商家已发货".equals(text(detail, R.id.text_right)));
        assertEquals("订单号：" + order.getString("order_sn"), text(detail, R.id.text_center));
        // 89.00 is the total the screen shows for the order that buyGoods(..., 3) placed.
        assertEquals("89.00", text(detail, R.id.tv_shoporderdetail_money));
        detail.findViewById(R.id.tv_shoporderdetail_center).performClick();
        awaitToast("已确认收货");
        assertEquals("待评价", text(detail, R.id.text_right));
        assertEquals(4, status(app(), "2", order));
    }

    @Test
    public void buyerOpensABookingCancelsAndDeletesIt() throws Exception {
        // A brand-new user owns the booking, so a second new user later cannot see it.
        Backend.login(newUser());
        JSONObject order = bookService(app(), 1);
        OrderPushDetailActivity detail = openPush(order, OrderPushDetailActivity.class);
        Backend.idleUntil(() -> "未付款".equals(text(detail, R.id.tv_serviceorderdetail_status)));
        assertEquals("日常保洁2小时", text(detail, R.id.tv_serviceorderdetail_title));
        detail.findViewById(R.id.tv_serviceorderdetail_center).performClick();
        // confirm() answers the dialog that the cancel button raises. The toast appears only after
        // that answer.
        confirm();
        awaitToast("订单已取消");
        assertEquals("已取消服务", text(detail, R.id.tv_serviceorderdetail_status));
        // Once the booking is cancelled, the cancel button is hidden and the right-hand button
        // deletes the booking.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_serviceorderdetail_center).getVisibility());

        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        confirm();
        awaitToast("删除成功");
        assertTrue(detail.isFinishing());
        // After the delete the screen finishes, and status reports -1 for the order.
        assertEquals(-1, status(app(), "2", order));

        // The same push opened by another user: no order comes, and its service row does nothing.
        Backend.login(newUser());
        // The push still starts the screen with the order id, but the lookup for this user yields
        // only the 订单不存在 toast.
        OrderPushDetailActivity gone = openPush(order, OrderPushDetailActivity.class);
        awaitToast("订单不存在");
        // Nothing is loaded, so the test passes as long as this tap throws nothing.
        gone.findViewById(R.id.llServiceDetails).performClick();
    }

    @Test
    public void merchantOpensANewOrderAndAcceptsIt() throws Exception {
        // The buyer's session places the order while the merchant is the logged-in user, so this
        // push opens PushOrderDetails, which shows 待接单.
        JSONObject order = buyGoods(session(BUYER), 3);
        Backend.login(MERCHANT);
        PushOrderDetails detail = openPush(order, PushOrderDetails.class);
        Backend.idleUntil(() -> "待接单".equals(text(detail, R.id.text_right)));
        assertEquals("李先生", text(detail, R.id.tv_shoporderdetail_name));
        detail.findViewById(R.id.tv_shoporderdetail_right).performClick();
        awaitToast("已接单");
        assertEquals("待发货", text(detail, R.id.text_right));
        // Accepting turns the label to 待发货, and status(..., "1", ...) then reads 2.
        assertEquals(2, status(app(), "1", order));
    }

    @Test
    public void merchantOpensANewBookingAndAcceptsIt() throws Exception {
        JSONObject order = bookService(session(BUYER), 3);
        Backend.login(MERCHANT);
        // A booking push opened by the merchant starts OrderPushDetailGetActivity. Accepting the
        // booking moves its status from 受理预约 to 立即服务.
        OrderPushDetailGetActivity detail = openPush(order, OrderPushDetailGetActivity.class);
        Backend.idleUntil(() -> "受理预约".equals(text(detail, R.id.tv_serviceorderdetail_status)));
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        awaitToast("已受理预约");
        assertEquals("立即服务", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals(2, status(app(), "1", order));
    }
}
