package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.RepairActivity;
import com.evlerio.lkkm.activity.RepairNoticeActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.util.CommunityPrefs;

/**
 * 首页第二页“小区”：当前小区及小区的各项服务
 */
public class BlockFragment extends BaseFragment {
    private static final int[] ENTRY_IDS = {R.id.view_block_name, R.id.view_my_repair, R.id.view_my_estate};
    private static final Class<?>[] ENTRY_PAGES = {SelectAreaActivity.class, RepairActivity.class, MyEstateActivity.class};
    private TextView mTvBlockName;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block, container, false);
        mTvBlockName = view.findViewById(R.id.tv_block_name);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            Class<?> page = ENTRY_PAGES[i];
            view.findViewById(ENTRY_IDS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), page)));
        }
        view.findViewById(R.id.view_repair_notice).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), RepairNoticeActivity.class).putExtra("show_type", "0")));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mTvBlockName.setText(CommunityPrefs.getCommunityName());
    }
}
