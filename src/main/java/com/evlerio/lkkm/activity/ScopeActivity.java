/*
 * Lets the user choose which community locks and community unit locks a card will cover, then
 * passes the chosen ids on to MakeICActivity. onCreate builds the title bar and views first, then
 * loadLockData fetches a LockDataBean for the stored community and, on success, gives each list
 * its adapter. Both adapters read and flip the touchtype flag on the items in the shared lockData,
 * so that flag is the selection state. confirmSelection collects ids from the flags, and
 * onActivityResult hands the IC_TYPE that MakeICActivity returns back to this activity's caller.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.LockDataBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class ScopeActivity extends BaseActivity {

    /**
     * menList shows the community locks and louList shows the community unit locks; each gets its
     * adapter only after the data arrives.
     */
    private ListView menList,louList;

    /**
     * Null until loadLockData succeeds; both adapters and confirmSelection read the same instance,
     * and toggling a row changes its item in place.
     */
    private LockDataBean lockData;


    /**
     * community_lock_list	String	多个用逗号隔开
     * community_unit_lock_list	String	多个用逗号隔开
     */
    private String selectedLockIds = "";
    /**
     * Both lists are rebuilt on every confirm, and each id is followed by a comma, so selecting
     * locks 5 and 9 gives "5,9,".
     */
    private String selectedUnitLockIds = "";
    /**
     * Overwritten on every loop pass, community locks first and unit locks second, whether or not
     * the item is selected, so it ends up with the last item's install_user_id.
     */
    private String installUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scope);
        initTitleBar();
        // Views must be looked up before the request starts, because the success callback sets
        // adapters on menList and louList.
        initViews();
        loadLockData();
    }

    // 布局在 onCreate 中设置
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Sends the stored token and community id. On success it stores the response and only then
     * creates the adapters, since their getCount reads lockData; on failure nothing happens, so
     * the lists stay empty and lockData stays null.
     */
    private void loadLockData(){
        HttpHelper.get(LockDataBean.class, ApiUrls.IC_CARD_LOCK_DATA_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result, String url) {
                        lockData=((LockDataBean)result);
                        menList.setAdapter(new CommunityLockAdapter());
                        louList.setAdapter(new UnitLockAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {

                    }
                });
    }

    private void initViews() {
        menList = (ListView) findViewById(R.id.list_men);
        louList = (ListView) findViewById(R.id.list_lou);
        ((TextView)findViewById(R.id.tv_qu_name1)).setText(CommunityPrefs.getCommunityName());
        ((TextView)findViewById(R.id.tv_qu_name2)).setText(CommunityPrefs.getCommunityName());
        // The confirm button reads the selection flags at tap time, so any toggles made before the
        // tap are included.
        findViewById(R.id.view_togo_makeic).setOnClickListener(v->confirmSelection(v));
    }

    //确定选择，并跳转到写卡页面
    private void confirmSelection(View v) {
        // Cleared first so that repeated taps don't append to an earlier selection.
        selectedLockIds = "";
        selectedUnitLockIds = "";
        // Because the null check sits in the loop condition, a tap before the data arrives skips
        // both loops and ends at the empty-selection toast.
        for (int i = 0; lockData != null && i < lockData.getData().getCommunity_locks().size(); i++) {
            if (lockData.getData().getCommunity_locks().get(i).isTouchtype()) {
                selectedLockIds+=(lockData.getData().getCommunity_locks().get(i).getId() + ",");
            }
            installUserId = "" + lockData.getData().getCommunity_locks().get(i).getInstall_user_id();
        }

        for (int i = 0; lockData != null && i < lockData.getData().getCommunity_unit_locks().size(); i++) {
            if (lockData.getData().getCommunity_unit_locks().get(i).isTouchtype()) {
                selectedUnitLockIds+=(lockData.getData().getCommunity_unit_locks().get(i).getId() + ",");
            }
            installUserId = "" + lockData.getData().getCommunity_unit_locks().get(i).getInstall_user_id();
        }

        // No lock selected in either list: the toast asks for a selection and the user stays on
        // this screen.
        if (selectedLockIds.equals("") && selectedUnitLockIds.equals("")) {
            AppCommonUtils.showToast("请选择使用范围");
            return;
        }
        Log.d("daleita", "房间id" + selectedLockIds + "_____" + selectedUnitLockIds);
        Intent intent = new Intent(this, MakeICActivity.class);
        intent.putExtra("user_id", installUserId);
        intent.putExtra("community_lock_list", selectedLockIds);
        intent.putExtra("community_unit_lock_list", selectedUnitLockIds);
        // Request code 192 is the one onActivityResult checks for.
        startActivityForResult(intent, 192);
    }

    @Override
    @Nullable
    public IPresenter createPresenter() {
        return null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only IC_TYPE 1 or 2 is passed back, with result code 192, and closes this screen; a null
        // intent or any other value keeps the user here to choose again.
        if (requestCode == 192) {
            if (data != null) {
                if (data.getIntExtra("IC_TYPE", 0) == 1) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("IC_TYPE", 1);
                    setResult(192, resultIntent);
                    finish();
                } else if (data.getIntExtra("IC_TYPE", 0) == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("IC_TYPE", 2);
                    setResult(192, resultIntent);
                    finish();
                }
            }
        }


    }

    /**
     *初始化头部
     */
    private void initTitleBar() {
        // The left title icon simply finishes, with no result set.
        View titleBar = findViewById(R.id.title_layout);
        ((TextView)titleBar.findViewById(R.id.tv_title_text)).setText("使用范围");
        titleBar.findViewById(R.id.img_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws each community lock as a toggle row. A tap flips that item's touchtype and calls
     * notifyDataSetChanged, so the icon and text colour are redrawn from the flag.
     */
    public class CommunityLockAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lockData.getData().getCommunity_locks().size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so convertView is not reused and the listener
            // and colours are always applied to a fresh view.
            convertView = View.inflate(ScopeActivity.this, R.layout.item_use, null);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_neardy_name);
            nameTv.setText(lockData.getData().getCommunity_locks().get(position).getName());
            ImageView typeImg = (ImageView) convertView.findViewById(R.id.img_neardy_type);

            // position is captured by the listener, so each row toggles the item it was built for.
            convertView.findViewById(R.id.item_neardy_onclick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockData.getData().getCommunity_locks().get(position).isTouchtype()) {
                        lockData.getData().getCommunity_locks().get(position).setTouchtype(false);
                    } else {
                        lockData.getData().getCommunity_locks().get(position).setTouchtype(true);
                    }
                    notifyDataSetChanged();
                }
            });

            // Selected rows get the multiselect icon and the ARGB highlight colour; unselected
            // rows get the plain icon and dark grey.
            if (lockData.getData().getCommunity_locks().get(position).isTouchtype()) {
                typeImg.setImageResource(R.mipmap.community_icon_multiselect_selx);
                nameTv.setTextColor(0xffffa839);
            } else {
                typeImg.setImageResource(R.mipmap.community_icon_multielect_norx);
                nameTv.setTextColor(Color.DKGRAY);
            }


            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }


    /**
     * Works the same way as CommunityLockAdapter but over community_unit_locks, so the selections
     * in the two lists are independent of each other.
     */
    public class UnitLockAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lockData.getData().getCommunity_unit_locks().size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            convertView = View.inflate(ScopeActivity.this, R.layout.item_use, null);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_neardy_name);
            nameTv.setText(lockData.getData().getCommunity_unit_locks().get(position).getName());

            ImageView typeImg = (ImageView) convertView.findViewById(R.id.img_neardy_type);

            convertView.findViewById(R.id.item_neardy_onclick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockData.getData().getCommunity_unit_locks().get(position).isTouchtype()) {
                        lockData.getData().getCommunity_unit_locks().get(position).setTouchtype(false);
                    } else {
                        lockData.getData().getCommunity_unit_locks().get(position).setTouchtype(true);
                    }
                    notifyDataSetChanged();
                }
            });

            if (lockData.getData().getCommunity_unit_locks().get(position).isTouchtype()) {
                typeImg.setImageResource(R.mipmap.community_icon_multiselect_selx);
                nameTv.setTextColor(0xffffa839);
            } else {
                typeImg.setImageResource(R.mipmap.community_icon_multielect_norx);
                nameTv.setTextColor(Color.DKGRAY);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

}
