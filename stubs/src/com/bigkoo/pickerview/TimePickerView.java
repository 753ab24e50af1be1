// Stand-in for the Android-PickerView 3.x library (not served): a year/month/day DatePickerDialog that hands the date to the listener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.set(year, month, dayOfMonth);
                // The v passed to the listener here is the dialog's DatePicker, unlike the
                // library, where onTimeSelect gets the view that was given to show(View), or null
                // after a plain show().
                if (builder.listener != null) builder.listener.onTimeSelect(date.getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (builder.startYear > 0) {
            Calendar c = Calendar.getInstance();
            c.set(builder.startYear, Calendar.JANUARY, 1, 0, 0, 0);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            c.set(builder.endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private int startYear, endYear;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        // Look settings of the wheel picker (only year/month/day is offered); the dialog ignores them.
        public Builder setType(boolean[] type) { return this; }
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) { return this; }
        public Builder isCenterLabel(boolean isCenterLabel) { return this; }
        public Builder setDividerColor(int color) { return this; }
        public Builder setTitleBgColor(int color) { return this; }
        public Builder setTitleColor(int color) { return this; }
        public Builder setCancelColor(int color) { return this; }
        public Builder setSubmitColor(int color) { return this; }
        public Builder setTextColorCenter(int color) { return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setDecorView(ViewGroup decorView) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
