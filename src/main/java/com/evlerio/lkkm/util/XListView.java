/*
 * Extends ListView with a pull-down header and a clickable footer. The header grows with the
 * finger and calls onRefresh when released past a threshold; the footer calls onLoadMore. Both
 * report to one XListViewListener, and mRefreshing and mLoading block repeat calls until the owner
 * calls stopRefresh or stopLoadMore once its data arrives. The header's height is both what it
 * shows and its state: touch handling reads it back to decide whether a release refreshes.
 */
package com.evlerio.lkkm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 下拉刷新、点击底部加载更多的 ListView
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The release threshold: 60dp in pixels, for example 180px at a density of 3.
     */
    private final int mRefreshHeight = SizeUtils.dp2px(60);
    private TextView mHeaderView;
    private TextView mFooterView;
    private XListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mLastY = -1;
    private String mRefreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 列表把高度为 0 的头/尾按内容高度排开：放进一层 FrameLayout，才能按设定的高度收起
        mHeaderView = createText(context, 0);
        // The frame is added rather than the TextView, and it is not selectable, so taps on it are
        // not item clicks.
        addHeaderView((View) mHeaderView.getParent(), null, false);
        mFooterView = createText(context, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(v -> startLoadMore());
        addFooterView((View) mFooterView.getParent(), null, false);
    }

    /**
     * Returns a TextView already placed in a new FrameLayout at the given height; callers reach
     * the frame through getParent.
     */
    private TextView createText(Context context, int height) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        textView.setTextColor(0xff9c9c9c);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        return textView;
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // Disabling collapses the footer to height 0 and makes startLoadMore ignore taps.
        mFooterView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Until this is called after onRefresh, the header stays open at the threshold height and
        // drags are ignored.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // The label is reset only when a load was running, so text set through setFootText stays
        // otherwise.
        if (mLoading) mFooterView.setText("查看更多");
        mLoading = false;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setFootText(String text) {
        mFooterView.setText(text);
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooterView.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0, so pushing up past closed keeps the header shut.
        mHeaderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下落在可点的行上时列表收不到 ACTION_DOWN：从第一次移动算起
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // Works only at the top of the list: an open header follows moves in both
                // directions, while a closed one opens only on a downward move.
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // The header grows at 1/1.8 of the finger's travel, so a 90px drag adds 50px.
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    // The label compares the height from before this move, so it changes one event
                    // after the threshold is crossed.
                    mHeaderView.setText((height > mRefreshHeight ? "松开刷新数据" : "下拉刷新")
                            + (mRefreshTime.isEmpty() ? "" : "\n最近更新：" + mRefreshTime));
                    setSelection(0);
                }
                break;
            default:
                // Any other action, including up and cancel, ends the drag. Past the threshold it
                // starts a refresh and snaps the header to the threshold height; otherwise, unless
                // a refresh is running, the header closes.
                mLastY = -1;
                if (!mRefreshing && mHeaderView.getLayoutParams().height > mRefreshHeight && mListener != null) {
                    mRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    mHeaderView.setText("正在刷新...");
                    mListener.onRefresh();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
