/*
 * Provides a SmartRefreshLayout header made of one centred grey TextView, whose label follows the
 * refresh state the layout reports through onStateChanged.
 */
package com.evlerio.lkkm.wiget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 首页下拉刷新的头部
 */
public class HomeRefreshHeader extends SimpleComponent implements RefreshHeader {
    private TextView mTvState;

    public HomeRefreshHeader(Context context) {
        // No attribute set is passed, so this header is built only in code, with nothing taken
        // from XML attributes.
        super(context, null, 0);
        mTvState = new TextView(context);
        mTvState.setTextColor(0xff9c9c9c);
        mTvState.setGravity(Gravity.CENTER);
        mTvState.setPadding(0, SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
        addView(mTvState, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                mTvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTvState.setText("释放立即刷新");
                break;
            // The released and refreshing states share the same in-progress label.
            case Refreshing:
            case RefreshReleased:
                mTvState.setText("正在刷新...");
                break;
            // Other states, such as finishing or none, leave the previous label showing.
            default:
                break;
        }
    }
}
