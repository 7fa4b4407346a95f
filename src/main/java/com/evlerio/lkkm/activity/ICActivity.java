/*
 * Lists the current community's IC card applications in three tabbed sections (pending, authorized
 * and rejected) and lets a manager accept or refuse pending ones. initData runs initTitleBar,
 * initViews and then loadData; the load callbacks write to the list view fields that initViews
 * assigns. loadData sends three requests to one endpoint that differ only in the status parameter,
 * and each response is stored in its own field and bound to its own list. Accepting a pending row
 * puts its apply id in a static field of AppCommonUtils and opens ScopeActivity, while refusing it
 * calls the refuse endpoint and reloads all three lists. A child result with request code 192 and
 * IC_TYPE 1 is passed on to this screen's caller, and then the screen closes.
 */
package com.evlerio.lkkm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.AllApplyListsBean;
import com.evlerio.lkkm.bean.ApplyListsBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.MyListView;
import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

import java.util.List;

public class ICActivity extends BaseActivity implements View.OnClickListener {

    private String name, phone;
    private SharedPreferences prefs;

    private TextView titleRightText;
    private View addButton;

    private MyListView pendingListView;     // 待审核 list_qu_detail
    private MyListView authorizedListView;  // 已授权 list_qu_detai2
    private MyListView rejectedListView;    // 已拒绝 list_qu_detai3

    private View addUserView;               // view_add_user2
    private TextView tvTab1, tvTab2, tvTab3;
    private ImageView imgTab1, imgTab2, imgTab3;
    /**
     * The last response for each status. The adapters read these when rows are drawn, so a reload
     * that replaces a field changes what is shown.
     */
    private ApplyListsBean pendingList;
    private ApplyListsBean authorizedList;
    private ApplyListsBean rejectedList;
    private List<AllApplyListsBean.DataBean.UnitBean.UsersBean> userList;
    private AllApplyListsBean allApplyData;

    /**
     * The three requests are independent and may finish in any order. Each callback handles only
     * its own section's empty state and adapter. page_size 1000 with page 1 fetches at most the
     * first 1000 applications per status. Runs on start and again after a successful refusal.
     */
    private void loadData() {
        HttpHelper.get(ApplyListsBean.class, ApiUrls.IC_CARD_APPLY_LISTS_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("page_size", 1000)
                        .putParam("page", 1)
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("status", "0")
                        .getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {
                        pendingList = (ApplyListsBean) data;
                        // Zero rows hides the list, its community header and the view_sq_data
                        // block, and shows the view_sqno1 empty view. Any rows reverse all four.
                        // Only the pending section toggles a third block.
                        if(pendingList.getData().size() == 0) {
                            pendingListView.setVisibility(View.GONE);
                            findViewById(R.id.view_quname1).setVisibility(View.GONE);
                            findViewById(R.id.view_sq_data).setVisibility(View.GONE);
                            findViewById(R.id.view_sqno1).setVisibility(View.VISIBLE);
                        } else {
                            pendingListView.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname1).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sq_data).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno1).setVisibility(View.GONE);
                        }
                        // The adapter is replaced in both branches, so a reload that returns zero
                        // rows also drops the old rows.
                        pendingListView.setAdapter(new PendingAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        // A failure only logs. The previous adapter and visibility stay as they
                        // were.
                        Log.d("daleita", "你又报错了吗");
                    }
                });

        HttpHelper.get(ApplyListsBean.class, ApiUrls.IC_CARD_APPLY_LISTS_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("page_size", 1000)
                        .putParam("page", 1)
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("status", "1")
                        .getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {
                        authorizedList = (ApplyListsBean) data;
                        if(authorizedList.getData().size() == 0) {
                            authorizedListView.setVisibility(View.GONE);
                            findViewById(R.id.view_sqno2).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname2).setVisibility(View.GONE);
                        } else {
                            authorizedListView.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno2).setVisibility(View.GONE);
                            findViewById(R.id.view_quname2).setVisibility(View.VISIBLE);
                        }
                        // The label "已授权" is what makes AuthStatusAdapter show the card number
                        // column.
                        authorizedListView.setAdapter(new ICActivity.AuthStatusAdapter("已授权", authorizedList));
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        Log.d("daleita", "你又报错了吗");
                    }
                });

        HttpHelper.get(ApplyListsBean.class, ApiUrls.IC_CARD_APPLY_LISTS_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("page_size", 1000)
                        .putParam("page", 1)
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("status", "2")
                        .getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {
                        rejectedList = (ApplyListsBean) data;
                        if(rejectedList.getData().size() == 0) {
                            rejectedListView.setVisibility(View.GONE);
                            findViewById(R.id.view_sqno3).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname3).setVisibility(View.GONE);
                        } else {
                            rejectedListView.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno3).setVisibility(View.GONE);
                            findViewById(R.id.view_quname3).setVisibility(View.VISIBLE);
                        }
                        // Any label other than "已授权" hides the card number, so rejected rows show
                        // no card.
                        rejectedListView.setAdapter(new ICActivity.AuthStatusAdapter("已拒绝", rejectedList));
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        Log.d("daleita", "你又报错了吗");
                    }
                });
    }

    /**
     * Writes the community name into all three section headers, looks up the lists and the tab
     * views, and routes tab and overlay clicks to onClick.
     */
    private void initViews() {
        prefs = getSharedPreferences("first", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_qu_name1)).setText(CommunityPrefs.getCommunityName());
        ((TextView) findViewById(R.id.tv_qu_name2)).setText(CommunityPrefs.getCommunityName());
        ((TextView) findViewById(R.id.tv_qu_name3)).setText(CommunityPrefs.getCommunityName());

        // 三个列表
        pendingListView = findViewById(R.id.list_qu_detail);
        authorizedListView = findViewById(R.id.list_qu_detai2);
        rejectedListView = findViewById(R.id.list_qu_detai3);

        addUserView = findViewById(R.id.view_add_user2);

        addButton = findViewById(R.id.view_add_show);
        addButton.setOnClickListener(this);

        tvTab1 = findViewById(R.id.tv_xz1);
        tvTab2 = findViewById(R.id.tv_xz2);
        tvTab3 = findViewById(R.id.tv_xz3);
        imgTab1 = findViewById(R.id.img_xz1);
        imgTab2 = findViewById(R.id.img_xz2);
        imgTab3 = findViewById(R.id.img_xz3);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);
        // view_sq_hitn is the dim overlay behind the dialog. Tapping it hides both the overlay and
        // the dialog.
        findViewById(R.id.view_sq_hitn).setOnClickListener(this);
    }

    /**
     * Shows the right-hand title text, sets it to "添加IC卡", and makes it open the add screen.
     */
    private void initTitleBar() {
        View titleLayout = findViewById(R.id.title_layout);
        titleLayout.findViewById(R.id.tv_title_right).setVisibility(View.VISIBLE);
        ((TextView) titleLayout.findViewById(R.id.tv_title_right)).setText("添加IC卡");

        titleLayout.findViewById(R.id.tv_title_right).setOnClickListener(v -> {
            onAddIcClick(v);
        });
    }

    /**
     * Uses request code 192, the same code as the ScopeActivity launch, so onActivityResult treats
     * both children alike.
     */
    private void onAddIcClick(View view) {
        // 进入 添加IC卡 页面
        startActivityForResult(new Intent(this, AddICActivity.class), 192);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its own text to the ARGB colour 0xffffa839 and its indicator to
        // lekekaimen_yellow. The other two get opaque black text and gainsboro indicators, and
        // only the matching view_sqN section stays visible.
        switch (v.getId()) {
            case R.id.tv_xz1:
                tvTab1.setTextColor(0xffffa839);
                tvTab2.setTextColor(0xff000000);
                tvTab3.setTextColor(0xff000000);
                imgTab1.setImageResource(R.color.lekekaimen_yellow);
                imgTab2.setImageResource(R.color.gainsboro);
                imgTab3.setImageResource(R.color.gainsboro);
                (findViewById(R.id.view_sq1)).setVisibility(View.VISIBLE);
                (findViewById(R.id.view_sq2)).setVisibility(View.GONE);
                (findViewById(R.id.view_sq3)).setVisibility(View.GONE);
                break;
            case R.id.tv_xz2:
                tvTab2.setTextColor(0xffffa839);
                tvTab1.setTextColor(0xff000000);
                tvTab3.setTextColor(0xff000000);
                imgTab2.setImageResource(R.color.lekekaimen_yellow);
                imgTab1.setImageResource(R.color.gainsboro);
                imgTab3.setImageResource(R.color.gainsboro);
                (findViewById(R.id.view_sq2)).setVisibility(View.VISIBLE);
                (findViewById(R.id.view_sq1)).setVisibility(View.GONE);
                (findViewById(R.id.view_sq3)).setVisibility(View.GONE);
                break;
            case R.id.tv_xz3:
                tvTab3.setTextColor(0xffffa839);
                tvTab2.setTextColor(0xff000000);
                tvTab1.setTextColor(0xff000000);
                imgTab3.setImageResource(R.color.lekekaimen_yellow);
                imgTab2.setImageResource(R.color.gainsboro);
                imgTab1.setImageResource(R.color.gainsboro);
                (findViewById(R.id.view_sq3)).setVisibility(View.VISIBLE);
                (findViewById(R.id.view_sq2)).setVisibility(View.GONE);
                (findViewById(R.id.view_sq1)).setVisibility(View.GONE);
                break;
            // Closes the dialog without touching its yes/dismiss listeners. The next row that
            // opens the dialog replaces those listeners.
            case R.id.view_sq_hitn:      //弹窗
                    findViewById(R.id.view_sq_hitn).setVisibility(View.GONE);
                    findViewById(R.id.view_sq_show).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The order matters: initViews must assign the list fields before the loadData callbacks use
     * them.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initTitleBar();
        initViews();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without a result intent is ignored, and the lists are not
        // reloaded.
        if(requestCode == 192 && data != null) {
            Log.d("daleita", "总之你回来不啦" + data.getIntExtra("IC_TYPE", 0));
            // A missing extra reads as 0. Example: a child returns IC_TYPE=1, so this screen
            // returns result code 192 (not RESULT_OK) with IC_TYPE=1 and closes, and the caller
            // must check for 192.
            if(data.getIntExtra("IC_TYPE", 0) == 1) {
                Intent intent = new Intent();
                intent.putExtra("IC_TYPE", 1);
                setResult(192, intent);
                finish();
            } else {
                int i = data.getIntExtra("IC_TYPE", 0);
            }
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_approve;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * Shared by the authorized and rejected lists, and bound to one response given at
     * construction. The status label only chooses whether the IC card number is visible.
     */
    class AuthStatusAdapter extends BaseAdapter {
        String status;
        ApplyListsBean applyLists;

        public AuthStatusAdapter(String status, ApplyListsBean data) {
            this.status = status;
            this.applyLists = data;
        }

        @Override
        public int getCount() {
            // The row count is the size of the bound response's data list.
            return applyLists.getData().size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates a new row on every call and does not use convertView.
            View  item = View.inflate(ICActivity.this, R.layout.view_ysq_item3,null);
            TextView tv_loudong_name = item.findViewById(R.id.tv_ld_name);
            TextView tv_fanghao = item.findViewById(R.id.tv_fj_name);
            TextView tv_xingming = item.findViewById(R.id.tv_user_name);
            TextView tv_shouji = item.findViewById(R.id.tv_user_phone);
            TextView tv_shenqing = item.findViewById(R.id.tv_sq_time);
            TextView tv_ic_id = item.findViewById(R.id.tv_ic_id);
            tv_loudong_name.setText(applyLists.getData().get(i).getCommunity_unit_name());
            tv_fanghao.setText(applyLists.getData().get(i).getCommunity_room_name());
            tv_xingming.setText(applyLists.getData().get(i).getName());
            tv_shouji.setText(applyLists.getData().get(i).getMobile());
            // Shows the application time after the prefix "申请时间:".
            tv_shenqing.setText("申请时间"+":"+applyLists.getData().get(i).getCreated_at());
            tv_ic_id.setText(applyLists.getData().get(i).getIc_card_number());
            // An exact string match. For example, "已拒绝" fails it, so the card number view becomes
            // GONE.
            if(status.equals("已授权")){
                tv_ic_id.setVisibility(View.VISIBLE);
            }
            else{
                tv_ic_id.setVisibility(View.GONE);
            }
            return item;
        }
    }

    /**
     * Unlike AuthStatusAdapter, reads the pendingList field on every call instead of holding its
     * own reference.
     */
    public class PendingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pendingList.getData().size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View item = View.inflate(ICActivity.this, R.layout.view_dyit_item,null);
            TextView tv_loudong_name = item.findViewById(R.id.tv_loudong_name);
            TextView tv_resident_name = item.findViewById(R.id.tv_resident_name);
            TextView tv_resident_phone = item.findViewById(R.id.tv_resident_phone);
            // The control that opens the dialog for this row.
            View tv_alter = item.findViewById(R.id.tv_alter);

            tv_loudong_name.setText(pendingList.getData().get(i).getCommunity_unit_name());
            tv_resident_name.setText(pendingList.getData().get(i).getName());
            tv_resident_phone.setText(pendingList.getData().get(i).getMobile());
            // The listener captures the row index i and looks it up in pendingList when clicked.
            // If a reload has replaced the field, the same index refers to the new list.
            tv_alter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the overlay and the dialog filled with this row's unit, room, name,
                    // phone and time. The yes/dismiss listeners set below replace those of any row
                    // opened earlier.
                    findViewById(R.id.view_sq_hitn).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_sq_show).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.tv_loudong)).setText(pendingList.getData().get(i).getCommunity_unit_name());
                    ((TextView)findViewById(R.id.tv_fanghao)).setText(pendingList.getData().get(i).getCommunity_room_name());
                    ((TextView)findViewById(R.id.tv_xingming)).setText(pendingList.getData().get(i).getName());
                    ((TextView)findViewById(R.id.tv_shouji)).setText(pendingList.getData().get(i).getMobile());
                    ((TextView)findViewById(R.id.tv_shenqing)).setText(pendingList.getData().get(i).getCreated_at());
                    //同意操作
                    findViewById(R.id.view_nodata_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.view_sq_hitn).setVisibility(View.GONE);
                            findViewById(R.id.view_sq_show).setVisibility(View.GONE);
                            // The apply id goes through a static field, not an intent extra, so it
                            // must be set before ScopeActivity starts. The empty-string
                            // concatenation turns the number into text.
                            AppCommonUtils.icCardApplyId = "" + pendingList.getData().get(i).getIc_card_apply_id();
                            // Request code 192 means a ScopeActivity result with IC_TYPE 1 also
                            // closes this screen through onActivityResult.
                            startActivityForResult(new Intent(ICActivity.this, ScopeActivity.class), 192);
                        }
                    });

                    findViewById(R.id.view_nodata_dismiss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
                            // Refuses using this row's room, user and community ids. Passing null
                            // as the result class means no response bean is given.
                            HttpHelper.get(null, ApiUrls.IC_CARD_REFUSE_URL,
                                    new AppCommonUtils()
                                            .putParam("token", TokenStore.getToken())
                                            .putParam("room_id", "" + pendingList.getData().get(i).getCommunity_room_id())
                                            .putParam("user_id", "" + pendingList.getData().get(i).getUser_id())
                                            .putParam("community_id", "" + pendingList.getData().get(i).getCommunity_id())
                                            .getParams(),
                                    new HttpHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object data, String url) {
                                            findViewById(R.id.view_sq_hitn).setVisibility(View.GONE);
                                            findViewById(R.id.view_sq_show).setVisibility(View.GONE);
                                            AppCommonUtils.showToast("拒绝成功");
                                            // Reloads all three statuses so the sections match the
                                            // server after the refusal.
                                            loadData();
                                        }
                                        // On failure the dialog stays open and nothing is
                                        // reloaded.
                                        @Override
                                        public void onFailure(String error, String url) {
                                        }
                                    });
                        }
                    });
                }
            });
            return item;
        }
    }
}
