/*
 * Drives the app's admin flows in Robolectric against a test server: approving and refusing
 * residents' requests, adding a resident to a room, changing a resident's expiry, handling repair
 * reports, sending an announcement, opening a notice push, and checking that a plain resident sees
 * no admin entries. Each test reaches its screen as a user would, by logging in, picking the
 * user's community and tapping through the user tab, then clicks views and waits for lists to
 * fill. filledTexts flattens the visible non-empty texts under a view into one pipe-joined string,
 * which most assertions compare with the names, numbers and dates the server holds.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlerio.lkkm.activity.ApproveActivity;
import com.evlerio.lkkm.activity.JumpActivity;
import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.MyKeyActivity;
import com.evlerio.lkkm.activity.NoticeActivity;
import com.evlerio.lkkm.activity.RepairNoticeActivity;
import com.evlerio.lkkm.activity.SQTimeActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.TidyActivity;
import com.evlerio.lkkm.fragment.FeedbackFragment;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdminTest extends AppTestBase {
    /**
     * The mobile number the admin logs in with; home and the screen helpers use it.
     */
    private static final String ADMIN = "13800000002";

    /**
     * Approves the one pending request with an expiry picked in SQTimeActivity. It then checks
     * that the authorized tab's third row shows the resident with that date, and that the
     * resident, once logged in, sees his community as approved in his key list.
     */
    @Test
    public void adminApprovesARequestUntilADateAndTheResidentsKeyShowsIt() {
        ApproveActivity approve = approve();
        ListView pending = approve.findViewById(R.id.list_qu_detail);
        // Waits until the list holds the single pending request.
        waitFor(() -> pending.getChildCount() == 1);
        assertTrue(filledTexts(pending).startsWith("2栋|周八|13800000006|申请时间2026-01-05 10:00:00"));
        pending.getChildAt(0).findViewById(R.id.tv_alter).performClick();
        // The approve choice opens the expiry screen, which is checked by the next line.
        approve.findViewById(R.id.view_nodata_yes).performClick();
        SQTimeActivity time = next(approve, SQTimeActivity.class);
        time.findViewById(R.id.view_youxiao).performClick();
        pickDate(2031, 0, 1);
        // Robolectric does not pass results between activities by itself, so the picked date is
        // handed back before the summary text is read.
        returnResult(approve, time);
        assertEquals("您授权的用户周八手机号为13800000006, 有效时间至:2031-01-01",
                ((TextView) approve.findViewById(R.id.tv_add_user_data)).getText().toString());
        approve.findViewById(R.id.view_yesadd_button).performClick();

        waitFor(() -> approve.findViewById(R.id.view_sqno1).getVisibility() == View.VISIBLE);
        approve.findViewById(R.id.tv_xz2).performClick();
        ListView authorized = approve.findViewById(R.id.list_qu_detai2);
        waitFor(() -> authorized.getChildCount() == 3);
        // The third row's details load only once the row is opened, which is why the test waits
        // for the resident's name.
        authorized.getChildAt(2).findViewById(R.id.view_shouquan_show_type).performClick();
        waitFor(() -> filledTexts(authorized.getChildAt(2)).contains("周八"));
        assertTrue(filledTexts(authorized.getChildAt(2)).startsWith("2栋|201|2栋|201|周八|13800000006|申请时间:"));
        assertTrue(filledTexts(authorized.getChildAt(2)).endsWith("|有效时间:2031-01-01"));
        // the resident's keys: his community is now approved
        Activity keys = fromUserTab(switchUser("13800000006"), R.id.view_my_key, MyKeyActivity.class);
        ViewGroup list = keys.findViewById(R.id.expand_lv);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("阳光花园|已通过", filledTexts(list));
    }

    /**
     * Refusing the pending request shows a toast and moves the request to the refused tab, whose
     * opened row lists the unit, room, name and mobile.
     */
    @Test
    public void adminRefusesARequest() {
        ApproveActivity approve = approve();
        ListView pending = approve.findViewById(R.id.list_qu_detail);
        waitFor(() -> pending.getChildCount() == 1);
        pending.getChildAt(0).findViewById(R.id.tv_alter).performClick();
        approve.findViewById(R.id.view_nodata_dismiss).performClick();

        waitFor(() -> approve.findViewById(R.id.view_sqno1).getVisibility() == View.VISIBLE);
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        approve.findViewById(R.id.tv_xz3).performClick();
        ListView refused = approve.findViewById(R.id.list_qu_detai3);
        waitFor(() -> refused.getChildCount() == 1);
        refused.getChildAt(0).findViewById(R.id.view_shouquan_show_type).performClick();
        waitFor(() -> filledTexts(refused).contains("周八"));
        assertTrue(filledTexts(refused).startsWith("2栋|201|2栋|201|周八|13800000006"));
    }

    /**
     * Adds a new resident through the add form. It lists the units and rooms, picks the first
     * unit's 101, switches unit and checks that adding is refused until a room of that unit is
     * confirmed, then adds him to 2栋 201 and finds him there. Finally, a unit with no rooms leaves
     * the room picker empty and its confirm button hidden.
     */
    @Test
    public void adminAddsAResidentToARoomOfHisCommunity() {
        TidyActivity tidy = tidy();
        tidy.findViewById(R.id.view_show_unitldata).performClick();
        ListView units = tidy.findViewById(R.id.list_my_unitls);
        waitFor(() -> units.getChildCount() == 2);
        // Two units: the first with rooms 101 and 102, the second with 201.
        assertEquals("1栋|101|102|2栋|201", filledTexts(units));

        tidy.findViewById(R.id.tv_notices).performClick();
        tidy.findViewById(R.id.view_add_user).performClick();
        tidy.findViewById(R.id.view_zhuzhi_item).performClick();
        waitFor(() -> tidy.findViewById(R.id.tv_danyuan_queding).getVisibility() == View.VISIBLE);
        LoopView unitPicker = tidy.findViewById(R.id.loopview6);
        LoopView roomPicker = tidy.findViewById(R.id.loopview7);
        // Confirming a unit loads its rooms, and only then does the room confirm button show.
        tidy.findViewById(R.id.tv_danyuan_queding).performClick();
        waitFor(() -> tidy.findViewById(R.id.tv_fanghao_queding).getVisibility() == View.VISIBLE);
        tidy.findViewById(R.id.tv_fanghao_queding).performClick();
        assertEquals("1栋 101", ((TextView) tidy.findViewById(R.id.tv_zhuzhi)).getText().toString());
        ((EditText) tidy.findViewById(R.id.ed_add_username)).setText("吴九");
        ((EditText) tidy.findViewById(R.id.ed_add_userphone)).setText("13800000009");
        tidy.findViewById(R.id.view_user_time).performClick();
        pickDate(2031, 0, 1);
        // another building: its room is to be picked before adding
        tidy.findViewById(R.id.view_zhuzhi_item).performClick();
        // Picking the second unit without confirming a room leaves the form incomplete, so adding
        // is refused with a toast and the confirm view stays hidden.
        unitPicker.setValue(1);
        tidy.findViewById(R.id.tv_danyuan_queding).performClick();
        tidy.findViewById(R.id.view_add_button).performClick();
        assertEquals("请补全资料", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tidy.findViewById(R.id.view_add_show).getVisibility());
        // Waits for the second unit's single room to reach the room picker.
        waitFor(() -> roomPicker.getDisplayedValues() != null && roomPicker.getDisplayedValues().length == 1);
        tidy.findViewById(R.id.tv_fanghao_queding).performClick();
        assertEquals("2栋 201", ((TextView) tidy.findViewById(R.id.tv_zhuzhi)).getText().toString());
        tidy.findViewById(R.id.view_add_button).performClick();
        ListView unitList = tidy.findViewById(R.id.list_qu_detail);
        // The adapter from before adding lets the wait below tell when the unit list has been
        // rebuilt.
        Object before = unitList.getAdapter();
        tidy.findViewById(R.id.view_yesadd_button).performClick();
        // once added, the screen hides the form and loads the community's units and rooms anew
        waitFor(() -> tidy.findViewById(R.id.view_add_show).getVisibility() == View.GONE && unitList.getAdapter() != before);

        // The new resident shows under the second unit's first room with the picked expiry.
        View room = room(tidy, 1, 0);
        assertTrue(filledTexts(room).startsWith("201|吴九|13800000009|授权时间:"));
        assertTrue(filledTexts(room).endsWith("|有效时间:2031-01-01|修改"));

        // a building with no rooms yet: no room to confirm
        server.add("units", "{\"community_id\": 1, \"name\": \"3栋\"}");
        // The added unit makes three entries in the unit picker, and index 2 selects it.
        tidy.findViewById(R.id.view_add_user).performClick();
        tidy.findViewById(R.id.view_zhuzhi_item).performClick();
        waitFor(() -> unitPicker.getDisplayedValues().length == 3);
        unitPicker.setValue(2);
        tidy.findViewById(R.id.tv_danyuan_queding).performClick();
        // A null list of displayed values means the picker has no rooms to offer.
        waitFor(() -> roomPicker.getDisplayedValues() == null);
        assertEquals(View.GONE, tidy.findViewById(R.id.tv_fanghao_queding).getVisibility());
    }

    /**
     * Changes the first resident's expiry from 2030-12-31 to 2032-06-30 through the date picker
     * and the confirm dialog, then opens the screen again to see the new date.
     */
    @Test
    public void adminChangesAResidentsExpiry() {
        TidyActivity tidy = tidy();
        tidy.findViewById(R.id.tv_notices).performClick();
        View room = room(tidy, 0, 0);
        assertTrue(filledTexts(room).startsWith("101|张三|13800000001|"));
        assertTrue(filledTexts(room).endsWith("|有效时间:2030-12-31|修改"));
        room.findViewById(R.id.view_xiugai).performClick();
        // DatePicker months start at 0, so 5 is June, as the confirm text shows.
        pickDate(2032, 5, 30);
        assertEquals("请确定修改后用户的有效时间为:2032-06-30",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_data)).getText().toString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.view_yestime_button).performClick();
        waitFor(() -> !confirm.isShowing());
        // the residents' list shows it when the screen is opened again
        TidyActivity again = Robolectric.buildActivity(TidyActivity.class, tidy.getIntent()).setup().get();
        again.findViewById(R.id.tv_notices).performClick();
        assertTrue(filledTexts(room(again, 0, 0)).endsWith("|有效时间:2032-06-30|修改"));
    }

    /**
     * Adds a waiting repair report and marks it processed from the confirm dialog. It then finds
     * the report on the processed page of the pager and checks that loading more fails once the
     * login has expired.
     */
    @Test
    public void adminMarksAWaitingRepairReportProcessed() throws Exception {
        // With status 0 the report belongs to the waiting list, as the 待处理 label asserted below
        // shows.
        server.add("feedbacks", "{\"user_id\": 1, \"user_name\": \"张三\", \"mobile\": \"13800000001\", \"community_id\": 1,"
                + " \"community_unit_id\": 1, \"community_unit_room_id\": 1, \"room_info\": \"1栋101\", \"content\": \"电梯异响\","
                + " \"type\": 1, \"status\": 0, \"created_at\": \"2026-01-06 09:00:00\"}");
        RepairNoticeActivity notices = repairNotices(ADMIN);
        ListView waiting = (ListView) notices.findViewById(R.id.viewpager_repair_notice).findViewById(R.id.list_dispose);
        waitFor(() -> filledTexts(waiting).contains("电梯异响"));
        assertTrue(filledTexts(waiting).contains("13800000001|待处理|1栋101|电梯异响|2026-01-06 09:00:00"));
        waiting.findViewById(R.id.view_dispose_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The report leaves the waiting list first and is then searched for across the whole
        // pager, since the processed list sits on another page.
        waitFor(() -> !filledTexts(waiting).contains("电梯异响"));
        ViewGroup pager = notices.findViewById(R.id.viewpager_repair_notice);
        waitFor(() -> filledTexts(pager).contains("电梯异响"));
        assertTrue(filledTexts(pager).contains("13800000001|已处理|1栋101|电梯异响"));
        loadingMoreFailsOnceTheLoginHasExpired(notices);
    }

    /**
     * Runs the expired-login load-more check against a processed list in a community of units; the
     * resident was made admin by editing the server's data.
     */
    @Test
    public void theProcessedReportsOfAUnitCommunityStopLoadingOnFailure() throws Exception {
        // 孙七 runs his unit of 白石洲村, a community of units (type 2)
        server.where("user_communities", "user_id", 5).get(0).addProperty("role", 2);
        // With status 1 the report is already processed, and it is expected in the list that the
        // next click opens.
        server.add("feedbacks", "{\"user_id\": 5, \"user_name\": \"孙七\", \"mobile\": \"13800000005\", \"community_id\": 2,"
                + " \"community_unit_id\": 4, \"community_unit_room_id\": 5, \"room_info\": \"B座401\", \"content\": \"门禁失灵\","
                + " \"type\": 1, \"status\": 1, \"created_at\": \"2026-01-06 09:00:00\"}");
        RepairNoticeActivity notices = repairNotices("13800000005");
        notices.findViewById(R.id.view_notice_yet_layout).performClick();
        ViewGroup pager = notices.findViewById(R.id.viewpager_repair_notice);
        waitFor(() -> filledTexts(pager).contains("门禁失灵"));
        loadingMoreFailsOnceTheLoginHasExpired(notices);
    }

    /** The processed tab's 查看更多, once the login has expired. */
    private static void loadingMoreFailsOnceTheLoginHasExpired(RepairNoticeActivity notices) throws Exception {
        // Runs the check on the list of each FeedbackFragment the activity holds.
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackFragment) loadingMoreFailsOnceTheLoginHasExpired((ListView) f.getView().findViewById(R.id.list_dispose));
        }
    }

    /**
     * The send button is enabled only from five characters: " 停水 " has four, counting its spaces,
     * and stays disabled, while 明日停水检修 has six.
     */
    @Test
    public void adminSendsAnAnnouncementOfAtLeastFiveCharacters() {
        RepairNoticeActivity notices = repairNotices(ADMIN);
        notices.findViewById(R.id.tv_notices).performClick();
        EditText text = notices.findViewById(R.id.ed_repair_serve);
        View send = notices.findViewById(R.id.view_serve_layout);
        text.setText(" 停水 ");
        assertFalse(send.isEnabled());
        text.setText("明日停水检修");
        assertTrue(send.isEnabled());
        send.performClick();
        // An emptied field marks the announcement as sent.
        waitFor(() -> text.getText().length() == 0);

        // A new screen built from the same intent shows the sent announcement in the history list.
        RepairNoticeActivity again = Robolectric.buildActivity(RepairNoticeActivity.class, notices.getIntent()).setup().get();
        again.findViewById(R.id.tv_notices).performClick();
        ListView history = again.findViewById(R.id.list_tell_index);
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("明日停水检修", filledTexts(history));
    }

    /**
     * Sends a JPush "notification opened" broadcast carrying a type 0 notice, follows the
     * JumpActivity it starts to NoticeActivity, and checks the notice's content.
     */
    @Test
    public void anOpenedNoticePushShowsTheNotice() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        // The extra field is itself a JSON string, which is why its quotes are escaped twice.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"0\",\"extra\":\"{\\\"content\\\":\\\"明日停水检修\\\","
                + "\\\"time\\\":\\\"2026-01-06\\\",\\\"community_id\\\":1}\"}");
        app.sendBroadcast(push);
        // Idling the main looper lets the receiver run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        jump.findViewById(R.id.view_hitn_button).performClick();
        NoticeActivity notice = next(jump, NoticeActivity.class);
        assertEquals("明日停水检修", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * A plain resident's user tab hides the property notice entry, and his estates screen hides
     * both the admin header and the row's manage entry.
     */
    @Test
    public void aResidentGetsNoAdminEntries() {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.tv_tab_user).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.view_repair_notice).getVisibility());
        main.findViewById(R.id.view_my_estate).performClick();
        MyEstateActivity estate = next(main, MyEstateActivity.class);
        ListView list = estate.findViewById(R.id.list_myestate);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, estate.findViewById(R.id.view_estate_admin).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_admin_entrance).getVisibility());
    }

    /** Logged in, in the user's community (his only one), with the home page having read his role there. */
    private static MainActivity home(String mobile) {
        MainActivity main = logIn(mobile);
        TextView state = main.findViewById(R.id.tv_state);
        // After a fresh login no community is chosen, so the state text asks for one before the
        // key icon leads to SelectAreaActivity.
        waitFor(() -> "请选择小区".contentEquals(state.getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        ListView list = area.findViewById(R.id.list_myestate);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
        MainActivity home = start();
        // Role 0 is the CommunityPrefs default, so a nonzero value shows that the home page has
        // loaded the role.
        waitFor(() -> CommunityPrefs.getUserRole() != 0);
        return home;
    }

    /** Logs in as another user through the user tab's login entry. */
    private static MainActivity switchUser(String mobile) {
        MainActivity main = start();
        main.findViewById(R.id.tv_tab_user).performClick();
        main.findViewById(R.id.view_login).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // The code the test server issued for this mobile is read back and typed in.
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(mobile));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        return start();
    }

    /** The admin's estates, with the admin header shown once they are loaded. */
    private static MyEstateActivity estate() {
        MyEstateActivity estate = (MyEstateActivity) fromUserTab(home(ADMIN), R.id.view_my_estate, MyEstateActivity.class);
        waitFor(() -> estate.findViewById(R.id.view_estate_admin).getVisibility() == View.VISIBLE);
        return estate;
    }

    private static ApproveActivity approve() {
        MyEstateActivity estate = estate();
        estate.findViewById(R.id.view_accredit_user).performClick();
        return next(estate, ApproveActivity.class);
    }

    /** The community row's 管理 entry, shown for the admin. */
    private static TidyActivity tidy() {
        MyEstateActivity estate = estate();
        ListView list = estate.findViewById(R.id.list_myestate);
        waitFor(() -> list.getChildCount() == 2);
        View manage = list.getChildAt(1).findViewById(R.id.view_admin_entrance);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        TidyActivity tidy = next(estate, TidyActivity.class);
        // The wait on the community name makes sure TidyActivity has loaded before the caller
        // acts.
        waitFor(() -> "阳光花园".contentEquals(((TextView) tidy.findViewById(R.id.tv_xiaoqu_name)).getText()));
        return tidy;
    }

    /** On the residents' tab: the unit's room, opened to show its residents. */
    private static View room(TidyActivity tidy, int unit, int room) {
        ListView units = tidy.findViewById(R.id.list_qu_detail);
        waitFor(() -> units.getChildCount() == 2);
        // Each level loads on click, so the helper opens the unit, waits for its rooms, opens the
        // room and waits for its residents before returning the room's row.
        units.getChildAt(unit).findViewById(R.id.view_shouquan_show_type).performClick();
        waitFor(() -> ((ListView) units.getChildAt(unit).findViewById(R.id.list_rooms_data)).getChildCount() > room);
        ((ListView) units.getChildAt(unit).findViewById(R.id.list_rooms_data)).getChildAt(room).findViewById(R.id.view_rooms_onclck).performClick();
        waitFor(() -> ((ListView) ((ListView) units.getChildAt(unit).findViewById(R.id.list_rooms_data)).getChildAt(room)
                .findViewById(R.id.list_user_index)).getChildCount() > 0);
        return ((ListView) units.getChildAt(unit).findViewById(R.id.list_rooms_data)).getChildAt(room);
    }

    /** The admin's 物业通知 entry on the user's tab. */
    private static RepairNoticeActivity repairNotices(String mobile) {
        MainActivity main = home(mobile);
        main.findViewById(R.id.tv_tab_user).performClick();
        View entry = main.findViewById(R.id.view_repair_notice);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        return next(main, RepairNoticeActivity.class);
    }

    /** Picks the date in the date picker dialog last shown and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // The date picker is found in the dialog's view tree by type, and its confirm button by
        // the 确定 text.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) findType(dialog, DatePicker.class)).updateDate(year, month, day);
        find(dialog, "确定").performClick();
    }

    /**
     * Opens the user tab, taps the given entry and returns the screen it started, checked against
     * the given class.
     */
    private static Activity fromUserTab(MainActivity main, int entry, Class<? extends Activity> screen) {
        main.findViewById(R.id.tv_tab_user).performClick();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // The child must have finished, or there would be no result to hand on.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The same depth-first search, matching by class instead of text.
     */
    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findType(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The non-empty texts shown under the view, in order. */
    private static String filledTexts(View view) {
        StringBuilder out = new StringBuilder();
        collectFilled(view, out);
        // Each piece starts with a separator, so the first one is dropped: the texts A and B give
        // A|B.
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collectFilled(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so none of its texts are counted.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append('|').append(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectFilled(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
