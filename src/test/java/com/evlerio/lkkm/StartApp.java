/*
 * Starts the app and waits until the main screen has text in its state line and in the banner's
 * second child. It then prints every visible, non-empty text on that screen in view-tree order.
 */
package com.evlerio.lkkm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlerio.lkkm.activity.MainActivity;

import org.junit.Test;

/** The README's start command: the server stand-in, then the app from its launcher; prints the main screen. */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
        System.out.println("server stand-in on " + server.url() + "; the welcome pages of the first open skipped");
        MainActivity main = start();
        TextView state = main.findViewById(R.id.tv_state);
        waitFor(() -> state.getText().length() > 0);
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.banner_home)).getChildCount() > 1
                && ((TextView) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(1)).getText().length() > 0);
        System.out.println("main screen:");
        print(main.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Every depth uses the same indent, so the output is a flat list of texts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
