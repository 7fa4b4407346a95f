/*
 * Shows the details of one shared door-key group, named by the "group_id" intent extra. onCreate
 * sets the layout, looks up the ListView and requests the group's log info. The reply is kept in
 * info and written into four header text views, and only then is a DoorKeyAdapter attached, which
 * reads its rows from info. The community type from CommunityPrefs chooses the request: type 1
 * sends the community id alone, and any other type also sends the community unit id.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.DoorLogInfoBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class ShareDataActivity extends BaseActivity {

    /**
     * Set only in the success callback. The adapter reads it on every call, so the adapter is
     * attached only after this is filled.
     */
    private DoorLogInfoBean info;
    private ListView listView;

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
        // The layout is set here instead of through getLayoutId, which returns 0.
        setContentView(R.layout.activity_sharedata);
        initListView();
        loadShareInfo();
    }

    private void loadShareInfo(){
        // Both branches call the same URL and handle the reply the same way. They differ only in
        // the extra community_unit_id parameter, and ids are sent as strings through
        // String.valueOf.
        if(CommunityPrefs.getCommunityType()== 1){
            HttpHelper.get(DoorLogInfoBean.class,
                    ApiUrls.SHARE_DOOR_LOG_INFO_URL,
                    new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("group_id",getIntent().getStringExtra("group_id"))
                            .putParam("community_id",String.valueOf(CommunityPrefs.getCommunityId()))
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            info = (DoorLogInfoBean) response;
                            ((TextView)findViewById(R.id.tv_q_name)).setText(info.getData().getCommunity_name());
                            ((TextView)findViewById(R.id.tv_user_phone)).setText(info.getData().getMobile());
                            ((TextView)findViewById(R.id.tv_share_type)).setText(info.getData().getShare_type());
                            ((TextView)findViewById(R.id.tv_share_time)).setText(info.getData().getCreated_at());
                            // Attached here rather than in initListView because getCount
                            // dereferences info, which stays null until this reply.
                            listView.setAdapter(new DoorKeyAdapter());
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            // On failure only a log line is written, so the header views and the
                            // list stay empty.
                            Log.d("daleita","你报错了吗"+error);
                        }
                    });
        }else {
            HttpHelper.get(DoorLogInfoBean.class,
                    ApiUrls.SHARE_DOOR_LOG_INFO_URL,
                    new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("group_id",getIntent().getStringExtra("group_id"))
                            .putParam("community_id",String.valueOf(CommunityPrefs.getCommunityId()))
                            .putParam("community_unit_id",String.valueOf(CommunityPrefs.getCommunityUnitId()))
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object response, String url) {
                            info = (DoorLogInfoBean) response;
                            ((TextView)findViewById(R.id.tv_q_name)).setText(info.getData().getCommunity_name());
                            ((TextView)findViewById(R.id.tv_user_phone)).setText(info.getData().getMobile());
                            ((TextView)findViewById(R.id.tv_share_type)).setText(info.getData().getShare_type());
                            ((TextView)findViewById(R.id.tv_share_time)).setText(info.getData().getCreated_at());
                            // Same late attachment as in the type 1 branch, for the same reason.
                            listView.setAdapter(new DoorKeyAdapter());
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            Log.d("daleita","你报错了吗"+error);
                        }
                    });
        }

    }

    private void initListView() {
        listView = findViewById(R.id.list_share_open);
    }

    /**
     * Has no backing list of its own; every call goes through info's share_door_key list, so count
     * and rows always come from the latest reply.
     */
    public class DoorKeyAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return info.getData().getShare_door_key().size();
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
            View view = View.inflate(ShareDataActivity.this,R.layout.view_shareinfo_item,null);
            ((TextView)view.findViewById(R.id.tv_door_name)).setText(info.getData().getShare_door_key().get(position).getShow_name());
            // Only the first row keeps the tv_share_lx view. Every later row hides it, so it
            // appears once, at the top of the list.
            if(position!=0)view.findViewById(R.id.tv_share_lx).setVisibility(View.GONE);
            // Status 0 sets one label and text colour; any other status sets the second label and
            // colour.
            if(info.getData().getShare_door_key().get(position).getStatus()==0){
                ((TextView)view.findViewById(R.id.tv_door_type)).setText("未使用");
                ((TextView)view.findViewById(R.id.tv_door_type)).setTextColor(0xffffa839);
            }else {
                ((TextView)view.findViewById(R.id.tv_door_type)).setText("已使用");
                ((TextView)view.findViewById(R.id.tv_door_type)).setTextColor(0xff9c9c9c);
            }
            return view;
        }
    }
}
