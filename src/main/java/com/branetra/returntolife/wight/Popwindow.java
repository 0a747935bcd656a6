package com.branetra.returntolife.wight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branetra.returntolife.R;

/**
 * Bottom sheet for choosing the photo source: 拍照 (R.id.window_person_head_camer) and
 * 从相册选择 (R.id.window_person_head_album) go to the caller's listener, which closes the sheet.
 * 取消 or a tap on the shaded area closes it. It holds its PopupWindow rather than extending it, so that
 * showAtLocation(findViewById(...), ...) has one form to call.
 */
public class Popwindow {
    private final PopupWindow window;

    public Popwindow(Activity context, View.OnClickListener itemsOnClick) {
        window = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_person_head, null);
        view.findViewById(R.id.window_person_head_camer).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.window_person_head_album).setOnClickListener(itemsOnClick);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.pop_person_head_cancel).setOnClickListener(close);
        view.findViewById(R.id.pop_person_head_root).setOnClickListener(close);
        window.setContentView(view);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
