/*
 * Tests rating a goods order after it is received. A received order is first built entirely
 * through the backend API: the buyer logs in and places the order, the seller advances it twice
 * and the buyer once. The app then logs in as that buyer, finds the order's row in the order list
 * and opens the rating screen from it. The screen's validation toasts are walked in order before a
 * submit succeeds. Last, the goods' comment list is opened and the filled stars on the new comment
 * row are counted.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.CommentActivity;
import com.branetra.returntolife.ui.CommnetListActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.wight.CustomListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rating a received goods order from the order list. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Runs once before all tests of the class on one shared backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aReceivedOrderIsRatedAndItsCommentListed() throws Exception {
        // receivedOrder logs in through the API on its own and returns the new order_sn; the app's
        // login comes after it.
        String sn = receivedOrder();
        Backend.login("13800000003");
        OrderActivity orders = Shop.open(OrderActivity.class, new Intent().putExtra("type", "1"));
        CustomListView list = orders.findViewById(R.id.business_order_listview);
        // The list loads asynchronously and the account may hold other orders, so the wait and the
        // lookup both go by this order's sn.
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(sn)));
        Shop.forgetStarted();
        // row returns a freshly inflated row; tapping its tv_surec launches the rating screen with
        // ordertype "1".
        Shop.tap(row(list, sn).findViewById(R.id.tv_surec));
        Intent intent = Shop.started(CommentActivity.class);
        assertEquals("1", intent.getStringExtra("ordertype"));
        CommentActivity rate = Shop.open(CommentActivity.class, intent);
        assertEquals("订单号：" + sn, Shop.text(rate, R.id.text_center));
        assertTrue(Shop.rows(rate.findViewById(R.id.listviewOrder)).get(0).contains("有机西兰花"));

        // Validation order: all three star groups must be rated before the text is checked, so two
        // of three still gets the rating toast.
        Shop.click(rate, R.id.btn_comment);
        assertEquals("亲，请对所有评价项进行评价", Shop.toast());
        Shop.click(rate, R.id.ivtaidufour);
        Shop.click(rate, R.id.ivtimefive);
        Shop.click(rate, R.id.btn_comment);
        assertEquals("亲，请对所有评价项进行评价", Shop.toast());
        Shop.click(rate, R.id.ivqulitythree);
        Shop.click(rate, R.id.btn_comment);
        assertEquals("亲，您还没有评论商品哟~", Shop.toast());
        // The sn in the text lets the comment be found uniquely in the list later.
        String words = "西兰花很新鲜 " + sn;
        Shop.type(rate, R.id.edit_useraddress, words);
        Shop.click(rate, R.id.btn_comment);
        Shop.awaitToast("评论成功");
        assertTrue(rate.isFinishing());

        CommnetListActivity comments = Shop.open(CommnetListActivity.class,
                new Intent().putExtra("type", "shopDetail").putExtra("goodsId", "4"));
        CustomListView shown = comments.findViewById(R.id.comment_customListview);
        Backend.idleUntil(() -> Shop.rows(shown).stream().anyMatch(r -> r.contains(words)));
        // stars as sent: attitude 4, door_time 5, quality 3 → the rounded mean 4
        View mine = row(shown, words);
        int filled = 0;
        for (int id : new int[]{R.id.ivxingone, R.id.ivxingtwo, R.id.ivxingthree, R.id.ivxingfour, R.id.ivxingfive}) {
            // Robolectric's drawable shadow records the resource a drawable was made from, which
            // tells filled stars from empty ones.
            if (shadowOf(((ImageView) mine.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.commented) filled++;
        }
        assertEquals(4, filled);
    }

    /** A goods order of 王大姐 (user 3) from 泉城优选超市, paid, shipped and received (setup, by the backend's actions). */
    private static String receivedOrder() throws Exception {
        JSONObject buyer = Shop.call("Users/login", "mobile", "13800000003", "password", "123456").getJSONObject("data");
        String uid = buyer.getString("user_id"), key = buyer.getString("key");
        Shop.call("goods/addNumToCart", "user_id", uid, "key", key, "goods_id", "4", "number", "1", "goods_attr_id", "0");
        // Cart info is grouped by shop, each with its goods; the rec_id of goods 4 is taken, the
        // last one found if several match.
        JSONArray shops = Shop.call("goods/cartInfo", "user_id", uid, "key", key).getJSONObject("data").getJSONArray("list");
        String rec = null;
        for (int i = 0; i < shops.length(); i++) {
            JSONArray goods = shops.getJSONObject(i).getJSONArray("goods");
            for (int j = 0; j < goods.length(); j++) {
                if (goods.getJSONObject(j).getString("goods_id").equals("4")) rec = goods.getJSONObject(j).getString("rec_id");
            }
        }
        // Placing the order takes the cart line's rec_id and delivery details and answers with the
        // order_sn.
        String sn = Shop.call("goods/done", "user_id", uid, "key", key, "rec_id", rec, "consignee", "王大姐",
                "mobile", "13800000003", "address", "山东省济南市历城区工业北路55号", "payment", "3")
                .getJSONObject("data").getString("order_sn");
        // Status changes need the order_id, which is found by matching the sn in the buyer's order
        // list.
        JSONArray mine = Shop.call("users/order_list", "user_id", uid, "key", key, "type", "2").getJSONArray("data");
        String id = null;
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("order_sn").equals(sn)) id = mine.getJSONObject(i).getString("order_id");
        }
        JSONObject seller = Shop.call("Users/login", "mobile", "13800000002", "password", "123456").getJSONObject("data");
        // The seller's two steps are sent in order, and only then the buyer's final step.
        for (String next : new String[]{"2", "3"}) {
            Shop.call("users/changeOrderStatus", "user_id", seller.getString("user_id"), "key", seller.getString("key"),
                    "order_id", id, "next_status", next);
        }
        Shop.call("users/changeOrderStatus", "user_id", uid, "key", key, "order_id", id, "next_status", "4");
        return sn;
    }

    /** A fresh view of the row with a text containing {@code text}. */
    private static View row(CustomListView list, String text) {
        // Returns the first row in which any TextView contains the text; because getView gets a
        // null convertView, the view is new and not the one on screen, and no match throws.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            for (android.widget.TextView t : Shop.texts(row)) {
                if (t.getText().toString().contains(text)) return row;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
