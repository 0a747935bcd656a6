/*
 * Tests the store goods list opened from the home grid: its rows, filters, refresh and paging.
 * Filters are picked by choose, which opens a DropDownMenu tab and taps one row in each visible
 * list under the menu, in view tree order. Each filter reloads the list asynchronously, so every
 * check waits through Backend.idleUntil on the row texts from Shop.rows. Refresh is driven by a
 * synthetic drag gesture and the next page by a click on the list footer.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.IndexsActivity;
import com.branetra.returntolife.ui.LifesupermarketActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.wight.MyGridView;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The store's goods list from the home grid, its filters and pages. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    /**
     * Runs once before all tests of the class on one shared backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void homeGridOpensTheStoreAndARowOpensItsDetail() throws Exception {
        IndexsActivity home = Shop.home();
        Shop.forgetStarted();
        Shop.clickRowWith((MyGridView) home.findViewById(R.id.gridview), "生活超市");
        Intent intent = Shop.started(LifesupermarketActivity.class);
        // The home grid tile opens the store with intoId "6", the same extra openStore sends.
        assertEquals("6", intent.getStringExtra("intoId"));
        LifesupermarketActivity store = Shop.open(LifesupermarketActivity.class, intent);
        XListView list = store.findViewById(R.id.mFilterContentView);
        awaitRow(list, "每日坚果礼盒");
        assertEquals("生活超市", Shop.text(store, R.id.text_title));
        String nuts = rowWith(list, "每日坚果礼盒");
        assertTrue(nuts, nuts.contains("月销") && nuts.contains("泉城优选超市") && nuts.contains("68.00"));
        assertTrue(Shop.rows(list).stream().noneMatch(r -> r.contains("薰衣草洗衣液"))); // hidden goods

        Shop.clickRowWith(list, "每日坚果礼盒");
        // Tapping a row opens the detail screen with its goods id as the int shopid extra.
        assertEquals(1, Shop.started(ShopDetailActivity.class).getIntExtra("shopid", -1));
    }

    @Test
    public void categoryAndPriceFiltersNarrowTheList() throws Exception {
        LifesupermarketActivity store = openStore();
        XListView list = store.findViewById(R.id.mFilterContentView);
        DropDownMenu menu = store.findViewById(R.id.dropDownMenu);

        // Category is picked in two levels, then the wait is for a reloaded list without the nuts
        // row.
        choose(menu, "类目", "生鲜果蔬", "新鲜水果");
        awaitRowsWithout(list, "每日坚果礼盒");
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains("烟台红富士苹果")));
        assertTrue(Shop.rows(list).stream().noneMatch(r -> r.contains("有机西兰花")));

        // The price filter adds to the category, leaving no goods, so the empty view shows and the
        // list is hidden.
        choose(menu, "价格", "50-100元");
        Backend.idleUntil(() -> store.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theRegionFilterHoldsOnRefreshAndAnEmptyNextPageSaysSo() throws Exception {
        LifesupermarketActivity store = openStore();
        XListView list = store.findViewById(R.id.mFilterContentView);
        DropDownMenu menu = store.findViewById(R.id.dropDownMenu);
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains("麦饭石不粘炒锅")));

        // A region is picked in two levels, after which the cookware row must be gone.
        choose(menu, "附近", "市中区", "经七路");
        awaitRowsWithout(list, "麦饭石不粘炒锅");
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains("每日坚果礼盒")));

        TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
        // Right after release the header shows its refreshing text; it returns to the idle text
        // when the reply arrives, and the region filter still applies.
        pullToRefresh(list);
        assertEquals("正在刷新...", hint.getText().toString());
        Backend.idleUntil(() -> hint.getText().toString().equals("下拉刷新"));
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains("每日坚果礼盒")));
        assertTrue(Shop.rows(list).stream().noneMatch(r -> r.contains("麦饭石不粘炒锅")));

        int before = Shop.rows(list).size();
        // Clicking the footer asks for the next page; an empty page gives a toast and leaves the
        // row count unchanged.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        Shop.awaitToast("没有更多数据");
        assertEquals(before, Shop.rows(list).size());
    }

    private static LifesupermarketActivity openStore() throws InterruptedException {
        // Sends the name, catId and intoId extras, then waits for a known row so the first load
        // has arrived.
        Intent intent = new Intent().putExtra("name", "生活超市").putExtra("catId", "0").putExtra("intoId", "6");
        LifesupermarketActivity store = Shop.open(LifesupermarketActivity.class, intent);
        awaitRow(store.findViewById(R.id.mFilterContentView), "每日坚果礼盒");
        return store;
    }

    /** Opens a tab of the drop-down menu and taps the named rows in its lists, left to right. */
    private static void choose(DropDownMenu menu, String tab, String... rows) {
        Shop.clickText(menu, tab);
        List<ListView> lists = shownLists(menu);
        // rows[i] is tapped in the i-th shown list, so the levels must be given in the order the
        // lists appear.
        for (int i = 0; i < rows.length; i++) {
            Shop.clickRowWith(lists.get(i), rows[i]);
        }
    }

    private static List<ListView> shownLists(View root) {
        List<ListView> out = new ArrayList<>();
        // The goods XListView is also shown, so it is excluded; isShown drops the lists of tabs
        // that are not open.
        if (root instanceof ListView && root.isShown() && !(root instanceof XListView)) out.add((ListView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shownLists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Drags the list down past its header and lets go, as a user refreshes. */
    private static void pullToRefresh(XListView list) {
        // Down at y=10, then 21 moves from y=40 to 640 in steps of 30, then up at 640 after 700
        // ms, each event timed at t+y.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }

    private static void awaitRow(XListView list, String title) throws InterruptedException {
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(title)));
    }

    private static void awaitRowsWithout(XListView list, String title) throws InterruptedException {
        // More than two rows is required so that a list that isn't filled yet can't satisfy the
        // wait.
        Backend.idleUntil(() -> Shop.rows(list).size() > 2 && Shop.rows(list).stream().noneMatch(r -> r.contains(title)));
    }

    private static String rowWith(XListView list, String title) {
        // Returns the first row text with the title; no match fails the test.
        for (String r : Shop.rows(list)) if (r.contains(title)) return r;
        throw new AssertionError("no row " + title);
    }
}
