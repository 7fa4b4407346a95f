/*
 * Lists system notices in an XListView with pull-to-refresh and load-more paging. Each load first
 * marks system notices as read, then fetches one page. Page 1 replaces the list and later pages
 * append to it. mPage advances only when a page comes back non-empty, and that page's size decides
 * whether the footer offers more or reports the end. Layout and views are set up directly in
 * onCreate, and no presenter is created.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.SystemBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class SystemActivity extends BaseActivity implements
        XListView.XListViewListener{
    /**
     * The list is created in the constructor so it already exists when initViews hands it to the
     * adapter, which keeps this same list object.
     */
    private List<SystemBean.DataBean> mNoticeList;
    private XListView mXListView;
    private SystemActivity.NoticeAdapter mAdapter;
    private SystemBean mSystemBean;
    /**
     * The next page to request, starting at 1. onRefresh resets it and a non-empty response
     * advances it.
     */
    private int mPage=1;
    private int mPageSize=10;
    public SystemActivity() {
        mNoticeList= new ArrayList<SystemBean.DataBean>();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        initViews();
        loadNotices();
    }

    private void loadNotices() {
        // This mark-as-read call sends type_sum "system". Its success is only logged and its
        // failure is ignored.
        HttpHelper.get(null, 
                ApiUrls.UPDATE_NOTICE_CLASS_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("type_sum", "system")
                        .getParams(), new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response, String url) {
                Log.d("devlog", "已读成功");
            }

            @Override
            public void onFailure(String error, String url) {

            }
        });

        HttpHelper.get(SystemBean.class,
                ApiUrls.NOTICE_NEW_SYSTEM_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("page", mPage)
                        .putParam("page_size", mPageSize)
                        .getParams(), new HttpHelper.ResultCallback() {

            @Override
            public void onSuccess(Object response, String url) {
                mSystemBean = (SystemBean) response;
                // Clearing only on page 1 makes a refresh replace the list while load-more appends
                // to it. For example, after a first page of 10 rows mPage is 2, so load-more
                // fetches page 2 and the list grows to 20.
                if (mPage == 1) {
                    mNoticeList.clear();
                }
                mNoticeList.addAll(mSystemBean.getData());
                if (!mSystemBean.getData().isEmpty()) {
                    // An empty page leaves mPage unchanged, so the next load-more asks for the
                    // same page again.
                    mPage++;
                }
                // The choice between the list and the empty-notice view depends on the whole
                // accumulated list, not just this page.
                if (mNoticeList.size()!=0) {
                    mXListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_no_notice).setVisibility(View.GONE);
                } else {
                    mXListView.setVisibility(View.GONE);
                    findViewById(R.id.view_no_notice).setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Only this page's row count is passed on, for updateFooter to compare with
                // mPageSize.
                updateFooter(mSystemBean.getData().size());
            }

            @Override
            public void onFailure(String error, String url) {
                // On failure only the refresh and load indicators stop. The list, the page number
                // and the footer text stay as they were.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
            }
        });
    }


    //对下拉控件更新状态
    private void updateFooter(int current) {
        Log.d("devlog", "此时的数据"+mPageSize+"___"+current);
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime( "刚刚");
        // With a page size of 10, a page of 7 rows shows the end-of-data footer. A full page of 10
        // keeps "查看更多", and the next load decides.
        if (current < mPageSize) {
            mXListView.setFootText("已加载到最后,没有更多数据了");
        } else {
            mXListView.setFootText("查看更多");
        }
    }



    private void initViews() {
        mXListView = (XListView) findViewById(R.id.list_notice_all);
        mAdapter = new NoticeAdapter(mNoticeList);
        mXListView.setVerticalScrollBarEnabled(true);
        /**
         * 设置支持上拉加载和下拉刷新
         */
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding the first page.
        mPage = 1;
        loadNotices();
        Log.d("devlog", "执行了");
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the current mPage, which already points past the last non-empty page.
        loadNotices();
    }




    public class NoticeAdapter extends BaseAdapter {

        List<SystemBean.DataBean> mNotices;

        public NoticeAdapter(List<SystemBean.DataBean> mNotices) {
            this.mNotices = mNotices;

        }

        @Override
        public int getCount() {
            return mNotices.size();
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
            // A fresh row is inflated for every position and convertView is not reused. Both time
            // fields show the same created_at value.
            View v = View.inflate(SystemActivity.this, R.layout.view_notice_system, null);
            ((TextView)v.findViewById(R.id.tv_notice_time)).setText(
                    mNotices.get(position).getCreated_at());
            ((TextView)v.findViewById(R.id.tv_notice_time2)).setText(
                    mNotices.get(position).getCreated_at());
            ((TextView)v.findViewById(R.id.tv_notice_title)).setText(
                    mNotices.get(position).getNotice().getTitle());
            ((TextView)v.findViewById(R.id.tv_notice_text)).setText(
                    mNotices.get(position).getNotice().getContent());

            // The listener captures this row's position so the click opens the matching notice.
            v.findViewById(R.id.tv_notice_url).setOnClickListener(v1 -> openNotice(position, v1));

            // Glide loads the notice's image address into the row's image view.
            Glide
                    .with(SystemActivity.this)
                    .load(mNotices.get(position).getNotice().getImage()).into((ImageView) v.findViewById(R.id.img_notice));

            return v;
        }

        private void openNotice(int position, View v1) {
            Intent intent = new Intent(SystemActivity.this, BannerWebActivity.class);
            // Concatenating with "" always produces a String extra, and a null title or url
            // becomes the text "null".
            intent.putExtra("banner_title", "" + mNotices.get(position).getNotice().getTitle());
            intent.putExtra("banner_url", "" + mNotices.get(position).getNotice().getUrl());
            startActivity(intent);
        }


    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // No presenter is created, and this screen calls HttpHelper directly instead.
        return null;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // Returns 0 because the real layout is set with setContentView in onCreate.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
