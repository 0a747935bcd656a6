package com.branetra.returntolife.logistics;

import static com.branetra.returntolife.logistics.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.MyreleaseActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReleaseTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static MyreleaseActivity open(String userId, String rank, String other) throws Exception {
        Intent intent = new Intent().putExtra("userId", userId).putExtra("userRank", rank).putExtra("other", other);
        MyreleaseActivity a = Robolectric.buildActivity(MyreleaseActivity.class, intent).setup().get();
        // `list(a)` is looked up afresh on each check because the tab fragment can appear after
        // the header; short-circuiting keeps `getAdapter` off a null list.
        Backend.idleUntil(() -> !text(a, R.id.tv_name).isEmpty() && list(a) != null && list(a).getAdapter() != null);
        return a;
    }

    /** The list of the tab on show. */
    private static ListView list(MyreleaseActivity a) {
        // The support fragment manager can return null here, hence the empty-list substitute.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            // The user-visible hint marks the ViewPager's current page; a fragment whose view is
            // not created yet is skipped.
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.mFilterContentView);
            }
        }
        return null;
    }

    /** The titles the stand-in holds for a user's posts of one kind. */
    private static JSONArray posts(String userId, int publishType) throws Exception {
        // publish_type 3 backs the flea tab, 1 the goods tab and 2 the service tab in the tests
        // below; cat_id and price_grade_id stay 0 throughout.
        return Flow.call("users/myPublish/user_id/" + userId + "/publish_type/" + publishType + "/cat_id/0/price_grade_id/0")
                .getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void minePersonalUserSeesFleaAndHouseTabs() throws Exception {
        String rank = Backend.login("13800000001").getString("user_rank", "");
        // The own page is opened with no userId, and posts are then read for user 1, so the test
        // takes the logged-in user to be user 1.
        MyreleaseActivity a = open("", rank, "mine");
        assertEquals("我的发布", text(a, R.id.text_title));
        assertEquals("个人", text(a, R.id.tv_status));
        assertEquals("张小明", text(a, R.id.tv_name));
        assertTrue(text(a, R.id.tv_register_time).startsWith("注册时间：2026-"));
        View tabs = a.findViewById(R.id.st_tabs);
        // A personal user gets flea and house tabs but no goods tab, unlike the four-tab merchant
        // page.
        assertTrue(Flow.contains(tabs, "跳蚤") && Flow.contains(tabs, "房源") && !Flow.contains(tabs, "商品"));

        JSONArray flea = posts("1", 3);
        ListView rows = list(a);
        assertEquals(flea.length(), rows.getAdapter().getCount());
        View first = Flow.row(rows, 0);
        assertTrue(Flow.contains(first, flea.getJSONObject(0).getString("title")));
        // The owner's edit bar shows on one's own posts; the other-user test expects it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_edit_info).getVisibility());
    }

    @Test
    public void othersMerchantPageShowsFourTabsWithoutOwnerBar() throws Exception {
        MyreleaseActivity a = open("2", "2", "other");
        assertEquals("TA的发布", text(a, R.id.text_title));
        assertEquals("商家", text(a, R.id.tv_status));
        assertEquals("李掌柜", text(a, R.id.tv_name));
        View tabs = a.findViewById(R.id.st_tabs);
        for (String tab : new String[]{"商品", "服务", "跳蚤", "房源"}) assertTrue(tab, Flow.contains(tabs, tab));

        JSONArray goods = posts("2", 1);
        ListView rows = list(a);
        assertEquals(goods.length(), rows.getAdapter().getCount());
        View first = Flow.row(rows, 0);
        assertTrue(Flow.contains(first, goods.getJSONObject(0).getString("title")));
        assertEquals(View.GONE, first.findViewById(R.id.ll_edit_info).getVisibility());

        ((View) Flow.find(tabs, "服务").getParent()).performClick();
        String service = posts("2", 2).getJSONObject(0).getString("title");
        // The wait re-reads the visible list until the service title appears, because the pager
        // swaps fragments after the tab tap.
        Backend.idleUntil(() -> list(a) != null && list(a).getAdapter() != null
                && Flow.rowWith(list(a), service) >= 0);
        // Service is the second tab, index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
