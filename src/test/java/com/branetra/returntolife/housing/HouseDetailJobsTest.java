/*
 * Drives HouseDetailActivity under Robolectric against the shared Backend. It covers opening a
 * listing from the sale list and reading its facts and tags, a listing that no longer exists,
 * calling the publisher, requesting the housing service and opening the publisher's other posts.
 * Backend.start runs once for the class and Screens.fresh before each test. Each test waits on a
 * visible condition through Backend.idleUntil before it asserts, since the screens fill from
 * server replies.
 */
package com.branetra.returntolife.housing;

import static com.branetra.returntolife.housing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.fragment.PostHousFragment;
import com.branetra.returntolife.ui.CustomActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.SaleroomActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A listing's detail: its facts, calling the publisher, the housing-service request, the publisher's posts. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    /**
     * Returns the detail screen only once its title view has text, which the tests take as the
     * listing reply having been bound; an unknown id never fills the title, so that case calls
     * open directly.
     */
    private static HouseDetailActivity detail(Intent intent) throws InterruptedException {
        HouseDetailActivity d = open(HouseDetailActivity.class, intent);
        TextView title = d.findViewById(R.id.housedetail_title_tv);
        Backend.idleUntil(() -> title.getText().length() > 0);
        return d;
    }

    /**
     * Builds the intent the detail screen reads, with the listing id in the housingId extra.
     */
    private static HouseDetailActivity detail(int id) throws InterruptedException {
        return detail(new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("housingId", id));
    }

    @Test
    public void aRowOpensTheListingWithItsFactsPublisherAndTags() throws Exception {
        SaleroomActivity room = open(SaleroomActivity.class, saleroom());
        ListView list = room.getFragmentManager().findFragmentById(R.id.fm_sell).getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> position(list, R.id.saletitle_tv, "泉城路精装两居 南北通透") > 0);
        tapRow(list, R.id.saletitle_tv, "泉城路精装两居 南北通透");
        // The tap must have started HouseDetailActivity, and that very intent, carrying the id the
        // row chose, is what opens the screen here.
        HouseDetailActivity d = detail(started(HouseDetailActivity.class));

        // Gathers every text in the window so each fact is found wherever the layout puts it; the
        // assertion message carries the whole text for failures.
        String shown = texts(d.getWindow().getDecorView());
        for (String fact : new String[]{"泉城路精装两居 南北通透", "泉城路恒隆公寓", "168万元", "两室两厅", "96㎡", "12层",
                "南北", "二手住宅", "精装", "张小明", "1/2", "房东自住"}) {
            assertTrue(fact + " in " + shown, shown.contains(fact));
        }
        GridView tags = d.findViewById(R.id.gridview_tag);
        // Tags are read in grid order, so both their content and their order must match.
        assertEquals("[近地铁, 精装修, 随时看房]", column(tags, R.id.tv_house_detail_tag).toString());

        // a rent is priced by the month
        HouseDetailActivity rent = detail(5);
        assertEquals("2200元/月", ((TextView) rent.findViewById(R.id.tv_selling_price)).getText().toString());
    }

    @Test
    public void aListingThatIsGoneShowsTheServersMessage() throws Exception {
        // Opened without the detail helper because, with an unknown id, the title stays empty and
        // that helper's wait would never end.
        HouseDetailActivity d = open(HouseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("housingId", 99999));
        Backend.idleUntil(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) d.findViewById(R.id.housedetail_title_tv)).getText().toString());
        // With nothing loaded, 查看全部 and the publisher's row do nothing.
        tap(d.findViewById(R.id.ll_intro));
        // The two taps pass as long as they raise nothing; no screen or dialog is expected from
        // them.
        tap(d.findViewById(R.id.ll_to_publish));
    }

    @Test
    public void callingThePublisherAsksForLoginThenConfirmsAndDials() throws Exception {
        HouseDetailActivity d = detail(2);
        tap(d.findViewById(R.id.linear_rent_details_call));
        // While logged out, the call row starts LoginActivity for a result with request code 7
        // instead of dialing.
        ShadowActivity.IntentForResult login = forResult(d);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(7, login.requestCode);
        logIn(login.intent, "13800000001");

        tap(d.findViewById(R.id.linear_rent_details_call));
        // After the login, the same row shows a confirm dialog whose message is the publisher's
        // number, not the caller's own.
        assertEquals("13800000003", ((TextView) inDialog(R.id.dialog_alert_msg)).getText().toString());
        // Called before confirming, so that the started activity read next is the one the confirm
        // produces.
        forgetStarted();
        inDialog(R.id.dialog_alert_positive).performClick();
        // The confirm starts an ACTION_CALL intent whose data is the tel: URI of the number shown
        // in the dialog.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
    }

    @Test
    public void theHousingServiceIsAskedForOncePerListing() throws Exception {
        // A listing posted by another user with a nanoTime title, so the once-per-listing rule is
        // tested on a listing that has never been requested before.
        SharedPreferences owner = Backend.login("13800000003");
        int id = postHouse(owner, 29, "客服测试房源" + System.nanoTime(), "1800", 370102002)
                .getJSONObject("data").getInt("id");
        // Clearing the owner's preferences leaves no login, so the detail screen starts logged out
        // and asks for one.
        owner.edit().clear().commit();

        HouseDetailActivity d = detail(id);
        tap(d.findViewById(R.id.linear_apply_for_customer));
        ShadowActivity.IntentForResult login = forResult(d);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        logIn(login.intent, "13800000001");

        tap(d.findViewById(R.id.linear_apply_for_customer));
        // With a login, the same row opens CustomActivity, which shows the listing's title.
        CustomActivity custom = next(CustomActivity.class);
        assertTrue(texts(custom.getWindow().getDecorView()).contains("客服测试房源"));
        tap(custom.findViewById(R.id.btn_customer_service));
        // A successful request finishes CustomActivity and toasts a message beginning with the
        // asserted prefix.
        Backend.idleUntil(custom::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("申请已提交"));

        // the same user asking again about the same listing is refused and stays on the screen
        tap(d.findViewById(R.id.linear_apply_for_customer));
        CustomActivity again = next(CustomActivity.class);
        tap(again.findViewById(R.id.btn_customer_service));
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("您已申请过"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void thePublishersOtherPostsOpenOnTheirProfile() throws Exception {
        HouseDetailActivity d = detail(2);
        tap(d.findViewById(R.id.ll_to_publish));
        MyreleaseActivity posts = next(MyreleaseActivity.class);
        // The publisher's row opens MyreleaseActivity titled as someone else's posts rather than
        // one's own.
        assertEquals("TA的发布", ((TextView) posts.findViewById(R.id.text_title)).getText().toString());

        PostHousFragment houses = null;
        // The houses tab is found by its type among the support fragments, so its position among
        // the tabs does not matter.
        for (Fragment f : posts.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostHousFragment) houses = (PostHousFragment) f;
        }
        assertNotNull("no 房源 tab", houses);
        ListView list = houses.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> column(list, R.id.tv_publish_title).size() > 0);
        assertTrue(column(list, R.id.tv_publish_title).containsAll(
                Arrays.asList("花园路三室一厅 学区房", "经十路精装一室 拎包入住")));
        // Two expected titles and one excluded title show that the list is scoped to one
        // publisher, not to all listings.
        assertFalse(column(list, R.id.tv_publish_title).contains("泉城路精装两居 南北通透"));
        // not one's own profile: no edit/delete/hide bar
        assertEquals(View.GONE, row(list, R.id.tv_publish_title, "花园路三室一厅 学区房")
                .findViewById(R.id.ll_edit_info).getVisibility());
    }
}
