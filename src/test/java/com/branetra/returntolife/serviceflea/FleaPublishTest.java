/*
 * Tests of publishing a flea item. The market's post button opens the type chooser for a result,
 * the chosen sub-category opens the form, and the form needs a photo, text fields, an area and an
 * address before the server accepts it. form() opens the form as the chooser would, and located()
 * waits until the location has filled the address. pickArea drives the area picker level by level
 * and hands its result back with Screens.answer. fill, send and publish chain these steps. One
 * test walks the form's check messages in order, and another edits a published item from 我的发布 and
 * checks the change in the market.
 */
package com.branetra.returntolife.serviceflea;

import static com.branetra.returntolife.serviceflea.Screens.column;
import static com.branetra.returntolife.serviceflea.Screens.follow;
import static com.branetra.returntolife.serviceflea.Screens.idleUntil;
import static com.branetra.returntolife.serviceflea.Screens.lastStarted;
import static com.branetra.returntolife.serviceflea.Screens.tap;
import static com.branetra.returntolife.serviceflea.ServicePublishTest.choose;
import static com.branetra.returntolife.serviceflea.ServicePublishTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.fragment.PostFleaFragment;
import com.branetra.returntolife.ui.ChooseAreaActivity;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.EditerFleaActivity;
import com.branetra.returntolife.ui.FleaMarketActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.FleareleaseActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.PhotoActivity;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a flea item (market → type → form with photos, area and geocode) and editing one from 我的发布. */
@RunWith(RobolectricTestRunner.class)
public class FleaPublishTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * The market opens as the home grid opens it, with more than two rows loaded. Tests use it to
     * look for new or missing items.
     */
    static FleaMarketActivity market() throws InterruptedException {
        FleaMarketActivity market = follow(FleaMarketTest.marketIntent(), FleaMarketActivity.class);
        XListView rows = market.findViewById(R.id.mFilterContentView);
        idleUntil(() -> rows.getAdapter().getCount() > 2);
        return market;
    }

    /** The form as the type chooser opens it for a sub-category, once the location has filled the address. */
    static FleareleaseActivity form(String catId, String cat) throws InterruptedException {
        return located(follow(new Intent(RuntimeEnvironment.getApplication(), FleareleaseActivity.class)
                .putExtra("catId", catId).putExtra("cat", cat), FleareleaseActivity.class));
    }

    private static FleareleaseActivity located(FleareleaseActivity form) throws InterruptedException {
        // A send before the address fills would stop at the input_address message, as the check
        // test shows when it clears the field.
        idleUntil(() -> text(form, R.id.text_flea_release_address).length() > 0);
        return form;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The area picker, level by level, down to the named street. */
    static void pickArea(Activity form, int button, String... path) throws InterruptedException {
        tap(form, button);
        ShadowActivity.IntentForResult request = Screens.lastForResult(form);
        ChooseAreaActivity area = follow(request.intent, ChooseAreaActivity.class);
        ListView places = area.findViewById(R.id.listview_area);
        for (String name : path) {
            idleUntil(() -> column(places, R.id.tv_area_name).contains(name));
            Screens.tapRow(places, R.id.tv_area_name, name);
        }
        idleUntil(area::isFinishing);
        Screens.answer(form, request, area);
    }

    /**
     * The intro and the condition 九成新 are fixed; title, old price and price vary per call.
     */
    static void fill(FleareleaseActivity form, String title, String oldPrice, String price) {
        set(form, R.id.edit_sale_title, title);
        set(form, R.id.etIntro, "自用，功能完好。");
        set(form, R.id.edit_sale_ceng, oldPrice);
        set(form, R.id.edit_sale_money, price);
        set(form, R.id.edit_flea_xj, "九成新");
    }

    static void send(Activity form) {
        // freshTap() runs before every publish tap. The check test sends many times in a row and
        // asserts a message after each, so each tap must be handled.
        Screens.freshTap();
        tap(form, R.id.btn_sale_release);
    }

    /** Publishes an item through the form (photo, fields, area 泉城路) and waits for it to close. */
    static void publish(String catId, String cat, String title, String price) throws InterruptedException {
        FleareleaseActivity form = form(catId, cat);
        Screens.takePhoto(form, R.id.im_add_picture);
        fill(form, title, "999", price);
        pickArea(form, R.id.linear_area, "山东省", "济南市", "历下区", "泉城路");
        send(form);
        // The form finishes only after a successful publish, so this wait also proves the server
        // accepted the item.
        idleUntil(form::isFinishing);
    }

    @Test
    public void publishAnItemFromTheMarket() throws Exception {
        Backend.login("13800000001");
        FleaMarketActivity market = market();
        // the user has scrolled to the end first
        XListView rows = market.findViewById(R.id.mFilterContentView);
        // The footer is tapped first so that every page is loaded and before counts the full list.
        Screens.reloaded(rows, () -> tap(rows.findViewById(R.id.xlistview_footer_content)));
        int before = FleaMarketTest.titles(rows).size();
        tap(market, R.id.relative_map);
        // The post button starts the chooser for a result with the name extra "fleaMarket".
        ShadowActivity.IntentForResult typeRequest = Screens.lastForResult(market);
        assertEquals("fleaMarket", typeRequest.intent.getStringExtra("name"));
        ChooseTypeActivity types = follow(typeRequest.intent, ChooseTypeActivity.class);
        ListView groups = types.findViewById(R.id.choose_type_listview);
        idleUntil(() -> groups.getAdapter().getCount() > 0);
        Screens.tapRow(groups, R.id.tv_choose_name, "数码产品");
        // The chooser has two levels: the group, then the sub-category, whose tap starts the form.
        Screens.tapRow(types.findViewById(R.id.choose_type_listviewtwo), R.id.tv_choose_name, "手机");

        FleareleaseActivity form = located(follow(lastStarted(), FleareleaseActivity.class));
        assertEquals("手机", text(form, R.id.tv_cat));
        assertEquals("泉城路", text(form, R.id.text_flea_release_address));
        Screens.takePhoto(form, R.id.im_add_picture);
        // After one photo the preview image appears.
        assertEquals(View.VISIBLE, form.findViewById(R.id.im_add_pictures).getVisibility());
        fill(form, "小米手环7 NFC版", "249", "120");
        pickArea(form, R.id.linear_area, "山东省", "济南市", "历下区", "泉城路");
        assertEquals("山东省-济南市-历下区", text(form, R.id.tvAddress));
        send(form);
        idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish finishes the chooser as well as the form.
        assertTrue(types.isFinishing());

        // the market reloads from its first page when the chooser closes, and offers the new item once
        Screens.answer(market, typeRequest, types);
        idleUntil(() -> FleaMarketTest.titles(rows).contains("小米手环7 NFC版"));
        assertEquals(before + 1, FleaMarketTest.titles(rows).size());
        Screens.tapRow(rows, R.id.saletitle_tv, "小米手环7 NFC版");
        FleadetailActivity detail = follow(lastStarted(), FleadetailActivity.class);
        idleUntil(() -> "小米手环7 NFC版".equals(text(detail, R.id.tv_flea_detail_title)));
        // The price entered as "120" is shown as 120.00, and the type as group - sub-category.
        assertEquals("120.00", text(detail, R.id.tv_flea_detail_price));
        assertEquals("数码产品 - 手机", text(detail, R.id.tv_flea_detail_type));
    }

    @Test
    public void theFormChecksItsFieldsAndTheReviewedPhotosComeBack() throws Exception {
        Backend.login("13800000001");
        FleareleaseActivity form = form("33", "家具");
        Screens.takePhoto(form, R.id.im_add_picture);

        // reviewing the photos again and removing the only one brings the add button back
        tap(form, R.id.im_add_pictures);
        ShadowActivity.IntentForResult review = Screens.lastForResult(form);
        PhotoActivity photos = follow(review.intent, PhotoActivity.class);
        GridView grid = photos.findViewById(R.id.gridview_photo);
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo2));
        tap(photos, R.id.btn_photo_ok);
        Screens.answer(form, review, photos);
        assertEquals(View.VISIBLE, form.findViewById(R.id.im_add_picture).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.im_add_pictures).getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // The messages are listed in the order the form checks them: photo, title, intro, old
        // price, sell price, condition, area. Each pass sends, expects one message, then fixes
        // that cause. For example, at i = 3 the message is input_old_price, after which
        // edit_sale_ceng gets "九百". fields[0] is an unused placeholder because i = 0 takes a
        // photo, and i = 6 has no field, so pickArea fixes the area after the loop.
        String[] expected = {"至少添加一张图片", app.getString(R.string.input_title), app.getString(R.string.input_dec),
                app.getString(R.string.input_old_price), app.getString(R.string.input_sell_price),
                app.getString(R.string.input_Depreciation), "请选择区域"};
        int[] fields = {0, R.id.edit_sale_title, R.id.etIntro, R.id.edit_sale_ceng, R.id.edit_sale_money, R.id.edit_flea_xj};
        String[] values = {null, "旧书架", "五层书架。", "九百", "80", "八成新"};
        for (int i = 0; i < expected.length; i++) {
            send(form);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) Screens.takePhoto(form, R.id.im_add_picture);
            else if (i < fields.length) set(form, fields[i], values[i]);
        }
        pickArea(form, R.id.linear_area, "山东省", "济南市", "历下区", "解放路");
        set(form, R.id.text_flea_release_address, "");
        send(form);
        assertEquals(app.getString(R.string.input_address), ShadowToast.getTextOfLatestToast());

        // the server checks the prices: "九百" is not one, and the form stays open with its message
        set(form, R.id.text_flea_release_address, "解放路12号");
        // "九百" passes the form's own checks, so the request is sent. The server's 请填写原价 arrives
        // later, which is why the test waits for it. The form stays open and the market does not
        // list 旧书架.
        send(form);
        idleUntil(() -> "请填写原价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertFalse(FleaMarketTest.titles(market().findViewById(R.id.mFilterContentView)).contains("旧书架"));
    }

    @Test
    public void editAnItemFromMyPosts() throws Exception {
        Backend.login("13800000001");
        // The item to edit is published through the full form first, in 手机 (catId "31").
        publish("31", "手机", "华为平板 M6", "800");

        // 我的发布 as the mine tab opens it for a plain user: the 跳蚤 tab
        MyreleaseActivity mine = follow(new Intent(RuntimeEnvironment.getApplication(), MyreleaseActivity.class)
                .putExtra("userId", "").putExtra("other", "mine").putExtra("userRank", "1"), MyreleaseActivity.class);
        PostFleaFragment flea = Screens.fragment(mine, PostFleaFragment.class);
        ListView rows = flea.getView().findViewById(R.id.mFilterContentView);
        // Before the edit button is tapped, the wait also needs the application's shang id to read
        // "1", as well as the row to be present.
        idleUntil(() -> rows.getAdapter() != null && column(rows, R.id.tv_publish_title).contains("华为平板 M6")
                && "1".equals(MyApplication.getIntence(mine).getShangId()));
        tap(Screens.row(rows, R.id.tv_publish_title, "华为平板 M6").findViewById(R.id.linear_edit));
        // The edit button starts EditerFleaActivity, and awaitStarted waits for that start.
        EditerFleaActivity edit = follow(Screens.awaitStarted(EditerFleaActivity.class), EditerFleaActivity.class);
        assertEquals("华为平板 M6", ((EditText) edit.findViewById(R.id.edit_sale_title)).getText().toString());
        // The edit screen joins the category as group-sub without spaces, and shows the address as
        // province-city-street.
        assertEquals("数码产品-手机", text(edit, R.id.tv_cat));
        assertEquals("山东省-济南市-泉城路", text(edit, R.id.tvAddress));
        set(edit, R.id.edit_sale_money, "650");
        // ll_type reopens the type choice, and choose("电脑") moves the item to that sub-category.
        tap(edit, R.id.ll_type);
        choose("电脑");
        send(edit);
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A freshly opened market reflects the edit: the detail shows price 650.00 and type 数码产品 -
        // 电脑.
        XListView market = market().findViewById(R.id.mFilterContentView);
        Screens.tapRow(market, R.id.saletitle_tv, "华为平板 M6");
        FleadetailActivity detail = follow(lastStarted(), FleadetailActivity.class);
        idleUntil(() -> "650.00".equals(text(detail, R.id.tv_flea_detail_price)));
        assertEquals("数码产品 - 电脑", text(detail, R.id.tv_flea_detail_type));
    }
}
