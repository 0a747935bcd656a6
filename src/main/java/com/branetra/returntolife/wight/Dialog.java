/*
 * Wraps an android.app.Dialog that shows a title, a list of DialogItem names and up to two
 * buttons. builder() must run first: every other method uses the views, adapter or dialog it
 * creates, and calling it again starts a fresh dialog with both button flags cleared. Item taps go
 * through ItemAdapter, which holds the list and the chosen index and colours that row with
 * sureColor. Button visibility is applied only when open runs. Buttons, and rows in the closing
 * form, dismiss the dialog before calling the caller's listener.
 */
package com.branetra.returntolife.wight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.DialogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list dialog with a title, built in chain style. Two forms:
 * <ul>
 * <li>{@code setOnitemClick(..)} + buttons + {@code show()}: a tapped row is marked as chosen and
 * reported; the dialog stays until a button is tapped (buttons close it after their listener).</li>
 * <li>{@code dismisssetOnitemClick(..)} + {@code shows()}: a tapped row is reported and closes the
 * dialog; without buttons the button bar is hidden.</li>
 * </ul>
 * Positions given to the item listener index the list passed to {@code setMsg}.
 */
public class Dialog {

    /** Rows shown before the list scrolls. */
    private static final int MAX_VISIBLE_ROWS = 6;

    /**
     * Used for inflating, for resources and to create the dialog.
     */
    private final Context context;
    private android.app.Dialog dialog;
    private TextView txtTitle;
    private ListView listView;
    /**
     * Hidden when neither button was set, so the list ends the dialog.
     */
    private View buttonBar;
    private TextView btnPositive;
    private TextView btnNegative;
    /**
     * Only shown when both buttons are, to separate them.
     */
    private View divider;
    /**
     * Set by the button setters and read only by open.
     */
    private boolean showPositive;
    private boolean showNegative;
    private ItemAdapter adapter;
    /**
     * Colour of the chosen row; defaults to the blue resource and follows the positive button's
     * colour after setSureColor.
     */
    private int sureColor;

    public Dialog(Context context) {
        this.context = context;
    }

    public Dialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        txtTitle = (TextView) view.findViewById(R.id.dialog_list_title);
        listView = (ListView) view.findViewById(R.id.dialog_list_view);
        buttonBar = view.findViewById(R.id.dialog_list_buttons);
        btnPositive = (TextView) view.findViewById(R.id.dialog_list_positive);
        btnNegative = (TextView) view.findViewById(R.id.dialog_list_negative);
        divider = view.findViewById(R.id.dialog_list_divider);
        sureColor = context.getResources().getColor(R.color.blue);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        dialog = new android.app.Dialog(context, R.style.DlgAlertStyle);
        dialog.setContentView(view);
        showPositive = false;
        showNegative = false;
        return this;
    }

    public Dialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public Dialog setMsg(List<DialogItem> items) {
        // A null list becomes empty so getCount never dereferences null; a non-null list is kept
        // by reference.
        adapter.items = items == null ? new ArrayList<DialogItem>() : items;
        // A new list clears the previous choice.
        adapter.selected = -1;
        adapter.notifyDataSetChanged();
        if (adapter.items.size() > MAX_VISIBLE_ROWS) {
            float density = context.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Six 48 dp rows converted to px, plus 6: at density 2.0 that is 576 + 6 = 582 px.
            // Lists of six or fewer leave the height as it is.
            params.height = (int) (MAX_VISIBLE_ROWS * 48 * density + MAX_VISIBLE_ROWS);
            listView.setLayoutParams(params);
        }
        return this;
    }

    /** A tapped row becomes the chosen one and is reported; the dialog stays open. */
    public Dialog setOnitemClick(final AdapterView.OnItemClickListener listener) {
        // Replaces any row listener set by the other form; the last call wins.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list given to setMsg; redrawing paints that row in
                // sureColor.
                adapter.selected = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        return this;
    }

    /** A tapped row is reported and closes the dialog. */
    public Dialog dismisssetOnitemClick(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs with the dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        return this;
    }

    public Dialog setPositiveButton(String text, View.OnClickListener listener) {
        // Only a flag here; the button shows once open runs.
        showPositive = true;
        bind(btnPositive, text, listener);
        return this;
    }

    public Dialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegative = true;
        bind(btnNegative, text, listener);
        return this;
    }

    public Dialog setCancelColor(int color) {
        btnNegative.setTextColor(color);
        return this;
    }

    public Dialog setSureColor(int color) {
        btnPositive.setTextColor(color);
        // Kept so the chosen row uses the same colour as the positive button's text.
        sureColor = color;
        adapter.notifyDataSetChanged();
        return this;
    }

    public void show() {
        open();
    }

    /** Same as {@link #show()}; used by the form without buttons. */
    public void shows() {
        open();
    }

    private void open() {
        // Visibility is worked out afresh on each open from the two flags.
        btnPositive.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        btnNegative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        divider.setVisibility(showPositive && showNegative ? View.VISIBLE : View.GONE);
        buttonBar.setVisibility(showPositive || showNegative ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void dismiss() {
        // The guard makes repeated calls harmless, e.g. a tap landing after the dialog has already
        // closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The button closes the dialog before calling listener; a null listener just closes it.
     */
    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** Rows show DialogItem names; the chosen row is drawn in the "sure" colour. */
    private class ItemAdapter extends BaseAdapter {
        /**
         * Starts empty so the adapter works before setMsg is called.
         */
        List<DialogItem> items = new ArrayList<>();
        /**
         * -1 matches no position, so no row is highlighted.
         */
        int selected = -1;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the cast requires the row layout's root to be a TextView.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false);
            }
            text.setText(items.get(position).getName());
            // Both colours are set every time because a recycled row may still carry the
            // highlight.
            text.setTextColor(position == selected ? sureColor
                    : context.getResources().getColor(R.color.dark_grey));
            return text;
        }
    }
}
