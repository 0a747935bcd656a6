/*
 * Exercises the sale and rent lists of SaleroomActivity and the keyword search screen against the
 * shared Backend. It covers filter menus, load-more paging, pull-to-refresh, reloading on resume
 * and opening a listing from a row. Each test waits through Backend.idleUntil on what the list
 * shows. Listings posted during a test carry nanoTime-based titles, so the assertions can pick
 * them out among data that other tests add.
 */
package com.branetra.returntolife.housing;

import static com.branetra.returntolife.housing.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.HouseSerarchActivity;
import com.branetra.returntolife.ui.SaleroomActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The house lists for sale and for rent (filters, pages, refresh) and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class HouseListJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    /**
     * Returns the root view of the framework fragment in the given container; each tab's list and
     * menu are looked up from it.
     */
    private static View tabView(SaleroomActivity room, int fragment) {
        return room.getFragmentManager().findFragmentById(fragment).getView();
    }

    @Test
    public void housesForSaleFromTheHomeGridFilterByTypeAndPriceThroughRefreshAndPaging() throws Exception {
        Intent fromHome = fromHomeGrid(SaleroomActivity.class);
        // The home grid entry passes catId as the string "7", and that same intent then opens the
        // sale list.
        assertEquals("7", fromHome.getStringExtra("catId"));
        SaleroomActivity room = open(SaleroomActivity.class, fromHome);
        // both tabs build their menus from their first reply, and a menu starts the shared FilterUrl afresh
        DropDownMenu rentMenu = tabView(room, R.id.fm_rent).findViewById(R.id.dropDownMenu);
        // Waiting until the rent menu's first child has entries makes sure that tab's build has
        // happened before the sale filters are used.
        Backend.idleUntil(() -> ((ViewGroup) rentMenu.getChildAt(0)).getChildCount() > 0);
        View sell = tabView(room, R.id.fm_sell);
        ListView list = sell.findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() >= 3);
        List<String> titles = column(list, R.id.saletitle_tv);
        assertTrue(titles.containsAll(Arrays.asList("泉城路精装两居 南北通透", "花园路三室一厅 学区房", "经七路临街商铺 可餐饮")));
        assertFalse("a hidden listing is shown", titles.contains("北园大街小户型 满五唯一"));
        assertFalse("a rent is in the sale list", titles.contains("经十路精装一室 拎包入住"));
        // Sale prices show the unit 万, unlike the rent list's 元/月.
        assertEquals("万", column(list, R.id.tv_danwei).get(0));

        DropDownMenu menu = sell.findViewById(R.id.dropDownMenu);
        filter(menu, 1, "三室一厅");
        // Waits until every row's layout column reads the chosen type; comparing sets ignores how
        // many rows there are and their order.
        Backend.idleUntil(() -> new HashSet<>(column(list, R.id.saletime_tv)).equals(new HashSet<>(List.of("三室一厅"))));
        filter(menu, 2, "120-200万");
        // Adding the price band keeps the type filter, which narrows the list to exactly one
        // listing.
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).equals(List.of("花园路三室一厅 学区房")));
        assertEquals("120-200万", tab(menu, 2));

        // the end of the list, then a refresh: the same filtered page, once
        loadMore(list);
        Backend.idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        pullToRefresh(list);
        // The exact one-element list after settle fails if the refresh added its page twice or
        // dropped the filters.
        settle();
        assertEquals(List.of("花园路三室一厅 学区房"), column(list, R.id.saletitle_tv));

        forgetStarted();
        tapRow(list, R.id.saletitle_tv, "花园路三室一厅 学区房");
        // The tapped row carries listing id 2 in the housingId extra.
        assertEquals(2, started(HouseDetailActivity.class).getIntExtra("housingId", -1));
    }

    @Test
    public void housesForRentPageByTenWithinTheChosenStreet() throws Exception {
        SharedPreferences owner = Backend.login("13800000002");
        // The modulo keeps the title short while still setting this run's batch apart from the
        // others.
        String batch = "工业北路出租" + System.nanoTime() % 100000 + "号";
        // Eleven rents on one street are one more than the ten-row page the test expects, so a
        // second page must exist.
        for (int i = 0; i < 11; i++) postHouse(owner, 30, batch + "-" + i, "1200", 370112002);
        postHouse(owner, 30, "堤口路出租" + batch, "1200", 370105002); // the newest rent is elsewhere

        // Built with a controller instead of open, so the test can pause and resume it later.
        ActivityController<SaleroomActivity> c = Robolectric.buildActivity(SaleroomActivity.class, saleroom()).setup();
        // The rent tab is brought up through its button before its list is read.
        tap(c.get().findViewById(R.id.btn_zuroom));
        View rent = tabView(c.get(), R.id.fm_rent);
        ListView list = rent.findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() == 10);
        assertEquals("元/月", column(list, R.id.tv_danwei).get(0));

        DropDownMenu menu = rent.findViewById(R.id.dropDownMenu);
        filter(menu, 0, "历城区", "工业北路");
        // After the street filter, every row of the ten-row page comes from this run's batch, even
        // though the newest rent was posted on another street.
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() == 10
                && column(list, R.id.saletitle_tv).stream().allMatch(t -> t.startsWith(batch)));
        assertEquals("工业北路", tab(menu, 0));

        loadMore(list);
        // other tests may offer rents on this street too: the second page holds the batch's last one and theirs
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() >= 11);
        assertTrue("load-more left the street", column(list, R.id.saletitle_tv).stream().noneMatch(t -> t.startsWith("堤口路")));
        // distinct counts each of the eleven batch titles once, so the second page added the
        // eleventh without losing the first ten.
        assertEquals(11, column(list, R.id.saletitle_tv).stream().filter(t -> t.startsWith(batch)).distinct().count());

        // a refresh, and coming back from a listing, read the street's first page again
        pullToRefresh(list);
        // A refresh replaces the appended rows with the street's first page of ten.
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() == 10);
        loadMore(list);
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() >= 11);
        tapRow(list, R.id.saletitle_tv, column(list, R.id.saletitle_tv).get(0));
        started(HouseDetailActivity.class);
        // Pausing and resuming stands for coming back from the detail screen, and it reloads page
        // one of the same street.
        c.pause().resume();
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() == 10);
        settle();
        // Ten distinct titles, all from the batch, rule out a reload that duplicated rows or
        // forgot the street filter.
        assertEquals(10, new HashSet<>(column(list, R.id.saletitle_tv)).size());
        assertTrue(column(list, R.id.saletitle_tv).stream().allMatch(t -> t.startsWith(batch)));
    }

    @Test
    public void searchFindsHousesOfItsTabByKeywordAtTheFirstTap() throws Exception {
        SaleroomActivity room = open(SaleroomActivity.class, saleroom());
        tabView(room, R.id.fm_sell).findViewById(R.id.im_search).performClick();
        HouseSerarchActivity search = next(HouseSerarchActivity.class);
        ListView list = search.findViewById(R.id.listViewSearch);

        ((EditText) search.findViewById(R.id.etKeywords)).setText("泉城路");
        tap(search.findViewById(R.id.imSearch));
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() > 0);
        // The result is exactly one title, so the keyword matched no other sale listing.
        assertEquals(List.of("泉城路精装两居 南北通透"), column(list, R.id.saletitle_tv));

        tapRow(list, R.id.saletitle_tv, "泉城路精装两居 南北通透");
        // The search row opens listing 1, the same listing the sale list shows under that title.
        assertEquals(1, started(HouseDetailActivity.class).getIntExtra("housingId", -1));
    }

    @Test
    public void searchWantsAKeywordAndSaysWhenNothingMatches() throws Exception {
        SaleroomActivity room = open(SaleroomActivity.class, saleroom());
        tap(room.findViewById(R.id.btn_zuroom));
        tabView(room, R.id.fm_rent).findViewById(R.id.im_search).performClick();
        HouseSerarchActivity search = next(HouseSerarchActivity.class);
        // When opened from the rent tab, search receives type as the string "1".
        assertEquals("1", search.getIntent().getStringExtra("type"));

        tap(search.findViewById(R.id.imSearch));
        // An empty keyword is refused with a toast straight away, with no wait needed.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        // a sale listing's street is not found among rents
        ((EditText) search.findViewById(R.id.etKeywords)).setText("泉城路");
        tap(search.findViewById(R.id.imSearch));
        // No rent matches, so the no-results view becomes visible.
        Backend.idleUntil(() -> search.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
    }
}
