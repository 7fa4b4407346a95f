/*
 * Lets the user pick a residential community in steps (region as province, city and area, then
 * street, then community) and stores the chosen community's details before closing with RESULT_OK.
 * Each step sends a request to HomePresenter inside a Message that carries a code, and
 * handleMessage dispatches the reply on that code. The address tree fills a three-column picker,
 * the chosen area's id drives the street request, and the chosen street's id drives the community
 * list. A tapped community triggers a detail request, and its reply is saved. areaId and streetId
 * carry the selection between steps, and waitingAddress covers a tap that comes before the address
 * tree has arrived.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.CommunityAdapter;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.presenters.HomePresenter;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.DividerDecoration;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SelectLocationActivity extends BaseActivity implements IView {
    /**
     * Codes put in Message.what when calling the presenter; handleMessage matches on them to tell
     * the replies apart.
     */
    private static final int MSG_ADDRESS = 0,MSG_STREET = 1,MSG_COMMUNITY = 2,MSG_COMMUNITY_DATA = 3;
    @BindView(R.id.tv_street) TextView mTvStreet;
    @BindView(R.id.tv_address) TextView mTvAddress;
    @BindView(R.id.fl_address) FrameLayout mFlAddress;
    @BindView(R.id.fl_street) FrameLayout mFlStreet;
    @BindView(R.id.rv) RecyclerView mRecyclerView;

    /**
     * areaId is 0 until an area is chosen and -1 when the chosen city has no areas; onStreetClick
     * relies on both values. streetId is reset to 0 whenever a new region is picked.
     */
    private long streetId,areaId;
    private List<AddressResponse.DataBean> addresses = new ArrayList<>();
    private List<StreetResponse.DataBean> streets = new ArrayList<>();
    /**
     * The adapter is built over this very list, so the list is refreshed by clearing and refilling
     * it in place rather than by assigning a new list.
     */
    private List<CommunityResponse.DataBean> communities = new ArrayList<>();
    private CommunityAdapter communityAdapter;
    private boolean waitingAddress;//等待完成获取地址列表
    @Nullable
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_seleclocation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerDecoration = new DividerDecoration(this,LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this,R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerDecoration);
        communityAdapter = new CommunityAdapter(communities);
        mRecyclerView.setAdapter(communityAdapter);
        communityAdapter.setOnItemClickListener(position -> onCommunityClick(position));
        mFlAddress.setOnClickListener(this::onAddressClick);
        mFlStreet.setOnClickListener(this::onStreetClick);
        ((HomePresenter) mPresenter).loadAddress(Message.obtain(this,MSG_ADDRESS));
    }

    private void onCommunityClick(int position) {
        requestCommunityData(communities.get(position));
    }

    private void onAddressClick(View view){
        // An empty list means the address tree has not arrived yet or came back empty. The flag
        // makes the MSG_ADDRESS branch open the picker when data arrives, so the tap is not lost.
        if (addresses.isEmpty()){
            waitingAddress = true;
        }else {
            showAddressPicker(addresses);
        }
    }
    private void onStreetClick(View view){
        // 0 is the field's starting value and means no area has been picked yet. -1 is set by
        // onAddressSelected for a city without areas.
        if (areaId == 0){
            showMessage("请先选择所在区域");
        }else if (areaId == -1){
            showMessage("当前区域暂无街道");
        }else {
            ((HomePresenter) mPresenter).loadStreets(Message.obtain(this,MSG_STREET,areaId));
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case MSG_ADDRESS:
                // Replaced as a whole, unlike communities, because only the address picker and
                // onAddressSelected read this list.
                addresses = (List<AddressResponse.DataBean>)message.obj;
                if (waitingAddress){
                    showAddressPicker(addresses);
                    waitingAddress = false;
                }
                break;
            case MSG_STREET:
                streets = (List<StreetResponse.DataBean>)message.obj;
                // An empty street list is reported as a message instead of opening a picker with
                // no rows.
                if (streets.isEmpty()){
                    showMessage("当前区域暂无街道");
                }else {
                    showStreetPicker(streets);
                }
                break;
            case MSG_COMMUNITY:
                List<CommunityResponse.DataBean> dataBeans = (List<CommunityResponse.DataBean>)message.obj;
                communities.clear();
                communities.addAll(dataBeans);
                communityAdapter.refresh();
                break;
            case MSG_COMMUNITY_DATA:
                // The detail reply arrives as the whole response object, not as a list, and only
                // its data part is saved.
                CommunityDataResponse response = (CommunityDataResponse) message.obj;
                saveCommunityData(response.getData());
                break;
        }
    }

    /**
     * Writes the community and unit fields to CommunityPrefs and the province, city, area and
     * street ids and names to SPUtils under fixed keys, then returns RESULT_OK to the caller and
     * closes. The stored area id is taken from the county id field.
     */
    private void saveCommunityData(CommunityDataResponse.DataBean data) {
        CommunityPrefs.setShowName(data.getShow_name());
        CommunityPrefs.setCommunityName(data.getName());
        CommunityPrefs.setCommunityType(data.getType());
        CommunityPrefs.setLockVersionId(data.getLock_version_id());
        CommunityPrefs.setCommunityUnitId(data.getCommunity_unit_id());
        CommunityPrefs.setCommunityId(data.getId());
        CommunityPrefs.setCommunityUnitName(data.getCommunity_unit_name());
        SPUtils.getInstance().put("province_id",data.getProvince_id());
        SPUtils.getInstance().put("province_name",data.getProvince_name());
        SPUtils.getInstance().put("city_id",data.getCity_id());
        SPUtils.getInstance().put("city_name",data.getCity_name());
        SPUtils.getInstance().put("area_id",data.getCounty_id());
        SPUtils.getInstance().put("area_name",data.getArea_name());
        SPUtils.getInstance().put("street_id",data.getStreet_id());
        SPUtils.getInstance().put("street_name",data.getStreet_name());
        setResult(RESULT_OK);
        finish();
    }

    private void showStreetPicker(List<StreetResponse.DataBean> streets) {
        // The selection callback captures this streets list, so the chosen index is read from the
        // same list the picker was built on. Only the first column's index is used.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this,(options1, option2, options3, v) -> onStreetSelected(streets,options1,option2,options3,v))
                .setDividerColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent)).build();
        pickerView.setPicker(streets);
        pickerView.show();
    }

    private void onStreetSelected(List<StreetResponse.DataBean> streets,int option1,int option2,int options3,View v){
        streetId = streets.get(option1).getId();
        mTvStreet.setText(streets.get(option1).getName());
        Map<String,String> params = new HashMap<>();
        // Every community request carries the token, the chosen street id and with_unit set to 1.
        // The reply comes back as MSG_COMMUNITY.
        params.put("token", TokenStore.getToken());
        params.put("street_id", String.valueOf(streetId));
        params.put("with_unit","1");
        ((HomePresenter) mPresenter).loadCommunities(Message.obtain(this,MSG_COMMUNITY,params));
    }

    private void showAddressPicker(List<AddressResponse.DataBean> addresses) {
        // Builds the nested lists that the three-column picker needs. For province i,
        // provinceCities.get(i) holds its cities and provinceAreas.get(i).get(j) holds the areas
        // of city j, so every index lines up with the province list.
        List<List<AddressResponse.DataBean.CitiesBean>> provinceCities = new ArrayList<>();
        List<List<List<AddressResponse.DataBean.CitiesBean.AreasBean>>> provinceAreas = new ArrayList<>();
        for (int i = 0 ; i < addresses.size() ; i++){//遍历省份
            List<AddressResponse.DataBean.CitiesBean> options2Items = new ArrayList<>();
            List<List<AddressResponse.DataBean.CitiesBean.AreasBean>> options3Items = new ArrayList<>();

            for (int j = 0 ; j < addresses.get(i).getCities().size() ; j++){//遍历该省份的所有城市
                options2Items.add(addresses.get(i).getCities().get(j));

                /**
                 * 添加城市内部所有区域
                 */
                List<AddressResponse.DataBean.CitiesBean.AreasBean> cityAreas = new ArrayList<>();//该城市内部所有区域
                // A city with null or no areas gets one placeholder area with a blank name, so the
                // third column still has an entry at that index. For example, a province whose
                // second city has no areas yields [[its areas], [placeholder]].
                if ((addresses.get(i).getCities().get(j).getAreas() == null) || (addresses.get(i).getCities().get(j).getAreas().size() == 0)){
                    AddressResponse.DataBean.CitiesBean.AreasBean emptyArea = new AddressResponse.DataBean.CitiesBean.AreasBean();
                    emptyArea.setName("");
                    cityAreas.add(emptyArea);
                }else {
                    cityAreas.addAll(addresses.get(i).getCities().get(j).getAreas());
                }
                options3Items.add(cityAreas);
            }
            provinceCities.add(options2Items);
            provinceAreas.add(options3Items);
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this,(options1, option2, options3, v) -> onAddressSelected(options1,option2,options3,v))
                .setDividerColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent)).build();
        pickerView.setPicker(addresses, provinceCities,provinceAreas);
        pickerView.show();
    }

    private void onAddressSelected(int options1, int option2, int options3, View v) {
        // Checked against the real data, not the placeholder, so a city without areas gives areaId
        // -1 and the placeholder is never read for an id.
        if (addresses.get(options1).getCities().get(option2).getAreas() == null || addresses.get(options1).getCities().get(option2).getAreas().isEmpty()){
            areaId = -1;
        }else {
            areaId = addresses.get(options1).getCities().get(option2).getAreas().get(options3).getId();
        }
        // The label joins the province, city and area names with no separator, and the area part
        // is left off when areaId is -1.
        StringBuilder builder = new StringBuilder();
        builder.append(addresses.get(options1).getName());
        builder.append(addresses.get(options1).getCities().get(option2).getName());
        if (areaId != -1){
            builder.append(addresses.get(options1).getCities().get(option2).getAreas().get(options3).getName());
        }

        mTvAddress.setText(builder.toString());
        //清除上一次选择的街道
        mTvStreet.setText("");
        streetId = 0;
    }

    private void requestCommunityData(CommunityResponse.DataBean community) {
        Map<String,String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("community_id",String.valueOf(community.getCommunity_id()));
        // Only communities of type 2 send their unit id; other types send the community id alone.
        if (community.getType() == 2){
            params.put("community_unit_id",String.valueOf(community.getCommunity_unit_id()));
        }
        ((HomePresenter) mPresenter).loadCommunityData(Message.obtain(this,MSG_COMMUNITY_DATA,params));
    }

}
