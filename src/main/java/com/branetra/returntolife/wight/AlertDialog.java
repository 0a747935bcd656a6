/*
 * Builds a confirm dialog in two phases: builder() inflates the layout and creates the Dialog, and
 * every setter and show() then works on those views, so builder() must come first. The setters
 * only record which buttons were asked for, and show() turns those flags into visibility. bind
 * wraps each listener so the dialog closes before the caller's code runs.
 */
package com.branetra.returntolife.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * Confirm dialog with a message and up to two buttons, built in chain style:
 * {@code new AlertDialog(ctx).builder().setMsg(..).setPositiveButton(..).setNegativeButton(..).show()}.
 * A tapped button runs its listener and closes the dialog.
 */
public class AlertDialog {

    private final Context context;
    /**
     * Null until builder() runs; dismiss() is the only method that checks for this.
     */
    private Dialog dialog;
    private TextView txtMsg;
    private TextView btnPositive;
    private TextView btnNegative;
    private View divider;
    /**
     * Reset by builder(), so a rebuilt dialog starts with both buttons hidden until a setter asks
     * for them.
     */
    private boolean showPositive;
    private boolean showNegative;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txtMsg = (TextView) view.findViewById(R.id.dialog_alert_msg);
        btnPositive = (TextView) view.findViewById(R.id.dialog_alert_positive);
        btnNegative = (TextView) view.findViewById(R.id.dialog_alert_negative);
        divider = view.findViewById(R.id.dialog_alert_divider);
        dialog = new Dialog(context, R.style.DlgAlertStyle);
        dialog.setContentView(view);
        showPositive = false;
        showNegative = false;
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPositive = true;
        bind(btnPositive, text, listener);
        return this;
    }

    /** Same as {@link #setPositiveButton}. */
    public AlertDialog setPositiveButtons(String text, final View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegative = true;
        bind(btnNegative, text, listener);
        return this;
    }

    public void show() {
        btnPositive.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        btnNegative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        // The divider shows only when both buttons do. For example, with only a positive button,
        // the negative button and the divider are both hidden.
        divider.setVisibility(showPositive && showNegative ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // These checks let dismiss run without error when the dialog was never built or is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and a null listener still closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
