/*
 * Drives the key-sharing flow through Robolectric. home() logs in and chooses a community,
 * shareScreen() opens the list of doors to share, pick() toggles doors, shareUntil() chooses the
 * validity and hands its result back, and sendSms() sends the share to a phone. The helpers must
 * run in that order, because each one starts from the screen the one before left open. The tests
 * then check the texts the screens show, the intents they start, and the rows the test server
 * holds in tables such as shares and share_locks.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.SQTimeActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.ShareDataActivity;
import com.evlerio.lkkm.activity.ShareIndexActivity;
import com.evlerio.lkkm.activity.ShareKeyActivity;
import com.evlerio.lkkm.activity.ShareRecordDetailActivity;
import com.evlerio.lkkm.activity.SmsShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    /** 张三 logged in, his community chosen on the screen the home page's "choose" state opens. */
    private static MainActivity home() {
        MainActivity main = logIn("13800000001");
        // Waits for the state text 请选择小区 (choose a community), the state in which the icon below
        // opens the area chooser.
        waitFor(() -> "请选择小区".contentEquals(((TextView) main.findViewById(R.id.tv_state)).getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        ListView list = area.findViewById(R.id.list_myestate);
        // The list is filled after the chooser opens, so the click on row 0 waits until at least
        // one row exists.
        waitFor(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        // Choosing a row finishes the chooser; start() then supplies the home screen that the rest
        // of the test uses, not the old main.
        waitFor(area::isFinishing);
        return start();
    }

    /** The home screen's "share key", once the doors to share are listed: 阳光花园, 小区大门 东门, 单元门 1栋大门. */
    private static ShareKeyActivity shareScreen(MainActivity home) {
        View shareKey = home.findViewById(R.id.tv_key_fx);
        waitFor(() -> shareKey.getVisibility() == View.VISIBLE);
        shareKey.performClick();
        ShareKeyActivity share = next(home, ShareKeyActivity.class);
        RecyclerView rv = share.findViewById(R.id.rv);
        // The five rows, in the javadoc's order, are 0 阳光花园, 1 小区大门, 2 东门, 3 单元门, 4 1栋大门; the
        // tests pick 2 or 4.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        return share;
    }

    private static void pick(ShareKeyActivity share, int position) {
        RecyclerView rv = share.findViewById(R.id.rv);
        // Scrolls first so the row has a bound view holder; a position with none would make the
        // click below fail on null.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        // Each click toggles the row, which is why sharingWithNoDoorChosenIsRefused clicks
        // position 2 twice to end with nothing chosen.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Shares by the given button and chooses on the validity screen it opens "long-term" (null) or the date. */
    private static void shareUntil(ShareKeyActivity share, int button, int[] date) {
        share.findViewById(button).performClick();
        // started() yields the intent the share screen asked for; Robolectric starts no activity
        // itself, so the validity screen is built from that intent by hand.
        Intent request = started(share, SQTimeActivity.class);
        SQTimeActivity time = Robolectric.buildActivity(SQTimeActivity.class, request).setup().get();
        time.findViewById(date == null ? R.id.view_changqi : R.id.view_youxiao).performClick();
        if (date != null) {
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((DatePicker) find(picker, DatePicker.class, null)).updateDate(date[0], date[1] - 1, date[2]);
            // The picker above was given date[1] - 1 because DatePicker months start at 0. For
            // example, {2030, 1, 31} becomes month 0, and the share is stored as 2030-01-31.
            find(picker, Button.class, "确定").performClick();
        }
        // Returns the validity screen's result code and data to the share screen, as Android would
        // on its finish; only then does the share go on.
        shadowOf(share).receiveResult(request, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
    }

    /**
     * Depth-first search for the first view of the given type that, when text is non-null, has
     * exactly that text; returns null if nothing matches. A given text casts the view to TextView,
     * so the type must be TextView or a subclass such as Button.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Sends the share to the phone: returns the SMS screen and the SMS intent it starts. */
    private static Intent sendSms(ShareKeyActivity share, SmsShareActivity[] sms) {
        sms[0] = next(share, SmsShareActivity.class);
        ((EditText) sms[0].findViewById(R.id.et_phone)).setText("13900000009");
        sms[0].findViewById(R.id.tv_send).performClick();
        Intent[] intent = new Intent[1];
        // Each getNextStartedActivity call consumes one started intent, so intents of other kinds
        // are skipped until an ACTION_SENDTO one arrives.
        waitFor(() -> (intent[0] = shadowOf(sms[0]).getNextStartedActivity()) != null
                && Intent.ACTION_SENDTO.equals(intent[0].getAction()));
        return intent[0];
    }

    @Test
    public void sharesTheChosenDoorBySmsAndClosesOnceSent() {
        ShareKeyActivity share = shareScreen(home());
        pick(share, 2);
        // A null date means long-term validity, hence 长期有效 in the body checked below.
        shareUntil(share, R.id.tv_sms_share, null);
        SmsShareActivity[] sms = new SmsShareActivity[1];
        Intent smsIntent = sendSms(share, sms);
        assertEquals("smsto:13900000009", smsIntent.getDataString());
        // The code comes from the shares row stored for the recipient's number, and the link in
        // the body ends with it.
        String code = server.where("shares", "mobile", "13900000009").get(0).get("code").getAsString();
        assertEquals("张三给您分享了阳光花园东门的钥匙，长期有效，点击链接开门：" + server.url() + "/s/" + code,
                smsIntent.getStringExtra("sms_body"));

        // RESULT_OK from the SMS app closes both the SMS screen and the share screen behind it.
        shadowOf(sms[0]).receiveResult(smsIntent, Activity.RESULT_OK, null);
        assertTrue(sms[0].isFinishing());
        assertTrue(share.isFinishing());
    }

    @Test
    public void sharesToWeChatThroughTheSdk() {
        ShareKeyActivity share = shareScreen(home());
        pick(share, 4);
        shareUntil(share, R.id.tv_wx_share, new int[]{2030, 1, 31});
        // as far as it goes here: the SDK hands the request to WeChat's entry screen
        Intent[] wx = new Intent[1];
        // Skips started intents until one is aimed at WeChat's package com.tencent.mm.
        waitFor(() -> (wx[0] = shadowOf(share).getNextStartedActivity()) != null && wx[0].getComponent() != null
                && wx[0].getComponent().getPackageName().equals("com.tencent.mm"));
        // the share is stored first, with its validity: the mini program's page opens it
        assertEquals("2030-01-31", server.where("share_locks", "lock_id", 2).get(0).get("expired_time").getAsString());
        // A WeChat share is stored with 微信好友 in the mobile column, where an SMS share has the
        // phone number; its code goes into the mini program path.
        String code = server.where("shares", "mobile", "微信好友").get(0).get("code").getAsString();
        assertEquals("pages/index/index?code=" + code, wx[0].getStringExtra("_wxminiprogram_path"));
        assertEquals("weixin://sendreq?appid=YOUR_WX_APP_ID", wx[0].getStringExtra("_mmessage_content"));
    }

    @Test
    public void sharingWithNoDoorChosenIsRefused() {
        ShareKeyActivity share = shareScreen(home());
        pick(share, 2);
        // The first click selected 东门 and this one clears it, so no door is chosen.
        pick(share, 2);
        share.findViewById(R.id.tv_sms_share).performClick();
        // ToastUtils shows the text in its own view
        waitFor(() -> ShadowToast.getLatestToast() != null && "请选择要分享的门".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        assertNull(started(share, SQTimeActivity.class));
    }

    @Test
    public void theShareIsListedInTheRecordsAndOpens() {
        MainActivity home = home();
        ShareKeyActivity share = shareScreen(home);
        // Two doors, 东门 and 1栋大门, which is why the record detail and the opened share each list
        // two.
        pick(share, 2);
        pick(share, 4);
        shareUntil(share, R.id.tv_sms_share, null);
        sendSms(share, new SmsShareActivity[1]);

        // the share screen's records, and one of them
        share.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShareRecordDetailActivity detail = next(share, ShareRecordDetailActivity.class);
        RecyclerView doors = detail.findViewById(R.id.rv);
        waitFor(() -> doors.getAdapter().getItemCount() == 2);
        assertEquals("13900000009", ((TextView) detail.findViewById(R.id.tv_sharer)).getText().toString());
        assertEquals("短信分享", ((TextView) detail.findViewById(R.id.tv_share_channel)).getText().toString());

        // the user tab's share log, and one of its entries
        ShareIndexActivity index = shareLog(home);
        ListView log = index.findViewById(R.id.list_sharefrom);
        // The count is 3: a header at 0, this one share at 1, and a footer at 2, as in the paging
        // test below.
        waitFor(() -> log.getAdapter().getCount() == 3);
        View row = log.getAdapter().getView(1, null, log);
        assertEquals("阳光花园", ((TextView) row.findViewById(R.id.tv_quname)).getText().toString());
        row.performClick();
        ShareDataActivity data = next(index, ShareDataActivity.class);
        ListView open = data.findViewById(R.id.list_share_open);
        waitFor(() -> open.getAdapter() != null);
        assertEquals(2, open.getAdapter().getCount());
        assertEquals("13900000009", ((TextView) data.findViewById(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void theShareLogLoadsMoreByPageAndRefreshesFromTheTop() throws Exception {
        // Eleven shares, 13900000010 through 13900000020, which is one more than the first page
        // holds.
        for (int i = 10; i < 21; i++) addShare("139000000" + i);
        ListView log = shareLog(home()).findViewById(R.id.list_sharefrom);
        // 12 is the header plus a first page of 10 plus the footer, so the footer sits at index 11
        // and its first child holds the text.
        waitFor(() -> log.getAdapter().getCount() == 12);
        TextView footer = (TextView) ((ViewGroup) log.getAdapter().getView(11, null, log)).getChildAt(0);
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        // 13 means the second page brought the one remaining share.
        waitFor(() -> log.getAdapter().getCount() == 13);
        assertEquals("已加载到最后,没有更多数据了", footer.getText().toString());

        // a share made meanwhile is at the top once the list is pulled down: the first page again
        addShare("13900000099");
        // A pull-down gesture: press at y 10, move in steps of 30 from 40 to 310, and lift at 310,
        // a drag of 300 pixels.
        log.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            log.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        log.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 100, 310, 0));
        // The count is back to 12 because the refresh reloads only the first page and drops the
        // second.
        waitFor(() -> log.getAdapter().getCount() == 12);
        assertEquals("13900000099", ((TextView) log.getAdapter().getView(1, null, log).findViewById(R.id.tv_share_time)).getText().toString());

        // once the login has expired, a pull or a load that fails says so and stops its indicator
        server.reset();
        // The header is taken before the pull so its height can be checked after the pull fails.
        View header = ((ViewGroup) log.getAdapter().getView(0, null, log)).getChildAt(0);
        log.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            log.dispatchTouchEvent(MotionEvent.obtain(0, 500 + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        log.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 100, 310, 0));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A height of 0 means the header's indicator has been collapsed.
        assertEquals(0, header.getLayoutParams().height);
        // Counting the toasts first lets the wait below notice a new toast even if its text
        // repeats the last one.
        int shown = ShadowToast.shownToastCount();
        footer.performClick();
        // The footer reads 正在加载... right after the click, before the failed request turns it back
        // to 查看更多.
        assertEquals("正在加载...", footer.getText().toString());
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("查看更多", footer.getText().toString());
    }

    private static void addShare(String mobile) {
        server.add("shares", "{\"user_id\": 1, \"community_id\": 1, \"community_name\": \"阳光花园\", \"mobile\": \""
                + mobile + "\", \"share_type\": \"短信分享\", \"created_at\": \"2024-01-01 10:00:00\"}");
    }

    /** The user tab's share log. */
    private static ShareIndexActivity shareLog(MainActivity home) {
        home.findViewById(R.id.tv_tab_user).performClick();
        // The record entry only exists once the user tab has shown its views, so the click waits
        // for it.
        waitFor(() -> home.findViewById(R.id.view_share_record) != null);
        home.findViewById(R.id.view_share_record).performClick();
        return next(home, ShareIndexActivity.class);
    }
}
