/*
 * Tests of a buyer acting on goods orders in the order list. Each test logs in, creates an order
 * through the Orders helpers, opens the goods tab, taps a button on that order's row and answers
 * its alert. It then checks the row's new text, the toast, and the status the server now holds for
 * the order. Three tests register a fresh user so their orders stay apart; the after-sale test
 * uses the fixed buyer and merchant sessions, because it needs the merchant to move the order.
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
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.ui.CommentActivity;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buyer acts on a goods order from the list (ShopOrderAdapter in 我的订单). */
@RunWith(RobolectricTestRunner.class)
public class BuyerGoodsOrdersTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static OrderActivity goodsTab() {
        // The "type" extra "1" selects the goods tab.
        return open(OrderActivity.class, new Intent().putExtra("type", "1"));
    }

    private static ListView list(OrderActivity orders) {
        return orders.findViewById(R.id.business_order_listview);
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() throws Exception {
        String user = newUser();
        Backend.login(user);
        JSONObject order = buyGoods(app(), 1);
        OrderActivity orders = goodsTab();
        ListView list = list(orders);
        // The row is found by the order number it shows; on an unpaid order, tv_costom is the
        // cancel button.
        row(list, R.id.tv_orderNum, order).findViewById(R.id.tv_costom).performClick();
        assertEquals("确定要取消该订单吗？", alertMessage());
        confirm();
        awaitToast("订单已取消");
        View row = row(list, R.id.tv_orderNum, order);
        assertEquals("订单已取消", text(row, R.id.text_status));
        // The server status for a cancelled order is 6, the same value the refusal test sets to
        // cancel behind the screen's back.
        assertEquals(6, status(app(), "2", order));

        // After cancelling, the same row's tv_surec button turns into delete.
        row.findViewById(R.id.tv_surec).performClick();
        assertEquals("确定要删除该订单吗？", alertMessage());
        confirm();
        awaitToast("删除成功");
        assertTrue(hasNoRow(list, R.id.tv_orderNum, order));
        // Once the order is deleted, the test expects status to return -1.
        assertEquals(-1, status(app(), "2", order));
    }

    @Test
    public void payByWechatOpensThePayScreen() throws Exception {
        Backend.login(newUser());
        JSONObject order = buyGoods(app(), 2);
        OrderActivity orders = goodsTab();
        forget();
        row(list(orders), R.id.tv_orderNum, order).findViewById(R.id.tv_surec).performClick();
        Intent pay = started(WXPayEntryActivity.class);
        assertEquals("toPay", pay.getStringExtra("payType"));
        assertEquals("shop", pay.getStringExtra("orderType"));
        assertEquals(order.getString("order_sn"), pay.getStringExtra("order_sn"));
        assertEquals("109.00", pay.getStringExtra("paying_amount"));
        // paystyle "2" is what a WeChat payment from this button passes.
        assertEquals("2", pay.getStringExtra("paystyle"));
    }

    @Test
    public void callTheShopAskForAfterSaleConfirmReceiptThenReview() throws Exception {
        Session buyer = session(BUYER);
        Session merchant = session(MERCHANT);
        JSONObject order = buyGoods(buyer, 3);
        // Two merchant moves in turn take the order to status 3, which the row shows as shipped.
        move(merchant, order, 2);
        move(merchant, order, 3);
        // The list is the buyer's, so the buyer must be the one logged in when it opens.
        Backend.login(BUYER);
        OrderActivity orders = goodsTab();
        ListView list = list(orders);
        View row = row(list, R.id.tv_orderNum, order);
        assertEquals("商家已发货", text(row, R.id.text_status));

        assertEquals("联系客服", text(row, R.id.tv_costom));
        forget();
        row.findViewById(R.id.tv_costom).performClick();
        assertEquals("0531-88112233", alertMessage());
        confirm();
        // Confirming the alert that shows the shop's phone starts a call intent with that number
        // as a tel: URI.
        assertEquals("tel:0531-88112233", started(Intent.ACTION_CALL).getDataString());

        row.findViewById(R.id.tv_after).performClick();
        assertEquals("申请售后", alertMessage());
        confirm();
        Intent after = started(OptionActivity.class);
        // The extra key is spelled "moblie", as the after-sale screen reads it.
        assertEquals("13900001111", after.getStringExtra("moblie"));
        assertEquals(order.getInt("order_id"), after.getIntExtra("order_id", 0));

        assertEquals("确认收货", text(row, R.id.tv_surec));
        row.findViewById(R.id.tv_surec).performClick();
        assertEquals("是否要确认收货？", alertMessage());
        confirm();
        awaitToast("已确认收货");
        // The row is looked up again because the list is redrawn after the change; status 4 is the
        // awaiting-review state.
        row = row(list, R.id.tv_orderNum, order);
        assertEquals("待评价", text(row, R.id.text_status));
        assertEquals(4, status(app(), "2", order));

        forget();
        row.findViewById(R.id.tv_surec).performClick();
        // ordertype "1" marks a goods review. The review screen gets its order from
        // MyApplication's shop order entity, so the test checks that the entity was set to this
        // order.
        assertEquals("1", started(CommentActivity.class).getStringExtra("ordertype"));
        assertEquals(order.getString("order_sn"),
                MyApplication.getIntence(RuntimeEnvironment.getApplication()).getShopOrderEntity().getOrder_sn());
    }

    @Test
    public void aMoveTheServerRefusesShowsItsMessage() throws Exception {
        Backend.login(newUser());
        JSONObject order = buyGoods(app(), 1);
        OrderActivity orders = goodsTab();
        View row = row(list(orders), R.id.tv_orderNum, order);
        // The order is cancelled on the server after the row was drawn, so the row still offers
        // cancel and the server refuses the repeated move.
        move(app(), order, 6); // cancelled meanwhile (another phone)
        row.findViewById(R.id.tv_costom).performClick();
        confirm();
        awaitToast("订单状态已改变，请刷新后再试");
        // The refusal leaves the freshly read row unpaid; only the server's message is shown.
        assertEquals("未付款", text(row(list(orders), R.id.tv_orderNum, order), R.id.text_status));
    }
}
