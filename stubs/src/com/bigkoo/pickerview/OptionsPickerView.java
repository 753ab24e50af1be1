// Stand-in for the Android-PickerView 3.x library (not served): shows the options in a single-choice dialog, hands the pick to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> items = new ArrayList<>();

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int checked = builder.option1 >= 0 && builder.option1 < labels.length ? builder.option1 : 0;
        // A plain single-choice dialog stands in for the library's wheel picker, so only the first
        // level is offered and options2 and options3 always come back 0.
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, checked, null)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AlertDialog ad = (AlertDialog) d;
                        int picked = ad.getListView().getCheckedItemPosition();
                        if (picked >= 0 && builder.listener != null) {
                            builder.listener.onOptionsSelect(picked, 0, 0, ad.getButton(which));
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        // Look settings of the wheel picker; the dialog ignores them.
        public Builder setContentTextSize(int size) { return this; }
        public Builder setSubCalSize(int size) { return this; }
        public Builder setDividerColor(int color) { return this; }
        public Builder setTitleBgColor(int color) { return this; }
        public Builder setTitleColor(int color) { return this; }
        public Builder setCancelColor(int color) { return this; }
        public Builder setSubmitColor(int color) { return this; }
        public Builder setTextColorCenter(int color) { return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
