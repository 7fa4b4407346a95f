/*
 * Builds the "mine" page. Each of nine entry rows opens its own activity. The repair-notice row
 * opens RepairNoticeActivity with show_type "0" and is shown only when the stored user role is 2.
 * That visibility is rechecked in onResume and each time setUserVisibleHint reports the fragment
 * as visible.
 */
package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.MyICActivity;
import com.evlerio.lkkm.activity.MyKeyActivity;
import com.evlerio.lkkm.activity.RepairNoticeActivity;
import com.evlerio.lkkm.activity.ReplyActivity;
import com.evlerio.lkkm.activity.ServiceActivity;
import com.evlerio.lkkm.activity.ShareIndexActivity;
import com.evlerio.lkkm.activity.SystemActivity;
import com.evlerio.lkkm.activity.TellServeActivity;
import com.evlerio.lkkm.util.CommunityPrefs;

/**
 * 首页第三页“我的”
 */
public class UserFragment extends BaseFragment {
    private View mRepairNotice;
    /**
     * ENTRY_IDS and ENTRY_PAGES are parallel arrays: the view at index i opens the activity at
     * index i. For example, index 1 pairs view_my_key with MyKeyActivity. Both arrays must keep
     * the same order, and the loop bound comes from ENTRY_IDS, so a shorter ENTRY_PAGES throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ENTRY_IDS = {R.id.view_login, R.id.view_my_key, R.id.view_my_estate, R.id.view_my_ic, R.id.view_share_record,
            R.id.view_system_notice, R.id.view_service_notice, R.id.view_tell_serve, R.id.view_reply};
    private static final Class<?>[] ENTRY_PAGES = {LoginActivity.class, MyKeyActivity.class, MyEstateActivity.class, MyICActivity.class, ShareIndexActivity.class,
            SystemActivity.class, ServiceActivity.class, TellServeActivity.class, ReplyActivity.class};

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // Copied into a local variable so each lambda captures its own class; the loop
            // variable i is not effectively final.
            Class<?> page = ENTRY_PAGES[i];
            view.findViewById(ENTRY_IDS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), page)));
        }
        mRepairNotice = view.findViewById(R.id.view_repair_notice);
        mRepairNotice.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), RepairNoticeActivity.class).putExtra("show_type", "0")));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showAdminEntries();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check matters because setUserVisibleHint can run before initView has created
        // mRepairNotice.
        if (isVisibleToUser && mRepairNotice != null) showAdminEntries();
    }

    /** 小区管理员（角色 2）：物业通知（报修收件箱、发公告） */
    private void showAdminEntries() {
        // The role is read fresh on every call. Any role other than 2 hides the row with GONE, so
        // it takes no space.
        mRepairNotice.setVisibility(CommunityPrefs.getUserRole() == 2 ? View.VISIBLE : View.GONE);
    }
}
