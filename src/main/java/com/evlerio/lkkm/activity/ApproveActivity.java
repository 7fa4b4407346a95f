/*
 * Shows a community's room access applications in three tabs: pending, authorized and rejected. It
 * also lets the user approve or refuse a pending resident. initData runs initViews first, so the
 * list and tab fields are bound, then loadData, which sends three GET requests to the same
 * room-user URL, differing only in the status filter. Each response replaces its own UserMapBean
 * field and installs a fresh room adapter, and each room row nests a user adapter built from that
 * room's user list. Approving is a chain of steps: open the dialog on a pending row, press yes,
 * which saves select and starts SQTimeActivity, then onActivityResult stores sq_time and shows the
 * confirm panel, whose button sends the pass request.
 */
package com.evlerio.lkkm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.bean.AllApplyListsBean;
import com.evlerio.lkkm.bean.UserMapBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.MyListView;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

/**
 * 授权页面
 */

public class ApproveActivity  extends BaseActivity implements View.OnClickListener {

    private SharedPreferences first;
    /**
     * 我的授权页面
     */
    private MyListView list_qu, list_qu2, list_qu3;
    /**
     * 添加用户的弹框展示
     */
    private View view_add_user, view_add_show;
    /**
     * 选择三个tab的点击事件页面
     */
    private TextView tv_xz1, tv_xz2, tv_xz3;
    /**
     * tv的点击事件改变颜色,条目
     */
    private ImageView img_xz1, img_xz2, img_xz3;
    private String sessionToken;
    private TextView tv_title;
    private String street_name;
    private List<AllApplyListsBean.DataBean.UnitBean.UsersBean> users;
    private AllApplyListsBean allApplyListsBean;
    /**
     * Latest status:0 response. It is assigned before PendingRoomAdapter is created, and that
     * adapter reads it by index on every getCount and getView call.
     */
    private UserMapBean pendingData;
    private UserMapBean authorizedData;
    private UserMapBean rejectedData;
    /**
     * The pending user chosen in the approval dialog. It is set just before SQTimeActivity starts,
     * so onActivityResult can use its name and mobile in the confirm text.
     */
    private UserMapBean.DataBean.UserBean select;
    /**
     * Expiry value sent as expired_time when approving. It starts as "0" and is overwritten by the
     * string returned from SQTimeActivity. A value of "0" is shown to the user as long-term
     * validity.
     */
    private String sq_time = "0";


    /**
     * 请求接口拿到所有我的数据
     */
    private void loadData() {


        // The three requests are independent and may complete in any order. Each callback touches
        // only its own list, placeholder views and data field, so no ordering between them is
        // needed.
        HttpHelper.get(UserMapBean.class,
                ApiUrls.ROOM_USER_MAP_URL,
                new AppCommonUtils().putParam("token", TokenStore.getToken())
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("search", "status:0").getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {

                        // Replacing the whole field drops any expanded or collapsed touchtype
                        // flags set on the old beans, so a reload after approving or refusing
                        // shows rows as the new response describes them.
                        pendingData = (UserMapBean) data;

                        // An empty result hides the list, its community header and the data panel,
                        // and shows the "no data" placeholder. A non-empty result does the
                        // reverse, so repeated reloads always leave exactly one of the two states
                        // visible.
                        if (pendingData.getData().size() == 0) {
                            list_qu.setVisibility(View.GONE);
                            findViewById(R.id.view_quname1).setVisibility(View.GONE);
                            findViewById(R.id.view_sq_data).setVisibility(View.GONE);
                            findViewById(R.id.view_sqno1).setVisibility(View.VISIBLE);
                        } else {
                            list_qu.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname1).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sq_data).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno1).setVisibility(View.GONE);
                        }
                        // A new adapter is set on each response rather than notifying the old one,
                        // because the old adapter would keep reading the field anyway. Creating it
                        // here also guarantees pendingData is non-null when getCount runs.
                        list_qu.setAdapter(new PendingRoomAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        // On failure the list and placeholders keep whatever visibility they
                        // already had: the layout's own state on first load, or the previous
                        // result after a reload.
                        Log.d("daleita","你又报错了吗");
                    }
                });
        // Same request with status:1. The result feeds the authorized tab through
        // AuthorizedRoomAdapter and its view_sqno2 and view_quname2 placeholders.
        HttpHelper.get(UserMapBean.class,
                ApiUrls.ROOM_USER_MAP_URL,
                new AppCommonUtils().putParam("token", TokenStore.getToken())
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("search", "status:1").getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {

                        authorizedData = (UserMapBean) data;

                        if (authorizedData.getData().size() == 0) {
                            list_qu2.setVisibility(View.GONE);
                            findViewById(R.id.view_sqno2).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname2).setVisibility(View.GONE);
                        } else {
                            list_qu2.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno2).setVisibility(View.GONE);
                            findViewById(R.id.view_quname2).setVisibility(View.VISIBLE);
                        }
                        list_qu2.setAdapter(new AuthorizedRoomAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        Log.d("daleita","你又报错了吗");

                    }
                });
        // Same request with status:2. The result feeds the rejected tab through
        // RejectedRoomAdapter and its view_sqno3 and view_quname3 placeholders.
        HttpHelper.get(UserMapBean.class,
                ApiUrls.ROOM_USER_MAP_URL,
                new AppCommonUtils().putParam("token", TokenStore.getToken())
                        .putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
                        .putParam("search", "status:2").getParams(),
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object data, String url) {

                        rejectedData = (UserMapBean) data;

                        if (rejectedData.getData().size() == 0) {
                            list_qu3.setVisibility(View.GONE);
                            findViewById(R.id.view_sqno3).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_quname3).setVisibility(View.GONE);
                        } else {
                            list_qu3.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_sqno3).setVisibility(View.GONE);
                            findViewById(R.id.view_quname3).setVisibility(View.VISIBLE);
                        }
                        list_qu3.setAdapter(new RejectedRoomAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        Log.d("daleita","你又报错了吗");

                    }
                });
    }






    /**
     * Binds every view field used later, so it must run before loadData, whose callbacks
     * dereference list_qu, list_qu2 and list_qu3.
     */
    private void initViews() {

        first = getSharedPreferences("first", Context.MODE_PRIVATE);
        // The same community name is written into the header of each of the three tab panels.
        String communityName = CommunityPrefs.getCommunityName();

        ((TextView) findViewById(R.id.tv_qu_name1)).setText(communityName);
        ((TextView) findViewById(R.id.tv_qu_name2)).setText(communityName);
        ((TextView) findViewById(R.id.tv_qu_name3)).setText(communityName);


        list_qu = findViewById(R.id.list_qu_detail);
        list_qu2 = findViewById(R.id.list_qu_detai2);
        list_qu3 = findViewById(R.id.list_qu_detai3);
        view_add_user = findViewById(R.id.view_add_user2);
        view_add_show = findViewById(R.id.view_add_show);
        // view_add_show is the confirm panel shown after a validity time is chosen. Registering it
        // with this activity's onClick has no effect there, because that switch lists only the
        // three tab ids.
        view_add_show.setOnClickListener(this);

        tv_xz1 = findViewById(R.id.tv_xz1);
        tv_xz2 = findViewById(R.id.tv_xz2);
        tv_xz3 = findViewById(R.id.tv_xz3);

        img_xz1 = findViewById(R.id.img_xz1);
        img_xz2 = findViewById(R.id.img_xz2);
        img_xz3 = findViewById(R.id.img_xz3);

        // The three tab labels share one handler that tells them apart by view id.
        tv_xz1.setOnClickListener(this);
        tv_xz2.setOnClickListener(this);
        tv_xz3.setOnClickListener(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_approve;
    }

    @Override
    public void onClick(View view) {
        // Each case highlights one tab and resets the other two, so exactly one tab looks selected
        // after any click. It also shows only that tab's panel (view_sq1, view_sq2 or view_sq3),
        // while the lists in the other panels keep their data.
        switch (view.getId()) {
            case R.id.tv_xz1://待审核

                // The underline image of the chosen tab takes the yellow colour resource, and the
                // others take gainsboro.
                img_xz1.setImageResource(R.color.lekekaimen_yellow);
                img_xz2.setImageResource(R.color.gainsboro);
                img_xz3.setImageResource(R.color.gainsboro);

                // The selected label gets the highlight ARGB colour, and the other two are set
                // back to opaque black.
                tv_xz1.setTextColor(Color.parseColor("#FFFFA839"));
                tv_xz2.setTextColor(Color.parseColor("#FF000000"));
                tv_xz3.setTextColor(Color.parseColor("#FF000000"));
                findViewById(R.id.view_sq1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_sq2).setVisibility(View.GONE);
                findViewById(R.id.view_sq3).setVisibility(View.GONE);
                break;
            case R.id.tv_xz2://已授权
                img_xz2.setImageResource(R.color.lekekaimen_yellow);
                img_xz1.setImageResource(R.color.gainsboro);
                img_xz3.setImageResource(R.color.gainsboro);

                tv_xz2.setTextColor(Color.parseColor("#FFFFA839"));
                tv_xz1.setTextColor(Color.parseColor("#FF000000"));
                tv_xz3.setTextColor(Color.parseColor("#FF000000"));
                findViewById(R.id.view_sq2).setVisibility(View.VISIBLE);
                findViewById(R.id.view_sq1).setVisibility(View.GONE);
                findViewById(R.id.view_sq3).setVisibility(View.GONE);
                break;
            case R.id.tv_xz3://已拒绝
                img_xz3.setImageResource(R.color.lekekaimen_yellow);
                img_xz2.setImageResource(R.color.gainsboro);
                img_xz1.setImageResource(R.color.gainsboro);

                tv_xz3.setTextColor(Color.parseColor("#FFFFA839"));
                tv_xz2.setTextColor(Color.parseColor("#FF000000"));
                tv_xz1.setTextColor(Color.parseColor("#FF000000"));
                findViewById(R.id.view_sq3).setVisibility(View.VISIBLE);
                findViewById(R.id.view_sq2).setVisibility(View.GONE);
                findViewById(R.id.view_sq1).setVisibility(View.GONE);
                break;

        }
    }


    /**
     * 待审核页面的条目适配Adapter
     */
    public class PendingRoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count is the number of rooms in the latest pending response. Each room becomes
            // one row holding its own nested user list.
            return pendingData.getData().size();
        }

        /**
         * One flag is shared by every row of this adapter and is reset to false in each getView.
         * Its value at click time therefore depends on the last row built, not only on the clicked
         * row.
         */
        boolean flag;

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A new row view is inflated on every call, and the recycled view argument is ignored.
            // This keeps each row's click listener bound to its own index i.
            View inflate = View.inflate(ApproveActivity.this, R.layout.view_quuser_item, null);
            // The pending row layout hides its view_xinxi section, and also hides the expand
            // toggle two lines below.
            inflate.findViewById(R.id.view_xinxi).setVisibility(View.GONE);

            TextView tv_unit_name = inflate.findViewById(R.id.tv_unit_name);
            tv_unit_name.setText(pendingData.getData().get(i).getUnit().getName());

            TextView tv_rooms_name = inflate.findViewById(R.id.tv_rooms_name);
            tv_rooms_name.setText(pendingData.getData().get(i).getName());

            final ImageView img_estate_up = inflate.findViewById(R.id.img_estate_up);

            flag = false;
            // This nested list receives a PendingUserAdapter over the room's users just before the
            // row is returned.
            final MyListView list_user_data = inflate.findViewById(R.id.list_user_data);
            //展开/收起条目
            inflate.findViewById(R.id.view_shouquan_show_type).setVisibility(View.GONE);
            // The toggle view was just set to GONE, so this listener can only fire if something
            // else makes the view visible again.
            inflate.findViewById(R.id.view_shouquan_show_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace: an expanded row (touchtype true) makes flag true, then the negation
                    // makes it false, so the row collapses. For a collapsed row, flag is false
                    // after a fresh getView, and the negation makes it true, so the row expands.
                    if (pendingData.getData().get(i).isTouchtype()) {
                        flag = true;
                    }
                    flag = !flag;
                    if (flag) {
                        pendingData.getData().get(i).setTouchtype(true);
                    } else {
                        pendingData.getData().get(i).setTouchtype(false);
                    }
                    // Rebuilds every row, so the new touchtype value decides the icon on the next
                    // getView.
                    notifyDataSetChanged();

                }
            });
            //先判断不同的点击条目样式----条目的点击事件
            //点击事件的样式
            if (pendingData.getData().get(i).isTouchtype()) {
                // On the pending tab the user section is visible in both branches, so only the
                // arrow icon reflects touchtype.
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.VISIBLE);
                img_estate_up.setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.VISIBLE);
                img_estate_up.setImageResource(R.mipmap.home_icon_openx);
            }
            //条目中子listview的适配


            list_user_data.setAdapter(new PendingUserAdapter(
                    pendingData.getData().get(i).getUnit().getName(),
                    pendingData.getData().get(i).getName(),
                    pendingData.getData().get(i).getUser()));

            return inflate;
        }

        @Override
        public Object getItem(int i) {
            // Rows read their data straight from pendingData by position, so no item object is
            // exposed.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }


    /**
     * 已拒绝页面的条目适配器
     */
    public class RejectedRoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows are rooms in the latest status:2 response. The field is always assigned before
            // this adapter is created.
            return rejectedData.getData().size();
        }

        boolean flag;

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Authorized and rejected rooms share the view_quuser_item2 layout. Unlike the pending
            // layout, it keeps its expand toggle visible.
            View inflate = View.inflate(ApproveActivity.this, R.layout.view_quuser_item2, null);


            TextView tv_unit_name = inflate.findViewById(R.id.tv_unit_name);
            tv_unit_name.setText(rejectedData.getData().get(i).getUnit().getName());

            TextView tv_rooms_name = inflate.findViewById(R.id.tv_rooms_name);
            tv_rooms_name.setText(rejectedData.getData().get(i).getName());

            final ImageView img_estate_up = inflate.findViewById(R.id.img_estate_up);

            flag = false;
            final MyListView list_user_data = inflate.findViewById(R.id.list_user_data);
            //展开/收起条目
            inflate.findViewById(R.id.view_shouquan_show_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle trace as the pending adapter. An expanded room collapses, and a
                    // collapsed room normally expands, because getView has just reset flag to
                    // false.
                    if (rejectedData.getData().get(i).isTouchtype()) {
                        flag = true;
                    }
                    flag = !flag;
                    if (flag) {
                        rejectedData.getData().get(i).setTouchtype(true);
                    } else {
                        rejectedData.getData().get(i).setTouchtype(false);
                    }
                    notifyDataSetChanged();

                }
            });
            //先判断不同的点击条目样式----条目的点击事件
            //点击事件的样式
            if (rejectedData.getData().get(i).isTouchtype()) {
                // Here touchtype really shows or hides the room's user section, together with the
                // matching arrow icon.
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.VISIBLE);
                img_estate_up.setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.GONE);
                img_estate_up.setImageResource(R.mipmap.home_icon_openx);
            }

            // The status text must be exactly "已拒绝" or "已授权", because RoomUserAdapter compares
            // against these literals to decide whether the validity time is shown.
            list_user_data.setAdapter(new RoomUserAdapter("已拒绝",
                    rejectedData.getData().get(i).getUnit().getName(),
                    rejectedData.getData().get(i).getName(),
                    rejectedData.getData().get(i).getUser()));


            return inflate;

        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * 待审核页面中数据的适配器
     */
    public class PendingUserAdapter extends BaseAdapter {

        /**
         * Unit and room names are passed in once per room, because the user beans here are only
         * read for name, mobile, times and ids.
         */
        String unitName;
        List<UserMapBean.DataBean.UserBean> users;
        String roomName;


        @Override
        public int getCount() {
            // Count is the room's user list size. The list must be non-null or this call throws.
            return users.size();
        }


        /**
         * Stores the list reference that getView and the click listeners index by position.
         */
        public PendingUserAdapter(String unitName, String roomName, List<UserMapBean.DataBean.UserBean> users) {
            this.users = users;
            this.unitName = unitName;
            this.roomName = roomName;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each pending user row shows unit, name, mobile, apply time and validity time, with
            // the times prefixed by their labels.
            View inflate = View.inflate(ApproveActivity.this, R.layout.view_dyit_item, null);
            TextView tv_resident_name = inflate.findViewById(R.id.tv_resident_name);

            TextView tv_loudong_name = inflate.findViewById(R.id.tv_loudong_name);
            TextView tv_resident_phone = inflate.findViewById(R.id.tv_resident_phone);
            TextView tv_resident_starttime = inflate.findViewById(R.id.tv_resident_starttime);
            TextView tv_resident_endtime = inflate.findViewById(R.id.tv_resident_endtime);
            tv_loudong_name.setText(unitName);
            tv_resident_name.setText(users.get(position).getName());
            tv_resident_phone.setText(users.get(position).getMobile());
            // Both times are appended to their label as the bean returns them, so a null value
            // would show as the text "null".
            tv_resident_starttime.setText("申请时间" + users.get(position).getAuthorized_at());
            tv_resident_endtime.setText("有效时间" + users.get(position).getExpire_at());
            //点击弹出授权弹框
            TextView tv_alter = inflate.findViewById(R.id.tv_alter);
            // Opening the approval dialog fills the shared dialog views from this row. It then
            // re-registers listeners on the dialog's buttons, and setOnClickListener replaces any
            // earlier listener, so those buttons always act on the most recently opened row.
            tv_alter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the user id and room id that the later refuse or pass requests will
                    // send for this row.
                    Log.d("daleita","授权数据"+users.get(position).getUser_id()+"___"+users.get(position).getCommunity_unit_room_id());

                    //显示授权弹框
                    findViewById(R.id.view_sq_hitn).setVisibility(View.VISIBLE);
                    // view_sq_hitn and view_sq_show are shown and hidden together as the approval
                    // dialog.
                    findViewById(R.id.view_sq_show).setVisibility(View.VISIBLE);
                    TextView tv_loudong = findViewById(R.id.tv_loudong);
                    tv_loudong.setText(unitName);
                    TextView tv_fanghao = findViewById(R.id.tv_fanghao);
                    tv_fanghao.setText(roomName);
                    TextView tv_xingming = findViewById(R.id.tv_xingming);
                    tv_xingming.setText(users.get(position).getName());
                    TextView tv_shouji = findViewById(R.id.tv_shouji);
                    tv_shouji.setText(users.get(position).getMobile());
                    TextView tv_shenqing = findViewById(R.id.tv_shenqing);
                    tv_shenqing.setText(users.get(position).getAuthorized_at());
                    // Approving takes two steps. This button only saves the row's user into select
                    // and asks SQTimeActivity for a validity time with request code 2000. The pass
                    // request waits until onActivityResult has shown the confirm panel and its
                    // view_yesadd_button is pressed.
                    findViewById(R.id.view_nodata_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //记录选中的用户

                            select = users.get(position);

                            //关闭授权弹框
                            findViewById(R.id.view_sq_hitn).setVisibility(View.GONE);
                            findViewById(R.id.view_sq_show).setVisibility(View.GONE);
                            //选择授权的有效时间
                            startActivityForResult(new Intent(ApproveActivity.this, SQTimeActivity.class), 2000);
                            //这里不要关掉界面,也不要发送请求接口

                        }
                    });
                    // Refusing needs no time choice. It calls the refuse URL directly with this
                    // row's room id and user id, each turned into a string by appending "".
                    findViewById(R.id.view_nodata_dismiss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("daleita","我确定是点了拒绝的"+users.get(position).getCommunity_unit_room_id()+"___"+users.get(position).getUser_id());
                            //做拒绝按钮的接口请求
                            HttpHelper.get(null,
                                    ApiUrls.USER_COMMUNITY_REFUSE_URL,
                                    new AppCommonUtils().putParam("token", TokenStore.getToken())
                                            .putParam("community_unit_room_id", users.get(position).getCommunity_unit_room_id()+"")
                                            .putParam("user_id", users.get(position).getUser_id()+"").getParams(),
                                    new HttpHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object data, String url) {

                                            // Only on success is the dialog closed and loadData
                                            // re-run, which moves the refused user from the
                                            // pending list to the rejected one.
                                            findViewById(R.id.view_sq_hitn).setVisibility(View.GONE);
                                            findViewById(R.id.view_sq_show).setVisibility(View.GONE);
                                            AppCommonUtils.showToast("拒绝成功");
                                            //刷新页面
                                            loadData();
                                        }

                                        // On failure nothing happens, so the dialog stays open and
                                        // the user can press refuse again.
                                        @Override
                                        public void onFailure(String error, String url) {

                                        }
                                    });
                        }
                    });
                    //不授权按钮
                    findViewById(R.id.view_noadd_button).setOnClickListener(new View.OnClickListener() {
                        // Declining on the confirm panel only hides it. sq_time keeps the last
                        // chosen value, and no request is sent.
                        @Override
                        public void onClick(View view) {
                            //关闭弹框
                            view_add_user.setVisibility(View.GONE);
                            view_add_show.setVisibility(View.GONE);
                        }
                    });
                    Log.d("daleita","來吧 你的參數"+users.get(position).getCommunity_unit_room_id()+"___"+users.get(position).getUser_id()+"___"+tv_resident_endtime.getText().toString().trim());
                    //授权按钮
                    findViewById(R.id.view_yesadd_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // sq_time is read when the button is pressed, so it carries the value
                            // stored by the latest onActivityResult, or "0" if no time was ever
                            // returned.
                            Log.d("daleita","我授权的时间"+sq_time);
                            // The pass request takes the user and room from this row's position,
                            // the one whose dialog was opened last, and sends sq_time as
                            // expired_time.
                            HttpHelper.get(null,
                                    ApiUrls.USER_COMMUNITY_PASS_URL,
                                    new AppCommonUtils().putParam("token", TokenStore.getToken())
                                            .putParam("community_unit_room_id", users.get(position).getCommunity_unit_room_id() + "")
                                            .putParam("user_id", users.get(position).getUser_id() + "")
                                            //结束时间
                                            .putParam("expired_time", sq_time).getParams(),
                                    new HttpHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object data, String url) {
                                            // Success is reported twice: a short toast through the
                                            // application context, and a dialog tied to this
                                            // activity.
                                            Toast.makeText(AppInitializer.getApplication(), "授权成功", Toast.LENGTH_SHORT).show();
                                            AppCommonUtils.showNoble2Dialog(ApproveActivity.this, "恭喜你," +
                                                    "该用户授权成功", "好的");

                                            // Reloads all three tabs, so the approved user leaves
                                            // the pending list and appears under authorized.
                                            loadData();
                                            //关闭弹框
                                            view_add_user.setVisibility(View.GONE);
                                            view_add_show.setVisibility(View.GONE);

                                        }

                                        // On failure the confirm panel is closed without a message
                                        // or a reload, and the pending list stays unchanged.
                                        @Override
                                        public void onFailure(String error, String url) {
                                            //关闭弹框
                                            view_add_user.setVisibility(View.GONE);
                                            view_add_show.setVisibility(View.GONE);
                                        }
                                    });


                        }
                    });
                }
            });
            return inflate;
        }
    }


    /**
     * Receives the validity time chosen in SQTimeActivity and opens the confirm panel describing
     * the pending approval.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2000 is the request code used when the approval dialog's yes button starts
        // SQTimeActivity, and select has been set just before that.
        if (requestCode == 2000) {
            // With no result intent, sq_time and the panels stay unchanged and no confirm panel
            // appears.
            if (data != null) {
                String chosenTime = data.getStringExtra("sq_time");

                Log.d("daleita","你的时间我的时间"+chosenTime);
                // The stored value is sent later as expired_time by the confirm panel's authorize
                // button.
                this.sq_time=chosenTime;
                // "0" is shown as long-term validity, and any other returned string is shown as
                // the expiry as-is. For example, "0" yields "有效时间至:长期有效".
                if(sq_time.equals("0")){
                    ((TextView) findViewById(R.id.tv_add_user_data)).setText("您授权的用户" + select.getName() + "手机号为" + select.getMobile() + "," + " 有效时间至:长期有效");

                }else{
                    ((TextView) findViewById(R.id.tv_add_user_data)).setText("您授权的用户" + select.getName() + "手机号为" + select.getMobile() + "," + " 有效时间至:" + chosenTime);

                }

                //显示添加用户的弹框
                view_add_user.setVisibility(View.VISIBLE);
                // The confirm panel stays open until its authorize button's request ends or its
                // decline button is pressed.
                view_add_show.setVisibility(View.VISIBLE);



            }


        }

    }

    /**
     * 已授权页面的条目适配器
     */
    public class AuthorizedRoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Rows are rooms in the latest status:1 response, and each holds the users authorized
            // for that room.
            return authorizedData.getData().size();
        }

        boolean flag;

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Shares the layout and toggle behaviour of RejectedRoomAdapter. Only the data field
            // and the status text passed to the user list differ.
            View inflate = View.inflate(ApproveActivity.this, R.layout.view_quuser_item2, null);


            TextView tv_unit_name = inflate.findViewById(R.id.tv_unit_name);
            tv_unit_name.setText(authorizedData.getData().get(i).getUnit().getName());

            TextView tv_rooms_name = inflate.findViewById(R.id.tv_rooms_name);
            tv_rooms_name.setText(authorizedData.getData().get(i).getName());

            final ImageView img_estate_up = inflate.findViewById(R.id.img_estate_up);

            // Reset on every row build, so a later click on a collapsed row starts from false and
            // expands it.
            flag = false;
            final MyListView list_user_data = inflate.findViewById(R.id.list_user_data);
            //展开/收起条目
            inflate.findViewById(R.id.view_shouquan_show_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (authorizedData.getData().get(i).isTouchtype()) {
                        flag = true;
                    }
                    flag = !flag;
                    if (flag) {
                        authorizedData.getData().get(i).setTouchtype(true);
                    } else {
                        authorizedData.getData().get(i).setTouchtype(false);
                    }
                    notifyDataSetChanged();

                }
            });
            //先判断不同的点击条目样式
            //点击事件的样式
            if (authorizedData.getData().get(i).isTouchtype()) {
                // touchtype true shows the room's user section with the collapse icon, and false
                // hides it with the expand icon.
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.VISIBLE);
                img_estate_up.setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                inflate.findViewById(R.id.view_shouquan_show).setVisibility(View.GONE);
                img_estate_up.setImageResource(R.mipmap.home_icon_openx);
            }


            // "已授权" makes each nested user row show its validity time.
            list_user_data.setAdapter(new RoomUserAdapter("已授权",
                    authorizedData.getData().get(i).getUnit().getName(),
                    authorizedData.getData().get(i).getName(),
                    authorizedData.getData().get(i).getUser()));

            return inflate;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }


    /**
     * 已授权/已拒绝页面中用户数据的适配器
     */
    public class RoomUserAdapter extends BaseAdapter {


        /**
         * Used for both the authorized and rejected tabs. The status string decides only whether
         * the validity line is visible.
         */
        String roomName;
        List<UserMapBean.DataBean.UserBean> users;
        String unitName;
        String status;

        @Override
        public int getCount() {
            // The user list must be non-null, and its size is the nested row count.
            return users.size();
        }


        /**
         * Parameter order is status, unit name, room name, then users, so swapping the two names
         * would swap the building and room columns.
         */
        public RoomUserAdapter(String status, String unitName, String roomName, List<UserMapBean.DataBean.UserBean> users) {
            this.users = users;
            this.roomName = roomName;
            this.unitName = unitName;
            this.status = status;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each row inflates view_ysq_item and shows unit, room, user, mobile and the two
            // times.
            View inflate = View.inflate(ApproveActivity.this, R.layout.view_ysq_item, null);
            TextView tv_ld_name = inflate.findViewById(R.id.tv_ld_name);
            TextView tv_fj_name = inflate.findViewById(R.id.tv_fj_name);
            TextView tv_user_name = inflate.findViewById(R.id.tv_user_name);
            TextView tv_user_phone = inflate.findViewById(R.id.tv_user_phone);
            TextView tv_sq_time = inflate.findViewById(R.id.tv_sq_time);
            TextView tv_yx_time = inflate.findViewById(R.id.tv_yx_time);

            //判断条目的赋值
            if (status.equals("已授权")) {
                // Any status other than the two literals leaves tv_yx_time at its layout
                // visibility.
                tv_yx_time.setVisibility(View.VISIBLE);
            } else if (status.equals("已拒绝")) {
                tv_yx_time.setVisibility(View.GONE);
            }


            tv_ld_name.setText(unitName);
            tv_fj_name.setText(roomName);
            tv_user_name.setText(users.get(position).getName());
            tv_user_phone.setText(users.get(position).getMobile());
            // The apply time is shown with a colon label. The validity time is always filled in,
            // but it is visible only on the authorized tab.
            tv_sq_time.setText("申请时间:" + users.get(position).getAuthorized_at());
            tv_yx_time.setText("有效时间:" + users.get(position).getExpire_at());
            return inflate;
        }
    }

    /**
     * Returns no presenter, and the activity calls HttpHelper directly for all its requests.
     */
    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * Order matters here: initViews binds the view fields that loadData's response callbacks use.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        loadData();

    }
}
