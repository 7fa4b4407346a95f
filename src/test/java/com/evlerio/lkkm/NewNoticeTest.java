/*
 * Checks that the user tab counts unread notices in parentheses. Opening the system notices
 * records a read in notice_reads, so a newly started home screen counts one fewer.
 */
package com.evlerio.lkkm;

import android.widget.TextView;

import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.SystemActivity;

import org.junit.Test;

public class NewNoticeTest extends AppTestBase {

    @Test
    public void theUserTabCountsUnreadNoticesUntilTheyAreRead() {
        MainActivity main = logIn("13800000001");
        TextView tab = main.findViewById(R.id.tv_tab_user);
        waitFor(() -> "我的(2)".contentEquals(tab.getText()));

        main.findViewById(R.id.view_system_notice).performClick();
        next(main, SystemActivity.class);
        // The tab's text changes only after the read has reached the backend.
        waitFor(() -> !server.where("notice_reads", "user_id", 1).isEmpty());

        TextView again = start().findViewById(R.id.tv_tab_user);
        waitFor(() -> "我的(1)".contentEquals(again.getText()));
    }
}
