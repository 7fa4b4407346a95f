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
import com.evlerio.lkkm.activity.MyICActivity;
import com.evlerio.lkkm.activity.MyKeyActivity;
import com.evlerio.lkkm.activity.ServiceActivity;
import com.evlerio.lkkm.activity.ShareIndexActivity;
import com.evlerio.lkkm.activity.SystemActivity;
import com.evlerio.lkkm.activity.TellServeActivity;

/**
 * 首页第三页“我的”
 */
public class UserFragment extends BaseFragment {
    private static final int[] ENTRY_IDS = {R.id.view_login, R.id.view_my_key, R.id.view_my_ic, R.id.view_share_record,
            R.id.view_system_notice, R.id.view_service_notice, R.id.view_tell_serve};
    private static final Class<?>[] ENTRY_PAGES = {LoginActivity.class, MyKeyActivity.class, MyICActivity.class, ShareIndexActivity.class,
            SystemActivity.class, ServiceActivity.class, TellServeActivity.class};

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            Class<?> page = ENTRY_PAGES[i];
            view.findViewById(ENTRY_IDS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), page)));
        }
        return view;
    }
}
