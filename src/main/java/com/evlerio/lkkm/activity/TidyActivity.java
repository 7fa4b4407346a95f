/*
 * Lets a user manage one residential community. It loads the community's units, rooms and
 * residents from the server and shows them as nested expandable lists. It also runs a form that
 * adds a resident to a chosen room with an expiry date. loadCommunityDetail fills communityDetail,
 * which the adapters read directly; the TOUCH_TYPE flags on each unit and room bean hold each
 * row's expanded state across notifyDataSetChanged calls. Adding a resident is an ordered flow
 * kept in fields: pick a unit (unitList, selectedUnitId), then a room (roomData, selectedRoomId),
 * then a date, then confirm, after which the detail is fetched again.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.CommunityDetailBean;
import com.evlerio.lkkm.bean.UnitsBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.MyListView;
import com.weigan.loopview.LoopView;

import network.ApiUrls;
import network.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The layout is set in onCreate by setContentView, and most picker, form and mask clicks reach the
 * single onClick switch below through this listener interface.
 */
public class TidyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Underlines of the two tabs; their images swap with the tab selection.
     */
    private ImageView inboxLine;
    private ImageView noticesLine;
    private TextView inboxTab;
    private TextView noticesTab;
    private MyListView unitListView;
    private MyListView communityListView;
    private ImageView arrowImage;
    /**
     * Toggled by toggleUnitList; it starts false, so the first tap shows the unit list.
     */
    private boolean unitListExpanded;
    /**
     * Read from the community_id intent extra and sent after "status:" as the search value when
     * units are fetched.
     */
    private String communityId = "";
    /**
     * Read from the qu_id intent extra and sent as user_community_id when the community detail is
     * fetched.
     */
    private String quId = "";
    /**
     * Latest detail response, replaced on every reload and read live by CommunityUnitAdapter, so
     * its units list must be present before that adapter is attached.
     */
    private CommunityDetailBean communityDetail;
    /**
     * Builds the address shown in tv_zhuzhi: unit confirm sets it to the unit name plus a space,
     * and room confirm appends the room name, shows it and resets it to empty; e.g. unit "A" then
     * room "101" shows "A 101".
     */
    private String address = "";
    /**
     * Wheel of unit names; its selected index is read back into unitList's data, so both must come
     * from the same response.
     */
    private LoopView unitPicker;
    private LoopView roomPicker;
    /**
     * Units from the last unit request, indexed by unitPicker's selection on confirm.
     */
    private UnitsBean unitList;
    /**
     * Name and phone inputs, read as typed for the add request; only the phone is trimmed, and
     * only for its length check.
     */
    private EditText nameInput;
    private EditText phoneInput;
    /**
     * Id of the confirmed unit; 0 means none has been chosen, which blocks the room picker.
     */
    private int selectedUnitId;
    /**
     * Rooms of selectedUnitId from the last room request, indexed by roomPicker's selection on
     * confirm.
     */
    private UnitsBean roomData;
    /**
     * Id of the confirmed room, sent as community_unit_room_id; it is reset to 0 whenever a new
     * unit is confirmed, and 0 makes the add form fail its check.
     */
    private int selectedRoomId;
    private List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean.UsersBean> residents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title bar and views are bound before the load starts so that the list views and
        // listeners exist when the asynchronous callback fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide);
        initTitleBar();
        bindViews();
        loadCommunityDetail();
    }

    /**
     * Reads both intent ids on each run and requests the detail with the stored token. On success
     * it builds both list adapters anew from the new response, so expansion flags set on the old
     * beans are not carried over. It runs again after a resident is added or edited, to refresh
     * the screen.
     */
    private void loadCommunityDetail() {
        quId = getIntent().getStringExtra("qu_id");
        communityId = getIntent().getStringExtra("community_id");
        Log.d("tidylog", "这里的小区id是" + quId);
        //去请求拿到小区数据
        HttpHelper.get(CommunityDetailBean.class, ApiUrls.COMMUNITY_DETAIL_URL, new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("user_community_id", quId).getParams(), new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object object, String url) {
                // The response is cast to CommunityDetailBean, the type passed to HttpHelper.get.
                communityDetail = (CommunityDetailBean) object;
                //展示到ListView上
                communityListView.setAdapter(new CommunityUnitAdapter());
                // The unit list gets the same units as the community list, shown as a grid of
                // rooms for each unit.
                unitListView.setAdapter(new UnitAdapter(communityDetail.getData().getUnits()));
                // Both lists are sized to hold all their rows only after their adapters are set,
                // because setListViewHeight measures rows through the adapter and returns early
                // when there is none.
                TidyActivity.setListViewHeight(communityListView);
                TidyActivity.setListViewHeight(unitListView);

                // Province, city and area names are joined with no separator, then the street name
                // is appended.
                TextView siteText = (TextView) findViewById(R.id.tv_site_data);
                siteText.setText(communityDetail.getData().getCommunity().getProvince().getName()
                        + communityDetail.getData().getCommunity().getCity().getName()
                        + communityDetail.getData().getCommunity().getArea().getName());
                //然后显示出来
                ((TextView) findViewById(R.id.tv_site_data)).append(communityDetail.getData().getCommunity().getStreet().getName());
                ((TextView) findViewById(R.id.tv_xiaoqu_name)).setText(communityDetail.getData().getCommunity().getName());
            }

            // On failure the views keep whatever the last successful load showed.
            @Override
            public void onFailure(String error, String url) {
                //请求失败
                Log.d("tidylog", "你又报错了吗");
            }
        });
    }

    /**
     * One row per unit in communityDetail; each row holds a nested room list whose visibility
     * follows that unit's TOUCH_TYPE flag.
     */
    public class CommunityUnitAdapter extends BaseAdapter {
        /**
         * One value shared by every row of this adapter rather than one per unit; getView resets
         * it to false for each row it builds.
         */
        private boolean isTouch;

        @Override
        public int getCount() {
            // Counts units live from communityDetail instead of a copied list.
            return communityDetail.getData().getUnits().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so listeners
            // and nested adapters are rebuilt on each refresh.
            View inflate = View.inflate(TidyActivity.this, R.layout.view_quuser_item, null);
            //单元的名字
            ((TextView) inflate.findViewById(R.id.tv_unit_name)).setText(communityDetail.getData().getUnits().get(position).getName());
            //点击全部授权按钮
            isTouch = false;
            // Tapping a unit header flips that unit's TOUCH_TYPE and refreshes; the new getView
            // pass then shows or hides its room list.
            inflate.findViewById(R.id.view_shouquan_show_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the unit is already expanded, isTouch is forced to true so the flip
                    // below makes it false and collapses the unit. Otherwise the flip acts on
                    // isTouch's current value, which getView last set to false but which other
                    // rows share.
                    if (communityDetail.getData().getUnits().get(position).isTOUCH_TYPE()) {
                        isTouch = true;
                    }
                    isTouch = !isTouch;
                    if (isTouch) {
                        communityDetail.getData().getUnits().get(position).setTOUCH_TYPE(true);
                    } else {
                        communityDetail.getData().getUnits().get(position).setTOUCH_TYPE(false);
                    }
                    notifyDataSetChanged();
                }
            });
            // Expanded units show the room list and the pack-up arrow; collapsed units hide the
            // list with GONE, so it takes no space.
            if (communityDetail.getData().getUnits().get(position).isTOUCH_TYPE()) {
                inflate.findViewById(R.id.list_rooms_data).setVisibility(View.VISIBLE);
                ((ImageView) inflate.findViewById(R.id.img_estate_up)).setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                inflate.findViewById(R.id.list_rooms_data).setVisibility(View.GONE);
                ((ImageView) inflate.findViewById(R.id.img_estate_up)).setImageResource(R.mipmap.home_icon_openx);
            }
            //设置每间房间对应的数据
            ((MyListView) inflate.findViewById(R.id.list_rooms_data)).setAdapter(new RoomAdapter(communityDetail.getData().getUnits().get(position).getChildren()));
            return inflate;
        }
    }

    /**
     * Caches views and wires listeners. The two tabs swap which of site_layout and
     * block_person_layout is visible, and the pickers, form buttons and mask are routed to
     * onClick.
     */
    private void bindViews() {
        inboxTab = (TextView) findViewById(R.id.tv_inbox);
        noticesTab = (TextView) findViewById(R.id.tv_notices);
        unitListView = (MyListView) findViewById(R.id.list_my_unitls);
        inboxLine = (ImageView) findViewById(R.id.imgv_inbox_line);
        noticesLine = (ImageView) findViewById(R.id.imgv_notices_line);
        communityListView = (MyListView) findViewById(R.id.list_qu_detail);

        //展示小区数据
        inboxTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the inbox tab gives it the highlight underline and text colour, sets
                // the other tab to gainsboro and opaque black, shows the site layout and hides the
                // unit and resident layout.
                inboxLine.setImageResource(R.color.lekekaimen_yellow);
                noticesLine.setImageResource(R.color.gainsboro);
                inboxTab.setTextColor(0xffffa839);
                noticesTab.setTextColor(0xff000000);
                findViewById(R.id.site_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.block_person_layout).setVisibility(View.GONE);
            }
        });
        //点击显示单元数据
        noticesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the inbox tab; the add-resident success callback repeats these same
                // view updates.
                noticesLine.setImageResource(R.color.lekekaimen_yellow);
                inboxLine.setImageResource(R.color.gainsboro);
                noticesTab.setTextColor(0xffffa839);
                inboxTab.setTextColor(0xff000000);
                findViewById(R.id.site_layout).setVisibility(View.GONE);
                findViewById(R.id.block_person_layout).setVisibility(View.VISIBLE);
            }
        });
        //显示添加用户界面
        findViewById(R.id.view_add_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示出来添加用户界面
                findViewById(R.id.view_adduser_layout).setVisibility(View.VISIBLE);
                //隐藏界面
                findViewById(R.id.site_layout).setVisibility(View.GONE);
                //隐藏界面
                findViewById(R.id.block_person_layout).setVisibility(View.GONE);
            }
        });
        //选择单元的时候弹出选项，单元数据
        findViewById(R.id.view_danyuan_item).setOnClickListener(TidyActivity.this);
        // Unit and room rows and their confirm buttons all share the onClick switch.
        findViewById(R.id.tv_danyuan_queding).setOnClickListener(TidyActivity.this);
        //选择房号的时候弹出房号数据
        findViewById(R.id.view_fanghao_item).setOnClickListener(TidyActivity.this);
        findViewById(R.id.tv_fanghao_queding).setOnClickListener(TidyActivity.this);
        //选择到期时间
        findViewById(R.id.view_user_time).setOnClickListener(TidyActivity.this);
        //选择层
        findViewById(R.id.view_danyuan).setOnClickListener(TidyActivity.this);
        findViewById(R.id.view_fanghao).setOnClickListener(TidyActivity.this);
        //自己点击地址自动选择层
        findViewById(R.id.view_zhuzhi_item).setOnClickListener(TidyActivity.this);

        //隐藏确定按钮
        findViewById(R.id.tv_danyuan_queding).setVisibility(View.GONE);
        // Both confirm buttons start hidden. onClick shows them only after a non-empty unit or
        // room list arrives, so the confirm handlers never index an empty response.
        findViewById(R.id.tv_fanghao_queding).setVisibility(View.GONE);
        //选择层
        unitPicker = (LoopView) findViewById(R.id.loopview6);
        // The two wheels hold the unit and room choices; their items are set only inside request
        // callbacks.
        roomPicker = (LoopView) findViewById(R.id.loopview7);
        //获取名字
        nameInput = (EditText) findViewById(R.id.ed_add_username);
        //获取手机号
        phoneInput = (EditText) findViewById(R.id.ed_add_userphone);
        //点击添加按钮
        findViewById(R.id.view_add_button).setOnClickListener(TidyActivity.this);
        //点击取消按钮不添加
        findViewById(R.id.view_noadd_button).setOnClickListener(TidyActivity.this);
        //点击确定完成添加
        findViewById(R.id.view_yesadd_button).setOnClickListener(TidyActivity.this);
        //点击遮罩层隐藏选择层
        findViewById(R.id.view_dizhi_layout).setOnClickListener(TidyActivity.this);
        // Arrow beside the unit-list toggle; toggleUnitList swaps its image along with the list's
        // visibility.
        arrowImage = (ImageView) findViewById(R.id.img_estate_up);
        findViewById(R.id.view_show_unitldata).setOnClickListener(view -> toggleUnitList(view));
    }

    /**
     * 展开或收起单元列表
     */
    private void toggleUnitList(View v) {
        // Each call flips the flag, so taps alternate between showing and hiding unitListView.
        unitListExpanded = !unitListExpanded;
        if (unitListExpanded) {
            unitListView.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.mipmap.home_icon_pack_upx);
        } else {
            arrowImage.setImageResource(R.mipmap.home_icon_openx);
            unitListView.setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's back button finishes this activity.
     */
    private void initTitleBar() {
        View titleBar = findViewById(R.id.title_layout);
        TextView title = (TextView) titleBar.findViewById(R.id.tv_title_text);
        title.setText("管理小区");
        titleBar.findViewById(R.id.img_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TidyActivity.this.finish();
            }
        });
    }

    /**
     * Returns 0; the layout is set by setContentView in onCreate instead.
     */
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public me.jessyan.art.mvp.IPresenter createPresenter() {
        // No presenter; every request is made directly from this activity.
        return null;
    }

    @Override
    public void onClick(View v) {
        //点击单元的时候去请求数据解析出对应的单元title，刷新到界面上
        switch (v.getId()) {
            // The date picker shows only year, month and day (the six flags are year, month, day,
            // hour, minute, second), and the chosen date goes to onTimeSelected.
            case R.id.view_user_time:
                //添加用户里面选择到期时间
                //时间选择器
                new TimePickerBuilder(this, (date, view) -> onTimeSelected(date, view))
                        .setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            //添加用户界面上面的取消按钮
            case R.id.view_noadd_button:
                // Cancel hides only the confirm overlay; the entered name, phone, room and date
                // remain for another try.
                findViewById(R.id.view_add_user2).setVisibility(View.GONE);
                findViewById(R.id.view_add_show).setVisibility(View.GONE);
                break;
            //确定添加用户
            case R.id.view_yesadd_button:
                //去后台添加这个嵌套的用户名字手机号，等等信息
                HttpHelper.post(null, ApiUrls.USER_COMMUNITY_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        //单元房间id值
                        .putParam("community_unit_room_id", selectedRoomId)
                        //住户姓名
                        .putParam("name", nameInput.getText().toString())
                        //住户电话
                        .putParam("mobile", phoneInput.getText().toString())
                        //到期时间
                        .putParam("expired_time", ((TextView) findViewById(R.id.tv_user_time)).getText().toString())
                        .getParams(), new HttpHelper.ResultCallback() {
                    // The request sends selectedRoomId, the name and phone as typed, and the
                    // tv_user_time text as expired_time; this button is reached only after the add
                    // button's checks pass. On success the screen switches to the unit and
                    // resident tab, reloads the detail so the new resident appears, and hides the
                    // overlay.
                    @Override
                    public void onSuccess(Object object, String url) {
                        //成功
                        ToastUtils.showShort("添加成功");
                        //自动展示出对应的小区数据
                        noticesLine.setImageResource(R.color.lekekaimen_yellow);
                        inboxLine.setImageResource(R.color.gainsboro);
                        noticesTab.setTextColor(0xffffa839);
                        inboxTab.setTextColor(0xff000000);
                        findViewById(R.id.site_layout).setVisibility(View.GONE);
                        findViewById(R.id.block_person_layout).setVisibility(View.VISIBLE);
                        //重新请求小区数据，动态更新到界面上
                        loadCommunityDetail();
                        //然后隐藏对话框
                        findViewById(R.id.view_add_user2).setVisibility(View.GONE);
                        findViewById(R.id.view_add_show).setVisibility(View.GONE);
                    }

                    // On failure the overlay stays open and nothing is shown.
                    @Override
                    public void onFailure(String error, String url) {
                    }
                });
                break;
            //添加用户界面上面的添加按钮
            case R.id.view_add_button:
                //在这里做一下拦截，添加的手机号和名字房间号
                if (phoneInput.getText().toString().trim().length() != 11) {
                    // The phone must be exactly 11 characters after trimming: an 11-digit string
                    // with a trailing space passes, and a 10-digit one stops here with a toast.
                    AppCommonUtils.showToast("请输入正确的手机号");
                    return;
                }
                // Next, a room must be confirmed (selectedRoomId not 0), and the name, phone and
                // date texts must be non-empty. Only then does the confirm overlay open, with a
                // summary of the three values; otherwise a toast asks for the missing data.
                if (selectedRoomId != 0 && !"".equals(nameInput.getText().toString()) && !"".equals(phoneInput.getText().toString())
                        && !"".equals(((TextView) findViewById(R.id.tv_user_time)).getText().toString())) {
                    findViewById(R.id.view_add_user2).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_add_show).setVisibility(View.VISIBLE);
                    //显示文字
                    ((TextView) findViewById(R.id.tv_add_user_data))
                            .setText("您新增的" + nameInput.getText().toString() + "手机号为" + phoneInput.getText().toString() + ",有效时间至:" + ((TextView) findViewById(R.id.tv_user_time)).getText().toString() + " 是否确定");
                } else {
                    AppCommonUtils.showToast("请补全资料");
                    return;
                }
                break;
            //选择单元默认展示小区对应的单元数据
            case R.id.view_danyuan_item:
                //先显示选择层界面
                findViewById(R.id.view_danyuan).setVisibility(View.VISIBLE);
                // The unit wheel and its mask open before the request returns, so until then the
                // wheel shows whatever items it last held.
                findViewById(R.id.view_dizhi_layout).setVisibility(View.VISIBLE);
                // Community type 1 lists the units of communityId; any other type also adds the
                // community_unit_id from CommunityPrefs to the query.
                if (CommunityPrefs.getCommunityType() == 1) {
                    HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNITS_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("search", "status:" + communityId).getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object object, String url) {
                            //解析拿到的的所有数据
                            unitList = (UnitsBean) object;
                            // Names are copied in response order, so a wheel index maps straight
                            // back to unitList.getData().
                            Log.d("tidylog", "小区单元数据是" + unitList.getData().size());
                            //展示到界面对应的选择层
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < unitList.getData().size(); i++) {
                                //拿到对应的所有名字
                                strings.add(unitList.getData().get(i).getName());
                            }
                            // An empty response leaves both the wheel items and the confirm button
                            // as they were.
                            if (strings.size() > 0) {
                                unitPicker.setItems(strings);
                                unitPicker.setNotLoop();
                                unitPicker.setTextSize(15);
                            }
                            if (strings.size() > 0) {
                                //显示确定按钮
                                findViewById(R.id.tv_danyuan_queding).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            //失败
                        }
                    });
                } else {
                    // Same handling as the type-1 branch; only the extra community_unit_id
                    // parameter differs.
                    HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNITS_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("search", "status:" + communityId)
                            .putParam("community_unit_id", CommunityPrefs.getCommunityUnitId())
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object object, String url) {
                            //解析拿到的的所有数据
                            unitList = (UnitsBean) object;
                            Log.d("tidylog", "小区单元数据是" + unitList.getData().size());
                            //展示到界面对应的选择层
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < unitList.getData().size(); i++) {
                                strings.add(unitList.getData().get(i).getName());
                            }
                            if (strings.size() > 0) {
                                unitPicker.setItems(strings);
                                unitPicker.setNotLoop();
                                unitPicker.setTextSize(15);
                            }
                            if (strings.size() > 0) {
                                findViewById(R.id.tv_danyuan_queding).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            //失败
                        }
                    });
                }
                break;
            //点击住址展示单元数据
            case R.id.view_zhuzhi_item:
                //先显示选择层界面
                findViewById(R.id.view_danyuan).setVisibility(View.VISIBLE);
                // Tapping the address row runs the same unit request and wheel setup as the unit
                // row.
                findViewById(R.id.view_dizhi_layout).setVisibility(View.VISIBLE);
                if (CommunityPrefs.getCommunityType() == 1) {
                    HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNITS_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("search", "status:" + communityId).getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object object, String url) {
                            //解析拿到的的所有数据
                            unitList = (UnitsBean) object;
                            Log.d("tidylog", "小区单元数据是" + unitList.getData().size());
                            //展示到界面对应的选择层
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < unitList.getData().size(); i++) {
                                //拿到对应的所有名字
                                strings.add(unitList.getData().get(i).getName());
                            }
                            if (strings.size() > 0) {
                                unitPicker.setItems(strings);
                                unitPicker.setNotLoop();
                                unitPicker.setTextSize(15);
                            }
                            if (strings.size() > 0) {
                                //显示确定按钮
                                findViewById(R.id.tv_danyuan_queding).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            //失败
                        }
                    });
                } else {
                    HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNITS_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("search", "status:" + communityId)
                            .putParam("community_unit_id", CommunityPrefs.getCommunityUnitId())
                            .getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object object, String url) {
                            //解析拿到的的所有数据
                            unitList = (UnitsBean) object;
                            Log.d("tidylog", "小区单元数据是" + unitList.getData().size());
                            //展示到界面对应的选择层
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < unitList.getData().size(); i++) {
                                strings.add(unitList.getData().get(i).getName());
                            }
                            if (strings.size() > 0) {
                                unitPicker.setItems(strings);
                                unitPicker.setNotLoop();
                                unitPicker.setTextSize(15);
                            }
                            if (strings.size() > 0) {
                                findViewById(R.id.tv_danyuan_queding).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            //失败
                        }
                    });
                }
                break;
            //点击单元选择的确定按钮
            case R.id.tv_danyuan_queding:
                //隐藏选项
                findViewById(R.id.view_danyuan).setVisibility(View.INVISIBLE);
                // Unit confirm reads the wheel's index into unitList. The list is non-empty here,
                // because this button becomes visible only after a non-empty list arrives.
                findViewById(R.id.view_dizhi_layout).setVisibility(View.INVISIBLE);
                //去后台拿到具体的房号，将取到的数据展示到wheelview上面
                //拿到单元的id
                selectedUnitId = unitList.getData().get(unitPicker.getSelectedItem()).getId();
                // Clearing the room id forces a fresh room choice, since a room picked for the
                // previous unit would no longer match selectedUnitId.
                selectedRoomId = 0;
                //显示出来选中的项目
                TextView textView = (TextView) findViewById(R.id.tv_sousuodanyuan);
                //点击了名字显示出来名字
                textView.setText(unitList.getData().get(unitPicker.getSelectedItem()).getName());
                //保存第一步的选择
                address = unitList.getData().get(unitPicker.getSelectedItem()).getName() + " ";
                //去后台拿到房号数据显示到房号wheelview上面
                findViewById(R.id.view_fanghao).setVisibility(View.VISIBLE);
                // The room wheel opens at once and the new unit's rooms are requested, chaining
                // the unit step straight into the room step.
                findViewById(R.id.view_dizhi_layout).setVisibility(View.VISIBLE);
                HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNIT_ROOMS_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("search", "status:" + selectedUnitId).getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object, String url) {
                        //解析拿到的的所有数据
                        roomData = (UnitsBean) object;
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < roomData.getData().size(); i++) {
                            strings.add(roomData.getData().get(i).getName());
                        }
                        //展示到界面对应的选择层
                        roomPicker.setItems(strings);
                        roomPicker.setNotLoop();
                        roomPicker.setTextSize(15);
                        // Unlike the unit wheel, the room wheel's items are set even when the list
                        // is empty, and in that case the confirm button is hidden.
                        if (strings.size() > 0) {
                            //显示出确定按钮
                            findViewById(R.id.tv_fanghao_queding).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_fanghao_queding).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        //失败
                    }
                });
                break;
            //点击遮罩层隐藏单元选择层
            case R.id.view_dizhi_layout:
                // Tapping the mask hides the unit wheel and the mask; the room wheel view is left
                // as it is.
                findViewById(R.id.view_danyuan).setVisibility(View.GONE);
                findViewById(R.id.view_dizhi_layout).setVisibility(View.GONE);
                break;
            //选择房号
            case R.id.view_fanghao_item:
                //判断有没有选择单元
                if (selectedUnitId != 0) {
                    //先显示选择层界面
                    findViewById(R.id.view_fanghao).setVisibility(View.VISIBLE);
                    // Reached only when selectedUnitId is not 0, which is true only after a unit
                    // confirm; otherwise a toast asks the user to pick a building first.
                    findViewById(R.id.view_dizhi_layout).setVisibility(View.VISIBLE);
                    HttpHelper.get(UnitsBean.class, ApiUrls.COMMUNITY_UNIT_ROOMS_URL, new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("search", "status:" + selectedUnitId).getParams(), new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object object, String url) {
                            //解析拿到的的所有数据
                            roomData = (UnitsBean) object;
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < roomData.getData().size(); i++) {
                                strings.add(roomData.getData().get(i).getName());
                            }
                            //展示到界面对应的选择层
                            roomPicker.setItems(strings);
                            roomPicker.setNotLoop();
                            roomPicker.setTextSize(15);
                            if (strings.size() > 0) {
                                //显示出确定按钮
                                findViewById(R.id.tv_fanghao_queding).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.tv_fanghao_queding).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String error, String url) {
                            //失败
                        }
                    });
                } else {
                    //拦截，提示请选择楼栋
                    AppCommonUtils.showToast("请选择楼栋");
                }
                break;
            //点击房号确定按钮
            case R.id.tv_fanghao_queding:
                //隐藏选项
                findViewById(R.id.view_fanghao).setVisibility(View.GONE);
                // Room confirm stores the room id used by the add request and completes the
                // address, then clears address so the next unit confirm starts it afresh.
                findViewById(R.id.view_dizhi_layout).setVisibility(View.GONE);
                //显示选中的房号名称
                ((TextView) findViewById(R.id.tv_sousuofanhao)).setText(roomData.getData().get(roomPicker.getSelectedItem()).getName());
                selectedRoomId = roomData.getData().get(roomPicker.getSelectedItem()).getId();
                Log.d("tidylog", "我的房间id是 " + selectedRoomId);
                address += roomData.getData().get(roomPicker.getSelectedItem()).getName();
                //展示地址
                ((TextView) findViewById(R.id.tv_zhuzhi)).setText(address);
                //清零
                address = "";
                break;
        }
    }

    /**
     * A date earlier than the current moment is rejected with a toast, and tv_user_time keeps its
     * old value. Otherwise the date is written as yyyy-MM-dd, the same text later sent as
     * expired_time.
     */
    private void onTimeSelected(Date date, View v) {
        if (date.getTime() - System.currentTimeMillis() < 0) {
            Toast.makeText(this, "不能传当前时间之前的时间", Toast.LENGTH_SHORT).show();
            return;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            //展示数据
            TextView textView = (TextView) findViewById(R.id.tv_user_time);
            textView.setText(simpleDateFormat.format(date));
        }
    }

    /**
     * Room names in one unit's grid, one plain text cell per room; a null room list gives zero
     * cells.
     */
    public class RoomsAdapter extends BaseAdapter {

        List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean> rooms;

        public RoomsAdapter(List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            if (rooms == null) {
                return 0;
            }
            return rooms.size();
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
            View inflate = View.inflate(TidyActivity.this, R.layout.view_rooms_layout, null);
            ((TextView) inflate.findViewById(R.id.tv_rooms)).setText(rooms.get(position).getName());
            return inflate;
        }
    }

    /**
     * Rows for unitListView: each unit's name plus a GridView of its rooms built by RoomsAdapter.
     */
    public class UnitAdapter extends BaseAdapter {

        List<CommunityDetailBean.DataBean.UnitsBean> units;

        public UnitAdapter(List<CommunityDetailBean.DataBean.UnitsBean> units) {
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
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
            View inflate = View.inflate(TidyActivity.this, R.layout.view_estate_item3, null);
            ((TextView) inflate.findViewById(R.id.tv_unit_item)).setText(units.get(position).getName());
            //单元下的房间网格
            ((GridView) inflate.findViewById(R.id.grid_room_item)).setAdapter(new RoomsAdapter(units.get(position).getChildren()));
            return inflate;
        }
    }

    /**
     * Resident rows with an inline edit of the expiry date; the touchtype flag on each user
     * records whether that row is in edit mode.
     */
    public class ResidentAdapter extends BaseAdapter {

        List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean.UsersBean> users;

        public ResidentAdapter(List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean.UsersBean> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(TidyActivity.this, R.layout.view_dyit_item, null);
            Log.d("tidylog", "用户的名字" + users.get(position).getName());
            TextView name = (TextView) inflate.findViewById(R.id.tv_resident_name);
            TextView phone = (TextView) inflate.findViewById(R.id.tv_resident_phone);
            TextView starttime = (TextView) inflate.findViewById(R.id.tv_resident_starttime);
            TextView endTime = (TextView) inflate.findViewById(R.id.tv_resident_endtime);
            name.setText(users.get(position).getName());
            phone.setText(users.get(position).getMobile());
            starttime.setText(users.get(position).getAuthorized_at());
            // The expiry is concatenated onto an empty string, so the value is shown as text
            // whatever its type.
            endTime.setText("" + users.get(position).getExpire_at());

            TextView xiugai = (TextView) inflate.findViewById(R.id.tv_alter);
            // The lambda captures this row's endTime view, so the date picked in edit mode lands
            // in the same row that is later submitted.
            xiugai.setOnClickListener(view -> toggleEdit(position, xiugai, endTime, view));
            return inflate;

        }

        /**
         * A two-tap toggle. The first tap relabels the button to confirm, marks the user as
         * editing and opens a day picker that writes a non-past date into endTime. The second tap
         * clears the flag and posts endTime's trimmed text with the room and user ids, reloading
         * the detail on success.
         */
        private void toggleEdit(int position, TextView xiugai, TextView endTime, View view) {
            if (users.get(position).isTouchtype()) {
                //修改完成  提交数据
                xiugai.setText("修改");
                users.get(position).setTouchtype(false);
                HttpHelper.post(null, ApiUrls.USER_COMMUNITY_UPDATE_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("community_unit_room_id", "" + users.get(position).getCommunity_unit_room_id())
                        .putParam("user_id", "" + users.get(position).getUser_id())
                        .putParam("expired_time", endTime.getText().toString().trim())
                        .getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object object, String url) {
                        //成功
                        ToastUtils.showShort("修改成功");
                        //重新请求数据
                        loadCommunityDetail();
                    }

                    @Override
                    public void onFailure(String error, String url) {
                        //失败
                    }
                });
            } else {
                //没有修改
                xiugai.setText("确定");
                users.get(position).setTouchtype(true);
                new TimePickerBuilder(TidyActivity.this, (date, v) -> {
                    // A rejected past date leaves endTime unchanged, so the next tap submits
                    // whatever text was already there.
                    if (date.getTime() - System.currentTimeMillis() < 0) {
                        Toast.makeText(TidyActivity.this, "不能传当前时间之前的时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        //展示数据
                        endTime.setText(simpleDateFormat.format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
            }

        }
    }

    /**
     * Resident rows under each room in the community list; the edit control opens a date picker
     * instead of an inline edit.
     */
    public class UserAdapter extends BaseAdapter {
        List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean.UsersBean> users;

        public UserAdapter(List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean.UsersBean> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            //解析数据到界面里
            View itemView = View.inflate(TidyActivity.this, R.layout.view_user_item, null);
            ((TextView) itemView.findViewById(R.id.tv_user_name)).setText(users.get(position).getName());
            //注意这步
            ((TextView) itemView.findViewById(R.id.tv_user_phone)).setText(users.get(position).getMobile());
            //授权时间
            ((TextView) itemView.findViewById(R.id.tv_start_time)).setText("授权时间:" + users.get(position).getAuthorized_at());
            //终止时间
            ((TextView) itemView.findViewById(R.id.tv_end_time)).setText("有效时间:" + users.get(position).getExpire_at());
            itemView.findViewById(R.id.view_xiugai).setOnClickListener(v -> showDatePicker(itemView, position, v));
            return itemView;
        }

        /**
         * Picks a non-past day and shows it in the row's end-time label. It then passes the room
         * id, user id and date, all as strings, to AppCommonUtils.showEditTimeDialog; this method
         * posts nothing itself.
         */
        private void showDatePicker(View itemView, int position, View v) {
            new TimePickerBuilder(TidyActivity.this, (date, view) -> {
                if (date.getTime() - System.currentTimeMillis() < 0) {
                    Toast.makeText(TidyActivity.this, "不能传当前时间之前的时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    //展示数据
                    ((TextView) itemView.findViewById(R.id.tv_end_time)).setText("有效时间:" + simpleDateFormat.format(date));

                    AppCommonUtils.showEditTimeDialog(TidyActivity.this, users.get(position).getCommunity_unit_room_id() + "",
                            users.get(position).getUser_id() + "", simpleDateFormat.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
        }
    }

    /**
     * Room rows inside each unit of the community list; each row nests a UserAdapter list that
     * shows only while the room's TOUCH_TYPE flag is true.
     */
    public class RoomAdapter extends BaseAdapter {

        List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean> rooms;

        public RoomAdapter(List<CommunityDetailBean.DataBean.UnitsBean.ChildrenBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            if (rooms == null) {
                return 0;
            }
            return rooms.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(TidyActivity.this, R.layout.view_rooms_item, null);
            //得到房间号
            ((TextView) inflate.findViewById(R.id.tv_rooms_numper)).setText(rooms.get(position).getName());
            // One expanded value is shared by the whole adapter and reset to false for each row
            // built, the same pattern as isTouch in CommunityUnitAdapter.
            expanded = false;
            inflate.findViewById(R.id.view_rooms_onclck).setOnClickListener((v) -> toggleRooms(position, v));
            //解析拿到的住户信息
            MyListView listView = (MyListView) inflate.findViewById(R.id.list_user_index);
            //拿到住户信息
            listView.setAdapter(new UserAdapter(rooms.get(position).getUsers()));
            // Collapsed rooms hide both the resident list and the count row with GONE.
            if (rooms.get(position).isTOUCH_TYPE()) {
                //显示出来
                listView.setVisibility(View.VISIBLE);
                //下面的选项显示出来
                inflate.findViewById(R.id.view_user_numper).setVisibility(View.VISIBLE);
                ((ImageView) inflate.findViewById(R.id.img_estate_up)).setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                listView.setVisibility(View.GONE);
                //下面的数字
                inflate.findViewById(R.id.view_user_numper).setVisibility(View.GONE);
                ((ImageView) inflate.findViewById(R.id.img_estate_up)).setImageResource(R.mipmap.home_icon_openx);
            }

            return inflate;
        }

        private boolean expanded;

        /**
         * For a room that is already open, expanded is forced to true so the flip closes it. The
         * result is then stored on the room bean and the adapter refreshes, so the state outlives
         * the rebuilt row views.
         */
        private void toggleRooms(int position, View v) {                          //点击后显示住户信息
            if (rooms.get(position).isTOUCH_TYPE()) {
                expanded = true;
            }
            expanded = !expanded;
            if (expanded) {
                rooms.get(position).setTOUCH_TYPE(true);
            } else {
                rooms.get(position).setTOUCH_TYPE(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets a list's height to the sum of all its rows plus the dividers between them, so the view
     * is exactly tall enough for every row.
     */
    public static void setListViewHeight(ListView lv) {
        ListAdapter la = lv.getAdapter();
        // With no adapter the height is left untouched.
        if (la == null) return;
        int totalHeight = 0;
        for (int i = 0; i < la.getCount(); i++) {
            // Each row is built fresh through getView and measured with an unspecified spec of 0,
            // which gives its natural height.
            View view = la.getView(i, null, lv);
            //计算子项View的宽、高
            view.measure(0, 0);
            //计算所有子项的高度
            totalHeight += view.getMeasuredHeight();

        }
        ViewGroup.LayoutParams lp = lv.getLayoutParams();
        //listview的总高度 子项的高度+listview的分隔线的总高度
        lp.height = totalHeight + lv.getDividerHeight() * Math.max(la.getCount() - 1, 0);
        lv.setLayoutParams(lp);
    }
}
