/*
 * Robolectric tests of the flea item detail screen against the shared test backend. The screen is
 * opened with an int "id" extra. Screens helpers create activities from intents (follow), tap
 * views and read the last started intent, so the tests check where a tap leads without running the
 * next screen. Call, complaint and express lead to login while logged out. Once logged in, call
 * shows the seller's number in a dialog before dialing, and the other two open their screens. An
 * id with no item leaves the screen empty, and its taps must do nothing.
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

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.fragment.PostFleaFragment;
import com.branetra.returntolife.ui.CityLogisticActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.OptionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A flea item's detail: what it shows, related items, call, complaint, express, and the seller's posts. */
@RunWith(RobolectricTestRunner.class)
public class FleaDetailTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The detail as a market row opens it: the item id as an int extra "id". */
    static FleadetailActivity openDetail(int id) throws InterruptedException {
        // The id must be an int extra, as the market row sends it. A string extra under "id" would
        // not be read as this id.
        FleadetailActivity d = follow(new Intent(RuntimeEnvironment.getApplication(), FleadetailActivity.class)
                .putExtra("id", id), FleadetailActivity.class);
        // The item loads after the screen opens, so the test waits for a non-empty title before
        // any assertion reads blank views.
        idleUntil(() -> text(d, R.id.tv_flea_detail_title).length() > 0);
        return d;
    }

    /**
     * The cast assumes the id names a TextView; any other view type fails with ClassCastException.
     */
    static String text(FleadetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemAndItsRelatedItems() throws Exception {
        FleadetailActivity d = openDetail(1);
        assertEquals("iPhone 13 128G 国行", text(d, R.id.tv_flea_detail_title));
        assertEquals("2300.00", text(d, R.id.tv_flea_detail_price));
        assertEquals("5999.00", text(d, R.id.tv_flea_old_price));
        assertEquals("九成新", text(d, R.id.tv_flea_detail_depreciation));
        assertEquals("数码产品 - 手机", text(d, R.id.tv_flea_detail_type));
        assertEquals("个人", text(d, R.id.tv_flea_detail_pictuer));
        assertEquals("张小明", text(d, R.id.tv_name));
        assertEquals("济南市历下区泉城路", text(d, R.id.tv_flea_detail_position));
        assertEquals("1/2", text(d, R.id.text_detailnum));

        ListView related = d.findViewById(R.id.fleadetail_listview);
        // The related list contains another seeded item. Tapping its row starts a second detail,
        // which is created from the last started intent and waited on by its own title.
        assertTrue(column(related, R.id.tv_related_title).contains("联想小新笔记本 i5 16G"));
        Screens.tapRow(related, R.id.tv_related_title, "联想小新笔记本 i5 16G");
        FleadetailActivity other = follow(lastStarted(), FleadetailActivity.class);
        idleUntil(() -> "联想小新笔记本 i5 16G".equals(text(other, R.id.tv_flea_detail_title)));
        // The related item's poster is shown as 商家, where item 1 showed 个人, so the field comes
        // from each item's own data.
        assertEquals("商家", text(other, R.id.tv_flea_detail_pictuer));
    }

    @Test
    public void callComplainAndExpressNeedALogin() throws Exception {
        FleadetailActivity d = openDetail(4);
        // While logged out, each of the three taps starts LoginActivity. The newest started intent
        // is checked after every tap.
        for (int id : new int[]{R.id.linear_flea_detail_call, R.id.ll_complaint, R.id.ll_express}) {
            tap(d, id);
            assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        }

        // After login the call tap shows the seller's number in an alert. Only its positive button
        // starts ACTION_CALL, with the number as a tel: URI.
        Backend.login("13800000001");
        tap(d, R.id.linear_flea_detail_call);
        assertEquals("13800000003", Screens.<TextView>inDialog(R.id.dialog_alert_msg).getText().toString());
        tap(Screens.inDialog(R.id.dialog_alert_positive));
        Intent call = lastStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        tap(d, R.id.ll_complaint);
        Intent complaint = lastStarted();
        assertEquals(OptionActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint screen receives the seller's number under the key "moblie", spelled as the
        // code reads it.
        assertEquals("13800000003", complaint.getStringExtra("moblie"));

        tap(d, R.id.ll_express);
        assertEquals(CityLogisticActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void anItemThatIsGoneIgnoresTaps() throws Exception {
        // Item 99999 is not seeded. follow is used directly because openDetail would wait for a
        // title that never fills. The test waits for the 该信息不存在 toast instead.
        FleadetailActivity d = follow(new Intent(RuntimeEnvironment.getApplication(), FleadetailActivity.class)
                .putExtra("id", 99999), FleadetailActivity.class);
        idleUntil(() -> "该信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No assertion follows: the test passes if these taps on the empty screen throw nothing.
        tap(d, R.id.ll_intro);
        tap(d, R.id.ll_to_publish);
    }

    @Test
    public void theSellersOtherPosts() throws Exception {
        FleadetailActivity d = openDetail(3);
        // The seller-posts intent carries userId and userRank as the strings "1" and "1".
        // MyreleaseActivity then titles itself TA的发布.
        tap(d, R.id.ll_to_publish);
        Intent intent = lastStarted();
        assertEquals("1", intent.getStringExtra("userId"));
        assertEquals("1", intent.getStringExtra("userRank"));
        MyreleaseActivity posts = follow(intent, MyreleaseActivity.class);
        assertEquals("TA的发布", ((TextView) posts.findViewById(R.id.text_title)).getText().toString());
        assertEquals("个人", ((TextView) posts.findViewById(R.id.tv_status)).getText().toString());
        // The posts list lives inside PostFleaFragment. Its adapter may be null until the first
        // page arrives, hence the null check in the wait.
        PostFleaFragment flea = Screens.fragment(posts, PostFleaFragment.class);
        ListView rows = flea.getView().findViewById(R.id.mFilterContentView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<String> titles = column(rows, R.id.tv_publish_title);
        // Seller 1's posts include items 1 and 3 but not the fridge, so the list is limited to
        // that user's posts.
        assertTrue(titles.containsAll(List.of("iPhone 13 128G 国行", "实木书桌 1.2米")));
        assertFalse(titles.contains("海尔双门冰箱 218升"));
    }
}
