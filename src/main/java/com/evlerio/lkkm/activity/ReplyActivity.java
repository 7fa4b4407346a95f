/*
 * Shows the feedback reply screen with a fixed title and a back arrow that closes it.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;

import me.jessyan.art.mvp.IPresenter;

public class ReplyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, not through getLayoutId, because findViewById in initTitleBar
        // needs it.
        setContentView(R.layout.activity_reply);
        initTitleBar();
    }

    private void initTitleBar() {
        View v=findViewById(R.id.title_layout);
        TextView title = (TextView)v.findViewById(R.id.tv_title_text);
        title.setText("反馈回复");
        v.findViewById(R.id.img_title_left).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v){
        finish();
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        // Returns 0; onCreate sets the layout directly.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
