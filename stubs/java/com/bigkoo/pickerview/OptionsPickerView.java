// Stand-in for Android-PickerView's OptionsPickerView (3.x Builder API): a dialog with three
// cascading NumberPickers (level 2 = options2.get(i1), level 3 = options3.get(i1).get(i2)); its OK
// button reports the three chosen indices.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    /**
     * Stored but never applied to the pickers in this stub; in the library this sets the text size
     * of the items.
     */
    private final int contentTextSize;
    private final boolean outSideCancelable;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int selected1, selected2, selected3;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.title = builder.title;
        this.contentTextSize = builder.contentTextSize;
        this.outSideCancelable = builder.outSideCancelable;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        selected1 = 0;
        selected2 = 0;
        selected3 = 0;
    }

    /**
     * Opens the dialog on the last confirmed choice.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker picker1 = newPicker(layout);
        final NumberPicker picker2 = newPicker(layout);
        final NumberPicker picker3 = newPicker(layout);
        picker2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        picker3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);

        fill(picker1, options1, selected1);
        fill(picker2, level2(picker1.getValue()), selected2);
        fill(picker3, level3(picker1.getValue(), picker2.getValue()), selected3);

        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker2, level2(picker1.getValue()), 0);
                fill(picker3, level3(picker1.getValue(), picker2.getValue()), 0);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker3, level3(picker1.getValue(), picker2.getValue()), 0);
            }
        });

        // A system AlertDialog holding NumberPickers stands here for the library's own wheel
        // views.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected1 = picker1.getValue();
                        selected2 = picker2.getValue();
                        selected3 = picker3.getValue();
                        // The view argument is always null in this stub, while the library passes
                        // the view that was clicked.
                        listener.onOptionsSelect(selected1, selected2, selected3, null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    private NumberPicker newPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private List<T> level2(int i1) {
        if (options2 == null || i1 >= options2.size()) {
            return Collections.emptyList();
        }
        return options2.get(i1);
    }

    private List<T> level3(int i1, int i2) {
        if (options3 == null || i1 >= options3.size() || i2 >= options3.get(i1).size()) {
            return Collections.emptyList();
        }
        return options3.get(i1).get(i2);
    }

    private static void fill(NumberPicker picker, List<?> items, int value) {
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : label(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(value, labels.length - 1));
        picker.setWrapSelectorWheel(false);
    }

    private static String label(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
