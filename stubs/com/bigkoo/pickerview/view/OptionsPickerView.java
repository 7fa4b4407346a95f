// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview.view): up to three linked wheels (the second
// lists the options under the first's choice, the third those under the second's); 确定 reports the positions.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor, int dividerColor) {
        super(context, cancelColor, submitColor, dividerColor);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> refresh(true));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> refresh(false));
        fill(wheels[0], options1);
        refresh(true);
        return row;
    }

    private void refresh(boolean second) {
        if (second) {
            // The second wheel goes back to its first item here; PickerView keeps its place when
            // the new list is long enough.
            fill(wheels[1], options2 == null ? null : options2.get(wheels[0].getValue()));
        }
        fill(wheels[2], options3 == null ? null : options3.get(wheels[0].getValue()).get(wheels[1].getValue()));
    }

    private void fill(NumberPicker wheel, List<?> items) {
        boolean empty = items == null || items.isEmpty();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(empty ? 0 : items.size() - 1);
        wheel.setValue(0);
        wheel.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                Object item = items.get(i);
                names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setDisplayedValues(names);
        }
    }

    @Override
    protected void onSubmit(View submit) {
        listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), submit);
    }
}
