/*
 * Builds an update prompt dialog. The Builder collects title, message and version text and two
 * click listeners. create() then inflates the update layout into a new dialog with the Dialog
 * style, copies the stored text into its views and attaches the listeners. Setters may be called
 * in any order before create(), but the view fields exist only after it. Nothing here dismisses
 * the dialog on a tap, so the listeners must do that.
 */
package com.evlerio.lkkm.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlerio.lkkm.R;

@SuppressLint("WrongViewCast")
public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * Keeps texts and listeners until create(). The view fields stay null until create() looks
     * them up, and each create() call points them at the newest dialog's views.
     */
    public static class Builder {
        private Context context;
        private TextView titleView, messageView, versionView;
        private String message, title, version;
        private Button negativeButton, updateButton;

        private View.OnClickListener negativeListener;
        private View.OnClickListener updateListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * The int overloads resolve a string resource through the builder's context and store the
         * result as a String.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }


        /**
         * Works only after create(), because negativeButton is assigned there; before that the
         * field is null and this throws NullPointerException. It returns nothing, so it cannot be
         * chained.
         */
        public void setNegativeVisibility(int visibility) {
            negativeButton.setVisibility(visibility);
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setUpdateListener(View.OnClickListener listener) {
            updateListener = listener;
            return this;
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpdateDialog dialog = new UpdateDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.view_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.tv_title);
            messageView = (TextView) layout.findViewById(R.id.tv_updatemsg);
            versionView = (TextView) layout.findViewById(R.id.tv_version);
            negativeButton = (Button) layout.findViewById(R.id.btn_negative);
            updateButton = (Button) layout.findViewById(R.id.btn_update);

            // A title, version or message that was never set is null here, and the view shows
            // empty text.
            titleView.setText(title);
            versionView.setText(version);
            messageView.setText(message);


            // A null listener leaves the button with no click handler, so tapping it does nothing.
            if (negativeListener != null)
                negativeButton.setOnClickListener(negativeListener);

            if (updateListener != null)
                updateButton.setOnClickListener(updateListener);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
