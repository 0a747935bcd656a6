package com.branetra.returntolife.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * Small "please wait" box with a spinner and a message, shown while a request runs.
 * Callers dismiss it from their callbacks, sometimes after the screen has gone or before it
 * was ever shown; both are tolerated.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.DlgLoadingStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_loading_msg)).setText(message);
    }

    @Override
    public void show() {
        Context context = getContext();
        // 页面已关闭时不再显示（否则窗口令牌无效）
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已随页面移除
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
