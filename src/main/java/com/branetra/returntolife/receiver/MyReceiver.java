package com.branetra.returntolife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.ui.MessageActivity;
import com.branetra.returntolife.ui.MessageDetailsActivity;
import com.branetra.returntolife.ui.OrderPushDetailActivity;
import com.branetra.returntolife.ui.OrderPushDetailGetActivity;
import com.branetra.returntolife.ui.OrderPushDetailShopActivity;
import com.branetra.returntolife.ui.PushOrderDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送接收 (declared in the manifest for the JPush actions).
 * <p>
 * A push's extras (JPushInterface.EXTRA_EXTRA) are a JSON string: "type" "1" = order message,
 * "2" = system message (as XTMsgActivity's types); an order message also carries "order_id",
 * "buy_type" ("1" goods, "2" service) and "shang_id" (the order's merchant).
 * <ul>
 * <li>Received (message or notification): stored (SqliteDatabase), marked in the preferences
 * MessageActivity reads ("ordermessage"/"order", "systemmessage"/"system") and passed on to
 * MessageActivity as MESSAGE_RECEIVED_ACTION.</li>
 * <li>Notification opened: an order message opens that order's detail screen (buyer or merchant,
 * goods or service); anything else opens MessageDetailsActivity with the push's extras.</li>
 * </ul>
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    /**
     * Time of the last push, as MessageDetailsActivity shows it.
     */
    private static String time;

    public static String gettime() {
        return time;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            received(context, bundle.getString(JPushInterface.EXTRA_TITLE),
                    bundle.getString(JPushInterface.EXTRA_MESSAGE), bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            received(context, bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    bundle.getString(JPushInterface.EXTRA_ALERT), bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            opened(context, bundle);
        }
    }

    private void received(Context context, String title, String message, String extras) {
        long now = System.currentTimeMillis();
        time = formatTime(now);
        JSONObject json = parse(extras);
        String type = json.optString("type");
        boolean isOrder = "1".equals(type);

        MessageEntity.DataBean bean = new MessageEntity.DataBean();
        bean.setTitle(title);
        bean.setContent(message);
        bean.setType(isOrder ? "1" : "2");
        bean.setOrder_id(json.optString("order_id"));
        bean.setAdd_time(now / 1000);
        try {
            SqliteDatabase.insertjpush(bean);
        } catch (RuntimeException e) {
            // no writable storage for the database: the push is still shown
            Log.w(TAG, "push not stored: " + e);
        }

        // MessageActivity shows "暂无…消息" only while the value is "default".
        String mark = TextUtils.isEmpty(message) ? (TextUtils.isEmpty(title) ? time : title) : message;
        if (isOrder) {
            context.getSharedPreferences("ordermessage", Context.MODE_PRIVATE)
                    .edit().putString("order", mark).apply();
        } else {
            context.getSharedPreferences("systemmessage", Context.MODE_PRIVATE)
                    .edit().putString("system", mark).apply();
        }

        Intent msgIntent = new Intent(MessageActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra(MessageActivity.KEY_TITLE, title);
        msgIntent.putExtra(MessageActivity.KEY_MESSAGE, message);
        if (extras != null) {
            msgIntent.putExtra(MessageActivity.KEY_EXTRAS, extras);
        }
        context.sendBroadcast(msgIntent);
    }

    private void opened(Context context, Bundle bundle) {
        if (time == null) {
            time = formatTime(System.currentTimeMillis());
        }
        JSONObject json = parse(bundle.getString(JPushInterface.EXTRA_EXTRA));
        String orderId = json.optString("order_id");
        String userId = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("user_id", "");
        Intent intent;
        if ("1".equals(json.optString("type")) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId)) {
            String buyType = json.optString("buy_type");
            boolean merchant = userId.equals(json.optString("shang_id"));
            boolean goods = "1".equals(buyType);
            Class<?> screen;
            if (goods) {
                screen = merchant ? PushOrderDetails.class : OrderPushDetailShopActivity.class;
            } else {
                screen = merchant ? OrderPushDetailGetActivity.class : OrderPushDetailActivity.class;
            }
            intent = new Intent(context, screen);
            // order_detail checks the session key against user_id: the signed-in user
            intent.putExtra("user_id", userId);
            intent.putExtra("order_id", orderId);
            intent.putExtra("buy_type", goods ? "1" : "2");
        } else {
            intent = new Intent(context, MessageDetailsActivity.class);
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static JSONObject parse(String extras) {
        if (!TextUtils.isEmpty(extras)) {
            try {
                return new JSONObject(extras);
            } catch (JSONException e) {
                Log.w(TAG, "extras not JSON: " + extras);
            }
        }
        return new JSONObject();
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
