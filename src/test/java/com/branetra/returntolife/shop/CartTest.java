/*
 * Tests the cart tab. Each test creates a new buyer with Shop.newBuyer, fills the cart through
 * direct server calls in fill, and then opens the cart as MainActivity's "message" tab. Goods
 * lines are found by building row views from the expandable list's flat adapter and matching the
 * title text. The tests then tap quantity buttons, checkboxes and the swipe-delete menu. Results
 * are checked against the row texts, the total, the settlement label and the static
 * MainActivity.cartNum badge. The server keeps the quantities, so reopening the cart confirms that
 * changes persisted.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.expandablelistview.SwipeMenuExpandableListView;
import com.branetra.returntolife.ui.LifesupermarketActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.SettlementActivity;
import com.branetra.returntolife.ui.ShoppingCartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart tab: lines by shop, quantities, swipe-delete, one shop per order, the badge. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void cartTabListsTheLinesByShopAndChangesQuantities() throws Exception {
        // A new buyer per test gives each test an empty cart of its own.
        Shop.newBuyer(false);
        fill();
        ShoppingCartActivity cart = cartTab();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        // Rows are joined in adapter order, so index comparisons prove that a shop header precedes
        // its goods and that the other shop comes after.
        String rows = String.join("\n", Shop.rows(list));
        assertTrue(rows, rows.indexOf("泉城优选超市") < rows.indexOf("有机西兰花") && rows.indexOf("有机西兰花") < rows.indexOf("便民家政服务"));
        assertTrue(rows, rows.contains("属性：500g装") && rows.contains("麦饭石不粘炒锅"));
        // The badge sums the quantities from fill: 1 + 2 + 1 = 4.
        assertEquals("4", MainActivity.cartNum.getText().toString());

        // 有机西兰花 is the line added with quantity 2; the add button raises it to 3, and the badge
        // becomes 1 + 3 + 1 = 5.
        Shop.tap(line(list, "有机西兰花").findViewById(R.id.tv_cart_goods_add));
        Backend.idleUntil(() -> num(list, "有机西兰花").equals("3"));
        assertEquals("5", MainActivity.cartNum.getText().toString());
        // Checking that line selects it alone, so the total is 3 × 6.50 = 19.50.
        Shop.tap(line(list, "有机西兰花").findViewById(R.id.cb_cart_goods));
        assertEquals("19.50", Shop.text(cart, R.id.tvshoppingcartMoney));
        // The settlement label counts chosen lines, not units.
        assertEquals("结算（1）", Shop.text(cart, R.id.text_settlement));
        // After reducing to 2 the total is 2 × 6.50 = 13.00, and the badge returns to 4.
        Shop.tap(line(list, "有机西兰花").findViewById(R.id.tv_cart_goods_reduce));
        Backend.idleUntil(() -> num(list, "有机西兰花").equals("2"));
        assertEquals("13.00", Shop.text(cart, R.id.tvshoppingcartMoney));
        assertEquals("4", MainActivity.cartNum.getText().toString());

        // This line holds quantity 1, so reducing it is refused with a toast.
        Shop.tap(line(list, "每日坚果礼盒").findViewById(R.id.tv_cart_goods_reduce));
        assertEquals("商品数量不能少于1", Shop.toast());

        // the server holds the quantities: the cart opened again shows them
        ShoppingCartActivity again = Shop.open(ShoppingCartActivity.class, new Intent());
        SwipeMenuExpandableListView list2 = again.findViewById(R.id.listView_shoppingcart);
        Backend.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() > 0);
        assertEquals("2", num(list2, "有机西兰花"));
    }

    @Test
    public void swipeDeleteRemovesTheLineAndItsEmptyShop() throws Exception {
        Shop.newBuyer(false);
        fill();
        ShoppingCartActivity cart = cartTab();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        // a +1 on another line first: the delete counts from the server's answer to it
        Shop.tap(line(list, "有机西兰花").findViewById(R.id.tv_cart_goods_add));
        Backend.idleUntil(() -> num(list, "有机西兰花").equals("3"));
        // Presses the 删除 entry of the line's swipe menu, then confirms in the dialog that carries
        // the deletion question.
        Shop.clickText(line(list, "麦饭石不粘炒锅"), "删除");
        Shop.clickText(Shop.dialogWith("你确定要删除该商品吗？").getWindow().getDecorView(), "确定");
        Shop.awaitToast("删除成功");
        String rows = String.join("\n", Shop.rows(list));
        // The pan was the only line of 便民家政服务, so deleting it also removes that shop's header.
        assertTrue(rows, !rows.contains("麦饭石不粘炒锅") && !rows.contains("便民家政服务") && rows.contains("有机西兰花"));
        // The badge is 4 because the broccoli now holds 3 after the +1 and the nuts hold 1, while
        // the deleted pan no longer counts.
        assertEquals("4", MainActivity.cartNum.getText().toString());

        ShoppingCartActivity again = Shop.open(ShoppingCartActivity.class, new Intent());
        SwipeMenuExpandableListView list2 = again.findViewById(R.id.listView_shoppingcart);
        Backend.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() > 0);
        assertTrue(Shop.rows(list2).stream().noneMatch(r -> r.contains("麦饭石不粘炒锅")));
    }

    @Test
    public void settlingTakesOneShopsChosenLines() throws Exception {
        Shop.newBuyer(false);
        fill();
        ShoppingCartActivity cart = cartTab();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        Shop.forgetStarted();
        Shop.click(cart, R.id.text_settlement);
        // With no line chosen, settlement is refused with a toast.
        assertEquals("请选择购买的商品", Shop.toast());

        // Select-all chooses all three lines, across both shops.
        Shop.click(cart, R.id.checkboxAll);
        assertEquals("结算（3）", Shop.text(cart, R.id.text_settlement));
        assertTrue(((android.widget.CheckBox) cart.findViewById(R.id.checkboxAll)).isChecked());
        Shop.click(cart, R.id.text_settlement);
        // The chosen lines belong to two shops, so settlement is refused.
        assertEquals("亲~只支付单店单购哦", Shop.toast());

        // Unchecking the pan leaves only the two lines of shop 2, so settlement can proceed.
        Shop.tap(line(list, "麦饭石不粘炒锅").findViewById(R.id.cb_cart_goods));
        assertEquals("结算（2）", Shop.text(cart, R.id.text_settlement));
        Shop.click(cart, R.id.text_settlement);
        Backend.idleUntil(() -> Shop.anyStarted());
        Intent settle = Shop.started(SettlementActivity.class);
        // shopRecId joins the chosen cart record ids with commas, so two lines give two parts.
        assertEquals("2", settle.getStringExtra("shopid"));
        assertEquals(2, settle.getStringExtra("shopRecId").split(",").length);
    }

    @Test
    public void anEmptyCartOffersTheStoreAndAStaleKeyAsksForALogin() throws Exception {
        Shop.newBuyer(false);
        ShoppingCartActivity cart = cartTab();
        // An empty cart shows linear_shoppingcart in place of the list.
        Backend.idleUntil(() -> cart.findViewById(R.id.linear_shoppingcart).getVisibility() == View.VISIBLE);
        Shop.forgetStarted();
        Shop.click(cart, R.id.btn_goshopping);
        // The go-shopping button opens the store with intoId "6".
        assertEquals("6", Shop.started(LifesupermarketActivity.class).getStringExtra("intoId"));

        // Replaces the stored key with a stale one; the reopened cart's request then leads the app
        // to start LoginActivity.
        Backend.prefs().edit().putString("key", "stale").commit();
        Shop.open(ShoppingCartActivity.class, new Intent());
        Backend.idleUntil(() -> Shop.anyStarted());
        Shop.started(LoginActivity.class);
    }

    /** Three lines of the logged-in buyer: two of 泉城优选超市 (shang 2), one of 便民家政服务 (shang 3). */
    private static void fill() throws Exception {
        // Reads the credentials that newBuyer stored in the preferences.
        String uid = Backend.prefs().getString("user_id", ""), key = Backend.prefs().getString("key", "");
        // Adds each line straight through the server API, bypassing the UI, with parameters passed
        // as name/value pairs.
        Shop.call("goods/addNumToCart", "user_id", uid, "key", key, "goods_id", "1", "number", "1", "goods_attr_id", "1");
        Shop.call("goods/addNumToCart", "user_id", uid, "key", key, "goods_id", "4", "number", "2", "goods_attr_id", "0");
        Shop.call("goods/addNumToCart", "user_id", uid, "key", key, "goods_id", "6", "number", "1", "goods_attr_id", "8");
    }

    /** The cart as the user reaches it: MainActivity's "message" tab, once loaded. */
    private static ShoppingCartActivity cartTab() throws InterruptedException {
        // Builds a fresh MainActivity on every call; its "message" tab hosts the cart.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        ShoppingCartActivity cart = (ShoppingCartActivity) main.getLocalActivityManager().getCurrentActivity();
        SwipeMenuExpandableListView list = cart.findViewById(R.id.listView_shoppingcart);
        // Waits until either the list has rows or the empty-state view is shown, so the helper
        // also serves the empty-cart test.
        Backend.idleUntil(() -> (list.getAdapter() != null && list.getAdapter().getCount() > 0)
                || cart.findViewById(R.id.linear_shoppingcart).getVisibility() == View.VISIBLE);
        return cart;
    }

    /** A fresh view of the goods line showing {@code title}. */
    private static View line(SwipeMenuExpandableListView list, String title) {
        // The flat adapter mixes shop headers with goods rows.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Rows without tv_cart_goods_title are skipped, so a shop header never matches; a
            // goods row matches when it holds the title text.
            if (row.findViewById(R.id.tv_cart_goods_title) != null && !Shop.withText(row, title).isEmpty()) return row;
        }
        // Fails the test with the missing title named in the message.
        throw new AssertionError("no line " + title);
    }

    private static String num(SwipeMenuExpandableListView list, String title) {
        // Builds a fresh row each time, so the count shown reflects the adapter's data after the
        // latest reply.
        return ((android.widget.TextView) line(list, title).findViewById(R.id.tv_cart_goods_num)).getText().toString();
    }
}
