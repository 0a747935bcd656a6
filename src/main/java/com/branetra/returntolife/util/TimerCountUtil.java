package com.branetra.returntolife.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get code" button: while it runs the button is disabled and shows the seconds
 * left; at the end it gets its text back and is enabled again.
 */
public class TimerCountUtil extends CountDownTimer {

    private final Activity activity;
    private final Button button;
    private final CharSequence originalText;

    public TimerCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity != null && activity.isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
