/*
 * Opens ServiceDetailActivity directly with an int "id" extra against the shared test backend and
 * checks what it renders and where each button leads: ratings, comments, related services, the
 * folding intro, follow, call, booking and the poster's other services. openDetail is the entry
 * used here and by ServiceBookingTest; it waits for the follow heart to become visible, which
 * happens only when the service loads. Follow state is read through heart, the resource id its
 * drawable was created from, and confirmed by reopening the detail so counts come back from the
 * server rather than from one screen.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.fragment.PostServiceFragment;
import com.branetra.returntolife.ui.CommnetListActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.ReservationServiceActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A service's detail: what it shows, related services, follow/unfollow, the call, booking and the poster. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Once for the class; state such as follows and logins is shared between tests.
        Backend.start();
    }

    /** The detail as a list row opens it: the service id as an int extra "id". */
    static ServiceDetailActivity openDetail(int id) throws InterruptedException {
        // Built as a list row builds it: ServiceListTest reads the same int "id" from the row's
        // intent.
        ServiceDetailActivity d = follow(new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("id", id), ServiceDetailActivity.class);
        // For an unknown id the heart stays GONE, so this wait suits only services that exist; the
        // error test waits on the toast instead.
        idleUntil(() -> d.findViewById(R.id.address_add).getVisibility() == View.VISIBLE);
        return d;
    }

    private static String text(ServiceDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int heart(ServiceDetailActivity d) {
        // Robolectric records which resource a drawable came from, so comparing with R.drawable
        // ids tells followed from not followed without pixels.
        return shadowOf(((ImageView) d.findViewById(R.id.address_add)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheServiceItsRatingsCommentsAndRelatedServices() throws Exception {
        ServiceDetailActivity d = openDetail(2);
        assertEquals("新房深度开荒保洁", text(d, R.id.tv_details_name));
        assertEquals("260.00", text(d, R.id.tv_details_price));
        assertEquals("上门服务", text(d, R.id.tv_details_service_type));
        assertEquals("1/2", text(d, R.id.text_detailnum));
        assertEquals("1", text(d, R.id.tv_details_comment));
        // The first rating label must be a whole percent other than 0%, so at least one rating
        // counts; the exact figure is not fixed.
        assertTrue(text(d, R.id.text_progress1).matches("\\d+%") && !"0%".equals(text(d, R.id.text_progress1)));
        assertTrue(Screens.texts(d.findViewById(R.id.comment_customListview)).contains("阿姨很专业"));
        List<String> related = column(d.findViewById(R.id.custom_listview), R.id.tv_related_title);
        assertTrue(related.contains("日常保洁2小时"));
        // The related list leaves out the service being shown.
        assertFalse(related.contains("新房深度开荒保洁"));

        // the intro opens and closes
        tap(d, R.id.ll_intro);
        // Each tap on ll_intro flips the tvLook label between the two texts.
        assertEquals("点击收起", text(d, R.id.tvLook));
        tap(d, R.id.ll_intro);
        assertEquals("查看全部", text(d, R.id.tvLook));
    }

    @Test
    public void aRelatedServiceOpensItsOwnDetail() throws Exception {
        ServiceDetailActivity d = openDetail(2);
        // The first screen's intro is opened before moving on, so the check below shows the new
        // screen does not take over that state.
        tap(d, R.id.ll_intro);
        Screens.tapRow(d.findViewById(R.id.custom_listview), R.id.tv_related_title, "同城小型搬家");
        Intent next = lastStarted();
        // The related row sends id 3, as the list row for the same title does in ServiceListTest.
        assertEquals(3, next.getIntExtra("id", -1));
        ServiceDetailActivity related = follow(next, ServiceDetailActivity.class);
        // openDetail is not used here, so the test waits on the name itself.
        idleUntil(() -> "同城小型搬家".equals(text(related, R.id.tv_details_name)));

        // its intro starts collapsed, whatever the first screen's does: the first tap opens it
        tap(related, R.id.ll_intro);
        assertEquals("点击收起", text(related, R.id.tvLook));
    }

    @Test
    public void errorAnswersAreShownAndChangeNothing() throws Exception {
        ServiceDetailActivity gone = follow(new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("id", 9999), ServiceDetailActivity.class);
        // id 9999 loads nothing: the wait is on the error toast, and the heart stays hidden.
        idleUntil(() -> "该服务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gone.findViewById(R.id.address_add).getVisibility());

        // a login key the server no longer knows: following is refused
        Backend.login("13800000001");
        // Overwrites the stored key after login, so the app still thinks it is logged in while the
        // server rejects the key.
        Backend.prefs().edit().putString("key", "stale").commit();
        ServiceDetailActivity d = openDetail(3);
        // Read before the tap to compare with a freshly opened detail afterwards.
        String followers = text(d, R.id.tv_details_attention);
        tap(d, R.id.address_add);
        idleUntil(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The heart keeps its unfollowed drawable.
        assertEquals(R.drawable.life_supermarket_love, heart(d));
        // A new detail reads the count from the server, so an equal count shows nothing was
        // stored.
        assertEquals(followers, text(openDetail(3), R.id.tv_details_attention));
    }

    @Test
    public void followAndUnfollowAService() throws Exception {
        Backend.login("13800000001");
        ServiceDetailActivity d = openDetail(3);
        assertEquals(R.drawable.life_supermarket_love, heart(d));
        // Parsed so the expected +1 can be computed.
        int followers = Integer.parseInt(text(d, R.id.tv_details_attention));

        tap(d, R.id.address_add);
        // The heart changes only after the server answers, so it is polled.
        idleUntil(() -> heart(d) == R.drawable.purse_love);
        ServiceDetailActivity again = openDetail(3);
        assertEquals(R.drawable.purse_love, heart(again));
        assertEquals(String.valueOf(followers + 1), text(again, R.id.tv_details_attention));

        // Unfollows from the second screen, bringing the count back to what it was for later tests
        // on service 3.
        tap(again, R.id.address_add);
        idleUntil(() -> heart(again) == R.drawable.life_supermarket_love);
        assertEquals(String.valueOf(followers), text(openDetail(3), R.id.tv_details_attention));
    }

    @Test
    public void callFollowAndBookNeedALogin() throws Exception {
        // No login has been made in this test, and each of the three buttons below must lead to
        // LoginActivity.
        ServiceDetailActivity d = openDetail(1);
        for (int id : new int[]{R.id.ll_call_tel, R.id.address_add, R.id.ll_order}) {
            tap(d, id);
            assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        }

        // Logged in without reopening, so the same screen must read the login at tap time.
        Backend.login("13800000001");
        tap(d, R.id.ll_call_tel);
        // A confirm dialog shows the poster's number first; the call starts only on its positive
        // button.
        TextView number = Screens.inDialog(R.id.dialog_alert_msg);
        assertEquals("13800000003", number.getText().toString());
        tap(Screens.inDialog(R.id.dialog_alert_positive));
        Intent call = lastStarted();
        // A direct ACTION_CALL with a tel: URI of that number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        tap(d, R.id.ll_order);
        Intent booking = lastStarted();
        assertEquals(ReservationServiceActivity.class.getName(), booking.getComponent().getClassName());
        // service_id goes as an int, while title and the 16.00 deposit go as strings.
        assertEquals(1, booking.getIntExtra("service_id", -1));
        assertEquals("日常保洁2小时", booking.getStringExtra("title"));
        assertEquals("16.00", booking.getStringExtra("paying_amount"));
    }

    @Test
    public void commentsAndThePostersOtherServices() throws Exception {
        ServiceDetailActivity d = openDetail(2);
        tap(d, R.id.relative_comment);
        Intent comments = lastStarted();
        assertEquals(CommnetListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("serviceDetail", comments.getStringExtra("type"));
        // goodsId is sent as the string "2" though the detail itself was opened with an int.
        assertEquals("2", comments.getStringExtra("goodsId"));
        CommnetListActivity all = follow(comments, CommnetListActivity.class);
        ListView commentRows = all.findViewById(R.id.comment_customListview);
        // Comment rows load from the server, so the count is polled.
        idleUntil(() -> commentRows.getAdapter().getCount() > 0);
        assertTrue(column(commentRows, R.id.tvbussinesscontent).get(0).startsWith("阿姨很专业"));

        // The detail is still live after the comments screen was followed, so it can be tapped
        // again.
        tap(d, R.id.ll_to_publish);
        MyreleaseActivity posts = follow(lastStarted(), MyreleaseActivity.class);
        assertEquals("TA的发布", ((TextView) posts.findViewById(R.id.text_title)).getText().toString());
        PostServiceFragment services = Screens.fragment(posts, PostServiceFragment.class);
        ListView rows = services.getView().findViewById(R.id.mFilterContentView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<String> titles = column(rows, R.id.tv_publish_title);
        // The poster's list holds these three titles but not 水电管道维修, so it is not simply every
        // service.
        assertTrue(titles.containsAll(List.of("日常保洁2小时", "新房深度开荒保洁", "同城小型搬家")));
        assertFalse(titles.contains("水电管道维修"));
    }
}
