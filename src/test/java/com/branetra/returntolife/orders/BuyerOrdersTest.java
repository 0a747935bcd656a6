/*
 * Tests the buyer's order list: reaching it from the Mine screen, the goods and service tabs with
 * their row contents, pull-down refresh and pull-up loading, and a stale key. Orders are made over
 * HTTP before the screen opens. Rows are found by waiting until a row's number view ends with the
 * order number.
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
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.OrderActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer's order list (我的订单) with its goods and service tabs, pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrdersTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void mineOpensMyOrdersOnBothTabs() throws Exception {
        // Orders are made with an HTTP session before the app logs in, since each login issues a
        // new key and the app's must be the last.
        String user = newUser();
        Session buyer = session(user);
        // Both orders use payment 1 and stay unpaid, so the goods row shows the 30cm item at
        // 109.00.
        JSONObject goods = buyGoods(buyer, 1);
        JSONObject service = bookService(buyer, 1);
        Backend.login(user);
        MineActivity mine = open(MineActivity.class, new Intent());
        assertEquals(View.GONE, mine.findViewById(R.id.linear_mine_getorder).getVisibility()); // merchants only
        // Drops intents launched while Mine opened, so started returns the one from the tap.
        forget();
        mine.findViewById(R.id.linear_mine_order).performClick();
        OrderActivity orders = open(OrderActivity.class, started(OrderActivity.class));

        View row = row(orders.findViewById(R.id.business_order_listview), R.id.tv_orderNum, goods);
        assertEquals("未付款", text(row, R.id.text_status));
        assertEquals("立即付款", text(row, R.id.tv_surec));
        assertEquals("取消订单", text(row, R.id.tv_costom));
        assertEquals("￥109.00", text(row, R.id.tv_orderMoney));
        assertEquals("便民家政服务", text(row, R.id.tv_orderBusin));
        ListView lines = row.findViewById(R.id.listview_shop);
        assertEquals("x1", text(lines.getAdapter().getView(0, null, lines), R.id.tv_shoporderNum));

        // The loading dialog must be gone before the service tab is tapped; otherwise the first
        // reply arrives after the switch.
        loaded();
        orders.findViewById(R.id.text_service_order).performClick();
        ListView services = orders.findViewById(R.id.service_order_listview);
        row = row(services, R.id.tvorderNum, service);
        assertEquals(View.VISIBLE, services.getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.business_order_listview).getVisibility());
        assertEquals("未付款", text(row, R.id.text_status));
        assertEquals("日常保洁2小时", text(row, R.id.tvsettleTitle));
        assertEquals("上门服务", text(row, R.id.text_rights));
    }

    @Test
    public void pullDownShowsANewOrderAndPullUpCloses() throws Exception {
        Backend.login(newUser());
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("type", "2"));
        // A new user has no service orders, so the empty view appears once the first load returns
        // and the list stays hidden.
        Backend.idleUntil(() -> orders.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(orders, R.id.text_pro));
        ListView services = orders.findViewById(R.id.service_order_listview);
        assertEquals(View.GONE, services.getVisibility());

        // The booking uses the app's own key, so the app stays logged in; the screen only sees the
        // booking after a refresh.
        JSONObject service = bookService(app(), 2);
        View pull = orders.findViewById(R.id.pull_view);
        // A 600-pixel drag down from near the top, then a release.
        pull(pull, 600);
        row(services, R.id.tvorderNum, service);
        assertEquals(View.GONE, orders.findViewById(R.id.linear_nomsg).getVisibility());
        Backend.idleUntil(() -> "刷新成功".equals(text(pull, R.id.refresh_head_state)));

        // The header must return to its idle text before the next gesture. The upward pull then
        // loads more, ending with the load-state text.
        Backend.idleUntil(() -> "下拉刷新".equals(text(pull, R.id.refresh_head_state)));
        pull(pull, -600);
        Backend.idleUntil(() -> "加载成功".equals(text(pull, R.id.load_more_state)));
    }

    @Test
    public void anOldKeyLeadsToTheLoginScreen() throws Exception {
        Backend.login(BUYER);
        session(BUYER); // signed in elsewhere: the app's key is no longer the user's
        // Clears started intents so that started below sees only what the list screen launches.
        forget();
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("type", "1"));
        // The list's first request is made with the replaced key. The screen finishes, and started
        // checks that the login screen was launched last.
        Backend.idleUntil(orders::isFinishing);
        started(LoginActivity.class);
    }
}
