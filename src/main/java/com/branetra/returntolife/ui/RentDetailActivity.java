/*
 * Shows a rent detail screen with fixed title and label texts, and closes itself when the back
 * view is tapped.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;

public class RentDetailActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_detail_left)
    TextView textDetailLeft;

    /**
     * Used only as the Context for reading the title color resource.
     */
    private Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_details);
        ButterKnife.bind(this);
        instance = this;

        initView();

    }

    private void initView() {
        textTitle.setText("租房详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textDetailLeft.setText("租金/月");

    }

    @OnClick(R.id.relative_back)
    public void onClick() {
        // Ends this activity and returns to the screen that started it.
        finish();
    }
}
