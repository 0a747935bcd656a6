/*
 * Lets the user pick a moment, to the minute, within the next year: a plain Dialog holds three
 * WheelViews, each fed by the inner TextWheelAdapter. The day wheel's index counts days from
 * firstDay, which is fixed when the object is built, and chosenTime combines it with the hour and
 * minute indexes. Every wheel change reformats that result into the preview line. 确定 checks
 * chosenTime against the current minute before it dismisses the dialog and calls back. Build the
 * object, optionally set the title, then call showDateChooseDialog.
 */
package com.branetra.returntolife.wight.TimeDialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.TimeDialog.adapters.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with three wheels (day within the coming year, hour, minute). 确定 hands the chosen time to
 * the caller as "yyyy-MM-dd HH:mm"; a time already past is refused.
 */
public class DateChooseWheelViewDialog {

    /**
     * Receives the time as formatted by format, once for each accepted 确定 and after the dialog has
     * been dismissed.
     */
    public interface DateChooseInterface {
        /** longTimeChecked: this dialog has no "long term" option, so it is always false. */
        void getDateTime(String time, boolean longTimeChecked);
    }

    /**
     * The day wheel holds today plus the next 364 days.
     */
    private static final int DAYS = 365;
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Context context;
    private final DateChooseInterface callback;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView timeView;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    /** Today at 00:00, the first day of the day wheel. */
    private final Calendar firstDay = Calendar.getInstance();
    /**
     * The one pattern used for both the preview line and the string passed to the callback.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public DateChooseWheelViewDialog(Context context, DateChooseInterface callback) {
        this.context = context;
        this.callback = callback;
        // now gives the hour and minute wheels their starting rows, so the dialog opens on the
        // present minute of today.
        Calendar now = Calendar.getInstance();
        // Zeroing the time of day makes firstDay plus n days equal midnight of day n, and
        // chosenTime then sets the hour and minute on it.
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_choose, null);
        dialog.setContentView(view);
        titleView = (TextView) view.findViewById(R.id.date_choose_title);
        timeView = (TextView) view.findViewById(R.id.date_choose_time);
        dayWheel = (WheelView) view.findViewById(R.id.date_choose_day);
        hourWheel = (WheelView) view.findViewById(R.id.date_choose_hour);
        minuteWheel = (WheelView) view.findViewById(R.id.date_choose_minute);

        String[] days = new String[DAYS];
        Calendar day = (Calendar) firstDay.clone();
        // Calendar.add rolls over the ends of months and years. Days after today read as a
        // zero-padded month and day plus the weekday, nine characters in all.
        for (int i = 0; i < DAYS; i++) {
            days[i] = i == 0 ? "今天" : String.format(Locale.getDefault(), "%02d月%02d日 %s",
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
                    WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.getDefault(), "%02d时", i);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.getDefault(), "%02d分", i);
        }
        // setUp gives each wheel its adapter and start row before it adds the listener, so these
        // settings don't update the preview. showTime runs once after all three wheels are set,
        // because chosenTime reads every wheel.
        setUp(dayWheel, new TextWheelAdapter(context, days), 0);
        setUp(hourWheel, new TextWheelAdapter(context, hours), now.get(Calendar.HOUR_OF_DAY));
        setUp(minuteWheel, new TextWheelAdapter(context, minutes), now.get(Calendar.MINUTE));
        showTime();

        view.findViewById(R.id.date_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.date_choose_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds and milliseconds are cleared so that the current minute itself is
                // accepted: at 14:37:45, today 14:37 passes, while 14:36 shows the toast and
                // leaves the dialog open.
                Calendar nowMinute = Calendar.getInstance();
                nowMinute.set(Calendar.SECOND, 0);
                nowMinute.set(Calendar.MILLISECOND, 0);
                Calendar chosen = chosenTime();
                if (chosen.before(nowMinute)) {
                    Toast.makeText(DateChooseWheelViewDialog.this.context, "请选择当前时间之后的时间",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // The callback is optional; without one, 确定 only closes the dialog.
                if (DateChooseWheelViewDialog.this.callback != null) {
                    DateChooseWheelViewDialog.this.callback.getDateTime(format.format(chosen.getTime()), false);
                }
            }
        });
    }

    public void setDateDialogTitle(String title) {
        titleView.setText(title);
    }

    public void showDateChooseDialog() {
        dialog.show();
        // The window is styled after show(): white background, pinned to the bottom, full width
        // and content height.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Wheel width follows its longest label; every change updates the time line. */
    private void setUp(WheelView wheel, TextWheelAdapter adapter, int current) {
        // The adapter must be set before setCurrentItem, which clamps the index against the
        // adapter's count. The weight below casts the layout params, so each wheel must sit in a
        // LinearLayout; label lengths give weights of 9, 3 and 3.
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(current);
        ((LinearLayout.LayoutParams) wheel.getLayoutParams()).weight = adapter.getMaximumLength();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showTime();
            }
        });
    }

    private Calendar chosenTime() {
        // Works on a clone so firstDay stays fixed. A day index of 2 with rows 9 and 5 gives 09:05
        // two days after firstDay.
        Calendar chosen = (Calendar) firstDay.clone();
        chosen.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
        chosen.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        chosen.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        return chosen;
    }

    private void showTime() {
        // Runs on every wheel change, even in the middle of a drag, so the preview follows the
        // wheel as it turns.
        timeView.setText(format.format(chosenTime().getTime()));
    }

    /** Text labels for a wheel, one centred TextView per item. */
    private static class TextWheelAdapter implements WheelAdapter, WheelViewAdapter {
        private final Context context;
        private final String[] items;
        private final DataSetObservable observable = new DataSetObservable();

        TextWheelAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public int getMaximumLength() {
            // Starts at 1 so a wheel whose labels are all empty still gets a weight above zero.
            int max = 1;
            for (String item : items) {
                max = Math.max(max, item.length());
            }
            return max;
        }

        @Override
        public String getItem(int index) {
            // An index out of range gives null instead of throwing.
            return index >= 0 && index < items.length ? items[index] : null;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Reuses the wheel's cached view when it is a TextView, and otherwise builds a new
            // one.
            TextView text = cachedView instanceof TextView ? (TextView) cachedView : newText();
            text.setText(getItem(index));
            return text;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            // Blank rows fill the slots before the first item and after the last.
            TextView text = cachedView instanceof TextView ? (TextView) cachedView : newText();
            text.setText("");
            return text;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        private TextView newText() {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setTextColor(context.getResources().getColor(R.color.dark_grey));
            return text;
        }
    }
}
