/*
 * Imitates tapping a push notification by broadcasting the notification-opened intent. The app
 * must then start JumpActivity, which shows the message; its button saves the message's community
 * and closes the screen. A payload that cannot be parsed shows a parse toast, and the button then
 * only closes. Closing a message unread must leave no community behind for a later message that
 * cannot be parsed.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlerio.lkkm.activity.JumpActivity;
import com.evlerio.lkkm.util.CommunityPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTestBase {

    /** JPush's broadcast when the user taps a notification, with the message's extra JSON. */
    private static JumpActivity openNotification(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is addressed to this app by using its package name as the category.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", "通知");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast, so the receiver runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), jump.getComponent().getClassName());
        // The captured intent is started here by hand, because the shadow only records it.
        return Robolectric.buildActivity(JumpActivity.class, jump).setup().get();
    }

    @Test
    public void tappedNotificationShowsTheMessageAndSwitchesToItsCommunity() {
        logIn("13800000002");
        // The payload's extra field is itself a JSON string, so its quotes are escaped twice.
        JumpActivity jump = openNotification("{\"type\":\"3\",\"extra\":\"{\\\"content\\\":\\\"您已成为阳光花园的管理员\\\","
                + "\\\"time\\\":\\\"2026-12-10\\\",\\\"community_id\\\":1,\\\"community_name\\\":\\\"阳光花园\\\"}\"}");
        assertEquals("您已成为阳光花园的管理员", ((TextView) jump.findViewById(R.id.tv_text_data)).getText().toString());
        jump.findViewById(R.id.view_hitn_button).performClick();
        waitFor(jump::isFinishing);
        assertEquals(1, CommunityPrefs.getCommunityId());
        assertEquals("阳光花园", CommunityPrefs.getCommunityName());
        // Switching also stores the admin's role in that community.
        assertEquals(2, CommunityPrefs.getUserRole());
    }

    @Test
    public void messageWithoutReadableDataShowsTheParseToastAndItsButtonOnlyCloses() {
        logIn("13800000002");
        JumpActivity jump = openNotification("{\"type\":\"0\"}");
        assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
        jump.findViewById(R.id.view_hitn_button).performClick();
        assertTrue(jump.isFinishing());

        // an earlier message, closed unread, lends its community to no later one
        openNotification("{\"type\":\"3\",\"extra\":\"{\\\"content\\\":\\\"您已成为阳光花园的管理员\\\",\\\"community_id\\\":1}\"}")
                .findViewById(R.id.view_jump_finsh).performClick();
        jump = openNotification("{\"type\":\"3\",\"extra\":\"坏数据\"}");
        jump.findViewById(R.id.view_hitn_button).performClick();
        waitFor(jump::isFinishing);
        // A community id of 0 shows that nothing from the closed message was applied.
        assertEquals(0, CommunityPrefs.getCommunityId());
    }
}
