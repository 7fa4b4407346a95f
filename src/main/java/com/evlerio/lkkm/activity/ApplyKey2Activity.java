/*
 * Walks the user from region to street to community. Each list is fetched through the presenter
 * and comes back to handleMessage tagged by a message code. The user can also search communities
 * by name and fill every level from the chosen result. Choices are kept in countyId, streetId and
 * the community fields, where 0 means not chosen, and picking a higher level resets the lower
 * ones. Street lookup needs a region and community lookup needs a street. Next passes the
 * selection to ApplyKey3Activity and forwards its result back to the caller.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.CommunityAdapter2;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.presenters.ApplyKeyPresenter;
import com.evlerio.lkkm.util.TokenStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 申请钥匙第二步：按区域、街道、小区选择（或搜索）要申请的小区（extra USER_TYPE 16 业主 / 20 租户），再填写申请信息
 */
public class ApplyKey2Activity extends BaseActivity<ApplyKeyPresenter> implements IView {
    /**
     * Tags carried by each presenter request and echoed back in the reply; handleMessage switches
     * on them to know how to cast message.obj.
     */
    private static final int MSG_ADDRESS_LIST = 0, MSG_STREET_LIST = 1, MSG_COMMUNITY_LIST = 2, MSG_SEARCH_COMMUNITY = 3, MSG_COMMUNITY_DATA = 4;
    /**
     * Request code for ApplyKey3Activity, checked in onActivityResult.
     */
    private static final int REQUEST_APPLY = 200;
    private TextView mTvAddress, mTvStreet, mTvCommunity;
    /**
     * Replaced by the MSG_ADDRESS_LIST reply; while it is empty, tapping the region row only shows
     * a toast.
     */
    private List<AddressResponse.DataBean> addressList = new ArrayList<>();
    /**
     * Shared with communityAdapter, which is built over this exact list, so it is refilled in
     * place and never reassigned.
     */
    private final List<CommunityResponse.DataBean> searchList = new ArrayList<>();
    private CommunityAdapter2 communityAdapter;
    /**
     * 0 means nothing chosen; countyId becomes -1 when the picked city has no areas, which still
     * passes the street row's check.
     */
    private long countyId, streetId, communityId, communityUnitId;
    /**
     * Community type from the server, passed on as C_TYPE.
     */
    private int communityType;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_applykey2;
    }

    @Nullable
    @Override
    public ApplyKeyPresenter createPresenter() {
        return new ApplyKeyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvAddress = findViewById(R.id.tv_address);
        mTvStreet = findViewById(R.id.tv_street);
        mTvCommunity = findViewById(R.id.tv_community);
        findViewById(R.id.fl_address).setOnClickListener(v -> {
            if (addressList.isEmpty()) {
                showMessage("无法获取区域");
            } else {
                showAddressPicker();
            }
        });
        findViewById(R.id.fl_street).setOnClickListener(v -> {
            if (countyId == 0) {
                showMessage("请先选择所在区域");
            } else {
                // Here the county id itself is the message object, not a parameter map.
                mPresenter.getStreets(Message.obtain(this, MSG_STREET_LIST, countyId));
            }
        });
        findViewById(R.id.fl_community).setOnClickListener(v -> {
            if (streetId == 0) {
                showMessage("请先选择所在街道");
            } else {
                // with_unit is 0 for this street listing but 1 for the name search below.
                mPresenter.getCommunities(Message.obtain(this, MSG_COMMUNITY_LIST, params("street_id", streetId, "with_unit", 0)));
            }
        });
        RecyclerView rvSearch = findViewById(R.id.rv_search_community);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        communityAdapter = new CommunityAdapter2(searchList);
        // Only the ids go to the server; the full details come back as MSG_COMMUNITY_DATA.
        communityAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            CommunityResponse.DataBean item = searchList.get(position);
            mPresenter.getCommunityData(Message.obtain(this, MSG_COMMUNITY_DATA,
                    params("community_id", item.getCommunity_id(), "community_unit_id", item.getCommunity_unit_id())));
        });
        rvSearch.setAdapter(communityAdapter);
        EditText etSearch = findViewById(R.id.et_search_community);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text swaps the normal rows for the result list and sends one
                // request per change; clearing the text swaps them back without a request.
                boolean searching = s.length() > 0;
                findViewById(R.id.fl_all_item).setVisibility(searching ? View.GONE : View.VISIBLE);
                rvSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
                if (searching) {
                    mPresenter.getCommunities(Message.obtain(ApplyKey2Activity.this, MSG_SEARCH_COMMUNITY,
                            params("name", s.toString().trim(), "with_unit", 1)));
                }
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> onNextClick());
        // The region tree is loaded once on start; until it arrives, the region row only shows a
        // toast.
        mPresenter.getAddress(Message.obtain(this, MSG_ADDRESS_LIST));
    }

    /**
     * Builds a request map that always carries the stored token plus two entries stringified with
     * String.valueOf; for example params("street_id", 12L, "with_unit", 0) gives token, street_id
     * "12" and with_unit "0".
     */
    private static Map<String, String> params(String key1, Object value1, String key2, Object value2) {
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put(key1, String.valueOf(value1));
        params.put(key2, String.valueOf(value2));
        return params;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The casts below are unchecked, so each tag's obj must hold exactly the type cast for it.
        switch (message.what) {
            case MSG_ADDRESS_LIST:
                addressList = (List<AddressResponse.DataBean>) message.obj;
                break;
            case MSG_STREET_LIST:
                List<StreetResponse.DataBean> streets = (List<StreetResponse.DataBean>) message.obj;
                if (streets.isEmpty()) {
                    showMessage("当前区域暂无街道");
                } else {
                    showPicker(streets, position -> {
                        // Choosing a street clears the community, so one chosen under another
                        // street is not carried forward.
                        streetId = streets.get(position).getId();
                        mTvStreet.setText(streets.get(position).getName());
                        setCommunity(0, 0, 0, "");
                    });
                }
                break;
            case MSG_COMMUNITY_LIST:
                List<CommunityResponse.DataBean> communities = (List<CommunityResponse.DataBean>) message.obj;
                if (communities.isEmpty()) {
                    showMessage("当前区域暂无小区");
                } else {
                    showPicker(communities, position -> {
                        CommunityResponse.DataBean item = communities.get(position);
                        // List picks display getShow_name, while search picks display getName.
                        setCommunity(item.getCommunity_id(), item.getCommunity_unit_id(), item.getType(), item.getShow_name());
                    });
                }
                break;
            case MSG_SEARCH_COMMUNITY:
                // Each search reply replaces the previous results as a whole.
                searchList.clear();
                searchList.addAll((List<CommunityResponse.DataBean>) message.obj);
                communityAdapter.notifyDataSetChanged();
                break;
            case MSG_COMMUNITY_DATA:
                CommunityDataResponse.DataBean data = (CommunityDataResponse.DataBean) message.obj;
                // Fills region, street and community from one lookup; the region text becomes the
                // server's address rather than the picker's joined names.
                countyId = data.getCounty_id();
                mTvAddress.setText(data.getAddress());
                streetId = data.getStreet_id();
                mTvStreet.setText(data.getStreet_name());
                // After the community is stored, the search text is cleared, which fires
                // afterTextChanged and so restores the normal rows and hides the result list.
                setCommunity(data.getId(), data.getCommunity_unit_id(), data.getType(), data.getName());
                ((EditText) findViewById(R.id.et_search_community)).setText("");
                break;
        }
    }

    /**
     * Community id, unit id and type always change together; setCommunity(0, 0, 0, "") is the
     * reset used when a higher level changes.
     */
    private void setCommunity(long id, long unitId, int type, String name) {
        communityId = id;
        communityUnitId = unitId;
        communityType = type;
        mTvCommunity.setText(name);
    }

    /**
     * Single-column picker: only the first option index reaches onPick, as a position in items.
     */
    private <T> void showPicker(List<T> items, java.util.function.IntConsumer onPick) {
        OptionsPickerView<T> pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onPick.accept(options1))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }

    private void showAddressPicker() {
        // Builds the picker's three parallel levels: cities.get(i) holds province i's cities, and
        // areas.get(i).get(j) holds the areas of city j in province i.
        List<List<AddressResponse.DataBean.CitiesBean>> cities = new ArrayList<>();
        List<List<List<AddressResponse.DataBean.CitiesBean.AreasBean>>> areas = new ArrayList<>();
        for (AddressResponse.DataBean province : addressList) {
            List<List<AddressResponse.DataBean.CitiesBean.AreasBean>> provinceAreas = new ArrayList<>();
            for (AddressResponse.DataBean.CitiesBean city : province.getCities()) {
                // A null area list becomes empty so every city still has a slot in the third
                // level; a province with city A (two areas) and city B (null) yields [[a1, a2],
                // []].
                provinceAreas.add(city.getAreas() == null ? new ArrayList<>() : city.getAreas());
            }
            cities.add(province.getCities());
            areas.add(provinceAreas);
        }
        OptionsPickerView<Object> pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            AddressResponse.DataBean.CitiesBean city = addressList.get(options1).getCities().get(options2);
            boolean noArea = city.getAreas() == null || city.getAreas().isEmpty();
            // With no areas the third index is ignored and countyId becomes -1.
            countyId = noArea ? -1 : city.getAreas().get(options3).getId();
            // Names are joined with no separator, and the area name is left out when there is
            // none.
            mTvAddress.setText(addressList.get(options1).getName() + city.getName() + (noArea ? "" : city.getAreas().get(options3).getName()));
            // A new region invalidates both the street and the community.
            streetId = 0;
            mTvStreet.setText("");
            setCommunity(0, 0, 0, "");
        })
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        // Raw casts let the three differently typed levels go into the Object-typed picker.
        pvOptions.setPicker((List) addressList, (List) cities, (List) areas);
        pvOptions.show();
    }

    private void onNextClick() {
        // Only the community is checked here; the street id is sent as it stands.
        if (communityId == 0) {
            showMessage("请选择小区");
            return;
        }
        Intent intent = new Intent(this, ApplyKey3Activity.class);
        intent.putExtra("C_ID", communityId);
        intent.putExtra("D_ID", communityUnitId);
        intent.putExtra("C_TYPE", communityType);
        intent.putExtra("J_ID", streetId);
        // USER_TYPE comes from this page's own intent, 16 when absent, and is passed on unchanged.
        intent.putExtra("USER_TYPE", getIntent().getIntExtra("USER_TYPE", 16));
        startActivityForResult(intent, REQUEST_APPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is forwarded with code 200 and this step closes; the result
        // code itself is not checked.
        if (requestCode == REQUEST_APPLY && data != null) {
            setResult(200, data);
            finish();
        }
    }
}
