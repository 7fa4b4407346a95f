/*
 * Shows the repair records for one status in a RecyclerView and opens RepairsActivity for a tapped
 * record. initView connects the adapter to the shared records list. initData asks the presenter
 * for records, using the token, the community id and the "type" argument as status. handleMessage
 * then replaces the list's contents with the reply and refreshes the view.
 */
package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.RepairsActivity;
import com.evlerio.lkkm.adapter.RepairAdapter;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.presenters.RepairsPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 我的报修记录：参数 type 为 0 待处理，1 已处理
 */
public class RepairFragment extends BaseFragment<RepairsPresenter> implements IView {
    /**
     * The adapter is built over this exact list instance. The list must therefore be changed in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<RepairRecordResponse.DataBeanX.DataBean> records = new ArrayList<>();
    private RepairAdapter adapter = new RepairAdapter(records);

    @Nullable
    @Override
    public RepairsPresenter obtainPresenter() {
        return new RepairsPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_repair, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Each extra copies one field of the tapped record. The type is turned into a String by
        // concatenation, so type 1 arrives as "1".
        adapter.setOnItemClickListener((v, viewType, record, position) -> startActivity(new Intent(getActivity(), RepairsActivity.class)
                .putExtra("id", record.getId())
                .putExtra("phone", record.getMobile())
                .putExtra("room_name", record.getRoom_info())
                .putExtra("content", record.getContent())
                .putExtra("type", "" + record.getType())
                .putExtra("user_name", record.getUser_name())));
        return recyclerView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getArguments() must be set, or this call throws NullPointerException. A missing "type"
        // key reads as 0, which the class comment maps to pending records. The message is tagged
        // what = 0.
        mPresenter.getRepairRecords(Message.obtain(this, 0, new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("status", getArguments().getInt("type"))
                .putParam("community_id", CommunityPrefs.getCommunityId())
                .getParams()));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Clearing before addAll means a repeated load replaces the rows instead of appending to
        // them. Each incoming message is assumed to carry a DataBeanX in obj.
        records.clear();
        records.addAll(((RepairRecordResponse.DataBeanX) message.obj).getData());
        adapter.notifyDataSetChanged();
    }
}
