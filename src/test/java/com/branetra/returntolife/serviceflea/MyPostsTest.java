/*
 * Drives the 我的发布 screen in Robolectric against the backend that Backend.start runs once for the
 * class. Each test logs in a user and may publish a post through the publish tests' helpers. It
 * then opens MyreleaseActivity on the service or flea tab through myPosts. It filters the rows and
 * uses confirm to hide, show again and delete a post, checking the owner's rows and the public
 * list (service search or flea market) after each step. The server state is shared across tests,
 * so checks use contains rather than exact lists.
 */
package com.branetra.returntolife.serviceflea;

import static com.branetra.returntolife.serviceflea.Screens.column;
import static com.branetra.returntolife.serviceflea.Screens.filter;
import static com.branetra.returntolife.serviceflea.Screens.follow;
import static com.branetra.returntolife.serviceflea.Screens.idleUntil;
import static com.branetra.returntolife.serviceflea.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.fragment.PostFleaFragment;
import com.branetra.returntolife.fragment.PostServiceFragment;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.ServiceSerarchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

/** 我的发布: the service and flea tabs — filter, hide and show again, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** 我的发布 as the mine tab opens it, with the logged-in user's rank; the tab of one kind of post. */
    private static View myPosts(String rank, Class<? extends Fragment> tab, String waitFor) throws Exception {
        // The extras copy how the mine tab starts the screen, with an empty userId; the tests pass
        // rank "2" for the service user and "1" for the flea user.
        MyreleaseActivity mine = follow(new Intent(RuntimeEnvironment.getApplication(), MyreleaseActivity.class)
                .putExtra("userId", "").putExtra("other", "mine").putExtra("userRank", rank), MyreleaseActivity.class);
        // The stored id is read after login so the wait below can check that the application holds
        // the same user.
        String me = Backend.prefs().getString("user_id", "");
        View page = Screens.fragment(mine, tab).getView();
        ListView rows = page.findViewById(R.id.mFilterContentView);
        // Waits for the adapter, for the expected title, and for getShangId to match the logged-in
        // id; without the title check, a page loaded before a fresh publish could pass.
        idleUntil(() -> rows.getAdapter() != null && column(rows, R.id.tv_publish_title).contains(waitFor)
                && me.equals(MyApplication.getIntence(mine).getShangId()));
        Backend.menusBuilt(mine);
        return page;
    }

    /** What the public service search finds (all matches: the list's first page fills up as other tests publish). */
    private static List<String> searched(String words) throws InterruptedException {
        // Opens the search from the service list; lastStarted drops older started intents, so
        // follow gets the search screen.
        tap(ServicePublishTest.serviceList(), R.id.im_search);
        ServiceSerarchActivity search = follow(Screens.lastStarted(), ServiceSerarchActivity.class);
        ((EditText) search.findViewById(R.id.etKeywords)).setText(words);
        tap(search, R.id.imSearch);
        ListView found = search.findViewById(R.id.listViewSearch);
        // The wait ends on results or on the no-message view; with no adapter the method returns
        // an empty list, so a hidden post is simply absent.
        idleUntil(() -> found.getAdapter() != null || search.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        return found.getAdapter() == null ? List.of() : column(found, R.id.tv_service_name);
    }

    private static List<String> titles(ListView rows) {
        return column(rows, R.id.tv_publish_title);
    }

    /**
     * Returns the resource the row's mark was created from; after hiding it is address_moren,
     * after showing again address_morened.
     */
    private static int shownMark(ListView rows, String title) {
        ImageView mark = Screens.row(rows, R.id.tv_publish_title, title).findViewById(R.id.img_moren);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** Taps a row's button, confirms the question it asks, and waits for the server's answer. */
    private static void confirm(ListView rows, String title, int button, String question, String answer)
            throws InterruptedException {
        tap(Screens.row(rows, R.id.tv_publish_title, title).findViewById(button));
        // The dialog text is asserted before confirming, so tapping the wrong button fails here
        // rather than changing the post.
        assertEquals(question, Screens.<TextView>inDialog(R.id.dialog_alert_msg).getText().toString());
        tap(Screens.inDialog(R.id.dialog_alert_positive));
        // Waiting for the toast with the server's answer keeps the next step from reading the
        // state from before the change.
        idleUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Filters the tab to the post's category, then hides, shows again and deletes the post, checking what the
     * public list shows after each; the reloads keep the filter (another category's post stays out).
     */
    private static void hideShowDelete(View page, String category, String title, String otherCategory,
                                       String deleteQuestion, Supplier<List<String>> publicList) throws Exception {
        ListView rows = page.findViewById(R.id.mFilterContentView);
        // reloaded registers its observer before the filter runs, so the wait ends on a row change
        // or a toast.
        Screens.reloaded(rows, () -> filter(page.findViewById(R.id.dropDownMenu), 0, category));
        assertTrue(titles(rows).contains(title));
        // otherCategory is the title of a post in another category; its absence proves the filter
        // is applied.
        assertFalse(titles(rows).contains(otherCategory));

        confirm(rows, title, R.id.linear_moren, "确定修改该条消息状态", "已隐藏");
        idleUntil(() -> shownMark(rows, title) == R.drawable.address_moren);
        // Checked after the reload that hiding causes, to show the filter survives it.
        assertFalse(titles(rows).contains(otherCategory));
        // The supplier runs a fresh query on each call, so each check sees the current public
        // list.
        assertFalse(publicList.get().contains(title));

        confirm(rows, title, R.id.linear_moren, "确定修改该条消息状态", "已设为显示");
        idleUntil(() -> shownMark(rows, title) == R.drawable.address_morened);
        assertTrue(publicList.get().contains(title));

        confirm(rows, title, R.id.linear_delete, deleteQuestion, "删除成功");
        assertFalse(titles(rows).contains(title));
        assertFalse(publicList.get().contains(title));
    }

    @Test
    public void hideShowAndDeleteMyService() throws Exception {
        Backend.login("13800000002");
        // A post is published first so the later delete removes only this test's own post.
        ServicePublishTest.publish(ServicePublishTest.form(), "上门修马桶", "70");
        View page = myPosts("2", PostServiceFragment.class, "上门修马桶");
        // Existing services show before filtering; filtering to 搬家服务 must then leave 空调清洗维修 out.
        assertTrue(titles(page.findViewById(R.id.mFilterContentView)).containsAll(List.of("空调清洗维修", "水电管道维修")));
        hideShowDelete(page, "搬家服务", "上门修马桶", "空调清洗维修", "确定要删除该地址吗？", () -> {
            // Supplier cannot throw checked exceptions, so an interrupt is rethrown as an
            // AssertionError.
            try {
                return searched("上门修马桶");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void hideShowAndDeleteMyFleaItem() throws Exception {
        Backend.login("13800000001");
        FleaPublishTest.publish("34", "家电", "美的电饭煲", "90");
        View page = myPosts("1", PostFleaFragment.class, "美的电饭煲");
        hideShowDelete(page, "家电", "美的电饭煲", "iPhone 13 128G 国行", "确定要删除该发布吗？", () -> {
            try {
                // The flea market list is the public view checked for flea items.
                return FleaMarketTest.titles(FleaPublishTest.market().findViewById(R.id.mFilterContentView));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void filterMyFleaItemsByCategoryAndPrice() throws Exception {
        Backend.login("13800000001");
        View page = myPosts("1", PostFleaFragment.class, "实木书桌 1.2米");
        ListView rows = page.findViewById(R.id.mFilterContentView);
        // the owner also sees the item hidden from the market
        assertTrue(titles(rows).containsAll(List.of("iPhone 13 128G 国行", "实木书桌 1.2米", "考研英语全套资料")));
        DropDownMenu menu = page.findViewById(R.id.dropDownMenu);

        // Column 0 of the drop-down menu is the category filter, and its tab shows the chosen
        // name.
        Screens.reloaded(rows, () -> filter(menu, 0, "家具"));
        assertEquals("家具", Screens.tab(menu, 0));
        assertTrue(titles(rows).contains("实木书桌 1.2米"));
        assertFalse(titles(rows).contains("iPhone 13 128G 国行"));

        // Column 1 is the price filter; 家具 under 100元 matches nothing here, so the test waits for
        // the no-message view.
        filter(menu, 1, "100元以下");
        idleUntil(() -> page.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);

        // Setting the category back to 全部 keeps the price filter, so 考研英语全套资料 shows and 实木书桌 1.2米
        // stays out.
        Screens.reloaded(rows, () -> filter(menu, 0, "全部"));
        List<String> cheap = titles(rows);
        assertTrue(cheap.contains("考研英语全套资料"));
        assertFalse(cheap.contains("实木书桌 1.2米"));
    }
}
