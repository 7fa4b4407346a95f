/*
 * Lets the user choose a community from three sources: their own communities, communities near the
 * device, and a search by name. The choice is stored in preferences and the caller gets result
 * 200. initData wires the views, starts a one-shot AMap location fix and asks MainPresenter for
 * the user's communities; the location callback then requests nearby ones, and each edit of the
 * search box requests matches. Each presenter reply arrives in handleMessage, tagged by
 * message.what, and fills the list behind the matching adapter. Tapping any row fetches that
 * community's details, and that reply is saved and closes the screen.
 */
package com.evlerio.lkkm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import com.orhanobut.logger.Logger;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SelectAreaActivity extends BaseActivity implements IView {

    /**
     * These tags travel in Message.what, so handleMessage can tell which presenter request a reply
     * belongs to.
     */
    private static final int WHAT_MY_COMMUNITIES = 0;
    private static final int WHAT_NEARBY_COMMUNITIES = 1;
    private static final int WHAT_SEARCH_COMMUNITIES = 2;
    private static final int WHAT_COMMUNITY_DETAIL = 3;

    private ListView myEstateList, nearbyList, selectedListView;
    /**
     * Each adapter holds the very same list instance, so contents are always replaced with clear
     * and addAll, never by assigning a new list.
     */
    private List<CommunityResponse.DataBean> myEstates = new ArrayList<>();
    private EstateAdapter myEstateAdapter = new EstateAdapter(myEstates);
    private List<CommunityResponse.DataBean> nearbyEstates = new ArrayList<>();
    /**
     * Full responses are kept so the expand/collapse toggles can rebuild the visible lists without
     * a new request.
     */
    private CommunityResponse myCommunities, nearbyCommunities;
    private EstateAdapter nearbyAdapter = new EstateAdapter(nearbyEstates);

    private EditText searchEdit;
    private TextView siteTextView;
    private List<CommunityResponse.DataBean> searchResults = new ArrayList<>();
    private SearchResultAdapter searchAdapter = new SearchResultAdapter(searchResults);
    private CommunityResponse searchResponse;
    /**
     * false means collapsed, showing at most the first three entries; the flag flips on every
     * toggle tap.
     */
    private boolean myExpanded;
    private boolean nearbyExpanded;

    /**
     * Created lazily in initLocation and released in onDestroy.
     */
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    @Override
    @Nullable
    public IPresenter createPresenter() {
        // The base class is expected to keep this as mPresenter, which every request here casts to
        // MainPresenter.
        return obtainPresenter();
    }

    private void initViews() {
        // my estates
        myEstateList = (ListView) findViewById(R.id.list_myestate);
        myEstateList.setAdapter(myEstateAdapter);

        // Click listeners index the backing lists directly, which matches adapter positions
        // because each adapter wraps that same list.
        myEstateList.setOnItemClickListener((parent, view, position, id) -> {
            CommunityResponse.DataBean dataBean = myEstates.get(position);
            fetchCommunityDetail(dataBean);
        });

        nearbyList = (ListView) findViewById(R.id.list_nearby_estate);
        nearbyList.setAdapter(nearbyAdapter);

        nearbyList.setOnItemClickListener((parent, view, position, id) -> {
            CommunityResponse.DataBean dataBean = nearbyEstates.get(position);
            fetchCommunityDetail(dataBean);
        });

        selectedListView = (ListView) findViewById(R.id.list_select_ed);
        selectedListView.setAdapter(searchAdapter);
        selectedListView.setOnItemClickListener((parent, view, position, id) -> {
            CommunityResponse.DataBean dataBean = searchResults.get(position);
            fetchCommunityDetail(dataBean);
        });

        searchEdit = (EditText) findViewById(R.id.ed_select_site2);

        findViewById(R.id.view_select_quyu).setOnClickListener(v -> onSelectAreaClick(v));
        siteTextView = (TextView) findViewById(R.id.tv_site_data);
        // Tapping the search area focuses the field and raises the keyboard.
        findViewById(R.id.view_select_site2).setOnClickListener(v -> focusSearchInput(v));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 改变界面布局
                if (searchEdit.getText().toString().trim().length() > 0) {
                    findViewById(R.id.view_select_layout2).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_select_layout).setVisibility(View.GONE);
                    // 请求网络
                    Map<String, String> params = new HashMap<>();
                    // Every non-blank edit sends a new search with the trimmed text; each reply
                    // replaces the whole result list under WHAT_SEARCH_COMMUNITIES.
                    params.put("token", TokenStore.getToken());
                    params.put("name", searchEdit.getText().toString().trim());
                    ((MainPresenter) mPresenter).getAllCommunity(Message.obtain(SelectAreaActivity.this, WHAT_SEARCH_COMMUNITIES, params));
                } else {
                    // 展示初始布局
                    findViewById(R.id.view_select_layout2).setVisibility(View.GONE);
                    // Clearing the text only swaps the layouts back; old results stay in
                    // searchResults until the next search.
                    findViewById(R.id.view_select_layout).setVisibility(View.VISIBLE);
                }
            }
        });

        // These toggle rows are made visible by handleMessage only when a list has more than three
        // entries.
        findViewById(R.id.view_add_myq).setOnClickListener(v -> toggleMyEstates(v));
        findViewById(R.id.view_add_myq2).setOnClickListener(v -> toggleNearbyEstates(v));
    }

    /**
     * Request code 0 matches onActivityResult, where a RESULT_OK from the location picker also
     * closes this screen.
     */
    private void onSelectAreaClick(View v) {
        Intent intent = new Intent(this, SelectLocationActivity.class);
        startActivityForResult(intent, 0);
    }

    private void focusSearchInput(View v) {
        showKeyboard(this, searchEdit);
    }

    private void toggleMyEstates(View view) {
        // ^= flips the flag and the if tests the new value: from false it becomes true and shows
        // the full list; from true it becomes false and shows only the first three again.
        if (myExpanded ^= true) {
            ((TextView) findViewById(R.id.tv_add_myq)).setText("点击收起");
            ((ImageView) findViewById(R.id.img_add_myq)).setImageResource(R.mipmap.home_icon_pack_upxxx);
            myEstates.clear();
            myEstates.addAll(myCommunities.getData());
            myEstateAdapter.notifyDataSetChanged();
        } else {
            ((TextView) findViewById(R.id.tv_add_myq)).setText("查看更多");
            ((ImageView) findViewById(R.id.img_add_myq)).setImageResource(R.mipmap.home_icon_openxxx);
            myEstates.clear();
            // subList(0, 3) takes entries 0 to 2; this branch runs only after expanding, which
            // needs the toggle row that appears only for more than three entries.
            myEstates.addAll(myCommunities.getData().subList(0, 3));
            myEstateAdapter.notifyDataSetChanged();
        }
    }

    private void toggleNearbyEstates(View v) {
        // Works the same way as toggleMyEstates, over nearbyCommunities and the second toggle row.
        if (nearbyExpanded ^= true) {
            ((TextView) findViewById(R.id.tv_add_myq2)).setText("点击收起");
            ((ImageView) findViewById(R.id.img_add_myq2)).setImageResource(R.mipmap.home_icon_pack_upxxx);
            nearbyEstates.clear();
            nearbyEstates.addAll(nearbyCommunities.getData());
            nearbyAdapter.notifyDataSetChanged();
        } else {
            ((TextView) findViewById(R.id.tv_add_myq2)).setText("查看更多");
            ((ImageView) findViewById(R.id.img_add_myq2)).setImageResource(R.mipmap.home_icon_openxxx);
            nearbyEstates.clear();
            nearbyEstates.addAll(nearbyCommunities.getData().subList(0, 3));
            nearbyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Used by both the my-communities list and the nearby list, each instance wrapping one backing
     * list. Rows are reused through convertView and a holder that keeps the name view, while the
     * checkbox image is looked up again each time.
     */
    private class EstateAdapter extends BaseAdapter {
        private List<CommunityResponse.DataBean> items;

        EstateAdapter(List<CommunityResponse.DataBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EstateViewHolder vh;
            if(convertView == null){
                convertView = LayoutInflater.from(SelectAreaActivity.this).inflate(R.layout.item_neardy2, parent, false);
                vh = new EstateViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (EstateViewHolder) convertView.getTag();
            }
            vh.nameText.setText(items.get(position).getShow_name());
            // A row counts as current only when both its community id and its unit id match the
            // stored preferences, so the same community with a different unit is not highlighted.
            if (CommunityPrefs.getCommunityId() == items.get(position).getCommunity_id()
                    && CommunityPrefs.getCommunityUnitId() == items.get(position).getCommunity_unit_id()) {
                vh.nameText.setTextColor(0xffffa839);
                ((ImageView) convertView.findViewById(R.id.img_neardy_type)).setImageResource(R.mipmap.pitch_onax);
            } else {
                vh.nameText.setTextColor(Color.DKGRAY);
                ((ImageView) convertView.findViewById(R.id.img_neardy_type)).setImageResource(R.mipmap.uncheckax);
            }
            return convertView;
        }

        class EstateViewHolder {
            private TextView nameText;
            EstateViewHolder(View v){
                nameText = (TextView) v.findViewById(R.id.tv_neardy_name);
            }
        }

    }

    /**
     * Shows only names for search results; taps are handled by the list's item listener in
     * initViews.
     */
    class SearchResultAdapter extends BaseAdapter {

        private List<CommunityResponse.DataBean> items;

        SearchResultAdapter(List<CommunityResponse.DataBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchResultViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectAreaActivity.this).inflate(R.layout.item_search, parent, false);
                vh = new SearchResultViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (SearchResultViewHolder) convertView.getTag();
            }
            vh.nameText.setText(items.get(position).getShow_name());
            return convertView;
        }

        class SearchResultViewHolder {
            private TextView nameText;
            SearchResultViewHolder(View v) {
                nameText = (TextView) v.findViewById(R.id.tv_neardy_name);
            }
        }

    }

    @Nullable
    public MainPresenter obtainPresenter() {
        // Built from the app component obtained through ArtUtils for this context.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Makes the field focusable in touch mode and gives it focus before asking InputMethodManager
     * to show the soft keyboard, because showSoftInput acts on the focused view.
     */
    public static void showKeyboard(Activity activity, EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * 选择完成
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location picker (request 0) returning RESULT_OK ends this screen, and it
        // reports 200 just as a direct choice does.
        if (resultCode == RESULT_OK && requestCode == 0) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Each message is both logged and shown as a short toast.
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Logger.d("msg what ----> " + message.what);
        switch (message.what) {
            case WHAT_MY_COMMUNITIES:
                myCommunities = (CommunityResponse) message.obj;
                Logger.d("user community size ---> " + myCommunities.getData().size());

                // The empty placeholder is hidden once any entries exist; nothing here shows it
                // again.
                if (myCommunities.getData().size() != 0) {
                    findViewById(R.id.tv_zw_layout).setVisibility(View.GONE);
                }

                // More than three entries: show the first three and reveal the toggle row. For
                // example, five communities show entries 0 to 2 until the user expands the list.
                if (myCommunities.getData().size() > 3) {
                    findViewById(R.id.view_add_myq).setVisibility(View.VISIBLE);
                    myEstates.clear();
                    myEstates.addAll(myCommunities.getData().subList(0, 3));
                    myEstateAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.view_add_myq).setVisibility(View.GONE);
                    myEstates.clear();
                    myEstates.addAll(myCommunities.getData());
                    myEstateAdapter.notifyDataSetChanged();
                }
                break;
            case WHAT_NEARBY_COMMUNITIES:
                nearbyCommunities = (CommunityResponse) message.obj;
                // Mirrors the my-communities branch, using the second placeholder and the second
                // toggle row.
                if (nearbyCommunities.getData().size() != 0) {
                    findViewById(R.id.tv_zw_layout2).setVisibility(View.GONE);
                }

                if (nearbyCommunities.getData().size() > 3) {
                    findViewById(R.id.view_add_myq2).setVisibility(View.VISIBLE);
                    nearbyEstates.clear();
                    nearbyEstates.addAll(nearbyCommunities.getData().subList(0, 3));
                    nearbyAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.view_add_myq2).setVisibility(View.GONE);
                    nearbyEstates.clear();
                    nearbyEstates.addAll(nearbyCommunities.getData());
                    nearbyAdapter.notifyDataSetChanged();
                }
                break;
            case WHAT_SEARCH_COMMUNITIES:
                // Search results replace the list wholesale, with no limit on count and no toggle
                // row.
                searchResponse = (CommunityResponse) message.obj;
                searchResults.clear();
                searchResults.addAll(searchResponse.getData());
                searchAdapter.notifyDataSetChanged();
                break;
            case WHAT_COMMUNITY_DETAIL:
                // The detail reply carries a CommunityDataResponse.DataBean, not a
                // CommunityResponse, so it goes straight to saving.
                saveSelectedCommunity((CommunityDataResponse.DataBean) message.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the chosen community to CommunityPrefs, which EstateAdapter later reads for
     * highlighting, and the region ids and names to the default SPUtils store. The keys area_id
     * and area_name take the county id and area name from the response.
     */
    private void saveSelectedCommunity(CommunityDataResponse.DataBean dataBean) {
        CommunityPrefs.setShowName(dataBean.getShow_name());
        CommunityPrefs.setCommunityName(dataBean.getName());
        CommunityPrefs.setCommunityType(dataBean.getType());
        CommunityPrefs.setLockVersionId(dataBean.getLock_version_id());
        CommunityPrefs.setCommunityUnitId(dataBean.getCommunity_unit_id());
        CommunityPrefs.setCommunityId(dataBean.getId());
        CommunityPrefs.setCommunityUnitName(dataBean.getCommunity_unit_name());
        SPUtils.getInstance().put("province_id", dataBean.getProvince_id());
        SPUtils.getInstance().put("province_name", dataBean.getProvince_name());
        SPUtils.getInstance().put("city_id", dataBean.getCity_id());
        SPUtils.getInstance().put("city_name", dataBean.getCity_name());
        SPUtils.getInstance().put("area_id", dataBean.getCounty_id());
        SPUtils.getInstance().put("area_name", dataBean.getArea_name());
        SPUtils.getInstance().put("street_id", dataBean.getStreet_id());
        SPUtils.getInstance().put("street_name", dataBean.getStreet_name());

        // Result code 200 is the same one onActivityResult reports after the location picker path.
        setResult(200);
        finish();
    }

    /**
     * The unit id is sent only for type 2 entries; other types are looked up by community id
     * alone. The reply comes back under WHAT_COMMUNITY_DETAIL.
     */
    private void fetchCommunityDetail(CommunityResponse.DataBean dataBean) {
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("community_id", String.valueOf(dataBean.getCommunity_id()));
        if (dataBean.getType() == 2) {
            params.put("community_unit_id", String.valueOf(dataBean.getCommunity_unit_id()));
        }
        ((MainPresenter) mPresenter).getCommunityData(Message.obtain(SelectAreaActivity.this, WHAT_COMMUNITY_DETAIL, params));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_selectarea;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initViews must run first because onLocationReceived writes to siteTextView, and
        // initLocation must create locationClient before startLocation is called.
        initViews();
        initLocation();

        locationClient.startLocation();

        ((MainPresenter) mPresenter).getUserCommunity(Message.obtain(SelectAreaActivity.this, WHAT_MY_COMMUNITIES));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client created in initLocation once the activity is destroyed.
        locationClient.onDestroy();
    }

    public void initLocation() {
        Logger.d("startTime --->" + System.currentTimeMillis());
        // An option set up earlier is reused and only reconfigured.
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix with address fields, no mock locations and no cached result, and
        // sets an HTTP timeout of 50000 ms.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationOption.setLocationCacheEnable(false);
        locationOption.setHttpTimeOut(50000L);

        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        locationClient.setLocationOption(locationOption);
        // The listener receives the one fix and hands it to onLocationReceived.
        locationClient.setLocationListener(location -> onLocationReceived(location));
    }

    private void onLocationReceived(AMapLocation aMapLocation) {
        Logger.d("current location ---> "
                        + aMapLocation.getProvince() + " "
                        + aMapLocation.getCity() + " "
                        + aMapLocation.getDistrict() + " "
                        + aMapLocation.getStreet() + " "
                        + aMapLocation.getAdCode()
        );

        // "".equals(null) is false, so a null district passes the first test and fails the second;
        // only a non-empty district updates the label and triggers the nearby query.
        if (!"".equals(aMapLocation.getDistrict()) && aMapLocation.getDistrict() != null) {
            siteTextView.setText(aMapLocation.getDistrict() + aMapLocation.getStreet());

            Map<String, String> params = new HashMap<>();
            params.put("token", TokenStore.getToken());
            // The address is sent as province, city and district joined by hyphens, such as
            // "P-C-D".
            params.put("address", aMapLocation.getProvince() + "-"
                    + aMapLocation.getCity() + "-" + aMapLocation.getDistrict());
            params.put("with_unit", "1");
            // Asks for the first page of up to 100 communities, with units included (with_unit 1).
            params.put("page", "1");
            params.put("page_size", "100");
            ((MainPresenter) mPresenter).getNearCommunity(Message.obtain(SelectAreaActivity.this, WHAT_NEARBY_COMMUNITIES, params));
        }
    }
}
