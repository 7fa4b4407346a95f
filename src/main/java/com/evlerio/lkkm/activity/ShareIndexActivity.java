/*
 * Lists door-key share log records page by page, with pull-to-refresh and load-more from
 * XListView. onCreate sets the layout, builds the shared logs list and ShareListAdapter in
 * initListView, then calls loadLogs. onRefresh resets page to 1 first, while onLoadMore keeps it.
 * Each reply adds to logs, advances page when it is non-empty, switches between the list and an
 * empty view, and sets the footer from the page size. Tapping a row opens ShareDataActivity with
 * that row's group id.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.DoorLogBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class ShareIndexActivity extends BaseActivity implements XListView.XListViewListener{

    /**
     * Created in initListView and handed to the adapter. The same list object is cleared and
     * appended to, never replaced, so the adapter keeps seeing its contents.
     */
    private List<DoorLogBean.DataBean>logs;
    private DoorLogBean logBean;
    private XListView listView;
    private ShareListAdapter adapter;

    /**
     * Next page to ask for. It advances only after a non-empty reply, so a failed or empty load
     * repeats the same page.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, since getLayoutId returns 0 and initData is empty.
        setContentView(R.layout.activity_shareindex);
        // Must come before loadLogs, because the callbacks use logs, adapter and listView.
        initListView();
        loadLogs();
    }

    private void initListView() {
        listView = findViewById(R.id.list_sharefrom);
        logs = new ArrayList<>();
        adapter = new ShareListAdapter(logs);
        listView.setVerticalScrollBarEnabled(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    private void loadLogs() {
        // Type 1 requests by community id only; any other type also sends community_unit_id. The
        // success and failure handlers of the two branches are otherwise identical, so a change to
        // one has to be made in the other to keep both paths alike.
        if(CommunityPrefs.getCommunityType() == 1){
            HttpHelper.get(DoorLogBean.class,
                    ApiUrls.SHARE_DOOR_LOG_LIST_URL,
                    new AppCommonUtils()
                            .putParam("token",TokenStore.getToken())
                            .putParam("page",page)
                            .putParam("page_size",pageSize)
                            .putParam("community_id",String.valueOf(CommunityPrefs.getCommunityId()))
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            // E.g. a refresh sets page to 1; this reply clears logs, adds 10 items
                            // and moves page to 2. A load-more then fetches page 2 and appends to
                            // it.
                            logBean = (DoorLogBean) response;
                            if(page==1)logs.clear();
                            logs.addAll(logBean.getData());
                            if(!logBean.getData().isEmpty()){
                                page++;
                            }
                            // When no records are held at all, view_no_notice is shown in place of
                            // the list.
                            if(logs.size()!=0){
                                listView.setVisibility(View.VISIBLE);
                                findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                            }else{
                                listView.setVisibility(View.GONE);
                                findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                            }
                            Log.d("daleita","是的 你走到这里");
                            adapter.notifyDataSetChanged();
                            // The size of this page alone decides the footer in finishLoad.
                            finishLoad(logBean.getData().size());
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            Log.d("daleita","你报错了吗"+error);
                            // Failure stops both indicators but leaves page and logs unchanged, so
                            // the next attempt asks for the same page again.
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    });
        }else {
            HttpHelper.get(DoorLogBean.class,
                    ApiUrls.SHARE_DOOR_LOG_LIST_URL,
                    new AppCommonUtils()
                            .putParam("token",TokenStore.getToken())
                            .putParam("page",page)
                            .putParam("page_size",pageSize)
                            .putParam("community_id",String.valueOf(CommunityPrefs.getCommunityId()))
                            .putParam("community_unit_id",String.valueOf(CommunityPrefs.getCommunityUnitId()))
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            logBean = (DoorLogBean) response;
                            if(page==1)logs.clear();
                            logs.addAll(logBean.getData());
                            if(!logBean.getData().isEmpty()){
                                page++;
                            }
                            if(logs.size()!=0){
                                listView.setVisibility(View.VISIBLE);
                                findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                            }else{
                                listView.setVisibility(View.GONE);
                                findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                            }
                            Log.d("daleita","是的 你走到这里");
                            adapter.notifyDataSetChanged();
                            finishLoad(logBean.getData().size());
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            Log.d("daleita","你报错了吗"+error);
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    });
        }

    }

    /**
     * A full page of pageSize items means more may follow. Fewer, e.g. 4 of 10, sets the
     * end-of-data footer text. In either case both indicators are stopped and the refresh time
     * label is updated.
     */
    private void finishLoad(int number) {
        Log.d("daleita", "此时的数据" + pageSize + "___" + number);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
        if (number < pageSize) {
            listView.setFootText("已加载到最后,没有更多数据了");
        }else{
            listView.setFootText("查看更多");
        }
    }

    @Override
    public void onRefresh() {
        // Reset first, so the reply clears the old list instead of appending to it.
        page = 1;
        loadLogs();
    }

    @Override
    public void onLoadMore() {
        // Continues from the page the last non-empty reply left.
        loadLogs();
    }

    /**
     * Wraps the activity's logs list. getItem and getItemId are not used for row data, which
     * getView reads by position.
     */
    public class ShareListAdapter extends BaseAdapter{

        List<DoorLogBean.DataBean> items;
        public ShareListAdapter(List< DoorLogBean.DataBean> data){items = data;}

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call. tv_unit_name receives the creation time and
            // tv_share_time receives the mobile value.
            View view = View.inflate(ShareIndexActivity.this, R.layout.view_sharalist_item,null);
            ((TextView)view.findViewById(R.id.tv_quname)).setText(items.get(position).getShow_name());
            ((TextView)view.findViewById(R.id.tv_unit_name)).setText(items.get(position).getCreated_at());
            ((TextView)view.findViewById(R.id.tv_share_time)).setText(items.get(position).getMobile());
            // The mobile text keeps its layout colour only when it is exactly 11 characters long;
            // any other length switches it to a different colour.
            if(items.get(position).getMobile().length()!=11)((TextView)view.findViewById(R.id.tv_share_time)).setTextColor(0xff9c9c9c);
            // The listener goes on the view_share_item child, not the whole row, and captures this
            // row's position.
            view.findViewById(R.id.view_share_item).setOnClickListener(v -> {
                onItemClick(position,v);
            });
            return view;
        }

        /**
         * Passes the row's group id under "group_id", the extra ShareDataActivity reads to request
         * that group's details.
         */
        private void onItemClick(int position, View v) {
            Intent intent = new Intent(ShareIndexActivity.this,ShareDataActivity.class);
            intent.putExtra("group_id",items.get(position).getGroup_id());
            startActivity(intent);
        }
    }

}
