// Replaces pickerview's OptionsPickerView: a dialog of one to three linked NumberPickers; confirming gives the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;

    private final OnOptionsSelectListener listener;

    private List<T> options1 = Collections.emptyList();

    private List<List<T>> options2;

    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The second list holds, for each item of the first, its own items; the third the same for
     * the second. Either may be null.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options2 == null ? null : options3;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker wheel1 = addWheel(wheels);
        NumberPicker wheel2 = options2 == null ? null : addWheel(wheels);
        NumberPicker wheel3 = options3 == null ? null : addWheel(wheels);
        fill(wheel1, options1);
        NumberPicker.OnValueChangeListener linkWheels = (picker, oldValue, newValue) -> {
            if (wheel2 != null && picker == wheel1) {
                fill(wheel2, item(options2, wheel1.getValue()));
            }
            if (wheel3 != null) {
                fill(wheel3, item(item(options3, wheel1.getValue()), wheel2.getValue()));
            }
        };
        wheel1.setOnValueChangedListener(linkWheels);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(linkWheels);
            linkWheels.onValueChange(wheel1, 0, 0);
        }
        // Shows a plain AlertDialog of NumberPickers, unlike the library's picker, which draws its
        // own wheel views.
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onOptionsSelect(wheel1.getValue(),
                        wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), wheels))
                .show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <E> List<E> item(List<List<E>> lists, int index) {
        return lists == null || index >= lists.size() || lists.get(index) == null
                ? Collections.<E>emptyList() : lists.get(index);
    }

    /**
     * Shows an item's getPickerViewText() when it has one, else its string.
     */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            try {
                // The library reads getPickerViewText only from items that implement
                // IPickerViewData; this stub calls any public method of that name by reflection,
                // and falls back to the item's string.
                texts[i] = String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
            } catch (ReflectiveOperationException | RuntimeException e) {
                texts[i] = String.valueOf(item);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }
}
