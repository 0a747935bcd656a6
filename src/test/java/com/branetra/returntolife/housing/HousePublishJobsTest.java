/*
 * Runs the publishing and my-listings flows under Robolectric with native graphics against the
 * shared Backend. It covers logging in from the sale list, choosing a type, filling and checking
 * the sale form, and then filtering, hiding, deleting and editing one's own listings in
 * MyreleaseActivity. saleForm and myHouses hold the multi-step navigation several tests share, and
 * mine builds the activity with the extras the mine tab sends. Listings a test posts get titles
 * stamped from nanoTime, so they can be told apart from seeded listings and from other runs.
 */
package com.branetra.returntolife.housing;

import static com.branetra.returntolife.housing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.fragment.PostHousFragment;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.EditerHouseActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.SalereleaseActivity;
import com.branetra.returntolife.ui.SaleroomActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a listing, managing one's listings (filter, show/hide, delete) and editing one; under native graphics, as the start runs the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousePublishJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    /**
     * Sets an EditText's text the way typing would, before the form reads it.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The form of a sale listing, reached from the sale list's publish button by a logged-in user. */
    private static SalereleaseActivity saleForm(SaleroomActivity room) throws InterruptedException {
        // The publish button starts ChooseTypeActivity for a result, and the test opens that
        // intent itself to drive the chooser.
        View sell = room.getFragmentManager().findFragmentById(R.id.fm_sell).getView();
        tap(sell.findViewById(R.id.address_add));
        ShadowActivity.IntentForResult choose = forResult(room);
        ChooseTypeActivity types = open(ChooseTypeActivity.class, choose.intent);
        ListView groups = types.findViewById(R.id.choose_type_listview);
        // Waits for the group list to load; the second list is used only after the group has been
        // tapped.
        Backend.idleUntil(() -> position(groups, R.id.tv_choose_name, "出售") >= 0);
        tapRow(groups, R.id.tv_choose_name, "出售");
        tapRow(types.findViewById(R.id.choose_type_listviewtwo), R.id.tv_choose_name, "二手住宅");
        SalereleaseActivity form = next(SalereleaseActivity.class);
        ViewGroup tags = form.findViewById(R.id.fl_red2);
        // The form is returned only once its tag layout has children, because tests click tags by
        // index.
        Backend.idleUntil(() -> tags.getChildCount() > 0);
        return form;
    }

    @Test
    public void aListingPublishedFromTheSaleListShowsInIt() throws Exception {
        SaleroomActivity room = open(SaleroomActivity.class, saleroom());
        View sell = room.getFragmentManager().findFragmentById(R.id.fm_sell).getView();
        ListView list = sell.findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).size() > 0);

        // logged out, the publish button asks for a login first
        tap(sell.findViewById(R.id.address_add));
        // Here the publish button starts the login screen as a plain start, so started finds it.
        logIn(started(LoginActivity.class), "13800000001");

        SalereleaseActivity form = saleForm(room);
        // Choosing 出售 and then 二手住宅 labels the form with both joined by a dash, and sale prices
        // are in 万元.
        assertEquals("出售-二手住宅", text(form, R.id.text_sale_type));
        assertEquals("万元", text(form, R.id.text_sale_w));
        String title = "解放路新发布两居" + System.nanoTime() % 100000;
        addPhotos(form);
        // addPhotos leaves two photos in the application-wide photo list.
        assertEquals(2, MyApplication.getIntence(form).getmPhotoList().size());
        type(form, R.id.edit_sale_title, title);
        type(form, R.id.etIntro, "朝南两居，拎包入住");
        chooseArea(form, "山东省", "济南市", "历下区", "解放路");
        // The area picker joins its four levels with dashes in the area text.
        assertEquals("山东省-济南市-历下区-解放路", text(form, R.id.tv_area));
        type(form, R.id.edit_business_address, "解放路99号院");
        type(form, R.id.edit_sale_ceng, "7");
        type(form, R.id.edit_sale_money, "95");
        tap(form.findViewById(R.id.linear_hx));
        pickInDialog("两室一厅");
        tap(form.findViewById(R.id.linear_orientation));
        pickInDialog("南北");
        tap(form.findViewById(R.id.rl_spruce));
        pickInDialog("简装");
        type(form, R.id.edit_sale_mianji, "88");
        type(form, R.id.edit_phone_pro, "13800000001");
        ViewGroup tags = form.findViewById(R.id.fl_red2);
        // Tags are toggled by position: the first and the fourth.
        tags.getChildAt(0).performClick();
        tags.getChildAt(3).performClick();
        tap(form.findViewById(R.id.btn_sale_release));
        // Publishing finishes the form and toasts success.
        Backend.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the type chooser closes too, and its answer reloads the sale list
        Activity types = ChooseTypeActivity.instance;
        assertTrue(types.isFinishing());
        // The chooser's result code is handed to the sale list by hand through its shadow, with
        // the chooser's own intent as the request.
        shadowOf(room).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), null);
        Backend.idleUntil(() -> column(list, R.id.saletitle_tv).contains(title));
        View row = row(list, R.id.saletitle_tv, title);
        // The new row shows the price as typed, 95, and the layout chosen in the dialog.
        assertEquals("95", ((TextView) row.findViewById(R.id.salemoney_tv)).getText().toString());
        assertEquals("两室一厅", ((TextView) row.findViewById(R.id.saletime_tv)).getText().toString());
    }

    @Test
    public void theFormSaysWhatIsMissingFirst() throws Exception {
        Backend.login("13800000001");
        // Logged in beforehand through the backend, so the publish button goes straight to the
        // chooser.
        SalereleaseActivity form = saleForm(open(SaleroomActivity.class, saleroom()));
        // Validation reports one missing field per tap, in this order: photos, then the
        // description once a title is set, then the street.
        tap(form.findViewById(R.id.btn_sale_release));
        assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());
        addPhotos(form);
        type(form, R.id.edit_sale_title, "缺描述的房源");
        tap(form.findViewById(R.id.btn_sale_release));
        assertEquals("请输入房屋描述", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etIntro, "描述");
        tap(form.findViewById(R.id.btn_sale_release));
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
        // After three refusals the form is still open, so nothing was published.
        assertFalse(form.isFinishing());
    }

    /** The 房源 tab of "我的发布", once the screen knows whose posts it shows. */
    private static PostHousFragment myHouses(ActivityController<MyreleaseActivity> c) throws Exception {
        // The tab is returned only when the title names one's own posts, the application's shang
        // id equals the user_id in the prefs and Backend.menusBuilt has run, so that filters later
        // act on one's own listings.
        MyreleaseActivity posts = c.get();
        assertEquals("我的发布", text(posts, R.id.text_title));
        String me = Backend.prefs().getString("user_id", "");
        Backend.idleUntil(() -> me.equals(MyApplication.getIntence(posts).getShangId()));
        Backend.menusBuilt(posts);
        for (Fragment f : posts.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostHousFragment) return (PostHousFragment) f;
        }
        // Fails the test if no PostHousFragment is among the support fragments.
        throw new AssertionError("no 房源 tab");
    }

    /** "我的发布" as the mine tab opens it. */
    private static ActivityController<MyreleaseActivity> mine(String userRank) {
        // The extras the mine tab sends: an empty userId, other set to mine and the given
        // userRank.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyreleaseActivity.class)
                .putExtra("userId", "").putExtra("other", "mine").putExtra("userRank", userRank);
        // setup runs the activity through create, start and resume, and the controller is returned
        // so tests can pause and resume it.
        return Robolectric.buildActivity(MyreleaseActivity.class, i).setup();
    }

    @Test
    public void myListingsFilterHideAndDelete() throws Exception {
        SharedPreferences me = Backend.login("13800000001");
        String stamp = String.valueOf(System.nanoTime() % 100000);
        // Two listings of different categories share one stamp, so the category filter can be seen
        // keeping one and dropping the other.
        postHouse(me, 30, "我的合租" + stamp, "800", 370102003);
        postHouse(me, 27, "我的二手房" + stamp, "66", 370102003);

        PostHousFragment houses = myHouses(mine("1"));
        ListView list = houses.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.tv_publish_title).contains("我的合租" + stamp));
        List<String> titles = column(list, R.id.tv_publish_title);
        // One's own listings include hidden ones, unlike the public sale list.
        assertTrue("a hidden listing is one's own too", titles.contains("北园大街小户型 满五唯一"));

        DropDownMenu menu = houses.getView().findViewById(R.id.dropDownMenu);
        filter(menu, 0, "合租");
        Backend.idleUntil(() -> !column(list, R.id.tv_publish_title).contains("我的二手房" + stamp));
        // Every remaining row's type label reads 出租 - 合租.
        assertTrue(column(list, R.id.tv_publish_type).stream().allMatch("出租 - 合租"::equals));

        // hide: the list comes back still filtered, the row marked hidden
        View row = row(list, R.id.tv_publish_title, "我的合租" + stamp);
        // Only one's own rows show the bar with the hide, delete and edit actions.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_edit_info).getVisibility());
        row.findViewById(R.id.linear_moren).performClick();
        assertEquals("确定修改该条消息状态", ((TextView) inDialog(R.id.dialog_alert_msg)).getText().toString());
        inDialog(R.id.dialog_alert_positive).performClick();
        Backend.idleUntil(() -> "已隐藏".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up by title again after the reload, and its hidden state shows as the
        // address_moren drawable on its icon.
        Backend.idleUntil(() -> shadowOf(((ImageView) row(list, R.id.tv_publish_title, "我的合租" + stamp)
                .findViewById(R.id.img_moren)).getDrawable()).getCreatedFromResId() == R.drawable.address_moren);
        // The category filter survived the reload, because the sale listing is still absent.
        assertFalse(column(list, R.id.tv_publish_title).contains("我的二手房" + stamp));

        // delete: gone from the list, and from the server's (a new visit)
        row(list, R.id.tv_publish_title, "我的合租" + stamp).findViewById(R.id.linear_delete).performClick();
        assertEquals("确定要删除该发布吗？", ((TextView) inDialog(R.id.dialog_alert_msg)).getText().toString());
        inDialog(R.id.dialog_alert_positive).performClick();
        Backend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted row has left the list by the time the success toast appears, with no new
        // visit needed.
        assertFalse(column(list, R.id.tv_publish_title).contains("我的合租" + stamp));
        // a price grade of the rent group on top of the category: none of mine is in 1000-2000元
        filter(menu, 1, "出租", "1000-2000元");
        Backend.idleUntil(() -> houses.getView().findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);

        // A fresh screen reads from the server, confirming that the delete persisted while the
        // other listing remains.
        PostHousFragment again = myHouses(mine("1"));
        ListView fresh = again.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(fresh, R.id.tv_publish_title).contains("我的二手房" + stamp));
        assertFalse(column(fresh, R.id.tv_publish_title).contains("我的合租" + stamp));
    }

    @Test
    public void hidingWithAStaleLoginOpensTheLoginScreen() throws Exception {
        SharedPreferences me = Backend.login("13800000001");
        PostHousFragment houses = myHouses(mine("1"));
        ListView list = houses.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.tv_publish_title).contains("解放路合租主卧 近地铁"));
        // Replacing the stored key makes the next request fail as a stale login, while the local
        // prefs still look logged in.
        me.edit().putString("key", "logged-in-elsewhere").commit();
        // Called before the hide, so that the started activity checked afterwards is one the hide
        // caused.
        forgetStarted();
        row(list, R.id.tv_publish_title, "解放路合租主卧 近地铁").findViewById(R.id.linear_moren).performClick();
        inDialog(R.id.dialog_alert_positive).performClick();
        Backend.idleUntil(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The failed hide toasts a request to log in again and starts LoginActivity.
        started(LoginActivity.class);
    }

    @Test
    public void editingAListingSavesItUnderItsId() throws Exception {
        SharedPreferences me = Backend.login("13800000001");
        String title = "待修改整租" + System.nanoTime() % 100000;
        // The id from the post's reply is kept to check that the edited listing still opens under
        // it.
        int id = postHouse(me, 29, title, "1500", 370102003).getJSONObject("data").getInt("id");

        ActivityController<MyreleaseActivity> c = mine("1");
        PostHousFragment houses = myHouses(c);
        ListView list = houses.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.tv_publish_title).contains(title));
        row(list, R.id.tv_publish_title, title).findViewById(R.id.linear_edit).performClick();
        // The edit button's screen does not start at once, so the test waits for a pending started
        // activity before opening it.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EditerHouseActivity edit = next(EditerHouseActivity.class);
        assertEquals(title, text(edit, R.id.edit_sale_title));
        assertEquals("1500", text(edit, R.id.edit_sale_money));
        assertEquals("元/月", text(edit, R.id.text_sale_w));
        assertEquals("两室一厅", text(edit, R.id.text_sale_hux));
        // The form is prefilled from the listing: title, price with its rent unit, layout and
        // type.
        assertEquals("整租", text(edit, R.id.text_sale_type));
        ViewGroup tags = edit.findViewById(R.id.id_flowlayout);
        // Saving is tapped only after the tag layout has children.
        Backend.idleUntil(() -> tags.getChildCount() > 0);

        type(edit, R.id.edit_sale_title, title + "已改");
        type(edit, R.id.edit_sale_money, "1650");
        tap(edit.findViewById(R.id.btn_sale_release));
        Backend.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // back on my listings: the list is read again and shows the change, under the same id
        c.pause().resume();
        Backend.idleUntil(() -> column(list, R.id.tv_publish_title).contains(title + "已改"));
        // The row's price shows the new 1650, and the old title is gone rather than kept alongside
        // the new one.
        assertEquals("1650", ((TextView) row(list, R.id.tv_publish_title, title + "已改").findViewById(R.id.enjoymoney_tv)).getText().toString());
        assertFalse(column(list, R.id.tv_publish_title).contains(title));
        tapRow(list, R.id.tv_publish_title, title + "已改");
        // Tapping the changed row opens the detail under the id first posted, so the edit updated
        // the listing in place.
        assertEquals(id, started(HouseDetailActivity.class).getIntExtra("housingId", -1));
    }
}
