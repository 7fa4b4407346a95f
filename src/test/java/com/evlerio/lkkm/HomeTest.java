/*
 * Checks what the home screen shows for different users and server states once a community is
 * chosen. homeOf logs in, opens the community screen from the "choose a community" state, and
 * picks either the first of the user's own communities or the first search result. It then pulls
 * to refresh. The tests read the key pager, the state texts, the settings and apply labels, the
 * banner and toasts, and walk the WeChat phone-binding flow.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlerio.lkkm.activity.BannerWebActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.WxBandActivity;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    /** Logs in, then chooses the community on the screen the home page's "choose" state opens and pulls to refresh:
     * the first of the user's own communities, or the one found by the given name. */
    private static MainActivity homeOf(String mobile, String search) {
        MainActivity main = logIn(mobile);
        waitFor(() -> "请选择小区".contentEquals(text(main, R.id.tv_state)));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        // With a search name the results list is read instead of the user's own list, and the
        // typed name is what fills it.
        ListView list = area.findViewById(search == null ? R.id.list_myestate : R.id.list_select_ed);
        if (search != null) ((EditText) area.findViewById(R.id.ed_select_site2)).setText(search);
        waitFor(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
        refresh(main);
        return main;
    }

    /** Pulls the home page down, once its last refresh has settled. */
    private static void refresh(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((RefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
    }

    private static CharSequence text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText();
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    private static String toast() {
        // Null when no toast has been shown; otherwise the text of the standard message view
        // inside the toast's custom view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static int keys(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // 0 until the pager has an adapter, so a wait on the key count can start before any keys
        // load.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void showsTheKeysOfTheChosenCommunityByRemarkAndOpensABanner() {
        MainActivity main = homeOf("13800000001", null);
        waitFor(() -> keys(main) == 2);
        assertEquals("阳光花园", text(main, R.id.tv_qu_name).toString());
        // The name label follows the pager: "东门" at item 0, and "1栋大门" after moving to item 1.
        assertEquals("东门", text(main, R.id.tv_bz_name).toString());
        assertEquals("申请钥匙", text(main, R.id.text_apply).toString());
        // This user sees "申请钥匙" and no settings, where the admin below sees "申请" and the settings.
        assertEquals(View.GONE, main.findViewById(R.id.text_settings).getVisibility());
        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(1);
        assertEquals("1栋大门", text(main, R.id.tv_bz_name).toString());

        ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0).performClick();
        BannerWebActivity web = next(main, BannerWebActivity.class);
        assertEquals("社区通知", web.getTitle().toString());
        // The banner's title becomes the screen title, and its path is loaded into the WebView.
        assertEquals("/pages/notice", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anAdminGetsTheSettings() {
        MainActivity main = homeOf("13800000002", null);
        waitFor(() -> keys(main) == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_settings).getVisibility());
        assertEquals("申请", text(main, R.id.text_apply).toString());
    }

    @Test
    public void aUserOfNoRoomThereIsAskedToApply() {
        // The community is found by a name search, not taken from the user's own list, and the
        // state then asks for a key application.
        MainActivity main = homeOf("13800000003", "阳光花园");
        waitFor(() -> "请申请钥匙".contentEquals(text(main, R.id.tv_state)));
    }

    @Test
    public void aDisabledUserIsToldSo() {
        MainActivity main = homeOf("13800000004", null);
        waitFor(() -> "您的钥匙权限已被管理员禁用，请联系管理员处理".contentEquals(text(main, R.id.tv_state)));
        // Besides the message, the key pager's container is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.viewPagerContainer).getVisibility());
    }

    @Test
    public void aUnitWithoutLocksHasNoKey() {
        MainActivity main = homeOf("13800000005", null);
        waitFor(() -> main.findViewById(R.id.view_no_key).getVisibility() == View.VISIBLE);
        // The no-key view shows and the key-state row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_key_state).getVisibility());
    }

    @Test
    public void whenTheServerRefusesTheCachedKeysAreShown() throws Exception {
        MainActivity main = homeOf("13800000001", null);
        waitFor(() -> keys(main) == 2);
        // After the reset the new screen's request is refused with the "请先登录" toast, yet it still
        // shows both keys and the first key's name.
        server.reset(); // the server forgets the session
        MainActivity again = start();
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals(2, keys(again));
        assertEquals("东门", text(again, R.id.tv_bz_name).toString());
    }

    @Test
    public void aWeChatSignInIsAskedToBindAPhoneAndThenGetsItsData() {
        TokenStore.setToken("wx0001"); // signed in with WeChat (outside the app), no phone bound yet
        MainActivity main = start();
        main.findViewById(R.id.view_my_estate).performClick();
        MyEstateActivity estates = next(main, MyEstateActivity.class);
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // use effectively final locals.
        Intent[] bind = new Intent[1];
        waitFor(() -> (bind[0] = started(estates, WxBandActivity.class)) != null);
        // By the time the bind screen is started, AppCommonUtils holds this sign-in's open id.
        assertEquals("oWx0001", AppCommonUtils.wxOpenId);

        // The binding screen is built from the exact intent MyEstateActivity started, extras
        // included.
        WxBandActivity band = Robolectric.buildActivity(WxBandActivity.class, bind[0]).setup().get();
        ((EditText) band.findViewById(R.id.et_phone)).setText("13800000001");
        band.findViewById(R.id.tv_get_code).performClick();
        // The test server's code for this number is read once the request reaches it, then typed
        // in.
        waitFor(() -> server.codeFor("13800000001") != null);
        ((EditText) band.findViewById(R.id.et_code)).setText(server.codeFor("13800000001"));
        band.findViewById(R.id.tv_login).performClick();
        waitFor(band::isFinishing);

        main.findViewById(R.id.view_my_estate).performClick();
        ListView list = next(main, MyEstateActivity.class).findViewById(R.id.list_myestate);
        waitFor(() -> list.getCount() == 2); // the header and the phone account's estate
    }
}
