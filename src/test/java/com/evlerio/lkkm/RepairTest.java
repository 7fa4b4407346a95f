/*
 * Covers reporting repairs, sending customer-service feedback and reading notice lists, with
 * checks on both the screens and the backend's rows. inCommunity picks the user's community so
 * that the repair form loads its types and the manager's phone. withEmptyAnswers replaces the
 * backend with a server that answers every request with an empty 200 on the same port, then starts
 * ApiServer again, so failures can be checked without changing the address the app calls. The
 * notice helpers allow for XListView's header row, which sits before the first notice.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerio.lkkm.activity.BannerWebActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.RepairActivity;
import com.evlerio.lkkm.activity.RepairsActivity;
import com.evlerio.lkkm.activity.ReplyActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.ServiceActivity;
import com.evlerio.lkkm.activity.SystemActivity;
import com.evlerio.lkkm.activity.TellServeActivity;
import com.evlerio.lkkm.util.XListView;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import server.ApiServer;

public class RepairTest extends AppTestBase {

    /** Logs in as 张三 and picks his community (阳光花园) from the community tab. */
    private static MainActivity inCommunity() {
        MainActivity main = logIn("13800000001");
        main.findViewById(R.id.view_block_name).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        // The user has exactly one community of their own, so the list's first row is it.
        ListView mine = area.findViewById(R.id.list_myestate);
        waitFor(() -> mine.getAdapter().getCount() == 1);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        waitFor(area::isFinishing);
        return start();
    }

    private static void report(MainActivity main, String content) {
        ((EditText) main.findViewById(R.id.et_repair_content)).setText(content);
        main.findViewById(R.id.tv_repair_submit).performClick();
    }

    /** The list of one tab of 我的报修 (type 0 waiting, 1 processed). */
    private static RecyclerView tab(RepairActivity repairs, int type) {
        // Each tab is a fragment whose "type" argument tells which one it is. Its root view is the
        // RecyclerView.
        for (Fragment f : repairs.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) return (RecyclerView) f.getView();
        }
        // Fails the test when no tab has that type.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void reportsARepairAndListsItInMyReports() {
        MainActivity main = inCommunity();
        RadioGroup types = main.findViewById(R.id.rg_repair_type);
        TextView phone = main.findViewById(R.id.tv_admin_phone);
        // The form is ready once three repair types and the manager's phone have loaded.
        waitFor(() -> types.getChildCount() == 3 && phone.length() > 0);
        assertEquals("物业电话：13800000002", phone.getText().toString());
        // Content made only of spaces is refused with a toast.
        report(main, "  ");
        waitFor(() -> "请输入报修内容".equals(ShadowToast.getTextOfLatestToast()));
        // The second type is the one the detail screen later shows as 室内设施类.
        types.getChildAt(1).performClick();
        report(main, "厨房水管漏水");
        waitFor(() -> "报修提交成功".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.view_my_repair).performClick();
        RepairActivity repairs = next(main, RepairActivity.class);
        RecyclerView waiting = tab(repairs, 0);
        RecyclerView processed = tab(repairs, 1);
        // Waits until both tabs have a bound row. The processed tab holds a report from the
        // backend's own data.
        waitFor(() -> waiting.findViewById(R.id.tv_content) != null && processed.findViewById(R.id.tv_content) != null);
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("楼道灯不亮", ((TextView) processed.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1栋101", ((TextView) waiting.findViewById(R.id.tv_room)).getText().toString());
        assertEquals("待处理", ((TextView) waiting.findViewById(R.id.tv_action)).getText().toString());
        waiting.getChildAt(0).performClick();
        RepairsActivity detail = next(repairs, RepairsActivity.class);
        assertEquals("室内设施类", ((TextView) detail.findViewById(R.id.tv_bx_type)).getText().toString());
        assertEquals("厨房水管漏水", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void tellsCustomerServiceAndOpensTheQuestionPage() throws IOException {
        MainActivity main = logIn("13800000001");
        main.findViewById(R.id.view_tell_serve).performClick();
        TellServeActivity tell = next(main, TellServeActivity.class);
        EditText content = tell.findViewById(R.id.ed_repair_serve);
        View send = tell.findViewById(R.id.view_serve_layout);
        content.setText("开门慢");
        // The shorter text leaves sending disabled, and the longer one enables it.
        assertFalse(send.isEnabled());
        content.setText("开门太慢了，请处理");
        send.performClick();
        waitFor(() -> "反馈提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_hitn_button).performClick();
        assertTrue(tell.isFinishing());

        main.findViewById(R.id.view_tell_serve).performClick();
        TellServeActivity again = next(main, TellServeActivity.class);
        ListView sent = again.findViewById(R.id.list_tell_index);
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, because the list has not been laid out.
        assertEquals("开门太慢了，请处理", ((TextView) sent.getAdapter().getView(0, null, sent)).getText().toString());
        again.findViewById(R.id.tv_question).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = started(again, BannerWebActivity.class)) != null);
        // The question page's address is built on the backend's base URL.
        assertEquals(server.url() + "/pages/question-answer", page[0].getStringExtra("banner_url"));
        main.findViewById(R.id.view_reply).performClick();
        ReplyActivity reply = next(main, ReplyActivity.class);
        assertEquals("反馈回复", ((TextView) reply.findViewById(R.id.tv_title_text)).getText().toString());

        // a backend that answers with an empty body: the list and the sending fail, and the screen stays
        withEmptyAnswers(() -> {
            main.findViewById(R.id.view_tell_serve).performClick();
            TellServeActivity failed = next(main, TellServeActivity.class);
            ((EditText) failed.findViewById(R.id.ed_repair_serve)).setText("门禁卡刷不开");
            failed.findViewById(R.id.view_serve_layout).performClick();
            // Waits until OkHttp has no calls running, so both the list request and the send
            // request have finished.
            waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            waitFor(() -> true);
            // The failed list request set no adapter, and the failed send left the screen open.
            assertNull(((ListView) failed.findViewById(R.id.list_tell_index)).getAdapter());
            assertFalse(failed.isFinishing());
        });
    }

    /** Runs the steps while an empty answer stands in for every answer of the backend, on its address. */
    private static void withEmptyAnswers(Runnable steps) throws IOException {
        // The port is kept so that the address the app already calls reaches the empty server.
        int port = URI.create(server.url()).getPort();
        // The backend is stopped first to free its port.
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends a 200 with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            steps.run();
        } finally {
            // The empty server is stopped and a backend is started again on the same port even
            // when the steps fail, so the rest of the test finds one there.
            empty.stop(0);
            server = ApiServer.start(port);
        }
    }

    /** Row i of a notice list (after its pull-to-refresh header), as its adapter makes it. */
    private static View row(XListView list, int i) {
        // Position 0 is the pull-to-refresh header, so notice i sits at i + 1.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static int rows(XListView list) {
        // The wrapped adapter counts only the notices, without the header and footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServiceAndSystemNoticesAndMarksThemRead() throws Exception {
        MainActivity main = logIn("13800000001");
        main.findViewById(R.id.view_service_notice).performClick();
        XListView services = next(main, ServiceActivity.class).findViewById(R.id.list_notice_all);
        // Opening the service notices records a read of notice 2 only. Notice 1, the system one,
        // stays unread until its own list is opened.
        waitFor(() -> rows(services) == 1 && server.where("notice_reads", "notice_id", 2).size() == 1);
        assertEquals("您的报修已处理", text(row(services, 0), R.id.tv_notice_content));
        assertEquals("公共设施类", text(row(services, 0), R.id.tv_notice_lx));
        assertEquals("1栋101", text(row(services, 0), R.id.tv_notice_xq));
        assertEquals(0, server.where("notice_reads", "notice_id", 1).size());

        main.findViewById(R.id.view_system_notice).performClick();
        SystemActivity system = next(main, SystemActivity.class);
        XListView notices = system.findViewById(R.id.list_notice_all);
        waitFor(() -> rows(notices) == 1 && server.where("notice_reads", "notice_id", 1).size() == 1);
        View notice = row(notices, 0);
        assertEquals("乐开门上线", text(notice, R.id.tv_notice_title));
        // The notice's link opens the web screen at the backend's notice page.
        notice.findViewById(R.id.tv_notice_url).performClick();
        assertEquals(server.url() + "/pages/notice", started(system, BannerWebActivity.class).getStringExtra("banner_url"));

        // once the login has expired, loading more service notices fails with the server's word and can be tried again
        loadingMoreFailsOnceTheLoginHasExpired(services);
    }

    @Test
    public void noticesLoadTheNextPageFromTheFooterAndRefreshFromTheTopWhenPulled() {
        // These ten notices plus the system notice already in the backend make 11. The first page
        // shows 10.
        for (int i = 0; i < 10; i++) {
            server.add("notices", "{\"class\": \"system\", \"title\": \"通知" + i + "\", \"content\": \"内容\", \"created_at\": \"2024-06-01 08:00:00\"}");
        }
        MainActivity main = logIn("13800000001");
        main.findViewById(R.id.view_system_notice).performClick();
        XListView notices = next(main, SystemActivity.class).findViewById(R.id.list_notice_all);
        waitFor(() -> rows(notices) == 10);
        // Position 11 comes after the header and the 10 rows, so it is the footer; its first child
        // holds the text.
        TextView footer = (TextView) ((ViewGroup) notices.getAdapter().getView(11, null, notices)).getChildAt(0);
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        // The second page holds the one remaining notice, after which the footer says nothing more
        // is left.
        waitFor(() -> rows(notices) == 11);
        assertEquals("乐开门上线", text(row(notices, 10), R.id.tv_notice_title));
        assertEquals("已加载到最后,没有更多数据了", footer.getText().toString());

        // Drags down from y 10 to 310 in steps of 30, so the header is pulled far enough that
        // releasing it reloads the first page.
        long t = SystemClock.uptimeMillis();
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            notices.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
        waitFor(() -> rows(notices) == 10);
        // After the refresh, the list again holds 10 rows and starts with 通知9.
        assertEquals("通知9", text(row(notices, 0), R.id.tv_notice_title));
    }
}
