package com.evlerio.lkkm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the server stand-in, then the app from its launcher; prints the main screen. */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("server stand-in on " + server.url());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pages = welcome.findViewById(R.id.welcome_pager);
        System.out.println("welcome pages: " + pages.getAdapter().getCount() + " (first open), skipped");
        welcome.startActivity(new android.content.Intent(welcome, MainActivity.class));
        MainActivity main = next(welcome, MainActivity.class);
        TextView state = main.findViewById(R.id.tv_state);
        waitFor(() -> state.getText().length() > 0);
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.banner_home)).getChildCount() > 1
                && ((TextView) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(1)).getText().length() > 0);
        System.out.println("main screen:");
        print(main.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
