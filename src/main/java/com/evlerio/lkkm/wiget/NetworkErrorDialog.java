/*
 * Shows a network error dialog in the app's Dialog style, with setMessage replacing its text.
 */
package com.evlerio.lkkm.wiget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evlerio.lkkm.R;

/**
 * 网络错误提示弹窗
 */
public class NetworkErrorDialog extends Dialog {

    public NetworkErrorDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_network_error);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
