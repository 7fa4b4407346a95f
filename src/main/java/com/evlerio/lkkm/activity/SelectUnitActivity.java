/*
 * Lets the user pick a building unit and hands it back to the calling screen as an activity
 * result. initData reads a community id, a type and a unit id from the launching intent and asks
 * ApplyKeyPresenter for units. The presenter answers through handleMessage, where the what code
 * sends a unit list to showUnits and a name-search hit straight to the result. Tapping a tag, or
 * typing a name into the input dialog and getting a search reply, both put "danyuanname" and
 * "danyuanid" extras into the result with RESULT_OK and finish the screen. unitName is shared
 * between searchUnit and the search reply.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.SearchUnitResponse;
import com.evlerio.lkkm.model.entity.response.UnitResponse;
import com.evlerio.lkkm.presenters.ApplyKeyPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.DialogHelper;
import com.evlerio.lkkm.util.TokenStore;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SelectUnitActivity extends BaseActivity<ApplyKeyPresenter> implements IView {

    /**
     * Message.what codes: each request tags its Message with one, so handleMessage can tell the
     * unit list reply from the name search reply.
     */
    private static final int MSG_LOAD_UNITS = 0;
    private static final int MSG_SELECT_UNIT = 1;

    private TagFlowLayout flowLayout;

    private String communityId;
    private String type;
    private String unitId;
    private String unitName;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_selectroom;
    }

    @Nullable
    @Override
    public ApplyKeyPresenter createPresenter() {
        return obtainPresenter();
    }
    /**
     * The View parameter lets this method serve as a click listener by method reference; the
     * dialog passes the entered text to searchUnit.
     */
    private void showInputDialog(View v){
        DialogHelper.showInputDialog(this,
                "请输入您所要申请的楼栋",
                "请输入",
                this::searchUnit);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.tv_input).setOnClickListener(this::showInputDialog);
        // These extras come from the caller. type is dereferenced below, so the caller must supply
        // X_TYPE.
        communityId = getIntent().getStringExtra("XIAOQUID");
        type = getIntent().getStringExtra("X_TYPE");
        unitId = getIntent().getStringExtra("X_UNIT_ID");

        // The search filter is "status:" followed by the community id, e.g. "status:42" for
        // community 42.
        Map<String, Object> params = new AppCommonUtils()
                .putParam("token",TokenStore.getToken())
                .putParam("search","status:"+communityId).getParams();

        // For any type other than "1" the manual input is hidden and the list is narrowed to the
        // passed unit id. Type "1" keeps the dialog and sends no unit filter.
        if(!type.equals("1")){
            findViewById(R.id.tv_input).setVisibility(View.GONE);
            params.put("community_unit_id",unitId);
        }
        // The reply arrives later in handleMessage under MSG_LOAD_UNITS.
        mPresenter.getUnits(Message.obtain(this,MSG_LOAD_UNITS,params));
    }

    /**
     * The typed name is stored before the request because the search reply only supplies the id;
     * handleMessage reads the name back from this field.
     */
    private void searchUnit(String name){
        unitName = name;
        Map<String, Object> params = new HashMap<>();
        params.put("token",TokenStore.getToken());
        params.put("community_unit_name",unitName);
        params.put("community_id",communityId);
        mPresenter.searchUnits(Message.obtain(this,MSG_SELECT_UNIT,params));
    }

    @Nullable
    public ApplyKeyPresenter obtainPresenter() {
        return new ApplyKeyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String msg) {
        ToastLogger.log(msg);
        ToastUtils.showShort(msg);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // message.obj is cast per code without a check, so the presenter must put a List of
        // UnitResponse.DataBean under MSG_LOAD_UNITS and a SearchUnitResponse.DataBean under
        // MSG_SELECT_UNIT. Any other code is ignored.
        switch (message.what){
            case MSG_LOAD_UNITS:{
                List<UnitResponse.DataBean> data = (List<UnitResponse.DataBean>) message.obj;
                showUnits(data);
                break;
            }
            case MSG_SELECT_UNIT:{
                SearchUnitResponse.DataBean data = (SearchUnitResponse.DataBean) message.obj;
                Intent intent = new Intent();
                intent.putExtra("danyuanname",unitName);
                // The numeric id is turned into a string, so the caller reads both extras as
                // strings, as on the tag click path.
                intent.putExtra("danyuanid", String.valueOf(data.getCommunity_unit_id()));
                setResult(RESULT_OK,intent);
                finish();
                break;
            }
        }
    }
    /**
     * Called for each unit list reply. The adapter and the click listener both read the same data
     * list by position, so a tag's position always maps to its own unit.
     */
    private void showUnits(List<UnitResponse.DataBean> data){
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<UnitResponse.DataBean>(data) {

            @Override
            public View getView(FlowLayout parent, int position, final UnitResponse.DataBean unit) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv,
                        flowLayout, false);
                tv.setText(unit.getName());
                return tv;

            }

            @Override
            public boolean setSelected(int position, UnitResponse.DataBean unitBean) {
                // Returning false means no tag starts out preselected.
                return false;
            }
        });
        flowLayout.setOnTagClickListener((v, position, parent) -> {
            Intent intent = new Intent();
            String name = data.get(position).getName();
            intent.putExtra("danyuanname", name + "");
            // The id is sent twice: as a string under "danyuanid", and in its original type under
            // "unitId".
            intent.putExtra("danyuanid", data.get(position).getId() + "");
            intent.putExtra("unitId", data.get(position).getId());
            setResult(RESULT_OK, intent);
            finish();
            // Returning true marks the click as handled.
            return true;
        });
        //设置选中监听
        flowLayout.setOnSelectListener(selectPosSet -> {
            showSelection(selectPosSet);
        });
    }

    private void showSelection(Set<Integer> selectPosSet) {
        //点击时被选中的下标集合
        setTitle("choose:" + selectPosSet.toString());
    }
}
