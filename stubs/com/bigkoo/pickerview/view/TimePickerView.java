// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview.view): a date wheel (year, month, day) and a time
// wheel (hours, minutes) as the type asks; 确定 reports the picked time, the fields not shown being the current ones.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context, 0, 0, 0);
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected View createWheels() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Any of year, month or day adds a full DatePicker here, whereas PickerView shows only the
        // wheels set to true.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            column.addView(datePicker);
        }
        // Seconds, type[5], get no wheel here, unlike in PickerView.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            column.addView(timePicker);
        }
        return column;
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar calendar = Calendar.getInstance();
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        listener.onTimeSelect(calendar.getTime(), submit);
    }
}
