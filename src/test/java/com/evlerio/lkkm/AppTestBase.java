package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.WelcomeActivity;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Starts the backend stand-in on loopback once, and boots the app from its manifest for each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test class in the run.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port. The base URL property is set before any app code reads it.
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("lkkm.base.url", server.url());
        }
    }

    @Before
    public void resetServer() throws Exception {
        // Each test starts from the same data.
        server.reset();
    }

    @After
    public void forgetStaticState() throws Exception {
        // the next test is a new install and start: the app installs its index into the default EventBus once
        // per start, and UtilCode keeps the preferences of the last install in a static cache
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With no default instance, the next EventBus.getDefault() builds a fresh one.
        field.set(null, null);
        field = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** The app from its launcher: skips the welcome pages of the first open and returns the main screen. */
    protected static MainActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // Only the first open shows the pager; later opens go straight on to the main screen.
        if (pager != null) {
            int last = pager.getAdapter().getCount() - 1;
            pager.setCurrentItem(last);
            shadowOf(Looper.getMainLooper()).idle();
            ((Fragment) pager.getAdapter().instantiateItem(pager, last)).getView()
                    .findViewById(R.id.img_welcome_jump).performClick();
        }
        return next(welcome, MainActivity.class);
    }

    /** Logs in from the home screen's logged-out state through the login screen, as a user does. */
    protected static MainActivity logIn(String mobile) {
        MainActivity main = start();
        TextView state = main.findViewById(R.id.tv_state);
        // The logged-out state has to be shown before its login entry is used.
        waitFor(() -> "请登录".contentEquals(state.getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(mobile));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        // Started again so the main screen opens in the logged-in state.
        return start();
    }

    /** Runs the main looper until the condition holds (answers come from the server on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds. The paused looper runs posted work only when idled, so it is
        // idled in 20 ms steps, with real sleeps between them to let server threads answer.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so one that holds at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next intent the activity started for the given screen, skipping others (e.g. system requests). */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        // Intents of other screens are taken off the queue and lost.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Starts the screen that the given activity asked to start. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        assertTrue("no " + screen.getSimpleName() + " started", intent != null);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts shown under the view, in order. */
    /** The list's 查看更多 once the login has expired: loading, then the server's word, and the footer ready again. */
    protected static void loadingMoreFailsOnceTheLoginHasExpired(ListView list) throws Exception {
        // Resetting the server data ends the login, so the next page request is refused.
        server.reset();
        // The footer is the adapter's last item; its text is the row's first child.
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        footer.performClick();
        // The loading text is set at once on click, before any answer.
        assertEquals("正在加载...", footer.getText().toString());
        waitFor(() -> "查看更多".contentEquals(footer.getText()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    protected static String texts(View view) {
        // Runs pending main-looper work once before reading.
        waitFor(() -> true);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.substring(1);
    }

    /**
     * Unlike collectFilled, empty texts are kept, each adding an empty field.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append('|').append(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
