/*
 * Message center with one row for order messages and one for system messages. onCreate sets up the
 * views, then initData shows the last saved text of each kind from the "ordermessage" and
 * "systemmessage" preferences. registerMessageReceiver listens for MESSAGE_RECEIVED_ACTION
 * broadcasts until onDestroy. A broadcast whose extras JSON has type "1" or "2" updates the order
 * or system text and posts to mhandler, which shows that row's unread marker. Tapping a row hides
 * its marker and opens XTMsgActivity with type 1 for orders or 2 for system messages.
 */
package com.branetra.returntolife.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.InstrumentedActivity;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.wight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends InstrumentedActivity implements
		View.OnClickListener {
	private TextView tvTitle;
	private RelativeLayout reBack;
	List<MessageEntity.DataBean> msg = new ArrayList<>();
	private LinearLayout llXT, llDD;
	private Intent intent;
	Context mContext;
	@Bind(R.id.circleview)
	CircleImageView circleview;
	@Bind(R.id.circleviews)
	CircleImageView circleviews;
	private TextView unread_system_number;
	private TextView unread_order_number;
	private Bundle bundle;
	private int newscount;
	/**
	 * tv_xt_title xt标题 tv_xt_message xt內容 tv_dd_title 订单标题 tv_dd_message 订单內容
	 */
	private TextView tvXTtitle, tvXTcontent, tvDDtitle, tvDDcontent;
	private static final String TAG = "JPushs";
	/**
	 * Public and static, so code outside this class can check whether this screen is in front;
	 * true only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;

	/**
	 * what codes that mhandler uses to pick which unread marker to show.
	 */
	private static final int SYSTEM_MSG_RECEIVE_OK = 1011;
	private static final int ORDER_MSG_RECEIVE_OK = 1012;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_list_layout);
		ButterKnife.bind(this);

		mContext = this;
		reBack = (RelativeLayout) findViewById(R.id.relative_back);
		reBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.text_title);
		tvTitle.setText("我的消息");
		tvTitle.setTextColor(mContext.getResources().getColor(R.color.dark_grey));

		circleview.setBorderWidth(5);
		circleview.setBorderColor(Color.WHITE);
		circleviews.setBorderWidth(5);
		circleviews.setBorderColor(Color.WHITE);

		tvXTtitle = (TextView) findViewById(R.id.tv_xt_title);
		tvXTcontent = (TextView) findViewById(R.id.tv_xt_message);
		tvDDtitle = (TextView) findViewById(R.id.tv_dd_title);
		tvDDcontent = (TextView) findViewById(R.id.tv_dd_message);
		// initData writes into the two content TextViews, so it must run after they are found
		// above.
		initData();

		llXT = (LinearLayout) findViewById(R.id.ll_xt);
		llDD = (LinearLayout) findViewById(R.id.ll_dd);
		unread_system_number = (TextView) findViewById(R.id.unread_system_number);
		unread_order_number = (TextView) findViewById(R.id.unread_order_number);
		llXT.setOnClickListener(this);
		llDD.setOnClickListener(this);
		registerMessageReceiver();

	}

	/**
	 * 接受订单消息和系统消息
	 */
	private void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"ordermessage", Context.MODE_PRIVATE);

		// "default" is the sentinel for no saved value, so a stored message that is literally
		// "default" also shows the placeholder.
		String order = sharedPreferences.getString("order", "default");
		if (!order.equals("default")) {
			tvDDcontent.setText(order);
		} else {
			tvDDcontent.setText("暂无订单消息");
		}
		SharedPreferences systemMessagePreferences = getSharedPreferences(
				"systemmessage", Context.MODE_PRIVATE);

		String system = systemMessagePreferences.getString("system", "default");
		if (!system.equals("default")) {

			tvXTcontent.setText(system);

		} else {
			tvXTcontent.setText("暂无系统消息");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			this.finish();
			break;
		case R.id.ll_xt:
			intent = new Intent(mContext, XTMsgActivity.class);
			// Hiding the marker changes only the view; this method stores nothing about the
			// message being read.
			unread_system_number.setVisibility(View.GONE);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;

		case R.id.ll_dd:

			intent = new Intent(mContext, XTMsgActivity.class);
			unread_order_number.setVisibility(View.GONE);
			intent.putExtra("type", 1);

			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver lives from onCreate to onDestroy, so it keeps updating the rows while the
		// screen is paused.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * 获取订单消息和系统消息
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority ones for ordered broadcasts;
		// the filter accepts only MESSAGE_RECEIVED_ACTION.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				// Broadcasts without extras are ignored. Bad JSON or a missing "type" key is
				// caught and printed, leaving both rows unchanged.
				if (extras != null) {
					try {
						JSONObject mJSONObject = new JSONObject(extras);
						String type = mJSONObject.getString("type");
						if (type.equals("1") || type == "1") {
							tvDDcontent.setText(messge);
							// The text is set directly, but the marker is shown through mhandler;
							// arg1 carries the type, while the handler reads only what.
							Message msg = new Message();
							msg.what = MessageActivity.ORDER_MSG_RECEIVE_OK;
							msg.arg1 = 1;
							mhandler.sendMessage(msg);

						} else if (type.equals("2") || type == "2") {
							tvXTcontent.setText(messge);

							Message msg = new Message();
							msg.what = MessageActivity.SYSTEM_MSG_RECEIVE_OK;
							msg.arg1 = 2;
							mhandler.sendMessage(msg);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * Runs on the thread that created the activity; it only toggles marker visibility, and unknown
	 * what codes do nothing.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageActivity.SYSTEM_MSG_RECEIVE_OK:
				unread_system_number.setVisibility(View.VISIBLE);
				break;
			case MessageActivity.ORDER_MSG_RECEIVE_OK:
				unread_order_number.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};
}
