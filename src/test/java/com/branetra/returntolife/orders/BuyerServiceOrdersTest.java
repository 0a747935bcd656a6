/*
 * Tests the buttons on a buyer's service-order row: cancel and delete behind confirmation dialogs,
 * after-sale, finishing a served booking, opening the review, WeChat payment and calling the shop.
 * Each test opens the service tab through serviceTab, finds the row by order number and acts on
 * it. It then waits for the toast and checks the buyer-side status over HTTP.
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
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer acts on a service order from the list (ServiceOrderAdapter in 我的订单's service tab). */
@RunWith(RobolectricTestRunner.class)
public class BuyerServiceOrdersTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Opens the list straight on the service tab ("2"), whose rows hold the order number in
     * tvorderNum.
     */
    private static ListView serviceTab() {
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("type", "2"));
        return orders.findViewById(R.id.service_order_listview);
    }

    @Test
    public void cancelThenDeleteAnUnpaidBooking() throws Exception {
        Backend.login(newUser());
        // Payment 1 leaves the booking unpaid and cancellable.
        JSONObject order = bookService(app(), 1);
        ListView list = serviceTab();
        View row = row(list, R.id.tvorderNum, order);
        assertEquals("取消服务", text(row, R.id.tvCoustom));
        row.findViewById(R.id.tvCoustom).performClick();
        assertEquals("确定要取消该服务吗？", alertMessage());
        confirm();
        awaitToast("订单已取消");
        // The row is looked up again after the reply, so the checks read it as the list now shows
        // it rather than the view found before.
        row = row(list, R.id.tvorderNum, order);
        assertEquals("已取消服务", text(row, R.id.text_status));
        assertEquals(6, status(app(), "2", order));

        assertEquals("删除订单", text(row, R.id.tvorderStatus));
        row.findViewById(R.id.tvorderStatus).performClick();
        assertEquals("确定要删除该订单吗？", alertMessage());
        confirm();
        awaitToast("删除成功");
        // hasNoRow checks the list once, without waiting, after the delete toast.
        assertTrue(hasNoRow(list, R.id.tvorderNum, order));
        assertEquals(-1, status(app(), "2", order));
    }

    @Test
    public void afterSaleThenFinishTheServiceThenReview() throws Exception {
        Session merchant = session(MERCHANT);
        // Paid from the wallet, then moved by the merchant to 2 and 3 before the app logs in as
        // the buyer.
        JSONObject order = bookService(session(BUYER), 3);
        move(merchant, order, 2);
        move(merchant, order, 3);
        Backend.login(BUYER);
        ListView list = serviceTab();
        View row = row(list, R.id.tvorderNum, order);
        assertEquals("商家已服务", text(row, R.id.text_status));

        forget();
        // After-sale on a row asks first; confirming opens OptionActivity with the mobile and the
        // order id.
        row.findViewById(R.id.tv_after).performClick();
        confirm();
        Intent after = started(OptionActivity.class);
        assertEquals("13900001111", after.getStringExtra("moblie"));
        assertEquals(order.getInt("order_id"), after.getIntExtra("order_id", 0));

        // The same tvorderStatus button finishes the service and, once the status is 4, opens the
        // review with ordertype "2".
        assertEquals("完成服务", text(row, R.id.tvorderStatus));
        row.findViewById(R.id.tvorderStatus).performClick();
        assertEquals("商家已经完成服务了吗？", alertMessage());
        confirm();
        awaitToast("服务已完成");
        row = row(list, R.id.tvorderNum, order);
        assertEquals("待评价", text(row, R.id.text_status));
        assertEquals(4, status(app(), "2", order));

        forget();
        row.findViewById(R.id.tvorderStatus).performClick();
        assertEquals("2", started(CommentActivity.class).getStringExtra("ordertype"));
    }

    @Test
    public void payByWechatAndCallTheShop() throws Exception {
        Backend.login(newUser());
        // Payment 2 leaves the booking unpaid, so the row's status button starts the WeChat pay
        // screen.
        JSONObject order = bookService(app(), 2);
        View row = row(serviceTab(), R.id.tvorderNum, order);
        forget();
        row.findViewById(R.id.tvorderStatus).performClick();
        Intent pay = started(WXPayEntryActivity.class);
        assertEquals("service", pay.getStringExtra("orderType"));
        assertEquals(order.getString("order_sn"), pay.getStringExtra("order_sn"));
        // The amount is the 16.00 deposit of service 1, passed as a string.
        assertEquals("16.00", pay.getStringExtra("paying_amount"));

        // The center button shows the shop's number in a dialog. Confirming starts an ACTION_CALL
        // intent with a tel: URI of that number.
        row.findViewById(R.id.tvCenter).performClick();
        assertEquals("0531-88112233", alertMessage());
        confirm();
        assertEquals("tel:0531-88112233", started(Intent.ACTION_CALL).getDataString());
    }
}
