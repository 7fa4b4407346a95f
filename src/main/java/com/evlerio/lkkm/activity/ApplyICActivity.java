/*
 * Runs a form for applying for an IC key. The user picks owner or tenant, then an area, street and
 * community from server lists, or finds a community by name search. The community's config list
 * decides which extra rows (unit, room, name, ID card, occupation, blood type) appear and which
 * still need input. Each request goes to ApplyKeyPresenter inside a Message whose what code routes
 * the reply back to handleMessage. The fieldFilled map, applyType and communityId together decide
 * whether submit is enabled. Submitting runs validation, a confirm dialog, a first-apply check, a
 * superior lookup and finally the apply call.
 */
package com.evlerio.lkkm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.CommunityAdapter2;
import com.evlerio.lkkm.model.entity.request.ApplyICBody;
import com.evlerio.lkkm.model.entity.request.FirstApplyBody;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.ApplyICConfigResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.IsFirstApplyResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.presenters.ApplyKeyPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.DialogHelper;
import com.evlerio.lkkm.util.TokenStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Implements IView, so the presenter delivers every reply to handleMessage keyed by one of the MSG
 * codes below.
 */
public class ApplyICActivity extends BaseActivity implements IView {
    /**
     * The MSG codes are shared with the presenter. The public one lets the presenter ask for the
     * submit button to be disabled.
     */
    public static final int MSG_SUBMIT_DISABLED = 6;
    private static final int MSG_ADDRESS_LIST = 0;
    private static final int MSG_STREET_LIST = 1;
    private static final int MSG_COMMUNITY_LIST = 2;
    private static final int MSG_SEARCH_COMMUNITY = 3;
    private static final int MSG_COMMUNITY_DATA = 4;
    private static final int MSG_CONFIG_LIST = 5;
    private static final int MSG_FIRST_APPLY_STATUS = 7;
    private static final int MSG_APPLY_SUCCESS = 8;
    private static final int MSG_SUPERIOR_INFO = 9;
    private static final int MSG_SUPERIOR_INFO_OTHER = 10;
    /**
     * Sent as the application type string, so 16 means owner and 20 means tenant. applyType keeps
     * 0 until a radio button is chosen.
     */
    private static final int TYPE_OWNER = 16;
    private static final int TYPE_TENANT = 20;
    private static final int REQUEST_CODE_UNIT = 0;
    private static final int REQUEST_CODE_ROOM = 1;
    /**
     * These strings serve both as the names matched in the config reply and as keys of
     * fieldFilled.
     */
    private static final String KEY_COMMUNITY_UNIT_ID = "community_unit_id";
    private static final String KEY_COMMUNITY_UNIT_ROOM_ID = "community_unit_room_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ID_CARD = "id_card";
    private static final String KEY_OCCUPATION = "occupation";
    private static final String KEY_BLOOD_TYPE = "blood_type";
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.fl_address)
    FrameLayout mFlAddress;
    @BindView(R.id.fl_community)
    FrameLayout mFlCommunity;
    @BindView(R.id.fl_street)
    FrameLayout mFlStreet;
    @BindView(R.id.fl_unit)
    FrameLayout mFlUnit;
    @BindView(R.id.fl_room)
    FrameLayout mFlRoom;
    @BindView(R.id.fl_name)
    FrameLayout mFlName;
    @BindView(R.id.fl_id)
    FrameLayout mFlID;
    @BindView(R.id.fl_occupation)
    FrameLayout mFlOccupation;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id)
    EditText mEtID;
    @BindView(R.id.et_occupation)
    EditText mEtOccupation;
    @BindView(R.id.fl_blood)
    FrameLayout mFlBlood;
    @BindView(R.id.tv_blood)
    TextView mTvBlood;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.fl_all_item)
    FrameLayout mFlAll;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_community)
    TextView mTvCommunity;
    @BindView(R.id.tv_street)
    TextView mTvStreet;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.et_search_community)
    EditText mEtSearchCommunity;
    @BindView(R.id.rv_search_community)
    RecyclerView mRvSearchCommunity;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    /**
     * While this is 0, updateSubmitEnabled keeps submit disabled no matter what else is filled.
     */
    private int applyType = 0;
    private List<AddressResponse.DataBean> addressList = new ArrayList<>();
    private List<StreetResponse.DataBean> streetList = new ArrayList<>();
    private List<CommunityResponse.DataBean> communityList = new ArrayList<>();
    /**
     * 0 means no area has been chosen yet. -1 means the chosen city has no areas, which blocks the
     * street picker.
     */
    private long countyId;
    private long streetId;
    private long communityId;
    private int communityType;
    private long communityUnitId;
    private long roomId;
    private boolean showAddressAfterLoad;
    private CommunityAdapter2 communityAdapter;
    private String superiorMobile;
    /**
     * A key is present only for a field the current community config asked for, or for one whose
     * watcher has fired. The value says whether that field is filled. An absent key means the
     * field is not required and is sent empty.
     */
    private Map<String, Boolean> fieldFilled = new HashMap<>();

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // Builds a new ApplyKeyPresenter from the app component on each call.
        return obtainPresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any checked id other than the owner button counts as tenant. The button state is
        // re-evaluated right after.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btn_owner) {
                applyType = TYPE_OWNER;
            } else {
                applyType = TYPE_TENANT;
            }
            updateSubmitEnabled();
        });
        // The area list is requested once at the end of initData, so a tap before the reply
        // arrives only shows a message.
        mFlAddress.setOnClickListener(v -> {
            if (addressList.isEmpty()) {
                showMessage("无法获取区域");
            } else {
                showAddressPicker(addressList);
            }
        });
        // Lists the communities of the chosen street with with_unit set to 0. The reply comes back
        // as MSG_COMMUNITY_LIST and opens the community picker.
        mFlCommunity.setOnClickListener(v -> {
            if (streetId == 0) {
                showMessage("请先选择所在街道");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("token", TokenStore.getToken());
                params.put("street_id", String.valueOf(streetId));
                params.put("with_unit", "0");
                ((ApplyKeyPresenter) mPresenter).getCommunities(Message.obtain(ApplyICActivity.this, MSG_COMMUNITY_LIST, params));
            }
        });
        mFlBlood.setOnClickListener(v -> showBloodTypeDialog());
        // Both checks on countyId come first: 0 when nothing was picked and -1 when the picked
        // city had no areas. Only a real area id triggers the street request.
        mFlStreet.setOnClickListener(v -> {
            if (countyId == 0) {
                showMessage("请先选择所在区域");
            } else if (countyId == -1) {
                showMessage("当前区域暂无街道");
            } else {
                ((ApplyKeyPresenter) mPresenter).getStreets(Message.obtain(this, MSG_STREET_LIST, countyId));
            }
        });
        // A room can only be chosen within a unit, so communityUnitId must be set first. The
        // result returns through onActivityResult with REQUEST_CODE_ROOM.
        mFlRoom.setOnClickListener(v -> {
            if (communityUnitId == 0) {
                showMessage("请选择楼栋");
            } else {
                Intent intent = new Intent(ApplyICActivity.this, SelectRoomActivity.class);
                intent.putExtra("community_id", communityId);
                intent.putExtra("community_unit_id", communityUnitId);
                startActivityForResult(intent, REQUEST_CODE_ROOM);
            }
        });
        // All three ids are passed as strings. The current unit id lets the unit screen know the
        // existing choice.
        mFlUnit.setOnClickListener(v -> {
            if (communityId == 0) {
                showMessage("请选择小区");
            } else {
                Intent intent = new Intent(this, SelectUnitActivity.class);
                intent.putExtra("XIAOQUID", String.valueOf(communityId));
                intent.putExtra("X_TYPE", String.valueOf(communityType));
                intent.putExtra("X_UNIT_ID", String.valueOf(communityUnitId));
                startActivityForResult(intent, REQUEST_CODE_UNIT);
            }
        });
        mEtSearchCommunity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the step-by-step form and hides the result list. Any text
                // hides the form and shows the results.
                if (s == null || s.length() == 0) {
                    mFlAll.setVisibility(View.VISIBLE);
                    mRvSearchCommunity.setVisibility(View.GONE);
                } else {
                    mFlAll.setVisibility(View.GONE);
                    mRvSearchCommunity.setVisibility(View.VISIBLE);
                    // A new search request is sent on every edit, with with_unit set to 1. The
                    // results arrive as MSG_SEARCH_COMMUNITY.
                    Map<String, String> params = new HashMap<>();
                    params.put("token", TokenStore.getToken());
                    params.put("name", mEtSearchCommunity.getText().toString().trim());
                    params.put("with_unit", "1");
                    ((ApplyKeyPresenter) mPresenter).getCommunities(Message.obtain(ApplyICActivity.this, MSG_SEARCH_COMMUNITY, params));
                }
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is restored only when the box is empty. The watcher also fires when
                // applyNameConfig calls setText, so the flag tracks prefilled values too.
                if (s.length() == 0) {
                    mEtName.setHint("请输入姓名");
                    fieldFilled.put(KEY_NAME, false);
                } else {
                    mEtName.setHint("");
                    fieldFilled.put(KEY_NAME, true);
                }
                updateSubmitEnabled();
            }
        });
        mTvSubmit.setOnClickListener(this::onSubmitClick);
        mEtOccupation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mEtOccupation.setHint("请输入职业");
                    fieldFilled.put(KEY_OCCUPATION, false);
                } else {
                    mEtOccupation.setHint("");
                    fieldFilled.put(KEY_OCCUPATION, true);
                }
                updateSubmitEnabled();
            }
        });
        mEtID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the name and occupation watchers, this one changes no hint. The ID card
                // hint is set in applyConfigs.
                fieldFilled.put(KEY_ID_CARD, !(s.length() == 0));
                updateSubmitEnabled();
            }
        });
        // Only the layout manager is set here. The adapter is created lazily on the first search
        // result.
        mRvSearchCommunity.setLayoutManager(new LinearLayoutManager(this));

        ((ApplyKeyPresenter) mPresenter).getAddress(Message.obtain(this, MSG_ADDRESS_LIST));

    }

    @Nullable
    public ApplyKeyPresenter obtainPresenter() {
        return new ApplyKeyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Each message is both logged through ToastLogger and shown as a short toast.
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Each cast assumes the presenter posts the matching response type for that what code.
        switch (message.what) {
            case MSG_ADDRESS_LIST:
                addressList = (List<AddressResponse.DataBean>) message.obj;
                // showAddressAfterLoad lets a picker request made before the data arrived be
                // served once, then the flag is cleared.
                if (showAddressAfterLoad) {
                    showAddressPicker(addressList);
                    showAddressAfterLoad = false;
                }
                break;
            case MSG_STREET_LIST:
                streetList = (List<StreetResponse.DataBean>) message.obj;
                // An empty street list only shows a message and leaves the current street choice
                // as it was.
                if (streetList.isEmpty()) {
                    showMessage("当前区域暂无街道");
                } else {
                    showStreetPicker(streetList);
                }
                break;
            case MSG_COMMUNITY_LIST:
                List<CommunityResponse.DataBean> communities = (List<CommunityResponse.DataBean>) message.obj;
                if (communities.isEmpty()) {
                    showMessage("当前区域暂无小区");
                } else {
                    showCommunityPicker(communities);
                }
                break;
            case MSG_SEARCH_COMMUNITY:
                List<CommunityResponse.DataBean> data = (List<CommunityResponse.DataBean>) message.obj;
                showSearchResults(data);
                break;
            case MSG_COMMUNITY_DATA:
                applyCommunityData((CommunityDataResponse.DataBean) message.obj);
                break;
            case MSG_CONFIG_LIST:
                applyConfigs((List<ApplyICConfigResponse.DataBean>) message.obj);
                break;
            case MSG_SUBMIT_DISABLED:
                mTvSubmit.setEnabled(false);
                break;
            // Status 0 fetches superior info and then submits at once. Status 1 or 2 fetches it
            // and asks the user through a dialog first. Any other status does nothing further.
            case MSG_FIRST_APPLY_STATUS:
                IsFirstApplyResponse.DataBean first = (IsFirstApplyResponse.DataBean) message.obj;
                switch (first.getApply_status()) {
                    case 0:
                        loadSuperiorInfo(MSG_SUPERIOR_INFO);
                        break;
                    case 2:
                    case 1:
                        loadSuperiorInfo(MSG_SUPERIOR_INFO_OTHER);
                        break;
                }
                break;
            case MSG_APPLY_SUCCESS:
                showMessage("申请成功");
                // superiorMobile was stored by the superior info reply that led to this
                // submission.
                AppCommonUtils.showIcApplyDialog(this, superiorMobile);
                break;
            case MSG_SUPERIOR_INFO:
                superiorMobile = ((AdminPhoneResponse.DataBean) message.obj).getMobile();
                submitApply();
                break;
            case MSG_SUPERIOR_INFO_OTHER:
                AdminPhoneResponse.DataBean info = (AdminPhoneResponse.DataBean) message.obj;
                superiorMobile = info.getMobile();
                showAlreadyAppliedDialog(info.getMobile());
                break;
        }
    }

    /**
     * The reply code decides what happens next: MSG_SUPERIOR_INFO submits right away,
     * MSG_SUPERIOR_INFO_OTHER shows the already-applied dialog. The unit id is sent only for type
     * 2 communities, the same rule used in loadCommunityConfig and onSearchItemClick.
     */
    private void loadSuperiorInfo(int what) {
        Map<String, String> param = new HashMap<>();
        param.put("token", TokenStore.getToken());
        param.put("community_id", String.valueOf(communityId));
        if (communityType == 2) {
            param.put("community_unit_id", String.valueOf(communityUnitId));
        }
        ((ApplyKeyPresenter) mPresenter).getSuperiorInfo(Message.obtain(this, what, param));
    }

    /**
     * The ids are sent as decimal strings. Any id never chosen goes out as 0; for example, roomId
     * stays 0 when the config had no room row.
     */
    private void submitApply() {
        ApplyICBody applyICBody = new ApplyICBody();
        applyICBody.setToken(TokenStore.getToken());
        applyICBody.setCommunity_id(String.valueOf(communityId));
        applyICBody.setCommunity_unit_id(String.valueOf(communityUnitId));
        applyICBody.setCommunity_unit_room_id(String.valueOf(roomId));
        applyICBody.setType(String.valueOf(applyType));
        applyICBody.setName(mEtName.getText().toString().trim());

        // An optional field goes out as an empty string when its key is absent, that is when the
        // config did not ask for it. The entered text is sent only when the key is present.
        if (fieldFilled.containsKey(KEY_ID_CARD)) {
            applyICBody.setId_card(mEtID.getText().toString());
        } else {
            applyICBody.setId_card("");
        }
        if (fieldFilled.containsKey(KEY_BLOOD_TYPE)) {
            applyICBody.setBlood_type(mTvBlood.getText().toString().trim());
        } else {
            applyICBody.setBlood_type("");
        }
        if (fieldFilled.containsKey(KEY_OCCUPATION)) {
            applyICBody.setOccupation(mEtOccupation.getText().toString().trim());
        } else {
            applyICBody.setOccupation("");
        }
        ((ApplyKeyPresenter) mPresenter).applyIC(Message.obtain(this, MSG_APPLY_SUCCESS, applyICBody));
    }


    /**
     * The checks run in order: type chosen, community chosen, then every tracked field. For
     * example, {name=true, community_unit_room_id=false} disables submit. An empty map with a type
     * and community chosen enables it.
     */
    private void updateSubmitEnabled() {
        if (applyType == 0) {
            mTvSubmit.setEnabled(false);
            return;
        }
        if (communityId == 0) {
            mTvSubmit.setEnabled(false);
            return;
        }
        if (fieldFilled.isEmpty()) {
            mTvSubmit.setEnabled(true);
            return;
        }
        Set<String> keys = fieldFilled.keySet();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String next = keyIterator.next();
            if (!fieldFilled.get(next)) {
                mTvSubmit.setEnabled(false);
                return;
            }
        }
        mTvSubmit.setEnabled(true);
    }

    /**
     * Hides every config-driven row and clears the flags. Without this, requirements from the
     * previous community would keep submit disabled. Entered text is left in the views.
     */
    private void resetFields() {
        mFlUnit.setVisibility(View.GONE);
        mFlRoom.setVisibility(View.GONE);
        mFlOccupation.setVisibility(View.GONE);
        mFlName.setVisibility(View.GONE);
        mFlID.setVisibility(View.GONE);
        mFlBlood.setVisibility(View.GONE);
        fieldFilled.clear();
    }

    /**
     * Config entries with names not listed here are ignored. A non-empty value means the server
     * already knows it: the field is prefilled, locked and counted as filled. An empty value
     * leaves the field editable and required.
     */
    private void applyConfigs(List<ApplyICConfigResponse.DataBean> data) {
        for (ApplyICConfigResponse.DataBean dataBean : data) {
            switch (dataBean.getName()) {
                case KEY_COMMUNITY_UNIT_ROOM_ID:
                    mFlRoom.setVisibility(View.VISIBLE);
                    fieldFilled.put(KEY_COMMUNITY_UNIT_ROOM_ID, false);
                    mTvRoom.setText("");
                    mTvRoom.setHint("请选择房号");
                    break;
                case KEY_NAME:
                    applyNameConfig(dataBean);
                    break;
                case KEY_ID_CARD:
                    mFlID.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dataBean.getValue())) {
                        mEtID.setText(dataBean.getValue());
                        mEtID.setEllipsize(TextUtils.TruncateAt.END);
                        // Removing the key listener together with disabling stops edits.
                        // Ellipsizing keeps a long prefilled value on one line.
                        mEtID.setKeyListener(null);
                        fieldFilled.put(KEY_ID_CARD, true);
                        mEtID.setEnabled(false);
                    } else {
                        mEtID.setEnabled(true);
                        mEtID.setText("");
                        mEtID.setHint("请输入身份证号");
                        fieldFilled.put(KEY_ID_CARD, false);
                    }
                    break;
                case KEY_OCCUPATION:
                    mFlOccupation.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dataBean.getValue())) {
                        fieldFilled.put(KEY_OCCUPATION, true);
                        mEtOccupation.setText(dataBean.getValue());
                        mEtOccupation.setEnabled(false);

                        mEtOccupation.setEllipsize(TextUtils.TruncateAt.END);
                        mEtOccupation.setKeyListener(null);
                    } else {
                        fieldFilled.put(KEY_OCCUPATION, false);
                        mEtOccupation.setHint("请输入职业");
                        mEtOccupation.setText("");
                        mEtOccupation.setEnabled(true);
                    }
                    break;
                case KEY_COMMUNITY_UNIT_ID:
                    showUnitField();
                    break;
                case KEY_BLOOD_TYPE:
                    applyBloodConfig(dataBean);
                    break;
            }

        }
        // Runs once after all entries are applied, so the button reflects the full set of new
        // requirements.
        updateSubmitEnabled();
    }

    /**
     * Always starts unfilled, because the unit is picked on a separate screen and returns through
     * onActivityResult.
     */
    private void showUnitField() {
        mFlUnit.setVisibility(View.VISIBLE);
        fieldFilled.put(KEY_COMMUNITY_UNIT_ID, false);
        mTvUnit.setText("");
        mTvUnit.setHint("请选择楼栋");

    }

    /**
     * Same prefill-and-lock pattern as the ID card and occupation cases. The setText calls also
     * trigger the name watcher, which writes the same flag.
     */
    private void applyNameConfig(ApplyICConfigResponse.DataBean dataBean) {
        mFlName.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(dataBean.getValue())) {
            mEtName.setText(dataBean.getValue());
            mEtName.setEnabled(false);
            mEtName.setEllipsize(TextUtils.TruncateAt.END);
            mEtName.setKeyListener(null);
            fieldFilled.put(KEY_NAME, true);
        } else {
            mEtName.setHint("请输入姓名");
            mEtName.setText("");
            mEtName.setEnabled(true);
            fieldFilled.put(KEY_NAME, false);
        }
    }

    /**
     * Blood type is a picker row rather than a text box. A prefilled value is locked by disabling
     * the row and removing the drop-down arrow; otherwise the arrow is shown and the row is
     * clickable.
     */
    private void applyBloodConfig(ApplyICConfigResponse.DataBean dataBean) {
        mFlBlood.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(dataBean.getValue())) {
            mTvBlood.setText(dataBean.getValue());
            mTvBlood.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mFlBlood.setEnabled(false);
            fieldFilled.put(KEY_BLOOD_TYPE, true);
        } else {
            fieldFilled.put(KEY_BLOOD_TYPE, false);
            mTvBlood.setText("");
            mTvBlood.setHint("请选择血型");
            mTvBlood.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_drop, 0);
            mFlBlood.setEnabled(true);
        }

    }

    /**
     * Fills area, street and community in one step from a search hit, so the street and community
     * pickers work from these ids afterward. It then returns to the form and loads that
     * community's config.
     */
    private void applyCommunityData(CommunityDataResponse.DataBean data) {
        countyId = data.getCounty_id();
        mTvAddress.setText(data.getAddress());
        mTvAddress.setHint("");
        streetId = data.getStreet_id();
        mTvStreet.setText(data.getStreet_name());
        mTvStreet.setHint("");
        mTvCommunity.setText(data.getName());
        mTvCommunity.setHint("");
        communityId = data.getId();
        communityUnitId = data.getCommunity_unit_id();
        mRvSearchCommunity.setVisibility(View.GONE);
        mFlAll.setVisibility(View.VISIBLE);
        communityType = data.getType();
        loadCommunityConfig(communityId, communityType, data.getCommunity_unit_id());
    }

    /**
     * Clearing and refilling the same list keeps the adapter bound to it, so only a change
     * notification is needed after the first result.
     */
    public void showSearchResults(List<CommunityResponse.DataBean> data) {
        communityList.clear();
        communityList.addAll(data);
        if (communityAdapter == null) {
            communityAdapter = new CommunityAdapter2(communityList);
            mRvSearchCommunity.setAdapter(communityAdapter);
            communityAdapter.setOnItemClickListener((view, viewType, item, position) -> {
                onSearchItemClick(view, viewType, item, position);
            });
        } else {
            communityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The row is looked up by position in communityList, the list the adapter shows. The unit id
     * is added only for type 2 communities, mirroring loadCommunityConfig.
     */
    private void onSearchItemClick(View view, int viewType, Object data, int position) {
        CommunityResponse.DataBean dataBean = communityList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("community_id", String.valueOf(dataBean.getCommunity_id()));
        if (dataBean.getType() == 2) {
            params.put("community_unit_id", String.valueOf(dataBean.getCommunity_unit_id()));
        }
        ((ApplyKeyPresenter) mPresenter).getCommunityData(Message.obtain(ApplyICActivity.this, MSG_COMMUNITY_DATA, params));
    }

    /**
     * Picking a community clears the unit, room and all config rows before loading the new config.
     * Otherwise stale ids and flags from the previous community would remain.
     */
    private void showCommunityPicker(List<CommunityResponse.DataBean> data) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            CommunityResponse.DataBean dataBean = data.get(options1);
            communityId = data.get(options1).getCommunity_id();
            communityType = data.get(options1).getType();
            mTvCommunity.setText(data.get(options1).getShow_name());
            mTvCommunity.setHint("");
            roomId = 0;
            communityUnitId = 0;
            resetFields();
            // The unit id from the list entry is forwarded, but loadCommunityConfig sends it only
            // when the type is 2.
            loadCommunityConfig(communityId, communityType, dataBean.getCommunity_unit_id());
        })
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * A new street invalidates the community and everything below it. No config is loaded until a
     * community is picked again, so submit stays disabled because communityId is 0.
     */
    private void showStreetPicker(List<StreetResponse.DataBean> data) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            streetId = data.get(options1).getId();
            mTvStreet.setHint("");
            mTvStreet.setText(data.get(options1).getName());
            mTvCommunity.setText("");
            mTvCommunity.setHint("请选择小区");
            communityId = 0;
            communityUnitId = 0;
            resetFields();
            updateSubmitEnabled();

        })
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * The four fixed options are shown in a single-column picker. The picked one is copied to
     * mTvBlood, which submitApply reads back.
     */
    private void showBloodTypeDialog() {
        List<String> options = new ArrayList<>();
        options.add("A");
        options.add("B");
        options.add("AB");
        options.add("O");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            mTvBlood.setHint("");
            mTvBlood.setText(options.get(options1));
            fieldFilled.put(KEY_BLOOD_TYPE, true);
            updateSubmitEnabled();

        })
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    /**
     * The picker needs three parallel nested lists whose indexes line up: provinces, cities per
     * province, and areas per city.
     */
    private void showAddressPicker(List<AddressResponse.DataBean> data) {
        List<List<AddressResponse.DataBean.CitiesBean>> options2Items = new ArrayList<>();
        List<List<List<AddressResponse.DataBean.CitiesBean.AreasBean>>> options3Items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<AddressResponse.DataBean.CitiesBean> citiesBeans = new ArrayList<>();
            List<List<AddressResponse.DataBean.CitiesBean.AreasBean>> areasBeans = new ArrayList<>();
            for (int j = 0; j < data.get(i).getCities().size(); j++) {
                citiesBeans.add(data.get(i).getCities().get(j));
                List<AddressResponse.DataBean.CitiesBean.AreasBean> cityAreas = new ArrayList<>();
                // A city with no areas gets one placeholder area with an empty name. This keeps
                // the third column from being empty and the indexes aligned.
                if (data.get(i).getCities().get(j).getAreas() == null || data.get(i).getCities().get(j).getAreas().size() == 0) {
                    AddressResponse.DataBean.CitiesBean.AreasBean areasBean = new AddressResponse.DataBean.CitiesBean.AreasBean();
                    areasBean.setName("");
                    cityAreas.add(areasBean);
                } else {
                    cityAreas.addAll(data.get(i).getCities().get(j).getAreas());
                }
                areasBeans.add(cityAreas);
            }
            options2Items.add(citiesBeans);
            options3Items.add(areasBeans);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            List<AddressResponse.DataBean.CitiesBean.AreasBean> areas = addressList.get(options1).getCities().get(options2).getAreas();
            if (areas == null || areas.isEmpty()) {
                countyId = -1;
            } else {
                countyId = addressList.get(options1).getCities().get(options2).getAreas().get(option3).getId();
            }
            StringBuilder builder = new StringBuilder();
            builder.append(addressList.get(options1).getName());
            builder.append(addressList.get(options1).getCities().get(options2).getName());
            if (countyId != -1) {
                builder.append(addressList.get(options1).getCities().get(options2).getAreas().get(option3).getName());
            }
            mTvAddress.setText(builder.toString());
            mTvStreet.setText("");
            mTvCommunity.setText("");
            mTvStreet.setHint("请选择街道");
            mTvCommunity.setHint("请选择小区");
            // A new area clears every choice below it and the config rows, so the user must pick a
            // street and community again.
            streetId = 0;
            communityId = 0;
            communityUnitId = 0;
            resetFields();
            updateSubmitEnabled();

        })
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .build();
        pvOptions.setPicker(data, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void onSubmitClick(View v) {
        if (fieldFilled.containsKey(KEY_NAME) && !mEtName.getText().toString().trim().matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$")) {
            showMessage("姓名只能为数字，英文，中文");
            return;
        }
        if (fieldFilled.containsKey(KEY_ID_CARD) && !AppCommonUtils.isValidIdCard(mEtID.getText().toString().trim())) {
            showMessage("身份证号不正确");
            return;
        }
        // Passing both checks only opens a confirm dialog. Confirming continues in
        // onSubmitConfirmed.
        DialogHelper.showConfirmDialog(this, R.drawable.prompt, "是否确定提交?", "确定", "取消", this::onSubmitConfirmed);
    }

    /**
     * The reply arrives as MSG_CONFIG_LIST and is handled by applyConfigs, which rebuilds the
     * visible rows and flags.
     */
    private void loadCommunityConfig(long communityId, int type, long communityUnitId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("community_id", String.valueOf(communityId));
        if (type == 2) {
            params.put("community_unit_id", String.valueOf(communityUnitId));
        }
        ((ApplyKeyPresenter) mPresenter).getApplyICConfig(Message.obtain(this, MSG_CONFIG_LIST, params));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ROOM:
                    roomId = data.getLongExtra("roomId", 0);
                    mTvRoom.setHint("");
                    mTvRoom.setText(data.getStringExtra("fangjianname"));
                    fieldFilled.put(KEY_COMMUNITY_UNIT_ROOM_ID, true);
                    updateSubmitEnabled();
                    break;
                case REQUEST_CODE_UNIT:
                    // The unit screen returns its id as a decimal string in danyuanid, which is
                    // parsed to a long here.
                    long unitId = Long.valueOf(data.getStringExtra("danyuanid"));
                    // Choosing a different unit clears the room, if a room row is configured,
                    // because the old room belongs to the old unit. For example, unit 5 with a
                    // room picked, then unit 7: roomId becomes 0 and the room flag false, which
                    // disables submit until a room is picked again.
                    if (unitId != communityUnitId && fieldFilled.containsKey(KEY_COMMUNITY_UNIT_ROOM_ID)) {
                        roomId = 0;
                        mTvRoom.setText("");
                        mTvRoom.setHint("请选择房号");
                        fieldFilled.put(KEY_COMMUNITY_UNIT_ROOM_ID, false);
                    }
                    communityUnitId = unitId;
                    mTvUnit.setHint("");
                    mTvUnit.setText(data.getStringExtra("danyuanname"));
                    fieldFilled.put(KEY_COMMUNITY_UNIT_ID, true);
                    updateSubmitEnabled();
                    break;
            }

        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_apply_ic;
    }

    private void showAlreadyAppliedDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_has_applied_ic, null);
        // The dialog cannot be dismissed by back or an outside tap, so one of its buttons must be
        // used.
        final Dialog dialog = builder.setView(view).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();
        // The width is applied after show so it replaces the window size set when the dialog
        // opened. 270dp is converted to pixels for the current screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.dp2px(270);
        dialog.getWindow().setAttributes(params);
        view.findViewById(R.id.tv_copy).setOnClickListener((v -> onCopyPhone(phone, v)));
        ((TextView) view.findViewById(R.id.tv_admin_phone)).setText(phone);
        // Confirming submits without asking for superior info again, since superiorMobile was set
        // before this dialog opened.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> onConfirmDialog(dialog, v));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelDialog(dialog, v));
    }

    private void onCopyPhone(String phone, View v) {
        showMessage("复制成功");
        // Copies the superior's phone to the system clipboard.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(phone);
    }

    private void onConfirmDialog(Dialog dialog, View v) {
        dialog.dismiss();
        // Dismisses the dialog first, then sends the application with the current form values.
        submitApply();
    }

    private static void onCancelDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The first step after confirmation: the server reports the apply status for this room. The
     * reply comes back as MSG_FIRST_APPLY_STATUS.
     */
    private void onSubmitConfirmed(View v) {
        FirstApplyBody firstApplyBody = new FirstApplyBody();
        firstApplyBody.setToken(TokenStore.getToken());
        firstApplyBody.setCommunity_unit_room_id(roomId);
        ((ApplyKeyPresenter) mPresenter).checkFirstApply(Message.obtain(this, MSG_FIRST_APPLY_STATUS, firstApplyBody));
    }
}
