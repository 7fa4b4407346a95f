/*
 * Lists pending repair reports for the property inbox and lets staff mark one as handled.
 * loadWaiting fetches status "0" items as page 1 with a page size of 100 and replaces the list; it
 * runs on view creation, pull-to-refresh and load-more. Confirming an item posts status "1" for
 * its id. On success it reloads the pending list and notifies the optional OnSwitchToYetListener,
 * so the host can switch to the handled view.
 */
package com.evlerio.lkkm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.DialogHelper;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.XListView;

import java.util.ArrayList;
import java.util.List;

import network.ApiUrls;
import network.HttpHelper;

/**
 * 物业收件箱：待处理的报修，处理后切到“已处理”
 */
public class WaitNoticeFragment extends BaseFragment implements XListView.XListViewListener {

    /**
     * The host sets this callback to learn that an item was marked handled. It is invoked only
     * after the modify request succeeds.
     */
    public interface OnSwitchToYetListener {
        void onSwitchToYet();
    }

    private OnSwitchToYetListener switchToYetListener;
    private View rootView;
    private XListView listView;
    private List<RepairRecordResponse.DataBeanX.DataBean> items = new ArrayList<>();
    private WaitAdapter adapter = new WaitAdapter();

    public void setOnSwitchToYetListener(OnSwitchToYetListener listener) {
        this.switchToYetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_waitdispose, container, false);
        listView = rootView.findViewById(R.id.list_dispose);
        // Paging is switched off. A single request for page 1 with page_size 100 forms the whole
        // list, so records beyond the first 100 are not shown.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // The load is started from onCreateView, so each time the view is recreated a new request
        // goes out.
        loadWaiting();
        return rootView;
    }

    private void loadWaiting() {
        AppCommonUtils params = new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("status", "0")
                .putParam("community_id", CommunityPrefs.getCommunityId())
                .putParam("page", 1)
                .putParam("page_size", 100);
        // The unit id is sent only when the community type is not 1. Type 1 sends just
        // community_id; any other type also narrows the results by community_unit_id.
        if (CommunityPrefs.getCommunityType() != 1) {
            params.putParam("community_unit_id", CommunityPrefs.getCommunityUnitId());
        }
        HttpHelper.get(RepairRecordResponse.class, ApiUrls.FEEDBACK_URL, params.getParams(), new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response, String url) {
                items.clear();
                // The response is cast to RepairRecordResponse. The nested getData().getData()
                // yields the item list, which replaces the old items rather than being appended.
                items.addAll(((RepairRecordResponse) response).getData().getData());
                // The empty-state view is shown exactly when zero items come back.
                rootView.findViewById(R.id.view_no_notice).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                // stopRefresh is called on both success and failure, so the pull header always
                // stops.
                listView.stopRefresh();
            }

            @Override
            public void onFailure(String error, String url) {
                listView.stopRefresh();
            }
        });
    }

    /**
     * 标记为已处理
     */
    private void dispose(RepairRecordResponse.DataBeanX.DataBean item) {
        // Only the success signal is used. The list is refreshed from the server instead of
        // removing the item locally.
        HttpHelper.post(null, ApiUrls.FEEDBACK_MODIFY_URL, new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("id", item.getId())
                .putParam("status", "1")
                .getParams(), new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response, String url) {
                // Reloads first, then notifies the listener, so both the pending and the handled
                // views can update.
                loadWaiting();
                if (switchToYetListener != null) {
                    switchToYetListener.onSwitchToYet();
                }
            }

            // On failure nothing changes: the item stays in the list and the listener is not
            // called.
            @Override
            public void onFailure(String error, String url) {
            }
        });
    }

    @Override
    public void onRefresh() {
        loadWaiting();
    }

    @Override
    public void onLoadMore() {
        // Load-more does the same full reload of page 1 as refresh.
        loadWaiting();
    }

    private class WaitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids do not stay the same for an item across
            // reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call rather than reusing the passed view. Each row's
            // texts and click listener are therefore set from scratch.
            view = View.inflate(getActivity(), R.layout.view_dispose_item, null);
            RepairRecordResponse.DataBeanX.DataBean item = items.get(i);
            ((TextView) view.findViewById(R.id.tv_dispose_data)).setText(item.getContent());
            ((TextView) view.findViewById(R.id.tv_user_phone)).setText(item.getMobile());
            ((TextView) view.findViewById(R.id.tv_data_time)).setText(item.getCreated_at());
            ((TextView) view.findViewById(R.id.tv_rooms_name)).setText(item.getRoom_info());
            ((TextView) view.findViewById(R.id.tv_repair_type)).setText("待处理");
            ((TextView) view.findViewById(R.id.tv_repair_type)).setTextColor(0xFFFFA839);
            // Tapping the row's status area asks for confirmation. Only the confirm button calls
            // dispose, for this row's item.
            view.findViewById(R.id.view_dispose_type).setOnClickListener(v -> DialogHelper.showConfirmDialog(getActivity(),
                    R.drawable.prompt, "确认该报修已处理？", "确定", "取消", v1 -> dispose(item)));
            return view;
        }
    }
}
