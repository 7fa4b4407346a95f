/*
 * Shows a loading dialog in the app's Dialog style that a touch outside does not dismiss;
 * setMessage replaces its text.
 */
package com.evlerio.lkkm.wiget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evlerio.lkkm.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
