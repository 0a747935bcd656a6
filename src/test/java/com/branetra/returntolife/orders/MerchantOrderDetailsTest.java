/*
 * Tests the merchant's two order-detail screens, reached by tapping a row of the received-orders
 * list. The buyer's orders are made and paid over HTTP, and only then does the app log in as the
 * merchant. Each action on the detail is checked by its toast, by the on-screen labels and by the
 * merchant-side status ("1").
 */
package com.branetra.returntolife.orders;

import static com.branetra.returntolife.orders.Orders.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.OrderDetailGetActivity;
import com.branetra.returntolife.ui.OrderDetailShopGetActivity;
import com.branetra.returntolife.ui.OrderGetActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merchant's order details (OrderDetailShopGetActivity, OrderDetailGetActivity), from 商家订单. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderDetailsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Follows a user's path: list, tab, row, tap, then the detail built from the launched intent.
     */
    private static <T extends Activity> T detail(boolean goods, JSONObject order, Class<T> type) throws Exception {
        OrderGetActivity orders = open(OrderGetActivity.class, new Intent());
        // The first load must finish before the service tab is tapped.
        loaded();
        if (!goods) orders.findViewById(R.id.text_service_order).performClick();
        ListView list = orders.findViewById(goods ? R.id.business_order_listview : R.id.service_order_listview);
        // Goods rows hold the number in tv_orderNum, service rows in tvorderNum.
        View row = row(list, goods ? R.id.tv_orderNum : R.id.tvorderNum, order);
        // Drops intents from opening the list, so started(type) sees the detail the tap launched.
        forget();
        tap(list, row);
        return open(type, started(type));
    }

    @Test
    public void goodsDetailAcceptsThenShips() throws Exception {
        // The buyer's session is opened before the app logs in as the merchant; payment 3 makes a
        // paid order that awaits the merchant.
        JSONObject order = buyGoods(session(BUYER), 3);
        Backend.login(MERCHANT);
        OrderDetailShopGetActivity detail = detail(true, order, OrderDetailShopGetActivity.class);
        assertEquals("待接单", text(detail, R.id.text_right));
        assertEquals("李先生", text(detail, R.id.tv_shoporderdetail_name));
        assertEquals("拒绝", text(detail, R.id.tv_shoporderdetail_center));
        assertEquals("立即接单", text(detail, R.id.tv_shoporderdetail_right));
        // On the detail, accepting needs no dialog. Afterwards the reject button is hidden and the
        // right button turns to shipping.
        detail.findViewById(R.id.tv_shoporderdetail_right).performClick();
        awaitToast("已接单");
        assertEquals("待发货", text(detail, R.id.text_right));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shoporderdetail_center).getVisibility());

        assertEquals("立即发货", text(detail, R.id.tv_shoporderdetail_right));
        detail.findViewById(R.id.tv_shoporderdetail_right).performClick();
        awaitToast("已发货");
        assertEquals("已发货", text(detail, R.id.text_right));
        // Status 3 is read on the merchant side after shipping.
        assertEquals(3, status(app(), "1", order));
    }

    @Test
    public void serviceDetailRejects() throws Exception {
        JSONObject order = bookService(session(BUYER), 3);
        Backend.login(MERCHANT);
        OrderDetailGetActivity detail = detail(false, order, OrderDetailGetActivity.class);
        assertEquals("受理预约", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals("日常保洁2小时", text(detail, R.id.tv_serviceorderdetail_title));
        assertEquals("拒绝", text(detail, R.id.tv_serviceorderdetail_center));
        // Rejecting sets status 7 and hides the right button.
        detail.findViewById(R.id.tv_serviceorderdetail_center).performClick();
        awaitToast("已拒绝该预约");
        assertEquals("已拒绝服务", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_serviceorderdetail_right).getVisibility());
        assertEquals(7, status(app(), "1", order));
    }

    @Test
    public void serviceDetailAcceptsThenServes() throws Exception {
        JSONObject order = bookService(session(BUYER), 3);
        Backend.login(MERCHANT);
        OrderDetailGetActivity detail = detail(false, order, OrderDetailGetActivity.class);
        // The right button first accepts, then, relabelled, serves. Each step waits for its own
        // toast before the next press.
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        awaitToast("已受理预约");
        assertEquals("立即服务", text(detail, R.id.tv_serviceorderdetail_right));
        detail.findViewById(R.id.tv_serviceorderdetail_right).performClick();
        awaitToast("已完成服务");
        assertEquals("已服务", text(detail, R.id.tv_serviceorderdetail_status));
        assertEquals(3, status(app(), "1", order));
    }

    @Test
    public void afterSaleDoneShowsOnTheGoodsDetail() throws Exception {
        Session buyer = session(BUYER);
        Session merchant = session(MERCHANT);
        JSONObject order = buyGoods(buyer, 3);
        // The buyer moves the order to 10 and the merchant to 11, with no acceptance before.
        move(buyer, order, 10);
        move(merchant, order, 11);
        Backend.login(MERCHANT);
        OrderDetailShopGetActivity detail = detail(true, order, OrderDetailShopGetActivity.class);
        assertEquals("售后完成", text(detail, R.id.text_right));
        // In that state the right button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shoporderdetail_right).getVisibility());
    }
}
