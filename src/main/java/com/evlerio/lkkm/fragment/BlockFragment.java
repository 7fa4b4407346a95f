/*
 * Community tab. It shows the current community from CommunityPrefs, opens four pages from fixed
 * entries, shows an IC review entry for role 2, and lets the user file a repair. On each resume,
 * when a community is set, it asks RepairsPresenter for the repair types and the property phone.
 * Replies come back through handleMessage keyed by message code: they fill a radio group or the
 * phone label. A successful submit clears the repair text.
 */
package com.evlerio.lkkm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.ICActivity;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.RepairActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.SelectBlockActivity;
import com.evlerio.lkkm.model.entity.request.RepairsBody;
import com.evlerio.lkkm.model.entity.response.RepairsConfigResponse;
import com.evlerio.lkkm.presenters.RepairsPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;

import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 首页第二页“小区”：当前小区及小区的各项服务
 */
public class BlockFragment extends BaseFragment<RepairsPresenter> implements IView {
    /**
     * Paired by index with ENTRY_PAGES, so both arrays must keep the same length and order; for
     * example, index 2 links view_my_repair to RepairActivity.
     */
    private static final int[] ENTRY_IDS = {R.id.view_block_name, R.id.view_search_block, R.id.view_my_repair, R.id.view_my_estate};
    private static final Class<?>[] ENTRY_PAGES = {SelectAreaActivity.class, SelectBlockActivity.class, RepairActivity.class, MyEstateActivity.class};
    /**
     * These codes tag each request and route its reply in handleMessage.
     */
    private static final int MSG_REPAIR_TYPES = 1;
    private static final int MSG_ADMIN_PHONE = 2;
    private static final int MSG_REPAIR_SUBMIT = 3;
    private TextView mTvBlockName;
    private RadioGroup mRgRepairType;
    private EditText mEtRepairContent;
    private TextView mTvAdminPhone;

    @Nullable
    @Override
    public RepairsPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained through the host activity.
        return new RepairsPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * 报修：类型、内容，提交到当前小区
     */
    private void submitRepair() {
        RepairsBody body = new RepairsBody();
        body.setToken(TokenStore.getToken());
        // Ids are sent as strings. This request always sends the unit id, while communityParams
        // adds it only for type 2.
        body.setCommunity_id(String.valueOf(CommunityPrefs.getCommunityId()));
        body.setCommunity_unit_id(String.valueOf(CommunityPrefs.getCommunityUnitId()));
        // The checked button's id is the repair type code, because handleMessage gave each radio
        // button its type as its id; with nothing checked this is -1.
        body.setType(mRgRepairType.getCheckedRadioButtonId());
        body.setContent(mEtRepairContent.getText().toString().trim());
        // The MSG_REPAIR_SUBMIT code makes the reply clear the form in handleMessage.
        mPresenter.submitRepairs(Message.obtain(this, MSG_REPAIR_SUBMIT, body));
    }

    /**
     * Builds a new parameter map on each call, so the two requests in onResume do not share one.
     */
    private Map<String, String> communityParams() {
        AppCommonUtils params = new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("community_id", CommunityPrefs.getCommunityId());
        // Only type-2 communities send community_unit_id; for any other type the request carries
        // only the community id.
        if (CommunityPrefs.getCommunityType() == 2) {
            params.putParam("community_unit_id", CommunityPrefs.getCommunityUnitId());
        }
        return params.getParams();
    }

    @Override
    public void showMessage(@NonNull String message) {
        AppCommonUtils.showToast(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case MSG_REPAIR_TYPES:
                // Cleared first so that repeated resumes do not add the same buttons twice.
                mRgRepairType.removeAllViews();
                // Unchecked cast: for this code, message.obj must be the list of repair types.
                for (RepairsConfigResponse.DataBean type : (List<RepairsConfigResponse.DataBean>) message.obj) {
                    RadioButton button = new RadioButton(getActivity());
                    // Type codes double as view ids, so they must be distinct for check() and the
                    // submitted id to point at one button.
                    button.setId(type.getType());
                    button.setText(type.getName());
                    mRgRepairType.addView(button);
                }
                // Preselects the first type so that a submit carries a real type; an empty list
                // leaves nothing checked.
                if (mRgRepairType.getChildCount() > 0) mRgRepairType.check(mRgRepairType.getChildAt(0).getId());
                break;
            case MSG_ADMIN_PHONE:
                // The phone value is shown as it is, after the label.
                mTvAdminPhone.setText("物业电话：" + message.obj);
                break;
            case MSG_REPAIR_SUBMIT:
                // Only the content is cleared; the chosen type stays selected.
                mEtRepairContent.setText("");
                AppCommonUtils.showToast("报修提交成功");
                break;
            default:
                break;
        }
    }
    /**
     * Null until initView sets it, which is why setUserVisibleHint checks it.
     */
    private View mIcReview;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block, container, false);
        mTvBlockName = view.findViewById(R.id.tv_block_name);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // Copied into a local so that each click listener opens its own page.
            Class<?> page = ENTRY_PAGES[i];
            view.findViewById(ENTRY_IDS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), page)));
        }
        mIcReview = view.findViewById(R.id.view_ic_review);
        mIcReview.setOnClickListener(v -> startActivity(new Intent(getActivity(), ICActivity.class)));
        mRgRepairType = view.findViewById(R.id.rg_repair_type);
        mEtRepairContent = view.findViewById(R.id.et_repair_content);
        mTvAdminPhone = view.findViewById(R.id.tv_admin_phone);
        view.findViewById(R.id.tv_repair_submit).setOnClickListener(v -> submitRepair());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a community changed on another page shows when the user comes
        // back.
        mTvBlockName.setText(CommunityPrefs.getCommunityName());
        // Id 0 means no community is set, so both requests are skipped.
        if (CommunityPrefs.getCommunityId() != 0) {
            mPresenter.getRepairsConfig(Message.obtain(this, MSG_REPAIR_TYPES, communityParams()));
            mPresenter.getAdminPhone(Message.obtain(this, MSG_ADMIN_PHONE, communityParams()));
        }
        // Runs on every resume, whether or not a community is set.
        showAdminEntries();
    }

    /** 首页读到角色后切到本页时：小区管理员（角色 2）审核本小区的IC卡申请 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView, while mIcReview is still null; the check skips that
        // call, and onResume sets the visibility later.
        if (isVisibleToUser && mIcReview != null) showAdminEntries();
    }

    private void showAdminEntries() {
        // The role is read fresh on every call, so a role stored after the page opened takes
        // effect the next time this runs.
        mIcReview.setVisibility(CommunityPrefs.getUserRole() == 2 ? View.VISIBLE : View.GONE);
    }
}
