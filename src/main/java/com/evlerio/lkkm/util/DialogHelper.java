/*
 * Builds and shows three kinds of non-cancelable custom dialogs from layout resources: a
 * two-button confirm, a single-button notice and a text input with confirm and cancel. Each show
 * method first dismisses whatever dialog the shared static field holds. It then inflates its
 * layout, creates the AlertDialog, makes the window background transparent, shows it and sets the
 * window width to 270dp. Only one dialog is tracked at a time, so showing a new one closes the
 * previous one. Button handlers close the dialog and pass the result to the caller's listener.
 */
package com.evlerio.lkkm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.SizeUtils;
import com.evlerio.lkkm.R;

public class DialogHelper {
    /**
     * Holds the most recently created dialog. Every show method overwrites it, and the click
     * handlers read this field at click time rather than keeping their own reference, so they
     * dismiss whichever dialog is current then.
     */
    private static Dialog dialog;

    /**
     * Closes the tracked dialog only if one exists and is on screen; a null field or an already
     * dismissed dialog is left alone.
     */
    private static void dismissDialog(){
        if(null!=dialog){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }


    /**
     * An iconId of 0 hides the icon view instead of loading a resource. The confirm handler
     * dismisses first and then forwards the click to confirmListener, which receives the clicked
     * confirm view.
     */
    public static void showConfirmDialog(Context context, @DrawableRes int iconId, String title, String confirmText, String cancelText, final View.OnClickListener confirmListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom_confirm, null, false);
        final ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);

        if (iconId == 0) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setImageResource(iconId);
        }
        tv_title.setText(title);

        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);

        // setCancelable(false) means the back key and touches outside do not close the dialog;
        // only the buttons do.
        dialog = builder.setView(v).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 去除白色背景
        // 在onCreate/show方法后面调用

        dialog.show();
        tv_cancel.setOnClickListener(v1 -> dialog.dismiss());

        tv_confirm.setOnClickListener(v1 -> {
            dialog.dismiss();
            confirmListener.onClick(v1);
        });

        // The window attributes are read, changed and written back, so the other attributes stay
        // as they were. 270dp is converted to pixels for the current screen density.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.dp2px(270);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Same flow as showConfirmDialog, but with a single button and the text shown in tv_content.
     * Here confirmListener may be null, and it runs before the dialog is dismissed, the reverse of
     * the two-button dialog's order.
     */
    public static void showSingleConfirmDialog(Context context, int iconId, String title, String oKBtnText, final View.OnClickListener confirmListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_single_confirm_with_icon_title, null, false);
        final ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        final TextView tv_content = (TextView) v.findViewById(R.id.tv_content);

        if (iconId == 0) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setImageResource(iconId);
        }
        tv_content.setText(title);
        tv_confirm.setText(oKBtnText);

        dialog = builder.setView(v).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 去除白色背景
        // 在onCreate/show方法后面调用

        dialog.show();

        tv_confirm.setOnClickListener(v1 -> {
            if (confirmListener != null) {
                confirmListener.onClick(v1);
            }
            dialog.dismiss();
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.dp2px(270);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Callback for showInputDialog; it receives the entered text with leading and trailing
     * whitespace removed.
     */
    public interface ConfirmInputListener {
        void onConfirmClick(String inputData);
    }

    /**
     * Unlike the other two methods, the handlers are attached before show(). The text watcher
     * keeps the confirm button enabled only while the field holds at least one character.
     */
    public static void showInputDialog(Context context, String title, String hintText, ConfirmInputListener confirmListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_input, null, false);
        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        final EditText et_input = (EditText) v.findViewById(R.id.et_input);

        tv_title.setText(title);

        dialog = builder.setView(v).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 去除白色背景

        tv_cancel.setOnClickListener(v1 -> dialog.dismiss());
        // The text is read after dismiss(), and the EditText still holds it then. Input '  ab ' is
        // passed as 'ab'. Input of only spaces enables the button, yet an empty string is passed.
        tv_confirm.setOnClickListener(v1 -> {
            dialog.dismiss();
            if (confirmListener != null)
                confirmListener.onConfirmClick(et_input.getText().toString().trim());
        });


        et_input.setHint(hintText);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so clearing the field disables confirm again; the enabled
                // state before the first edit comes from the layout.
                tv_confirm.setEnabled(editable.length() != 0);
            }
        });
        // 在onCreate/show方法后面调用
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.dp2px(270);
        dialog.getWindow().setAttributes(params);
    }

}
