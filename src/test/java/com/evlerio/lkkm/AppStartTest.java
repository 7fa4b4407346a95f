/*
 * Drives a first launch through the three-page welcome pager and checks that the skip control on
 * the last page is still shown after a jump to page 0 and back. Tapping skip leads to the main
 * screen, where the test polls until the first banner item opens BannerWebActivity and the key
 * state reads the logged-out prompt. Within this one test nothing is reset between launches, so a
 * second WelcomeActivity goes straight to MainActivity.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlerio.lkkm.activity.BannerWebActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.WelcomeActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartPagesThroughWelcomeThenMainShowsBannersLoggedOut() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling lets the smooth scroll settle on page 2 before the jumps below.
        shadowOf(Looper.getMainLooper()).idle();
        // to the first page and back: the last page, let go of on the way, comes back shown
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Asking the adapter for position 2 again gives the page fragment, and isAdded confirms it
        // is attached again after the round trip.
        assertTrue(((Fragment) pager.getAdapter().instantiateItem(pager, 2)).isAdded());
        View skip = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.img_welcome_jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        MainActivity main = next(welcome, MainActivity.class);
        Banner banner = main.findViewById(R.id.banner_home);
        TextView keyState = main.findViewById(R.id.tv_state);
        Intent[] web = new Intent[1];
        // The click and the lookup are repeated on each poll because the banner items arrive from
        // the server asynchronously; web[0] is overwritten on every pass, so both conditions must
        // hold on the same pass.
        waitFor(() -> {
            banner.getChildAt(0).performClick();
            web[0] = started(main, BannerWebActivity.class);
            return "请登录".contentEquals(keyState.getText()) && web[0] != null;
        });
        // The banner's target is passed to the web screen in the banner_url extra.
        assertEquals("/pages/notice", web[0].getStringExtra("banner_url"));

        // a second start goes straight to the main screen
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(next(again, MainActivity.class));
    }
}
