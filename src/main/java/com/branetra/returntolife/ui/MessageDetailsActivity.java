/*
 * Shows one message's title, time and content, taken from a JPush notification's extras or from a
 * MessageEntity.DataBean passed as the "message" extra. initView sets the bar title, initData
 * fills the three TextViews, and the back area finishes the activity.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.receiver.MyReceiver;
import com.branetra.returntolife.util.DateUtils;

public class MessageDetailsActivity extends Activity {
    private Intent intent;
    @Bind(R.id.text_title)
    TextView textTitle;

    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.tv_message_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_message_content)
    TextView tvContent;

    private Context mContext;
    private Bundle bundle;
    private String title, message, time;
    private MessageEntity.DataBean messageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detatisl);
        ButterKnife.bind(this);
        mContext = this;
        intent = getIntent();
        initView();
        // initData reads intent, which is set above.
        initData();

    }

    /**
     * Both sources are read in turn, so a "message" extra overrides the notification title, alert
     * and time when both are present; with neither, all three views get null text.
     */
    private void initData() {
        bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
            // For notification extras the time comes from MyReceiver.gettime() rather than from
            // the bundle.
            time = MyReceiver.gettime();
        }
        messageData = (MessageEntity.DataBean) intent.getSerializableExtra("message");
        if (messageData != null) {
            title = messageData.getTitle();
            message = messageData.getContent();
            // Stored messages show their add_time as formatted by DateUtils.getTimeElapse.
            time = DateUtils.getTimeElapse(messageData.getAdd_time());
        }

        tvContent.setText(message);
        tvTime.setText(time);
        tvTitle.setText(title);
    }

    private void initView() {

        textTitle.setText("消息详情");
        textTitle.setTextColor(mContext.getResources().getColor(R.color.text_bg1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each return to the foreground to JPush.
        JPushInterface.onResume(this);
    }

    @OnClick(R.id.relative_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }
}
