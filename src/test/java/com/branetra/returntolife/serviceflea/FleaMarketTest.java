/*
 * Tests of the flea market list as the home grid opens it: its three drop-down filters, paging
 * through the footer, pull-to-refresh, and two keyword search screens. open() stores the activity
 * and its XListView in fields that the rest of each test uses. It waits until more than two rows
 * have loaded. Screens.reloaded wraps each action that sends a new request and waits for the list
 * to reload, so titles() then reads the new rows. The tests check that filter choices survive a
 * refresh and that a refresh after the last page shows no duplicate rows.
 */
package com.branetra.returntolife.serviceflea;

import static com.branetra.returntolife.serviceflea.Screens.column;
import static com.branetra.returntolife.serviceflea.Screens.filter;
import static com.branetra.returntolife.serviceflea.Screens.follow;
import static com.branetra.returntolife.serviceflea.Screens.idleUntil;
import static com.branetra.returntolife.serviceflea.Screens.lastStarted;
import static com.branetra.returntolife.serviceflea.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.FleaMarketActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.MarketSerarchActivity;
import com.branetra.returntolife.ui.SerarchActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The flea market list from the home grid (filters, pages, refresh) and the keyword searches. */
@RunWith(RobolectricTestRunner.class)
public class FleaMarketTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Both fields are set only by open(), so every test must call it before touching market or
     * rows.
     */
    private FleaMarketActivity market;
    private XListView rows;

    /** The market as the home grid opens it (browseFromTheHomeGrid checks the grid sends these extras). */
    static Intent marketIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), FleaMarketActivity.class)
                .putExtra("intoId", "9").putExtra("catId", "0");
    }

    private void open(Intent intent) throws InterruptedException {
        market = follow(intent, FleaMarketActivity.class);
        rows = market.findViewById(R.id.mFilterContentView);
        // More than two rows means the seeded items have arrived. Reading the list earlier could
        // see an empty or partial adapter.
        idleUntil(() -> rows.getAdapter().getCount() > 2);
    }

    static List<String> titles(ListView rows) {
        return column(rows, R.id.saletitle_tv);
    }

    @Test
    public void browseFromTheHomeGrid() throws Exception {
        // The intent the home grid sends is checked first and then used to open the market, so the
        // test covers the real entry path.
        Intent fromHome = Screens.fromHomeGrid(FleaMarketActivity.class);
        assertEquals("9", fromHome.getStringExtra("intoId"));
        assertEquals("0", fromHome.getStringExtra("catId"));
        open(fromHome);
        assertEquals("跳蚤市场", ((TextView) market.findViewById(R.id.text_title)).getText().toString());
        List<String> shown = titles(rows);
        assertTrue(shown.containsAll(List.of("iPhone 13 128G 国行", "联想小新笔记本 i5 16G", "实木书桌 1.2米", "海尔双门冰箱 218升")));
        // The hidden seeded item must be absent although the other four appear.
        assertFalse("a hidden item is not for sale", shown.contains("考研英语全套资料"));
        View iphone = Screens.row(rows, R.id.saletitle_tv, "iPhone 13 128G 国行");
        assertEquals("￥2300.00", ((TextView) iphone.findViewById(R.id.salemoney_tv)).getText().toString());
        // The saletime_tv view of a row holds the seller's name, and salemoney_tv holds the price
        // with a ￥ prefix.
        assertEquals("张小明", ((TextView) iphone.findViewById(R.id.saletime_tv)).getText().toString());

        Screens.tapRow(rows, R.id.saletitle_tv, "海尔双门冰箱 218升");
        Intent detail = lastStarted();
        assertEquals(FleadetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its item id as an int; the fridge is item 4.
        assertEquals(4, detail.getIntExtra("id", -1));
    }

    @Test
    public void filtersNarrowTheListAndSurviveARefresh() throws Exception {
        open(marketIntent());
        DropDownMenu menu = market.findViewById(R.id.dropDownMenu);
        // filter(menu, 1, group, item) picks the category column down to 家电. The tab label then
        // shows the last chosen level.
        Screens.reloaded(rows, () -> filter(menu, 1, "家居家电", "家电"));
        assertEquals("家电", Screens.tab(menu, 1));
        List<String> appliances = titles(rows);
        assertTrue(appliances.contains("海尔双门冰箱 218升"));
        assertFalse(appliances.contains("实木书桌 1.2米"));
        assertFalse(appliances.contains("iPhone 13 128G 国行"));

        // Within 家电, the 1000元以上 price range leaves nothing and shows the empty view. 500-1000元
        // leaves exactly the fridge, so the category choice still applies to the price filter.
        Screens.reloaded(rows, () -> filter(menu, 2, "1000元以上"));
        assertEquals(View.VISIBLE, market.findViewById(R.id.linear_nomsg).getVisibility());
        Screens.reloaded(rows, () -> filter(menu, 2, "500-1000元"));
        assertEquals(List.of("海尔双门冰箱 218升"), titles(rows));

        // The street 解放路 has no matching item, so the empty view shows again.
        Screens.reloaded(rows, () -> filter(menu, 0, "历下区", "解放路"));
        assertEquals(View.VISIBLE, market.findViewById(R.id.linear_nomsg).getVisibility());

        // back to 全部 places: the other two filters still apply, and a pull to refresh keeps them
        Screens.reloaded(rows, () -> filter(menu, 0, "全部"));
        assertEquals(List.of("海尔双门冰箱 218升"), titles(rows));
        Screens.reloaded(rows, () -> Screens.pullToRefresh(rows));
        assertEquals(List.of("海尔双门冰箱 218升"), titles(rows));
    }

    @Test
    public void aRefreshAfterTheLastPageShowsEachItemOnce() throws Exception {
        open(marketIntent());
        // The footer tap asks for the next page and gets "没有更多数据", so the row count stays at
        // shown. The refresh must then rebuild the list rather than append to it, which keeps the
        // size equal.
        int shown = titles(rows).size();
        Screens.reloaded(rows, () -> tap(rows.findViewById(R.id.xlistview_footer_content)));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        Screens.reloaded(rows, () -> Screens.pullToRefresh(rows));
        assertEquals(shown, titles(rows).size());
    }

    @Test
    public void searchTheMarketByKeyword() throws Exception {
        // The search icon starts SerarchActivity. Its results arrive after the tap, so the test
        // waits for the adapter to exist.
        Backend.login("13800000001");
        open(marketIntent());
        tap(market, R.id.im_search);
        SerarchActivity search = follow(lastStarted(), SerarchActivity.class);
        ListView found = search.findViewById(R.id.listViewSearch);
        ((EditText) search.findViewById(R.id.etKeywords)).setText("冰箱");
        tap(search, R.id.imSearch);
        idleUntil(() -> found.getAdapter() != null);
        assertEquals(List.of("海尔双门冰箱 218升"), titles(found));
        Screens.tapRow(found, R.id.saletitle_tv, "海尔双门冰箱 218升");
        // A search result passes the same int id 4 as the market row does.
        assertEquals(4, lastStarted().getIntExtra("id", -1));
    }

    @Test
    public void aSearchWithNoMatchHidesTheEarlierResults() throws Exception {
        // the supermarket's search, opened as its list's search icon does, logged out: the first tap searches
        MarketSerarchActivity search = follow(new Intent(RuntimeEnvironment.getApplication(), MarketSerarchActivity.class)
                .putExtra("intoId", "6"), MarketSerarchActivity.class);
        ListView found = search.findViewById(R.id.listViewSearch);
        EditText words = search.findViewById(R.id.etKeywords);
        words.setText("苹果");
        tap(search, R.id.imSearch);
        idleUntil(() -> found.getAdapter() != null);
        assertEquals(List.of("烟台红富士苹果"), column(found, R.id.supertitle_tv));
        Screens.tapRow(found, R.id.supertitle_tv, "烟台红富士苹果");
        Intent shop = lastStarted();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(3, shop.getIntExtra("shopid", -1));

        // A second search with no match shows the empty view and hides the list, so the earlier 苹果
        // row is not left on screen.
        words.setText("榴莲");
        tap(search, R.id.imSearch);
        idleUntil(() -> search.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }
}
