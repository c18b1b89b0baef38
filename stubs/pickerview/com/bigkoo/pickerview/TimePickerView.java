/*
 * Stand-in for the date picker (3.x API): a dialog showing the app's own layout (from setLayoutRes,
 * handed to its CustomListener) above plain NumberPickers, one per field that setType turns on
 * (year, month, day, hour, minute, second), starting at setDate. returnData() hands the chosen
 * date, kept within setRangDate, to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};

    private final Builder b;
    private final Dialog dialog;
    private final View layout;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        b = builder;
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        layout = LayoutInflater.from(b.context).inflate(b.layoutRes, root, false);
        root.addView(layout);
        LinearLayout row = new LinearLayout(b.context);
        root.addView(row);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = new NumberPicker(b.context);
            pickers[i].setMinValue(i == 0 && b.start != null ? b.start.get(Calendar.YEAR) : MIN[i]);
            // Without a range, years run from 0 to the start date's year; the library defaults to
            // 1900 through 2100.
            pickers[i].setMaxValue(i == 0 ? (b.end != null ? b.end : date).get(Calendar.YEAR) : MAX[i]);
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (b.type[i])
                row.addView(pickers[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        b.customListener.customLayout(layout);
        dialog = new Dialog(b.context);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int v = pickers[i].getValue() - (i == 1 ? 1 : 0);
            // Days go up to 31 in every month here, so 31 February 2025 is cut to 28; the
            // library's wheel offers only the month's days.
            c.set(FIELDS[i], i == 2 ? Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH)) : v);
        }
        if (b.start != null && c.before(b.start))
            c = b.start;
        if (b.end != null && c.after(b.end))
            c = b.end;
        b.listener.onTimeSelect(c.getTime(), layout);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, start, end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored: always a Dialog here, while the library shows the picker at the bottom of the
         * screen unless this is true.
         */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
