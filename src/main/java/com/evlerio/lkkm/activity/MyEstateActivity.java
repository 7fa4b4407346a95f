/*
 * Fetches the user's estates from the communities endpoint and shows each one as a row that can
 * expand to list its units, with a small grid of rooms under each unit. loadData stores the
 * response in myEstateBean, and all three inner adapters read from that one object: EstateAdapter
 * covers the estates, UnitAdapter covers one estate's units, and RoomAdapter covers one unit's
 * first rooms. Each row's expanded state is stored on its estate bean through setTouchtype, so it
 * survives notifyDataSetChanged redraws. initViews must run before loadData, because the success
 * callback writes into the header view that initViews creates.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.MyEstateBean;
import com.evlerio.lkkm.bean.UnityDetailBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.MyListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class MyEstateActivity extends BaseActivity implements View.OnClickListener {
    private MyListView estateList;
    private MyListView unitListView;
    private List<Boolean> touch = new ArrayList<>();
    /**
     * Header placed above the estate list; its admin panel stays hidden until a loaded estate
     * carries an admin membership type.
     */
    private View headview;
    /**
     * Set when any estate has type 1, 6 or 12; nothing here sets it back to false.
     */
    private boolean isAdmin = false;
    /**
     * Latest successful response; EstateAdapter is attached only after this is assigned, since its
     * getCount reads from it.
     */
    private MyEstateBean myEstateBean;
    private UnityDetailBean detailBean;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_myestate;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        loadData();
    }

    private void loadData(){
        // Both callbacks call hideLoading, so the spinner clears whether the request succeeds or
        // fails.
        showLoading();
        // Requests page 1 with a page size of 100, so any estates beyond the first 100 are never
        // fetched.
        HttpHelper.get(MyEstateBean.class, ApiUrls.COMMUNITIES_URL,  new AppCommonUtils().putParam("token", TokenStore.getToken())
                .putParam("page", "1").putParam("page_size", "100").getParams(), new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result, String url) {
                hideLoading();
                myEstateBean = (MyEstateBean) result;
                // Scans every estate, so one admin-type membership anywhere turns on the header
                // panel; for example, types [3, 6] set isAdmin.
                for (int i = 0; i < myEstateBean.getData().getData().size(); i++) {
                    if (myEstateBean.getData().getData().get(i).getType() == 1 || myEstateBean.getData().getData().get(i).getType() == 6 || myEstateBean.getData().getData().get(i).getType() == 12) {
                        isAdmin = true;
                    }
                }
                if (isAdmin) {
                    headview.findViewById(R.id.view_estate_admin).setVisibility(View.VISIBLE);
                }
                // An empty result shows the no-community placeholder and hides the list; any other
                // result does the reverse.
                if (myEstateBean.getData().getData().size() == 0) {
                    findViewById(R.id.view_show_noxiaoqu).setVisibility(View.VISIBLE);
                    estateList.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view_show_noxiaoqu).setVisibility(View.GONE);
                    estateList.setVisibility(View.VISIBLE);
                }
                // Every successful load attaches a new adapter, which rebuilds all rows from the
                // fresh bean.
                estateList.setAdapter(new EstateAdapter());
            }

            @Override
            public void onFailure(String error, String url) {
                // On failure only the spinner is cleared, and the list and placeholder keep
                // whatever state they had.
                hideLoading();
            }
        });

    }

    private void initViews() {
        estateList = findViewById(R.id.list_myestate);
        // Inflated with no parent so it can be passed to addHeaderView; its two click targets are
        // wired before it is added.
        headview = getLayoutInflater().inflate(R.layout.view_estate_admin, null);
        headview.findViewById(R.id.view_add_block).setOnClickListener(this);
        headview.findViewById(R.id.view_accredit_user).setOnClickListener(this);
        estateList.addHeaderView(headview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_add_block:
                AppCommonUtils.showHintDialog(this);
                break;
            case R.id.view_accredit_user:
                startActivity(new Intent(this, ApproveActivity.class));
                break;
        }
    }

    /**
     * Inflates a fresh row on each call and ignores convertView, so every row gets new child
     * adapters; the fields below are scratch values shared by all rows and overwritten on each
     * getView.
     */
    public class EstateAdapter extends BaseAdapter {
        private View itemView;
        private View unitLayout;
        /**
         * Scratch flag for the expand toggle; getView resets it to false for each row it draws.
         */
        private boolean touch;
        private int currentPosition;
        private ImageView img_show;

        @Override
        public int getCount() {
            return myEstateBean.getData().getData().size();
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
            View view = View.inflate(MyEstateActivity.this, R.layout.view_estate_item, null);
            TextView tvname = view.findViewById(R.id.tv_estate_name);
            TextView tvtype = view.findViewById(R.id.tv_estate_type);
            tvname.setText(myEstateBean.getData().getData().get(position).getCommunity().getVillage_name());
            // Status 2, 1 and 3 each choose a label ("审核中", "已通过", "被禁用"), a text color and a
            // badge drawable; any other status keeps the layout defaults.
            if (myEstateBean.getData().getData().get(position).getCommunity().getStatus() == 2) {
                tvtype.setTextColor(Color.parseColor("#ffffff"));
                tvtype.setText("审核中");
                view.findViewById(R.id.view_estate_type).setBackgroundResource(R.drawable.ri_button);
            } else if (myEstateBean.getData().getData().get(position).getCommunity().getStatus() == 1) {
                tvtype.setText("已通过");
                view.findViewById(R.id.view_estate_type).setBackgroundResource(R.drawable.ri_button5);
                // The admin entrance appears only for approved estates whose membership type is 1,
                // 6 or 12, the same types that turn on the header panel.
                if (myEstateBean.getData().getData().get(position).getType() == 1 || myEstateBean.getData().getData().get(position).getType() == 6 || myEstateBean.getData().getData().get(position).getType() == 12) {
                    view.findViewById(R.id.view_admin_entrance).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view_admin_entrance).setOnClickListener(v -> {
                        Intent intent = new Intent(MyEstateActivity.this, TidyActivity.class);
                        // Both ids are passed to TidyActivity as strings by concatenating them
                        // with an empty string.
                        intent.putExtra("qu_id", myEstateBean.getData().getData().get(position).getId() + "");
                        intent.putExtra("community_id", myEstateBean.getData().getData().get(position).getCommunity_id() + "");
                        startActivity(intent);
                    });
                }
            } else if (myEstateBean.getData().getData().get(position).getCommunity().getStatus() == 3) {
                tvtype.setTextColor(Color.parseColor("#9C9C9C"));
                tvtype.setText("被禁用");
                view.findViewById(R.id.view_estate_type).setBackgroundResource(R.drawable.ri_button8);
            }
            img_show = view.findViewById(R.id.img_estate_up);
            unitLayout = view.findViewById(R.id.view_unit_gonelayout);
            // The activity-level unitListView is overwritten for each row, so it always refers to
            // the row drawn most recently.
            unitListView = view.findViewById(R.id.list_estate_item);
            unitListView.setAdapter(new UnitAdapter(myEstateBean.getData().getData().get(position).getUnits()));

            // Reset here so a collapsed row starts from false when it is clicked after a redraw.
            touch = false;
            // toggles whether this estate's unit list is expanded
            view.findViewById(R.id.view_estate_item).setOnClickListener(v -> {
                // Trace: for an expanded row (touchtype true), touch becomes true, the flip below
                // makes it false, and the row collapses; for a collapsed row, touch stays false,
                // the flip makes it true, and the row expands.
                if (myEstateBean.getData().getData().get(position).isTouchtype()) {
                    touch = true;
                }
                // The assignment flips touch and the branch then tests the new value.
                if (touch = !touch) {
                    myEstateBean.getData().getData().get(position).setTouchtype(true);
                } else {
                    myEstateBean.getData().getData().get(position).setTouchtype(false);
                }
                // Redraws every row so the visibility branch below applies the new stored state.
                notifyDataSetChanged();
            });
            // Whether the unit list shows, and which arrow icon appears, depends only on the flag
            // stored on the bean.
            if (myEstateBean.getData().getData().get(position).isTouchtype()) {
                unitLayout.setVisibility(View.VISIBLE);
                img_show.setImageResource(R.mipmap.home_icon_pack_upx);
            } else {
                img_show.setImageResource(R.mipmap.home_icon_openx);
                unitLayout.setVisibility(View.GONE);
            }
            return view;
        }
    }


    /**
     * Draws one row per unit with its name and a room grid; a unit whose children are null gets a
     * grid with no adapter.
     */
    public class UnitAdapter extends BaseAdapter {
        List<MyEstateBean.DataBeanX.DataBean.UnitsBean> list;

        public UnitAdapter(List<MyEstateBean.DataBeanX.DataBean.UnitsBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
            View view = View.inflate(MyEstateActivity.this, R.layout.view_estate_item2, null);
            TextView tv_show = view.findViewById(R.id.tv_unit_item);
            tv_show.setText(list.get(position).getName());
            GridView gridView = view.findViewById(R.id.grid_room_item);
            if (list.get(position).getChildren() != null) {
                List<MyEstateBean.DataBeanX.DataBean.UnitsBean.ChildrenBean> rooms = new ArrayList<>();
                // Passes at most five rooms to the grid: 7 rooms gives the first 5, and 3 rooms
                // gives all 3.
                if (list.get(position).getChildren().size() > 4) {
                    for (int i = 0; i < 5; i++) {
                        rooms.add(list.get(position).getChildren().get(i));
                    }
                } else {
                    rooms.addAll(list.get(position).getChildren());
                }
                gridView.setAdapter(new RoomAdapter(rooms));
            }
            return view;
        }
    }

    /**
     * Draws room cells from the list that UnitAdapter has already trimmed to at most five.
     */
    public class RoomAdapter extends BaseAdapter {
        List<MyEstateBean.DataBeanX.DataBean.UnitsBean.ChildrenBean> list;

        public RoomAdapter(List<MyEstateBean.DataBeanX.DataBean.UnitsBean.ChildrenBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
            View view = View.inflate(MyEstateActivity.this, R.layout.view_rooms_layout, null);

            // Positions 0 to 3 show a room; position 4 hides the room block and shows a dot
            // marking more rooms, and the five-item cap means no higher position occurs.
            if (position > 3) {
                view.findViewById(R.id.view_rooms_show).setVisibility(View.GONE);
                if (position == 4)
                    view.findViewById(R.id.tv_dot).setVisibility(View.VISIBLE);
            }
            ((TextView) view.findViewById(R.id.tv_rooms)).setText(list.get(position).getName());
            return view;
        }
    }


}
