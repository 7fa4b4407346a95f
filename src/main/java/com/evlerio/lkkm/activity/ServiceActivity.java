/*
 * Shows a paged, pull-to-refresh list of service notices. onCreate sets the layout itself, wires
 * the XListView to a ServiceAdapter that shares the services list, then calls loadServices. Each
 * load sends two independent GET requests: one marks this notice class as read, and the other
 * fetches page number page with pageSize items and adds them to the list. onRefresh resets page to
 * 1 so the next reply clears the list first. onLoadMore keeps the current page, which each
 * non-empty reply advances.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.ServiceBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class ServiceActivity extends BaseActivity implements XListView.XListViewListener{

    private XListView listView;
    /**
     * Next page to request, starting at 1. It is bumped only after a reply with items, so an empty
     * page is asked for again on the next load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    private ServiceBean serviceBean;
    private ServiceAdapter adapter;
    /**
     * The adapter holds this same list object, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<ServiceBean.DataBean> services = new ArrayList<>();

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

    /**
     * The layout is set here instead of through getLayoutId, which returns 0, and initData is
     * empty, so all setup happens in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        // initListView must run first, because the load callbacks use listView and adapter.
        initListView();
        loadServices();
    }

    /**
     * Both requests go out together and their callbacks may arrive in either order; only the data
     * request touches the list. The read-mark request passes null as the response class, and its
     * failure is ignored.
     */
    private void loadServices(){
        //更新已读公告
        HttpHelper.get(null,
                ApiUrls.UPDATE_NOTICE_CLASS_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("type_sum","service")
                        .getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, String url) {
                        Log.d("daleita","已读成功");
                    }

                    @Override
                    public void onFailure(String error, String url) {

                    }
                });
        //请求数据
        HttpHelper.get(ServiceBean.class,
                ApiUrls.NOTICE_NEW_SERVICE_URL,
                new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("page",page)
                        .putParam("page_size",pageSize)
                .getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, String url) {
                        // On page 1 the old items are dropped before appending, so a refresh
                        // replaces the list while later pages add to it. E.g. after a refresh,
                        // page 1 returns 10 items, page becomes 2, and the next load-more asks for
                        // page 2.
                        serviceBean = (ServiceBean) response;
                        if(page == 1)services.clear();
                        services.addAll(serviceBean.getData());
                        if(!serviceBean.getData().isEmpty()){
                            page++;
                        }
                        // With no items at all, the list is hidden and the view_no_notice
                        // placeholder is shown instead.
                        if(services.size()!=0){
                            listView.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                        }else{
                            listView.setVisibility(View.GONE);
                            findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        // Passes the size of this page only, not the total, so the footer reflects
                        // whether the last page was full.
                        finishLoad(serviceBean.getData().size());
                    }

            @Override
            public void onFailure(String error, String url) {
                // On failure only the refresh and load-more indicators stop; page, the list and
                // the footer text stay as they were.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    /**
     * A page shorter than pageSize is taken as the end. With pageSize 10, a page of 7 items sets
     * the end-of-data footer text, and a page of 10 sets the other footer text.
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

    private void initListView() {
        listView = findViewById(R.id.list_notice_all);
        adapter = new ServiceAdapter(services);
        listView.setVerticalScrollBarEnabled(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Reset before loading, so the reply clears the old items instead of appending.
        page = 1;
        loadServices();
        Log.d("daleita","执行了");
    }

    @Override
    public void onLoadMore() {
        // Uses the page left by the last non-empty reply.
        loadServices();
    }

    /**
     * Reads straight from the activity's services list. getItem returns null and getItemId returns
     * 0, so row data is reached only by position in getView.
     */
    public class ServiceAdapter extends BaseAdapter{

        List<ServiceBean.DataBean>items;
        public ServiceAdapter(List<ServiceBean.DataBean> data) {
            items = data;
        }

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
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(ServiceActivity.this, R.layout.view_notice_service, null);
            ((TextView)view.findViewById(R.id.tv_notice_time)).setText(items.get(position).getCreated_at());
            ((TextView)view.findViewById(R.id.tv_notice_time2)).setText(items.get(position).getCreated_at());
            ((TextView)view.findViewById(R.id.tv_notice_xq)).setText(items.get(position).getFeedback().getRoom_info());//房间号
            ((TextView)view.findViewById(R.id.tv_notice_content)).setText(items.get(position).getNotice().getContent());
            //设置类型
            switch (items.get(position).getFeedback().getType()){
                // Feedback types 1, 2 and 3 each set a category label. Any other value leaves the
                // label as it was inflated from the layout.
                case 1:((TextView)view.findViewById(R.id.tv_notice_lx)).setText("公共设施类");break;
                case 2:((TextView)view.findViewById(R.id.tv_notice_lx)).setText("室内设施类");break;
                case 3:((TextView)view.findViewById(R.id.tv_notice_lx)).setText("其他类");break;
            }

            return view;
        }
    }
}
