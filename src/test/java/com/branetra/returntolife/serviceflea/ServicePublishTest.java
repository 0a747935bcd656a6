/*
 * Covers publishing a life service as a merchant, from the list's publish entry through the
 * two-level type chooser to the form, and editing a published service from 我的发布. The static
 * helpers open each screen as the app does and fill the form in the order its own checks run:
 * photo, title and intro, price, then service type. A publish or edit counts as done when the
 * toast shows and the screen finishes, and is then confirmed by reopening the public list and
 * detail so the data comes back from the server.
 */
package com.branetra.returntolife.serviceflea;

import static com.branetra.returntolife.serviceflea.Screens.column;
import static com.branetra.returntolife.serviceflea.Screens.follow;
import static com.branetra.returntolife.serviceflea.Screens.idleUntil;
import static com.branetra.returntolife.serviceflea.Screens.lastStarted;
import static com.branetra.returntolife.serviceflea.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.fragment.PostServiceFragment;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.EditerActivity;
import com.branetra.returntolife.ui.LifeserviceActivity;
import com.branetra.returntolife.ui.MsgreleaseActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A merchant publishes a service (list → type → form) and edits one from 我的发布. */
@RunWith(RobolectricTestRunner.class)
public class ServicePublishTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Opens a new list each call, so its rows always come fresh from the server.
     */
    static LifeserviceActivity serviceList() throws InterruptedException {
        LifeserviceActivity list = follow(new Intent(RuntimeEnvironment.getApplication(), LifeserviceActivity.class)
                .putExtra("name", "lifehelper").putExtra("intoId", "10").putExtra("catId", "0"), LifeserviceActivity.class);
        XListView rows = list.findViewById(R.id.mFilterContentView);
        // Waits for more than two rows, not just the first one.
        idleUntil(() -> rows.getAdapter().getCount() > 2);
        return list;
    }

    static List<String> serviceTitles() throws InterruptedException {
        // Reopens the list and returns its titles; used to show a refused publish stored nothing.
        return column(serviceList().findViewById(R.id.mFilterContentView), R.id.tv_service_name);
    }

    /** The form as the type chooser opens it for 家政服务 / 搬家服务, with a located address. */
    static MsgreleaseActivity form() throws InterruptedException {
        MsgreleaseActivity form = follow(new Intent(RuntimeEnvironment.getApplication(), MsgreleaseActivity.class)
                .putExtra("type", "搬家服务").putExtra("catId", "36"), MsgreleaseActivity.class);
        located(form);
        return form;
    }

    private static void located(MsgreleaseActivity form) throws InterruptedException {
        // The location fills the address; publishing waits until it has text.
        idleUntil(() -> ((TextView) form.findViewById(R.id.text_msg_release_address)).getText().length() > 0);
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a row of a list dialog (the wight.Dialog) and confirms it. */
    static void choose(String row) {
        ListView rows = Screens.inDialog(R.id.dialog_list_view);
        // Rows are picked by their text; the choice is applied only when the positive button is
        // tapped.
        Screens.tapRow(rows, 0, row);
        tap(Screens.inDialog(R.id.dialog_list_positive));
    }

    /** Fills the form completely and sends it; returns once the screen has closed. */
    static void publish(MsgreleaseActivity form, String title, String price) throws InterruptedException {
        // The photo comes first, as the form checks it before any text field.
        Screens.takePhoto(form, R.id.im_add_picture);
        set(form, R.id.edit_sale_title, title);
        set(form, R.id.et_intro, "师傅准时上门，价格透明。");
        set(form, R.id.edit_sale_ceng, price);
        tap(form, R.id.ll_type);
        choose("上门服务");
        // freshTap is called before every send tap expected to reach the server, and not before
        // the taps the form's own checks stop.
        Screens.freshTap();
        tap(form, R.id.btn_sale_release);
        // Returns only once the screen closes, so it fits only a publish the server accepts.
        idleUntil(form::isFinishing);
    }

    @Test
    public void aMerchantPublishesAServiceFromTheList() throws Exception {
        Backend.login("13800000003");
        LifeserviceActivity list = serviceList();
        // A merchant sees the publish button; aPlainUserGetsNoPublishButton shows it GONE for
        // another account.
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_add).getVisibility());
        // the user has scrolled to the end first
        XListView rows = list.findViewById(R.id.mFilterContentView);
        // Loads the next page first, so the reload after publishing is seen to start again from
        // page 1.
        Screens.reloaded(rows, () -> tap(rows.findViewById(R.id.xlistview_footer_content)));
        int before = rows.getAdapter().getCount();

        tap(list, R.id.relative_map);
        ShadowActivity.IntentForResult typeRequest = Screens.lastForResult(list);
        // The chooser gets CategoryID "10", the intoId the list was opened with.
        assertEquals("10", typeRequest.intent.getStringExtra("CategoryID"));
        ChooseTypeActivity types = follow(typeRequest.intent, ChooseTypeActivity.class);
        ListView groups = types.findViewById(R.id.choose_type_listview);
        idleUntil(() -> groups.getAdapter().getCount() > 0);
        // Exactly two top groups, in this order.
        assertEquals(List.of("家政服务", "维修服务"), column(groups, R.id.tv_choose_name));
        Screens.tapRow(groups, R.id.tv_choose_name, "家政服务");
        // Picking a second-level type starts the form.
        Screens.tapRow(types.findViewById(R.id.choose_type_listviewtwo), R.id.tv_choose_name, "搬家服务");

        MsgreleaseActivity form = follow(lastStarted(), MsgreleaseActivity.class);
        assertEquals("搬家服务", ((TextView) form.findViewById(R.id.text_sale_type)).getText().toString());
        located(form);
        publish(form, "钢琴搬运上楼", "300");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The chooser closed as well after the form succeeded.
        assertTrue(types.isFinishing());

        // the list reloads from its first page when the chooser closes, and shows the new service once
        Screens.answer(list, typeRequest, types);
        idleUntil(() -> column(rows, R.id.tv_service_name).contains("钢琴搬运上楼"));
        // before + 1: the reload replaced the pages instead of adding to them, and the new service
        // shows once.
        assertEquals(before + 1, rows.getAdapter().getCount());
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerItsRules() throws Exception {
        Backend.login("13800000003");
        MsgreleaseActivity form = form();
        tap(form, R.id.btn_sale_release);
        // The checks run in a fixed order: no photo, then no title, then no price, then a price
        // that is not a number, each with its own toast.
        assertEquals("至少传一张图片", ShadowToast.getTextOfLatestToast());
        Screens.takePhoto(form, R.id.im_add_picture);
        // After the first photo the next picture slot appears.
        assertEquals(View.VISIBLE, form.findViewById(R.id.im_add_pictures).getVisibility());
        tap(form, R.id.btn_sale_release);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_title), ShadowToast.getTextOfLatestToast());
        set(form, R.id.edit_sale_title, "家具拆装");
        set(form, R.id.et_intro, "拆装衣柜、床。");
        tap(form, R.id.btn_sale_release);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_price), ShadowToast.getTextOfLatestToast());
        set(form, R.id.edit_sale_ceng, "便宜");
        tap(form, R.id.btn_sale_release);
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());

        // no service type chosen: the server refuses and the form stays open with its message
        set(form, R.id.edit_sale_ceng, "80");
        Screens.freshTap();
        tap(form, R.id.btn_sale_release);
        // The refusal comes from the server, so its toast is polled.
        idleUntil(() -> "请选择服务类型".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // A reopened list shows the refused service was not stored.
        assertFalse(serviceTitles().contains("家具拆装"));
    }

    @Test
    public void aPlainUserGetsNoPublishButton() throws Exception {
        Backend.login("13800000001");
        assertEquals(View.GONE, serviceList().findViewById(R.id.address_add).getVisibility());
    }

    @Test
    public void aMerchantEditsAServiceFromMyPosts() throws Exception {
        Backend.login("13800000003");
        // Publishes its own service so the edit has a row that no other test relies on.
        publish(form(), "空调移机", "150");

        // 我的发布 as the mine tab opens it, on the 服务 tab
        MyreleaseActivity mine = follow(new Intent(RuntimeEnvironment.getApplication(), MyreleaseActivity.class)
                .putExtra("userId", "").putExtra("other", "mine").putExtra("userRank", "2"), MyreleaseActivity.class);
        PostServiceFragment services = Screens.fragment(mine, PostServiceFragment.class);
        ListView rows = services.getView().findViewById(R.id.mFilterContentView);
        // Also waits until MyApplication's getShangId returns "3" before the row is used.
        idleUntil(() -> rows.getAdapter() != null && column(rows, R.id.tv_publish_title).contains("空调移机")
                && "3".equals(MyApplication.getIntence(mine).getShangId()));
        View row = Screens.row(rows, R.id.tv_publish_title, "空调移机");
        // The user's own row shows its edit controls.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_edit_info).getVisibility());
        tap(row.findViewById(R.id.linear_edit));
        // awaitStarted supplies the EditerActivity intent the edit tap leads to.
        EditerActivity edit = follow(Screens.awaitStarted(EditerActivity.class), EditerActivity.class);
        assertEquals("空调移机", ((EditText) edit.findViewById(R.id.edit_sale_title)).getText().toString());
        // The editor opens filled with the stored title and type.
        assertEquals("上门服务", ((TextView) edit.findViewById(R.id.tv_sale_type)).getText().toString());
        // As with the form, the address must load before sending.
        idleUntil(() -> ((TextView) edit.findViewById(R.id.text_msg_release_address)).getText().length() > 0);
        set(edit, R.id.edit_sale_title, "空调移机加氟");
        set(edit, R.id.edit_sale_ceng, "180");
        tap(edit, R.id.ll_type);
        // Changes the type so the detail can show the edit reached the server.
        choose("到店服务");
        Screens.freshTap();
        tap(edit, R.id.btn_sale_release);
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the public list and the detail show the new text
        LifeserviceActivity list = serviceList();
        Screens.tapRow(list.findViewById(R.id.mFilterContentView), R.id.tv_service_name, "空调移机加氟");
        ServiceDetailActivity detail = follow(lastStarted(), ServiceDetailActivity.class);
        idleUntil(() -> "空调移机加氟".equals(((TextView) detail.findViewById(R.id.tv_details_name)).getText().toString()));
        // The price typed as 180 comes back from the server as 180.00.
        assertEquals("180.00", ((TextView) detail.findViewById(R.id.tv_details_price)).getText().toString());
        assertEquals("到店服务", ((TextView) detail.findViewById(R.id.tv_details_service_type)).getText().toString());
    }
}
