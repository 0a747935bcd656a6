/*
 * Shows the account screen and routes taps on its three rows through one onClick: back closes the
 * screen, and the other two open the password or bank-card screen.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * 账户管理, opened from MineActivity: change password (SetpwdActivity) and bank cards
 * (BoundBankActivity).
 */
public class MangerActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they find nothing and setting
        // the listeners fails.
        setContentView(R.layout.activity_manger);
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText("账户管理");
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relative_back);
        RelativeLayout relativePwd = (RelativeLayout) findViewById(R.id.relative_manger_pwd);
        RelativeLayout relativeBank = (RelativeLayout) findViewById(R.id.relative_manger_bank);
        // The activity is the single listener for all three rows, so onClick tells them apart by
        // view id.
        relativeBack.setOnClickListener(this);
        relativePwd.setOnClickListener(this);
        relativeBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_manger_pwd:
                // 修改密码
                startActivity(new Intent(this, SetpwdActivity.class));
                break;
            case R.id.relative_manger_bank:
                // 我的银行卡
                startActivity(new Intent(this, BoundBankActivity.class));
                break;
            // Only these three views get this listener, so other ids do nothing.
            default:
                break;
        }
    }
}
