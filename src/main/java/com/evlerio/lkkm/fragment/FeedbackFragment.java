/*
 * Shows a paged, pull-to-refresh list of records fetched from FEEDBACK_URL with status "1", and
 * opens RepairsActivity for a tapped row. Becoming visible and pulling down both reset page to 1
 * before calling loadFeedback. Loading more calls it with the current page. Each successful
 * response is merged into the shared items list, advances page, switches between the list and the
 * empty view, refreshes the adapter and sets the footer text through updateFooter. The callbacks
 * use rootView, listView and adapter, so initView must have run before any request returns.
 */
package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.RepairsActivity;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.XListView;

import java.util.ArrayList;
import java.util.List;

import network.ApiUrls;
import network.HttpHelper;

public class FeedbackFragment extends BaseFragment implements XListView.XListViewListener {
    ///////////////////////////初始化///////////////////////////////
    private View rootView;
    private XListView listView;
    private RepairRecordResponse feedback;
    /**
     * The adapter is built on this same list object, so rows change only by mutating this list and
     * then calling notifyDataSetChanged.
     */
    private List<RepairRecordResponse.DataBeanX.DataBean> items = new ArrayList<>();
    private FeedbackAdapter adapter;
    /**
     * 1-based number of the next page to request. Example: after pages 1 and 2 each return 10
     * rows, page is 3; if page 3 comes back empty it stays 3.
     */
    private int page = 1;
    /**
     * Sent as page_size and reused by updateFooter to decide whether a short page was the last
     * one.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_waitdispose, null);
        initView();
        return rootView;
    }

    /**
     * Each time the fragment becomes visible the list restarts from the first page, which clears
     * old rows when the response arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser这是fragment是否可见的标志
        if (isVisibleToUser) {
            page = 1;
            loadFeedback();
        }
    }

    /**
     * The two branches send different parameters and share identical callbacks. Community type 1
     * sends community_id as a concatenated string and no unit id. Any other type sends
     * community_id as returned plus community_unit_id.
     */
    private void loadFeedback() {
        if(CommunityPrefs.getCommunityType() == 1){
            HttpHelper.get(RepairRecordResponse.class, ApiUrls.FEEDBACK_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("status", "1")
                            .putParam("community_id", "" + CommunityPrefs.getCommunityId())
                            .putParam("page", page)
                            .putParam("page_size", pageSize)
                            .getParams(),
                    new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            feedback = (RepairRecordResponse) response;
                            Log.d("daleita", "大哥你数据有没有" + feedback.getData().getData().size());

                            // page is read when the response arrives, and a value of 1 means a
                            // fresh load that replaces the list instead of appending to it.
                            if (page == 1) {  // 下拉刷新
                                items.clear();
                            }
                            items.addAll(feedback.getData().getData());
                            // page advances only when rows came back, so a later load-more asks
                            // for the same page again rather than skipping one.
                            if (!feedback.getData().getData().isEmpty()) page++;

                            //如果没有
                            if (items.size() == 0) {
                                listView.setVisibility(View.GONE);
                                rootView.findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            // The footer text depends on the size of this latest page only, not on
                            // the total list size.
                            updateFooter(feedback.getData().getData().size());
                        }

                        // On failure only the refresh and load-more indicators stop; items, page
                        // and the footer text keep their previous values.
                        @Override
                        public void onFailure(String error, String url) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    });
        }
        else{
            // Same flow as the community type 1 branch, but community_unit_id is added and
            // community_id is passed without string conversion.
            HttpHelper.get(RepairRecordResponse.class, ApiUrls.FEEDBACK_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("status", "1")
                            .putParam("community_id", CommunityPrefs.getCommunityId())
                            .putParam("community_unit_id", CommunityPrefs.getCommunityUnitId())
                            .putParam("page", page)
                            .putParam("page_size", pageSize)
                            .getParams(),
                    new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            feedback = (RepairRecordResponse) response;
                            Log.d("daleita", "大哥你数据有没有" + feedback.getData().getData().size());

                            if (page == 1) {  // 下拉刷新
                                items.clear();
                            }
                            items.addAll(feedback.getData().getData());
                            if (!feedback.getData().getData().isEmpty()) page++;

                            //如果没有
                            if (items.size() == 0) {
                                listView.setVisibility(View.GONE);
                                rootView.findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            updateFooter(feedback.getData().getData().size());
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    });

        }

    }


    /**
     * Stops both indicators and picks the footer text. With pageSize 10, a page of 7 rows shows
     * the end-of-data text and a page of 10 shows the load-more text. When exactly 10 rows are
     * left, the next load returns 0 rows and then shows the end text.
     */
    private void updateFooter(int size) {
        Log.d("daleita", "此时的数据" + pageSize + "___" + size);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
        if (size < pageSize) {   //如果数据小于一页
            listView.setFootText("已加载到最后,没有更多数据了");
        } else {
            listView.setFootText("查看更多");
        }
    }

    /**
     * Registers this fragment as the XListView listener, so pulling down calls onRefresh and
     * scrolling to load more calls onLoadMore.
     */
    private void initView() {
        listView = rootView.findViewById(R.id.list_dispose);
        adapter = new FeedbackAdapter(items);
        listView.setVerticalScrollBarEnabled(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so that the response clears the old rows.
        page = 1;
        loadFeedback();
        Log.d("daleita", "执行了");
    }

    @Override
    public void onLoadMore() {
        // Uses the current page, which already points past the last non-empty page fetched.
        loadFeedback();
    }


    ///////////////////////////初始化Adapter////////////////////////////////
    public class FeedbackAdapter extends BaseAdapter {

        /**
         * This is the fragment's items list itself, so the adapter always reflects its current
         * contents.
         */
        List<RepairRecordResponse.DataBeanX.DataBean> data;

        public FeedbackAdapter(List<RepairRecordResponse.DataBeanX.DataBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view passed in is not reused.
            // All rows get the grey "已处理" label, matching the status "1" filter of the request.
            view = View.inflate(getActivity(), R.layout.view_dispose_item, null);

            //每个对象内部数据
            ((TextView) view.findViewById(R.id.tv_dispose_data)).setText(data.get(i).getContent());
            ((TextView) view.findViewById(R.id.tv_user_phone)).setText(data.get(i).getMobile());
            ((TextView) view.findViewById(R.id.tv_data_time)).setText(data.get(i).getCreated_at());
            ((TextView) view.findViewById(R.id.tv_rooms_name)).setText(data.get(i).getRoom_info());
            ((TextView) view.findViewById(R.id.tv_repair_type)).setText("已处理");
            ((TextView) view.findViewById(R.id.tv_repair_type)).setTextColor(0xFF9C9C9C);
            // Only the view_dispose_type child responds to taps; the lambda captures this row's
            // position i.
            view.findViewById(R.id.view_dispose_type).setOnClickListener(v -> {
                openRepair(i, v);
            });


            return view;
        }

        ///////////////////////////点击Item条目事件////////////////////////////
        private void openRepair(int position, View v) {

            // Copies the tapped record's fields into extras for RepairsActivity. type is turned
            // into a String by concatenation, so the receiver must read it as a string extra.
            Intent intent = new Intent(getActivity(), RepairsActivity.class);
            intent.putExtra("id", data.get(position).getId());
            intent.putExtra("phone", data.get(position).getMobile());
            intent.putExtra("room_name", data.get(position).getRoom_info());
            intent.putExtra("content", data.get(position).getContent());
            intent.putExtra("type", "" + data.get(position).getType());
            intent.putExtra("user_name", data.get(position).getUser_name());
            startActivity(intent);


        }

    }
}
