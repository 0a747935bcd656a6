package com.branetra.returntolife.logistics;

import static com.branetra.returntolife.logistics.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.LogisticsDetailsActivity;
import com.branetra.returntolife.ui.LogisticsInfoActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogisticsOrdersTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Places an urgent small-parcel order of user 1 (sender 1 → receiver 3) at the stand-in; returns its order_sn. */
    private static String order(SharedPreferences prefs, String content) throws Exception {
        // Parameters travel as slash-separated name/value path segments, with user_id and key read
        // from the prefs written by login. The fee 13.0 is base_fee 8.00 plus urgent_money 5.00,
        // which is the "13元" and "5.00元" the list row is checked for. content is URL-encoded
        // because Chinese text goes into the path; app_time already carries an encoded space.
        JSONObject r = Flow.call("index/add_cityFast/user_id/" + prefs.getString("user_id", "") + "/key/"
                + prefs.getString("key", "") + "/type/1/weight/0-5/start_id/1/end_id/3/distance/2.4/urgent_money/5.00"
                + "/base_fee/8.00/fee/13.0/content/" + java.net.URLEncoder.encode(content, "UTF-8") + "/differ/0.00/app_time/2026-12-30%2009:00/payment/1.html");
        assertEquals(r.toString(), 0, r.getInt("error"));
        return r.getJSONObject("data").getString("order_sn");
    }

    private static LogisticsInfoActivity openList() throws Exception {
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class).setup().get();
        ListView rows = a.findViewById(R.id.fragment_lv);
        // Either outcome ends the wait, a set adapter or the empty-list panel, so an empty list
        // cannot hang the test. Callers still assume the adapter exists.
        Backend.idleUntil(() -> rows.getAdapter() != null
                || a.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void listShowsTheNewOrderAndItsDetails() throws Exception {
        SharedPreferences prefs = Backend.login("13800000001");
        // The assertions below expect this new order in row 0.
        order(prefs, "合同一份");

        LogisticsInfoActivity a = openList();
        ListView rows = a.findViewById(R.id.fragment_lv);
        View first = Flow.row(rows, 0);
        assertTrue(Flow.contains(first, "同城快递"));
        assertTrue(Flow.contains(first, "从济南市到山东省"));
        assertTrue(Flow.contains(first, "货物重量:0-5kg,价格:13元 加急费用:5.00元"));

        Flow.tapRow(rows, 0);
        // The detail screen is built from the intent the list started, so it gets the same id
        // extra the app would pass.
        Intent detail = Flow.started(a, LogisticsDetailsActivity.class);
        LogisticsDetailsActivity d = Robolectric.buildActivity(LogisticsDetailsActivity.class, detail).setup().get();
        Backend.idleUntil(() -> !text(d, R.id.tv_wuliu_name).isEmpty());
        assertEquals("同城快递", text(d, R.id.tv_wuliu_name));
        assertEquals("合同一份", text(d, R.id.tv_wuliu_content));
        assertEquals("济南市历下区泉城路188号恒隆广场3楼", text(d, R.id.text_wuliu_start_address));
        assertEquals("济南市历下区解放路22号院5号楼2单元", text(d, R.id.text_wuliu_end_address));
        assertEquals("0-5kg", text(d, R.id.tv_wuliu_weight));
        assertEquals("13", text(d, R.id.tv_wuliu_price));
        assertEquals("5.00", text(d, R.id.tv_wuliu_jprice));
        // A city order's overweight field ends in km, while the outside order checked below ends
        // in kg.
        assertTrue(text(d, R.id.tv_wuliu_overweight).endsWith("km"));
        ImageView car = first.findViewById(R.id.im_car_icon);
        assertEquals(R.drawable.icon_car_tong, shadowOf(car.getDrawable()).getCreatedFromResId());

        int outside = Flow.rowWith(rows, "区外物流");
        car = Flow.row(rows, outside).findViewById(R.id.im_car_icon);
        assertEquals(R.drawable.icon_car_wai, shadowOf(car.getDrawable()).getCreatedFromResId());
        Flow.tapRow(rows, outside);
        LogisticsDetailsActivity o = Robolectric.buildActivity(LogisticsDetailsActivity.class,
                Flow.started(a, LogisticsDetailsActivity.class)).setup().get();
        Backend.idleUntil(() -> !text(o, R.id.tv_wuliu_name).isEmpty());
        assertEquals("超重", text(o, R.id.tv_chao));
        assertTrue(text(o, R.id.tv_wuliu_overweight).endsWith("kg"));
    }

    @Test
    public void swipeDeleteRemovesTheOrder() throws Exception {
        SharedPreferences prefs = Backend.login("13800000001");
        order(prefs, "待删除的订单");

        LogisticsInfoActivity a = openList();
        ListView rows = a.findViewById(R.id.fragment_lv);
        // The count is read before deleting, because other tests add orders for the same user.
        int count = rows.getAdapter().getCount();
        // Reading the id taps row 0 and consumes the detail intent it starts, so that intent is
        // not left for later checks.
        String id = row0Id(a);
        Flow.find(Flow.row(rows, 0), "删除").performClick();
        // Deletion is asynchronous; the wait ends once the adapter holds one row fewer.
        Backend.idleUntil(() -> rows.getAdapter().getCount() == count - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        LogisticsInfoActivity again = openList();
        ListView now = again.findViewById(R.id.fragment_lv);
        assertEquals(count - 1, now.getAdapter().getCount());
        assertTrue(!id.equals(row0Id(again)));
    }

    /** The id the list hands on for its first row. */
    private static String row0Id(LogisticsInfoActivity a) {
        ListView rows = a.findViewById(R.id.fragment_lv);
        Flow.tapRow(rows, 0);
        return Flow.started(a, LogisticsDetailsActivity.class).getStringExtra("id");
    }

    @Test
    public void staleKeyOpensLoginAndMissingOrderIsToasted() throws Exception {
        Backend.login("13800000001");
        // commit writes synchronously, so the screen built next reads the stale key.
        Backend.prefs().edit().putString("key", "stale").commit();
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class).setup().get();
        // A rejected key finishes the list screen, and `Flow.started` then checks that login was
        // opened.
        Backend.idleUntil(a::isFinishing);
        Flow.started(a, LoginActivity.class);

        // Logging in again restores a valid key for the second half.
        Backend.login("13800000001");
        LogisticsDetailsActivity d = Robolectric.buildActivity(LogisticsDetailsActivity.class,
                new Intent().putExtra("id", "999999")).setup().get();
        Backend.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(d, R.id.tv_wuliu_name));
    }
}
