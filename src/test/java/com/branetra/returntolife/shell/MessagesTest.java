/*
 * Covers the message centre under Robolectric against the test backend. It checks opening the
 * centre from the mine tab, the system and order lists, a message's detail, deleting through a
 * row's swipe menu, the empty panel, and JPush broadcasts being stored, shown and opened. centre()
 * and list() wrap the navigation and the wait for rows. push() builds a broadcast with JPush's
 * action and extras, then idles the main looper so its receivers have run before the caller's
 * assertions.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.receiver.SqliteDatabase;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MessageActivity;
import com.branetra.returntolife.ui.MessageDetailsActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.OrderPushDetailShopActivity;
import com.branetra.returntolife.ui.XTMsgActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The message centre, the lists with swipe-delete, the detail, and a push reaching the app. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    /** Opens the message centre the way the user reaches it: mine tab, then 消息. */
    private static MessageActivity centre() {
        MainActivity main = Shell.main();
        MineActivity mine = Shell.tab(main, R.id.mine);
        Shell.click(mine, R.id.linear_mine_message);
        // The menu click only yields an intent, so the centre is opened from that intent
        // explicitly.
        return Shell.open(MessageActivity.class, Shell.next());
    }

    private static ListView list(XTMsgActivity screen) throws Exception {
        ListView list = screen.findViewById(R.id.fragment_lv);
        // The wait ends only when the adapter exists and holds at least one row. A user with no
        // messages would not satisfy it; aUserWithoutMessagesSeesTheEmptyPanel waits on the empty
        // panel instead.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Returns each adapter item's id in list order. It is used to confirm that a deleted message
     * is absent after a reload.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((MessageEntity.DataBean) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Searches depth-first, starting at v itself, for the first TextView whose text equals title.
     * It returns null if nothing matches, so a missing button would fail with a
     * NullPointerException at the click.
     */
    private static TextView menuButton(View v, String title) {
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView b = menuButton(((ViewGroup) v).getChildAt(i), title);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void systemMessagesListDetailAndSwipeDelete() throws Exception {
        Backend.login("13800000001");
        MessageActivity centre = centre();
        // ll_xt opens the system list with type 2. That same intent is kept so the list can be
        // reopened after the delete.
        Shell.click(centre, R.id.ll_xt);
        Intent listIntent = Shell.next();
        assertEquals(2, listIntent.getIntExtra("type", -1));
        XTMsgActivity screen = Shell.open(XTMsgActivity.class, listIntent);
        assertEquals("系统消息", Shell.text(screen, R.id.text_title));
        ListView list = list(screen);
        MessageEntity.DataBean first = (MessageEntity.DataBean) list.getAdapter().getItem(0);
        assertEquals(first.getTitle(), Shell.text(Shell.row(list, 0), R.id.tv_message_title));

        // The detail opens from the row click's intent and must repeat the item's title and
        // content with a non-empty time.
        Shell.clickRow(list, 0);
        MessageDetailsActivity detail = Shell.open(MessageDetailsActivity.class, Shell.next());
        assertEquals(first.getTitle(), Shell.text(detail, R.id.tv_message_title));
        assertEquals(first.getContent(), Shell.text(detail, R.id.tv_message_content));
        assertFalse(Shell.text(detail, R.id.tv_time).isEmpty());

        // swipe the row open and tap 删除: gone here and on the server
        int before = list.getAdapter().getCount();
        // The swipe menu's 删除 button is found by its text inside the row view and clicked
        // directly.
        menuButton(Shell.row(list, 0), "删除").performClick();
        // The wait ends when the adapter has shrunk by exactly one row.
        Backend.idleUntil(() -> list.getAdapter().getCount() == before - 1);
        // Reopening with the same intent loads the list afresh, which exposes whether the delete
        // took effect on the server.
        XTMsgActivity again = Shell.open(XTMsgActivity.class, listIntent);
        ListView reopened = again.findViewById(R.id.fragment_lv);
        // A reload ends either with an adapter or, when no messages remain, with linear_nomsg
        // visible. Either outcome ends the wait.
        Backend.idleUntil(() -> reopened.getAdapter() != null
                || again.findViewById(R.id.linear_nomsg).getVisibility() == View.VISIBLE);
        // This passes when there is no adapter or when the reloaded ids no longer contain the
        // deleted message.
        assertFalse(reopened.getAdapter() != null && ids(reopened).contains(first.getId()));
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyPanel() throws Exception {
        Shell.newUser();
        // Type 1 is the order list. The new user has no order messages, so the screen must show
        // the empty panel, the 暂无消息 text and a toast with the same text.
        XTMsgActivity screen = Shell.open(XTMsgActivity.class, new Intent().putExtra("type", 1));
        View none = screen.findViewById(R.id.linear_nomsg);
        Backend.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("订单消息", Shell.text(screen, R.id.text_title));
        assertEquals("暂无消息", Shell.text(screen, R.id.text_pro));
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());
    }

    private static void push(String action, String title, String text, String extras) {
        // setPackage restricts delivery to this app's receivers, and the category is the app's
        // package name.
        Intent push = new Intent(action).addCategory("com.branetra.returntolife")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Custom messages carry EXTRA_TITLE and EXTRA_MESSAGE, while the notification actions
        // carry EXTRA_NOTIFICATION_TITLE and EXTRA_ALERT. The JSON extras go under EXTRA_EXTRA for
        // every action.
        if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            push.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, text);
        } else {
            push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, text);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(push.putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // sendBroadcast only queues delivery. Idling the main looper runs the receivers now, so
        // the caller can assert their effects right away.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushShowsUpInTheMessageCentre() throws Exception {
        Backend.login("13800000001");
        MessageActivity centre = centre();
        // Before any push, both previews show their empty texts.
        assertEquals("暂无订单消息", Shell.text(centre, R.id.tv_dd_message));
        assertEquals("暂无系统消息", Shell.text(centre, R.id.tv_xt_message));

        // A custom message whose extras give type 1 counts as an order message. It updates the
        // order preview, shows the unread badge, and becomes the last entry returned by
        // SqliteDatabase.queryjpush.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "订单已发货", "您的订单已发货，请注意查收", "{\"type\":\"1\",\"order_id\":\"3\"}");
        assertEquals("您的订单已发货，请注意查收", Shell.text(centre, R.id.tv_dd_message));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.unread_order_number).getVisibility());
        List<MessageEntity.DataBean> stored = SqliteDatabase.queryjpush();
        assertEquals("订单已发货", stored.get(stored.size() - 1).getTitle());
        // A notification with type 2 updates the system preview instead of the order preview.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统通知", "春节期间配送时间调整", "{\"type\":\"2\"}");
        assertEquals("春节期间配送时间调整", Shell.text(centre, R.id.tv_xt_message));

        // opened later, the centre still shows the last of each
        MessageActivity later = Shell.open(MessageActivity.class, new Intent());
        assertEquals("您的订单已发货，请注意查收", Shell.text(later, R.id.tv_dd_message));
        assertEquals("春节期间配送时间调整", Shell.text(later, R.id.tv_xt_message));
    }

    @Test
    public void anOpenedNotificationOpensItsScreen() throws Exception {
        Backend.login("13800000001");
        // Opening a type-2 notification starts the message detail, showing the push's title and
        // text.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统通知", "春节期间配送时间调整", "{\"type\":\"2\"}");
        MessageDetailsActivity detail = Shell.open(MessageDetailsActivity.class, Shell.next());
        assertEquals("系统通知", Shell.text(detail, R.id.tv_message_title));
        assertEquals("春节期间配送时间调整", Shell.text(detail, R.id.tv_message_content));
        assertFalse(Shell.text(detail, R.id.tv_time).isEmpty());

        // Opening a type-1 notification that carries an order_id starts the shop order detail. The
        // order_id is passed as a string, and user_id must be 1 for the 13800000001 account logged
        // in above.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "订单已发货", "您的订单已发货",
                "{\"type\":\"1\",\"order_id\":\"3\",\"buy_type\":\"1\",\"shang_id\":\"2\"}");
        Intent order = Shell.next();
        assertEquals(OrderPushDetailShopActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("order_id"));
        assertTrue(order.getStringExtra("user_id").equals("1"));
    }
}
