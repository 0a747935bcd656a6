package com.branetra.returntolife.ui.autoUpdate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * Notice dialog with a title, a text and one button (new version offer, "item no longer
 * available" notes). The button runs the caller's listener; callers dismiss it there.
 */
public class CustomDialog extends Dialog {

    private final TextView txtTitle;
    private final TextView txtContent;
    private final TextView btnOk;

    public CustomDialog(Context context) {
        super(context, R.style.DlgAlertStyle);
        setContentView(R.layout.dialog_custom_update);
        txtTitle = (TextView) findViewById(R.id.custom_dialog_title);
        txtContent = (TextView) findViewById(R.id.custom_dialog_content);
        btnOk = (TextView) findViewById(R.id.custom_dialog_ok);
    }

    @Override
    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    public void setContent(String content) {
        txtContent.setText(content);
    }

    public void setOKButton(String text, View.OnClickListener listener) {
        btnOk.setText(text);
        btnOk.setOnClickListener(listener);
    }
}
