package com.branetra.returntolife.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A new toast replaces the one still on screen, so quick messages do not queue up.
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
