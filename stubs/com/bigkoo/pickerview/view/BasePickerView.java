// Stand-in for PickerView's BasePickerView (com.bigkoo.pickerview.view): a dialog with 取消/确定 above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context context;
    private final int cancelColor;
    private final int submitColor;
    private final int dividerColor;

    protected BasePickerView(Context context, int cancelColor, int submitColor, int dividerColor) {
        this.context = context;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.dividerColor = dividerColor;
    }

    protected abstract View createWheels();

    protected abstract void onSubmit(View submit);

    /**
     * This stub always uses a Dialog; PickerView adds its view to the activity's decor view unless
     * set to dialog mode.
     */
    public void show() {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = button("取消", cancelColor);
        Button submit = button("确定", submitColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(createWheels());
        dialog.setContentView(root);
        dialog.show();
    }

    private Button button(String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        return button;
    }
}
