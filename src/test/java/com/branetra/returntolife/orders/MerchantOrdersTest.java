/*
 * Tests the merchant's received-orders list. It opens the list from Mine, then acts on rows: goods
 * orders are accepted, shipped, rejected and deleted, and service bookings are accepted, served,
 * rejected and deleted. Each row action opens a confirmation dialog whose message is checked
 * before confirm. The result is awaited by toast, the row is looked up again and the merchant-side
 * status is read over HTTP.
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
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.OrderGetActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merchant's received orders (商家订单, ShopOrderGetAdapter and ServiceOrderGetAdapter). */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void mineOpensReceivedOrdersToAcceptAndShipGoods() throws Exception {
        // The buyer pays from the wallet over HTTP before the app logs in as the merchant.
        JSONObject order = buyGoods(session(BUYER), 3);
        Backend.login(MERCHANT);
        MineActivity mine = open(MineActivity.class, new Intent());
        // Unlike for a plain buyer, the received-orders entry is visible for the merchant.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_mine_getorder).getVisibility());
        forget();
        // Drops intents from opening Mine, so started returns the received-orders screen.
        mine.findViewById(R.id.linear_mine_getorder).performClick();
        OrderGetActivity orders = open(OrderGetActivity.class, started(OrderGetActivity.class));
        assertEquals("商家订单", text(orders, R.id.text_title));

        ListView list = orders.findViewById(R.id.business_order_listview);
        View row = row(list, R.id.tv_orderNum, order);
        assertEquals("待接单", text(row, R.id.text_status));
        // On the merchant's list this field holds the order's consignee.
        assertEquals("李先生", text(row, R.id.tv_orderBusin));
        assertEquals("拒绝", text(row, R.id.tv_costom));
        assertEquals("立即接单", text(row, R.id.tv_surec));
        row.findViewById(R.id.tv_surec).performClick();
        assertEquals("确定要立即接单吗？", alertMessage());
        confirm();
        awaitToast("已接单");
        // After the reply the row is found again; once the order is accepted its reject button is
        // hidden.
        row = row(list, R.id.tv_orderNum, order);
        assertEquals("待发货", text(row, R.id.text_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_costom).getVisibility());

        assertEquals("立即发货", text(row, R.id.tv_surec));
        row.findViewById(R.id.tv_surec).performClick();
        assertEquals("确定要立即发货吗？", alertMessage());
        confirm();
        awaitToast("已发货");
        assertEquals("已发货", text(row(list, R.id.tv_orderNum, order), R.id.text_status));
        // Status 3 on the merchant side after shipping.
        assertEquals(3, status(app(), "1", order));
    }

    @Test
    public void rejectThenDeleteAGoodsOrder() throws Exception {
        Session buyer = session(BUYER);
        JSONObject order = buyGoods(buyer, 3);
        Backend.login(MERCHANT);
        // No loaded call is made, since the goods tab is the one under test and row waits for the
        // order.
        ListView list = open(OrderGetActivity.class, new Intent()).findViewById(R.id.business_order_listview);
        row(list, R.id.tv_orderNum, order).findViewById(R.id.tv_costom).performClick();
        assertEquals("确定要狠心拒绝该订单吗？", alertMessage());
        confirm();
        awaitToast("已拒绝该订单");
        View row = row(list, R.id.tv_orderNum, order);
        assertEquals("已拒绝", text(row, R.id.text_status));

        // A rejected order offers deletion in the same tv_surec button.
        assertEquals("删除订单", text(row, R.id.tv_surec));
        row.findViewById(R.id.tv_surec).performClick();
        assertEquals("确定要删除订单吗？", alertMessage());
        confirm();
        awaitToast("删除成功");
        assertTrue(hasNoRow(list, R.id.tv_orderNum, order));
        // Deleting removes the order from the merchant's lists, so the merchant side reports -1.
        assertEquals(-1, status(app(), "1", order));
        assertEquals(7, status(buyer, "2", order)); // the buyer still has it
    }

    @Test
    public void serviceBookingsAreAcceptedAndServedOrRejectedAndDeleted() throws Exception {
        Session buyer = session(BUYER);
        // Two paid bookings: one is accepted and served, the other rejected and deleted.
        JSONObject served = bookService(buyer, 3);
        JSONObject rejected = bookService(buyer, 3);
        Backend.login(MERCHANT);
        OrderGetActivity orders = open(OrderGetActivity.class, new Intent());
        // The first load must finish before the service tab is tapped.
        loaded();
        orders.findViewById(R.id.text_service_order).performClick();
        ListView list = orders.findViewById(R.id.service_order_listview);
        assertEquals(View.VISIBLE, list.getVisibility());

        View row = row(list, R.id.tvorderNum, served);
        assertEquals("受理预约", text(row, R.id.text_status));
        assertEquals("日常保洁2小时", text(row, R.id.tvsettleTitle));
        // On a new booking tvorderStatus accepts; after the reply it is relabelled and serves.
        row.findViewById(R.id.tvorderStatus).performClick();
        assertEquals("是否要受理受理该订单？", alertMessage());
        confirm();
        awaitToast("已受理预约");
        row = row(list, R.id.tvorderNum, served);
        assertEquals("立即服务", text(row, R.id.tvorderStatus));
        row.findViewById(R.id.tvorderStatus).performClick();
        assertEquals("是否要对此单进行服务？", alertMessage());
        confirm();
        awaitToast("已完成服务");
        assertEquals("已服务", text(row(list, R.id.tvorderNum, served), R.id.text_status));
        assertEquals(3, status(app(), "1", served));

        row = row(list, R.id.tvorderNum, rejected);
        // tvCoustom rejects the booking and, once it is rejected, deletes it; each press asks
        // first.
        row.findViewById(R.id.tvCoustom).performClick();
        assertEquals("是否要拒绝受理此订单？", alertMessage());
        confirm();
        awaitToast("已拒绝该预约");
        row = row(list, R.id.tvorderNum, rejected);
        assertEquals("已拒绝服务", text(row, R.id.text_status));
        assertEquals("删除订单", text(row, R.id.tvCoustom));
        row.findViewById(R.id.tvCoustom).performClick();
        assertEquals("是否要删除此订单？", alertMessage());
        confirm();
        awaitToast("删除成功");
        assertTrue(hasNoRow(list, R.id.tvorderNum, rejected));
        // The rejected booking is gone from the merchant's lists, so status reports -1.
        assertEquals(-1, status(app(), "1", rejected));
    }
}
