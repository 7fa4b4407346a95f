/*
 * Shows repair records in a RecyclerView through DefaultAdapter, with a single empty-state row
 * when there are none. For a null or empty list, getItemCount reports one row and getItemViewType
 * returns TYPE_EMPTY. getLayoutId and getHolder turn that type into item_empty with an
 * EmptyHolder, which onBindViewHolder leaves unbound. Otherwise each record gets
 * item_repair_record and a RecordHolder, which fills in phone, content, room, time and a status
 * label.
 */
package com.evlerio.lkkm.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.viewholder.EmptyHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class RepairAdapter extends DefaultAdapter<RepairRecordResponse.DataBeanX.DataBean> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_RECORD = 1;

    private List<RepairRecordResponse.DataBeanX.DataBean> records;
    /**
     * The raw list is both handed to DefaultAdapter and kept here, so the emptiness checks and the
     * binding read the same list.
     */
    public RepairAdapter(List records) {
        super(records);
        this.records = records;
    }

    @Override
    public BaseHolder<RepairRecordResponse.DataBeanX.DataBean> getHolder(View view, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(view);
        }
        return new RepairAdapter.RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder<RepairRecordResponse.DataBeanX.DataBean> holder, int position) {
        // The empty-state row has no record at position 0, so the superclass binding is skipped
        // for it.
        if ((holder instanceof EmptyHolder)) {
        } else{
            super.onBindViewHolder(holder,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (records == null || records.isEmpty()) {
            return TYPE_EMPTY;
        }
        return TYPE_RECORD;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_EMPTY) {
            return R.layout.item_empty;
        }
        return R.layout.item_repair_record;
    }

    @Override
    public int getItemCount() {
        if (records == null || records.isEmpty()) {
            return 1;
        } else{
            return records.size();
        }
    }


    static class RecordHolder extends BaseHolder<RepairRecordResponse.DataBeanX.DataBean> {
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_room)
        TextView mTvRoom;
        @BindView(R.id.tv_action)
        TextView mTvAction;


        RecordHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(RepairRecordResponse.DataBeanX.DataBean dataBean, int pos) {
            mTvPhone.setText(dataBean.getMobile());
            mTvContent.setText(dataBean.getContent());
            //0待处理，1处理
            if (dataBean.getStatus()==0){
                mTvAction.setText("待处理");
                mTvAction.setTextColor(Color.parseColor("#FFA839"));
            }else {
                mTvAction.setText("已处理");
                mTvAction.setTextColor(Color.parseColor("#9C9C9C"));
            }
            mTvRoom.setText(dataBean.getRoom_info());
            mTvTime.setText(dataBean.getCreated_at());
        }
    }
}
