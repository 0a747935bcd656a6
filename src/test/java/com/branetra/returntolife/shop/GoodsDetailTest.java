/*
 * Tests the goods detail screen, opened directly with an int shopid extra and returned only once
 * its name is filled in. The tests cover what it shows and its bottom cart panel, where an
 * attribute must be chosen and the quantity is held to the stock. They also cover following, which
 * the server keeps across visits, the call dialog, the description toggle per screen, and the
 * comment list screen with its own cart panel. Where state must outlast a screen, a second detail
 * call opens a new screen loaded from the server.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.CommnetListActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.wight.CustomListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A goods item's detail: what it shows, follow, add to cart within the stock, call, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * Runs once before all tests of the class; stock and follow counts are shared across tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void addsTheChosenAttributeAndQuantityToTheCart() throws Exception {
        Shop.newBuyer(false);
        // Built so that MainActivity.cartNum, a static view read below, exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopDetailActivity detail = detail(1);
        assertEquals("每日坚果礼盒", Shop.text(detail, R.id.shop_nickname_tv));
        assertEquals("运费：5", Shop.text(detail, R.id.shop_ispinkage_cost));
        assertEquals("李掌柜", Shop.text(detail, R.id.nickname_tv));
        // Waits until text_detailnum ends in "/2" before checking that the cart badge is hidden
        // for this new buyer.
        Backend.idleUntil(() -> Shop.text(detail, R.id.text_detailnum).endsWith("/2"));
        assertEquals(View.GONE, detail.findViewById(R.id.carnum_tv).getVisibility());

        Shop.click(detail, R.id.linear_comment_list_add_cart);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.data_view).getVisibility());
        Shop.clickText(detail.findViewById(R.id.buttom_attr_listview), "1000g装");
        // other tests buy this attribute too: its stock is shown, whatever is left of it
        assertTrue(Shop.text(detail, R.id.buttom_kucun).matches("库存：[1-9][0-9]*"));
        assertEquals("128.00", Shop.text(detail, R.id.buttom_price));
        // Two presses take the quantity from 1 to 3.
        Shop.click(detail, R.id.buttom_add_number);
        Shop.click(detail, R.id.buttom_add_number);
        assertEquals("3", Shop.text(detail, R.id.buttom_number));
        Shop.click(detail, R.id.buttom_add_car);
        Shop.awaitToast("加入购物车成功");
        // The same count must show on the detail badge and on MainActivity's static cart badge,
        // and the panel closes.
        assertEquals("3", Shop.text(detail, R.id.carnum_tv));
        assertEquals("3", MainActivity.cartNum.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.data_view).getVisibility());

        // the server holds it: the next visit shows the count
        assertEquals("3", Shop.text(detail(1), R.id.carnum_tv));
    }

    @Test
    public void theCartPanelKeepsToTheStockAndWantsAnAttributeAndALogin() throws Exception {
        // No login has been made in this test, so opening the cart panel launches LoginActivity
        // instead.
        ShopDetailActivity loggedOut = detail(1);
        Shop.forgetStarted();
        Shop.click(loggedOut, R.id.linear_comment_list_add_cart);
        Shop.started(LoginActivity.class);

        Shop.newBuyer(false);
        ShopDetailActivity detail = detail(1);
        Shop.click(detail, R.id.linear_comment_list_add_cart);
        // Adding before an attribute is chosen is refused with a toast.
        Shop.click(detail, R.id.buttom_add_car);
        assertEquals("请选择商品属性", Shop.toast());

        Shop.clickText(detail.findViewById(R.id.buttom_attr_listview), "1000g装");
        Shop.type(detail, R.id.buttom_number, "12");
        // 12 is accepted but the + button refuses 13 and leaves 12; typing 13 and adding is
        // refused too, so the stock is checked by both buttons.
        Shop.click(detail, R.id.buttom_add_number);
        assertEquals("库存不足", Shop.toast());
        assertEquals("12", Shop.text(detail, R.id.buttom_number));
        Shop.type(detail, R.id.buttom_number, "13");
        Shop.click(detail, R.id.buttom_add_car);
        assertEquals("库存不足", Shop.toast());
        // Typing 0 is replaced with 1, the lowest quantity.
        Shop.type(detail, R.id.buttom_number, "0");
        assertEquals("1", Shop.text(detail, R.id.buttom_number));
    }

    @Test
    public void followingIsKeptByTheServer() throws Exception {
        Shop.newBuyer(false);
        // A fresh buyer starts unfollowed; the follower count read here is the baseline for +1
        // after following and back again after unfollowing.
        ShopDetailActivity detail = detail(4);
        assertEquals("关注", Shop.text(detail, R.id.tv_shopdetail_collect));
        int count = Integer.parseInt(Shop.text(detail, R.id.shop_collect_tv));
        Shop.click(detail, R.id.linear_shopdetail_collect);
        Backend.idleUntil(() -> Shop.text(detail, R.id.tv_shopdetail_collect).equals("已关注"));
        assertEquals(String.valueOf(count + 1), Shop.text(detail, R.id.shop_collect_tv));

        // A second screen must show the followed state and count from the server.
        ShopDetailActivity again = detail(4);
        assertEquals("已关注", Shop.text(again, R.id.tv_shopdetail_collect));
        assertEquals(String.valueOf(count + 1), Shop.text(again, R.id.shop_collect_tv));
        Shop.click(again, R.id.linear_shopdetail_collect);
        Backend.idleUntil(() -> Shop.text(again, R.id.tv_shopdetail_collect).equals("关注"));
        // A third screen confirms the unfollow reached the server.
        assertEquals(String.valueOf(count), Shop.text(detail(4), R.id.shop_collect_tv));
    }

    @Test
    public void callsTheMerchantAndTheDescriptionOpensOnEachScreen() throws Exception {
        ShopDetailActivity first = detail(3);
        Shop.forgetStarted();
        // The call button shows a dialog with the merchant's number; 拨打 starts ACTION_CALL with a
        // tel: URI, read from the application shadow.
        Shop.click(first, R.id.linear_comment_list_call);
        Shop.clickText(Shop.dialogWith("13800000002").getWindow().getDecorView(), "拨打");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        // The expanded state stays with its screen: a later screen starts collapsed until its own
        // toggle is pressed.
        Shop.click(first, R.id.ll_Look);
        assertEquals("点击收起", Shop.text(first, R.id.tvLook));
        ShopDetailActivity second = detail(4);
        assertEquals("查看全部", Shop.text(second, R.id.tvLook));
        Shop.click(second, R.id.ll_Look);
        assertEquals("点击收起", Shop.text(second, R.id.tvLook));
    }

    @Test
    public void commentsListShowsTheGoodsCommentsAndAddsToTheCart() throws Exception {
        Shop.newBuyer(false);
        ShopDetailActivity detail = detail(3);
        Shop.forgetStarted();
        Shop.click(detail, R.id.relative_shop_comment);
        CommnetListActivity comments = Shop.next(CommnetListActivity.class);
        CustomListView list = comments.findViewById(R.id.comment_customListview);
        // The comment list loads asynchronously; the wait is for at least one row before reading
        // the first.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(Shop.rows(list).get(0).contains("苹果很甜"));
        assertEquals("李掌柜", Shop.text(comments, R.id.nickname_tv));
        assertEquals("烟台红富士苹果", Shop.text(comments, R.id.buttom_name));

        // The comment screen has its own cart panel; a new buyer adding one item sees the badge
        // read 1.
        Shop.click(comments, R.id.linear_comment_list_add_cart);
        Shop.clickText(comments.findViewById(R.id.buttom_attr_listview), "10斤装");
        Shop.click(comments, R.id.buttom_add_car);
        Shop.awaitToast("加入购物车成功");
        assertEquals("1", Shop.text(comments, R.id.carnum_tv));

        // goods 5 is off the shelves: no one buys or rates it
        Intent none = new Intent().putExtra("type", "shopDetail").putExtra("goodsId", "5");
        CommnetListActivity empty = Shop.open(CommnetListActivity.class, none);
        Backend.idleUntil(() -> empty.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals("暂无评论", Shop.text(empty, R.id.text_pro));
    }

    /** The detail screen as the list opens it (extra shopid), once its reply has arrived. */
    static ShopDetailActivity detail(int id) throws InterruptedException {
        // The extra is an int; an empty name means the detail reply hasn't arrived yet, so the
        // wait polls for it.
        ShopDetailActivity d = Shop.open(ShopDetailActivity.class, new Intent().putExtra("shopid", id));
        Backend.idleUntil(() -> !Shop.text(d, R.id.shop_nickname_tv).isEmpty());
        return d;
    }
}
