/*
 * Robolectric tests drive the feedback form, an order's after-sale request made through that same
 * form, and following goods, against the shared backend. The tests sign in as a freshly registered
 * user or a seed user, walk from the mine screen to the target screen, and check toasts, texts and
 * list rows. Images are added through the camera entry of a popup, and dialogs are driven through
 * Screens. One test first books a service order by posting straight to the backend with post, then
 * finds that order in the app's service list by its order_sn.
 */
package com.branetra.returntolife.account;

import static com.branetra.returntolife.account.Screens.awaitFinish;
import static com.branetra.returntolife.account.Screens.awaitToast;
import static com.branetra.returntolife.account.Screens.click;
import static com.branetra.returntolife.account.Screens.clickRow;
import static com.branetra.returntolife.account.Screens.next;
import static com.branetra.returntolife.account.Screens.open;
import static com.branetra.returntolife.account.Screens.rowText;
import static com.branetra.returntolife.account.Screens.started;
import static com.branetra.returntolife.account.Screens.text;
import static com.branetra.returntolife.account.Screens.toast;
import static com.branetra.returntolife.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.FollowActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.ui.OrderDetailActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Feedback (also an order's after-sale request), follows and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFollowJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void clicks() throws Exception {
        Screens.clicksEnabled();
    }

    @Test
    public void sendFeedbackFromTheMineTab() throws Exception {
        String mobile = Screens.register();
        MineActivity mine = Screens.mine(mobile);
        click(mine, R.id.relative_option);
        OptionActivity option = next(OptionActivity.class);
        type(option, R.id.edit_option, "首页打开有点慢");
        click(option, R.id.btn_option);
        // The type is checked before the images: the first submit asks for a type, the second asks
        // for a picture.
        assertEquals("请选择反馈类型", toast());
        // The type list must show these three names in this order, and row 1 is picked.
        pickType(option, "功能建议|页面问题|其他问题|", 1);
        assertEquals("页面问题", text(option, R.id.tv_optiontype));
        click(option, R.id.btn_option);
        assertEquals("至少上传一张反馈图片", toast());

        click(option, R.id.ivoptions);
        // After the camera entry, waits until the image grid shows more than one entry before
        // submitting.
        Screens.popupClick(R.id.window_person_head_camer);
        Backend.idleUntil(() -> ((android.widget.GridView) option.findViewById(R.id.gridview_option)).getAdapter().getCount() > 1);
        click(option, R.id.btn_option);
        awaitFinish(option);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void afterSaleFromAServiceOrderCarriesItsPhoneAndOrder() throws Exception {
        // Logs the seed user in over HTTP to get the user_id and key that post sends with the
        // booking.
        JSONObject session = post(null, "Users/login", "mobile", "13800000003", "password", "123456").getJSONObject("data");
        // Books service 5 with the contact phone that the after-sale intent must later carry.
        JSONObject booked = post(session, "service/addService", "id", "5", "consignee", "王大姐", "mobile", "13900000077",
                "app_time", "2026-12-20 09:00", "address", "历城区花园路1号", "payment", "3");
        // error 0 is the success code; the reply itself is the failure message.
        assertEquals(booked.toString(), 0, booked.getInt("error"));
        String sn = booked.getJSONObject("data").getString("order_sn");

        MineActivity mine = Screens.mine("13800000003");
        click(mine, R.id.linear_mine_order);
        OrderActivity orders = next(OrderActivity.class);
        // the goods tab's first reply, were it late, would fill the service tab's list
        Backend.idleUntil(() -> !Screens.loading());
        click(orders, R.id.text_service_order);
        ListView services = (ListView) orders.findViewById(R.id.service_order_listview);
        // A one-element array lets the lambda record the row it found; -1 means not found yet.
        int[] at = {-1};
        // Rescans every row on each poll until some row's text contains the booked order_sn; the
        // last match wins.
        Backend.idleUntil(() -> {
            for (int i = 0; services.getAdapter() != null && i < services.getAdapter().getCount(); i++) {
                if (rowText(services, i).contains(sn)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        Screens.forgetStarted();
        clickRow(services, at[0]);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals("申请售后", text(detail, R.id.tvAfter));
        click(detail, R.id.tvAfter);
        Intent afterSale = started(OptionActivity.class);
        // The extra key is spelled moblie, as the detail screen sends it.
        assertEquals("13900000077", afterSale.getStringExtra("moblie"));
        assertTrue(afterSale.getIntExtra("order_id", 0) > 0);
        OptionActivity option = open(OptionActivity.class, afterSale);

        // Opened for after-sale, the picker shows a different set of three types, and row 2 is
        // picked.
        pickType(option, "商品质量问题|服务态度问题|退款/售后|", 2);
        type(option, R.id.edit_option, "师傅没来");
        click(option, R.id.ivoptions);
        Screens.popupClick(R.id.window_person_head_camer);
        Backend.idleUntil(() -> ((android.widget.GridView) option.findViewById(R.id.gridview_option)).getAdapter().getCount() > 1);
        click(option, R.id.btn_option);
        awaitFinish(option);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void followedGoodsAreListedByKindAndCanBeUnfollowed() throws Exception {
        String mobile = Screens.register();
        Backend.login(mobile);
        // Opens the goods page for shopid 2 and waits for its name before tapping follow.
        Intent goods = new Intent().putExtra("shopid", 2);
        ShopDetailActivity shop = open(ShopDetailActivity.class, goods);
        Backend.idleUntil(() -> text(shop, R.id.shop_nickname_tv).startsWith("农夫山泉"));
        click(shop, R.id.linear_shopdetail_collect);
        awaitToast("关注成功");

        MineActivity mine = Screens.mine(mobile);
        click(mine, R.id.relative_mine_follow);
        FollowActivity follow = next(FollowActivity.class);
        ListView goodsList = (ListView) follow.findViewById(R.id.listview_shoppurse);
        Screens.awaitRows(goodsList, 1);
        assertTrue(rowText(goodsList, 0).startsWith("农夫山泉饮用水 550ml×24瓶|"));
        Screens.forgetStarted();
        clickRow(goodsList, 0);
        // Tapping the followed row opens the goods page with the same shopid.
        assertEquals(2, started(ShopDetailActivity.class).getIntExtra("shopid", -1));

        click(follow, R.id.text_mine_service);
        // The service tab has no follows, so it shows the empty view and hides its list.
        Backend.idleUntil(() -> follow.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.findViewById(R.id.listview_servicepurse).getVisibility());

        FollowActivity again = open(FollowActivity.class, new Intent());
        ListView list = (ListView) again.findViewById(R.id.listview_shoppurse);
        Screens.awaitRows(list, 1);
        // The love button of a freshly built row asks for confirmation; confirming empties the
        // list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.linear_love).performClick();
        assertEquals("取消对此商品的关注吗？", text(Screens.dialogView(R.id.dialog_alert_msg)));
        Screens.dialogView(R.id.dialog_alert_positive).performClick();
        Screens.awaitRows(list, 0);

        // A reopened screen shows the empty view and text, so the unfollow was stored by the
        // backend.
        FollowActivity reopened = open(FollowActivity.class, new Intent());
        Backend.idleUntil(() -> reopened.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        assertEquals("您还没有关注商品哟~", text(reopened, R.id.text_pro));
    }

    /** Opens the type picker, waits for the server's types, checks them and taps one. */
    private static void pickType(OptionActivity option, String names, int position) throws Exception {
        click(option, R.id.relative_optiontype);
        ListView types = (ListView) Screens.dialogView(R.id.dialog_list_view);
        // Waits until the dialog holds as many types as the expected names, then compares their
        // joined row text.
        Backend.idleUntil(() -> types.getAdapter().getCount() == names.split("\\|").length);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            shown.append(rowText(types, i));
        }
        assertEquals(names, shown.toString());
        Screens.pickInDialog(position);
    }

    /** A form POST to the stand-in, as another client would (setup of an order), with the session's user_id and key. */
    private static JSONObject post(JSONObject session, String route, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // The session's user_id and key come first when a session is given; login passes none.
        if (session != null) {
            body.append("user_id=").append(session.getString("user_id")).append("&key=").append(session.getString("key"));
        }
        // Reads params as name-value pairs, ignores an odd trailing name, and URL-encodes values
        // but not names.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Example: route Users/login posts to /app.php?s=/Users/login.html on the backend's
        // address.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/app.php?s=/" + route + ".html").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            // Reads the whole body as UTF-8 and parses it as one JSON object.
            return new JSONObject(buf.toString(StandardCharsets.UTF_8));
        }
    }
}
