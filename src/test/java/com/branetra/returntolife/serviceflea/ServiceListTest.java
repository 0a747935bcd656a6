/*
 * Opens LifeserviceActivity with the extras the home grid sends and exercises the list: the
 * drop-down filters and how they combine and survive a refresh, the load-more footer on the last
 * page, a row's booking button, and the search screen. openList sets the list and rows fields that
 * titles reads, so each test calls it before reading titles. Screens.reloaded wraps every action
 * that makes the list fetch again, so the assertions after it see that fetch's rows.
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
import com.branetra.returntolife.ui.LifeserviceActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.ReservationServiceActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.ui.ServiceSerarchActivity;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Life services: the list from the home grid (filters, pages, refresh), its search, and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Set by openList; JUnit makes a new test instance for each test, so these never carry over.
     */
    private LifeserviceActivity list;
    private XListView rows;

    /** The list as the home grid opens it (browseFromTheHomeGrid checks that the grid sends these extras). */
    private void openList() throws Exception {
        // browseFromTheHomeGrid asserts name and intoId match what the grid sends; catId "0" is
        // also passed.
        openList(new Intent(RuntimeEnvironment.getApplication(), LifeserviceActivity.class)
                .putExtra("name", "lifehelper").putExtra("intoId", "10").putExtra("catId", "0"));
    }

    private void openList(Intent intent) throws Exception {
        list = follow(intent, LifeserviceActivity.class);
        rows = list.findViewById(R.id.mFilterContentView);
        // Waits until at least one row is showing.
        idleUntil(() -> titles().size() > 0);
    }

    private List<String> titles() {
        // Reads the tv_service_name text of each row currently in the adapter.
        return column(rows, R.id.tv_service_name);
    }

    @Test
    public void browseFromTheHomeGrid() throws Exception {
        Intent fromHome = Screens.fromHomeGrid(LifeserviceActivity.class);
        assertEquals("lifehelper", fromHome.getStringExtra("name"));
        assertEquals("10", fromHome.getStringExtra("intoId"));
        openList(fromHome);
        // The "lifehelper" name is shown as the title 生活帮手.
        assertEquals("生活帮手", ((TextView) list.findViewById(R.id.text_title)).getText().toString());
        assertTrue(titles().containsAll(List.of("日常保洁2小时", "新房深度开荒保洁", "同城小型搬家", "空调清洗维修", "水电管道维修")));
        // With rows present the empty-state view stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.linear_nomsg).getVisibility());

        // a row opens that service's detail
        Screens.tapRow(rows, R.id.tv_service_name, "同城小型搬家");
        Intent detail = lastStarted();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row sends the service id as an int extra.
        assertEquals(3, detail.getIntExtra("id", -1));
    }

    @Test
    public void filtersNarrowTheListAndSurviveARefresh() throws Exception {
        openList();
        DropDownMenu menu = list.findViewById(R.id.dropDownMenu);
        // Tab 1 takes a group then an item; the tab then shows the item's name.
        Screens.reloaded(rows, () -> filter(menu, 1, "家政服务", "日常保洁"));
        assertEquals("日常保洁", Screens.tab(menu, 1));
        assertTrue(titles().contains("日常保洁2小时"));
        assertFalse(titles().contains("同城小型搬家"));
        assertFalse(titles().contains("水电管道维修"));

        Screens.reloaded(rows, () -> filter(menu, 2, "200元以上"));
        // The price filter adds to the type filter: of the cleaning services only one is above
        // 200.
        assertEquals(List.of("新房深度开荒保洁"), titles());

        // a place: 市中区 / 经七路 holds no cleaning above 200 yuan
        Screens.reloaded(rows, () -> filter(menu, 0, "市中区", "经七路"));
        // No row matches, so the empty-state view shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_nomsg).getVisibility());

        // back to 全部 places: the two filters still apply, and a pull to refresh keeps them
        Screens.reloaded(rows, () -> filter(menu, 0, "全部"));
        assertEquals(List.of("新房深度开荒保洁"), titles());
        // A pull to refresh keeps the three filters; the single title is unchanged.
        Screens.reloaded(rows, () -> Screens.pullToRefresh(rows));
        assertEquals(List.of("新房深度开荒保洁"), titles());
    }

    @Test
    public void loadMoreAppendsNothingPastTheLastPage() throws Exception {
        openList();
        // The count from the first load, compared after each later fetch.
        int shown = titles().size();
        // The footer asks for the next page.
        Screens.reloaded(rows, () -> tap(rows.findViewById(R.id.xlistview_footer_content)));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // On the last page the toast shows and no rows are added.
        assertEquals(shown, titles().size());

        // a refresh after that starts again from page 1 instead of adding it a second time
        Screens.reloaded(rows, () -> Screens.pullToRefresh(rows));
        // Equal to shown, not double: the refresh restarted at page 1 instead of appending it
        // again.
        assertEquals(shown, titles().size());
    }

    @Test
    public void bookingFromARowNeedsALogin() throws Exception {
        openList();
        // The button is found once and tapped again after login, so the same row must react to the
        // login state at tap time.
        View book = Screens.row(rows, R.id.tv_service_name, "水电管道维修").findViewById(R.id.btn_order);
        tap(book);
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        Backend.login("13800000001");
        tap(book);
        Intent booking = lastStarted();
        assertEquals(ReservationServiceActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(5, booking.getIntExtra("service_id", -1));
        assertEquals("水电管道维修", booking.getStringExtra("title"));
        assertEquals("50.00", booking.getStringExtra("price"));
        assertEquals("2", booking.getStringExtra("type"));
        assertEquals("10.00", booking.getStringExtra("paying_amount"));
        // The deposit follows from price and percent: 50.00 × 20% = 10.00.
        assertEquals("20%", booking.getStringExtra("percent"));
    }

    @Test
    public void searchFindsServicesByKeyword() throws Exception {
        // logged out: the first tap already searches
        openList();
        // Opens the search without a login; the next tap already searches.
        tap(list, R.id.im_search);
        ServiceSerarchActivity search = follow(lastStarted(), ServiceSerarchActivity.class);
        ListView found = search.findViewById(R.id.listViewSearch);
        EditText words = search.findViewById(R.id.etKeywords);

        // Empty keywords give a toast and no result list.
        tap(search, R.id.imSearch);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        words.setText("保洁");
        tap(search, R.id.imSearch);
        // Results come from the server, so the wait is for the adapter.
        idleUntil(() -> found.getAdapter() != null);
        List<String> titles = column(found, R.id.tv_service_name);
        assertTrue(titles.containsAll(List.of("日常保洁2小时", "新房深度开荒保洁")));
        // Only titles matching the keyword are listed.
        assertFalse(titles.contains("水电管道维修"));

        Screens.tapRow(found, R.id.tv_service_name, "新房深度开荒保洁");
        assertEquals(2, lastStarted().getIntExtra("id", -1));

        words.setText("没有这种服务");
        tap(search, R.id.imSearch);
        // No match shows the empty-state view and hides the list.
        idleUntil(() -> search.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }
}
