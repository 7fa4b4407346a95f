/*
 * Collects the remaining details of a key application, shows the server's reply, then closes. On
 * start it reads the community, unit and user-type extras and asks the presenter for a field
 * configuration. applyConfig turns each returned field into a visible row: a preset value is shown
 * locked, and an empty one is filled by typing, a picker or a picker screen. Every edit writes
 * into formData, and the confirm button is enabled only while no formData entry is null. Presenter
 * replies return through handleMessage, keyed by the what codes; the success dialog and the error
 * dialog both set result 200 and finish on dismissal.
 */
package com.evlerio.lkkm.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.request.ApplyKeyBody;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.ApplyConfigResponse;
import com.evlerio.lkkm.model.entity.response.ApplyResponse;
import com.evlerio.lkkm.presenters.ApplyKeyPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.DialogHelper;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ApplyKey3Activity extends BaseActivity implements IView {
    /**
     * Message code for an error text. Unlike the other codes it is public. handleMessage stores
     * the text and branches on what it contains.
     */
    public static final int MSG_ERROR_TEXT = 1;
    @BindView(R.id.tv_confirm) TextView mTvConfirm;
    @BindView(R.id.tv_room) TextView mTvRoom;
    @BindView(R.id.tv_unit) TextView mTvUnit;
    @BindView(R.id.tv_blood) TextView mTvBlood;
    @BindView(R.id.et_id) EditText mEtId;
    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.et_occupation) EditText mEtOccupation;
    @BindView(R.id.view_line) View mViewToolbarLine;
    @BindView(R.id.fl_unit) FrameLayout mFlUnit;
    @BindView(R.id.fl_id) FrameLayout mFlId;
    @BindView(R.id.fl_name) FrameLayout mFlName;
    @BindView(R.id.fl_occupation) FrameLayout mFlOccupation;
    @BindView(R.id.fl_room) FrameLayout mFlRoom;
    @BindView(R.id.fl_blood) FrameLayout mFlBlood;
    /**
     * Unit id, first from the D_ID extra and then from each request-3000 result. A value of 0
     * blocks the room picker.
     */
    private long unitId;
    /**
     * Read from the USER_TYPE extra. On submit it is copied into formData and into ApplyKeyBody.
     */
    private int userType;
    /**
     * Maps each configured field name to its current value, where null marks a value still
     * missing, so isFormComplete treats any null as incomplete. A name the config never returned
     * has no entry and cannot block the button.
     */
    private HashMap<String, String> formData = new HashMap<>();
    /**
     * Room id from a request-4000 result. It is reset to 0 when a different unit is chosen.
     */
    private long roomId;
    /**
     * From C_TYPE. When it is 2, the unit id is also sent with the config and admin-phone
     * requests.
     */
    private int communityType;
    private long streetId;
    /**
     * Codes routed in handleMessage: 0 for submit replies, 2 for config replies and 3 for
     * admin-phone replies.
     */
    private static final int MSG_APPLY = 0;
    private static final int MSG_CONFIG = 2;
    private static final int MSG_ADMIN_PHONE = 3;
    private long communityId;

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // mPresenter always comes from obtainPresenter, so it is an ApplyKeyPresenter, which the
        // casts below rely on.
        return obtainPresenter();
    }

    @Nullable
    public ApplyKeyPresenter obtainPresenter() {
        return new ApplyKeyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mViewToolbarLine.setVisibility(View.GONE);
        mTvConfirm.setOnClickListener((v) -> {
            // get returns null both for an unconfigured field and an empty one, so the check runs
            // only on a typed or preset number.
            if (formData.get("id_card") != null && !AppCommonUtils.isValidIdCard(formData.get("id_card"))) {
                showMessage("身份证不正确");
                return;
            }
            // These two puts leave token and user_type as non-null entries, so they never make
            // isFormComplete fail afterwards.
            formData.put("token", TokenStore.getToken());
            formData.put("user_type", userType+"");
            DialogHelper.showConfirmDialog(this, R.drawable.prompt,"是否确定提交?",
                    "确定", "取消", s -> {
                // The body is built only after the user confirms. Unit and room come from the id
                // fields, because in formData those keys hold display names.
                ApplyKeyBody applyKeyBody=new ApplyKeyBody();
                applyKeyBody.setToken(TokenStore.getToken());
                applyKeyBody.setUser_type(userType);
                applyKeyBody.setRoom_id(roomId);
                applyKeyBody.setName(formData.get("name"));
                applyKeyBody.setCommunity_unit_id(unitId);
                applyKeyBody.setId_card(formData.get("id_card"));
                applyKeyBody.setOccupation(formData.get("occupation"));
                applyKeyBody.setBlood_type(formData.get("blood_type"));
                ((ApplyKeyPresenter) mPresenter).submitApply(Message.obtain(this,MSG_APPLY,applyKeyBody));
            });
        });
        // The extras must be read before the config request below, which depends on communityId,
        // unitId and communityType.
        communityId = getIntent().getLongExtra("C_ID", 0L);
        unitId = getIntent().getLongExtra("D_ID", 0L);
        communityType = getIntent().getIntExtra("C_TYPE", 0);
        streetId = getIntent().getLongExtra("J_ID", 0L);
        userType = getIntent().getIntExtra("USER_TYPE",0);
        Map<String,String> params = new HashMap<>();
        params.put("token",TokenStore.getToken());
        params.put("community_id",String.valueOf(communityId));
        // Example: C_TYPE 2 and D_ID 7 add community_unit_id=7. Any other type sends only token
        // and community_id.
        if (communityType == 2){
            params.put("community_unit_id",String.valueOf(unitId));
        }
        ((ApplyKeyPresenter) mPresenter).getApplyConfig(Message.obtain(this,MSG_CONFIG,params));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_applykey3_refactor;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    /**
     * Holds the last error text between MSG_ERROR_TEXT and MSG_ADMIN_PHONE, because the
     * admin-phone reply brings only a phone number and the error dialog shows this text.
     */
    private String pendingMessage;

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case MSG_CONFIG:
                applyConfig((ApplyConfigResponse) message.obj);
                break;
            case MSG_APPLY:
                ApplyResponse applyResponse = (ApplyResponse) message.obj;
                ToastUtils.showShort("申请成功");
                // The success dialog shows the phone number carried by the apply response.
                showSuccessDialog(this,applyResponse.getData().getMobile());
                break;
            case ApplyKey3Activity.MSG_ERROR_TEXT:
                pendingMessage = (String) message.obj;
                if (!TextUtils.isEmpty(pendingMessage)) {
                    // Text with the first phrase starts an admin-phone lookup using the same
                    // params as the config request, and its dialog waits for MSG_ADMIN_PHONE. Text
                    // with the second phrase gets a one-button dialog. Any other text shows
                    // nothing here.
                    if (pendingMessage.contains("耐心等待审核")) {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", TokenStore.getToken());
                        params.put("community_id", String.valueOf(communityId));
                        if (communityType == 2) {
                            params.put("community_unit_id", String.valueOf(unitId));
                        }
                        ((ApplyKeyPresenter) mPresenter).getAdminPhone(Message.obtain(this, MSG_ADMIN_PHONE, params));
                    }else if (pendingMessage.contains("请勿重复申请")){
                        DialogHelper.showSingleConfirmDialog(ApplyKey3Activity.this, R.drawable.prompt, pendingMessage,
                                "好的",null);
                    }
                }

                break;
            case MSG_ADMIN_PHONE:
                AdminPhoneResponse adminPhoneResponse = (AdminPhoneResponse) message.obj;
                // The body comes from pendingMessage, so this case depends on an earlier
                // MSG_ERROR_TEXT.
                showErrorDialog(this,adminPhoneResponse.getData().getMobile(),pendingMessage);
                break;
        }
    }

    /**
     * options1 is the picked index into bloods. Picking the third row puts "AB" in the label and
     * in formData, then rechecks completeness.
     */
    private void showBloodTypePicker() {
        List<String> bloods = new ArrayList<>();
        bloods.add("A");
        bloods.add("B");
        bloods.add("AB");
        bloods.add("O");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
            mTvBlood.setText(bloods.get(options1));
            formData.put("blood_type", bloods.get(options1));
            mTvConfirm.setEnabled(isFormComplete());
        }).setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent)).build();

        pvOptions.setPicker(bloods);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, so a cancelled picker leaves unit and room as they
        // were.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 3000:
                    String danyuanname = data.getStringExtra("danyuanname");
                    // The unit id comes back as a string extra and is parsed to a long.
                    long newUnitId = Long.valueOf(data.getStringExtra("danyuanid"));
                    // Example: unit 5 with a room chosen, then unit 7 picked. roomId becomes 0,
                    // the label clears and the entry returns to null, so the button is disabled
                    // until a room in unit 7 is chosen. Re-picking unit 5 keeps the room, and
                    // nothing is cleared if the room field was never configured.
                    if (newUnitId != unitId && formData.containsKey("community_unit_room_id")) {
                        roomId = 0;
                        mTvRoom.setText("");
                        formData.put("community_unit_room_id", null);
                    }
                    unitId = newUnitId;
                    mTvUnit.setText(danyuanname);
                    // The unit's display name is stored under this key. The id that gets submitted
                    // is unitId.
                    formData.put("community_unit_id", danyuanname);
                    mTvConfirm.setEnabled(isFormComplete());
                    break;
                case 4000:
                    String fangjianname = data.getStringExtra("fangjianname");
                    // roomId falls back to 0 when the extra is absent.
                    roomId = data.getLongExtra("roomId", 0);
                    mTvRoom.setText(fangjianname);
                    formData.put("community_unit_room_id", fangjianname);
                    mTvConfirm.setEnabled(isFormComplete());
                    break;
            }
        }
    }

    /**
     * Shows the given text and the admin phone. Copy puts the phone on the clipboard with a toast,
     * and the button dismisses the dialog. Any dismissal restores the window, sets result 200 and
     * finishes.
     */
    private void showErrorDialog(Context context,String phone,String content){
        Dialog dialog = new Dialog(context, R.style.Dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_submit_error, null);
        inflate.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        TextView tv_text_data = inflate.findViewById(R.id.tv_text_data);
        tv_text_data.setText(content);
        TextView tv_admin_phone = inflate.findViewById(R.id.tv_admin_phone);
        tv_admin_phone.setText(phone);
        inflate.findViewById(R.id.tv_copy_phone).setOnClickListener(v1 -> {
            ToastUtils.showShort("复制成功");
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(phone);
        });
        dialog.setContentView(inflate);
        // The window is dimmed just before show and restored only in the dismiss listener, so
        // every way of leaving the dialog undoes the dim.
        dimWindow();
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        inflate.setLayoutParams(layoutParams);
        dialog.setOnDismissListener(dialog1 -> {
            restoreWindow();
            // The result carries an empty but non-null Intent, so a caller that checks data for
            // null sees a result.
            setResult(200,new Intent());
            finish();
        });
        dialog.show();
    }

    /**
     * Works like showErrorDialog, but with a fixed success text and a copy button that gives no
     * toast.
     */
    public void showSuccessDialog(Context context,String phone){
        Dialog dialog = new Dialog(context, R.style.Dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_submit_success, null);
        inflate.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        TextView tv_text_data = inflate.findViewById(R.id.tv_text_data);
        tv_text_data.setText("您的钥匙申请已提交，请耐心等待审核");
        TextView tv_admin_phone = inflate.findViewById(R.id.tv_admin_phone);
        tv_admin_phone.setText(phone);
        inflate.findViewById(R.id.tv_copy_phone).setOnClickListener(v1 -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(phone);
        });
        dialog.setContentView(inflate);
        dimWindow();
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        inflate.setLayoutParams(layoutParams);
        dialog.setOnDismissListener(dialog1 -> {
            restoreWindow();
            setResult(200,new Intent());
            finish();
        });
        dialog.show();
    }

    private void dimWindow(){
        // Sets alpha and dimAmount to 0.7 on this activity's own window. restoreWindow puts both
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
    }

    private void restoreWindow(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * For each config item, a non-empty value is stored as given, while an empty or null value is
     * stored as null, so that field counts as missing. Each known name then shows its row: an
     * empty value gets an input, and a value is displayed without one.
     */
    private void applyConfig(ApplyConfigResponse applyConfigResponse) {
        for (int i = 0; i < applyConfigResponse.getData().size(); i++) {
            ApplyConfigResponse.DataBean dataBean = applyConfigResponse.getData().get(i);
            if (!TextUtils.isEmpty(dataBean.getValue())) {
                formData.put(dataBean.getName(), dataBean.getValue());
            }else {
                formData.put(dataBean.getName(), null);
            }
            switch (dataBean.getName()) {
                case "community_unit_id":
                    mFlUnit.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                        mFlUnit.setOnClickListener(v -> {
                            // A communityId of 0, meaning no C_ID extra was given, refuses the
                            // unit picker with a toast.
                            if (communityId == 0L) {
                                ToastUtils.showShort("请先选择所在小区");
                                return;
                            }
                            Intent intent = new Intent(ApplyKey3Activity.this, SelectUnitActivity.class);
                            intent.putExtra("XIAOQUID", "" + communityId);
                            intent.putExtra("X_TYPE", "" + communityType);
                            // All three extras are passed as strings.
                            intent.putExtra("X_UNIT_ID", "" + unitId);
                            startActivityForResult(intent,3000);
                        });
                    } else {
                        mTvUnit.setText(dataBean.getValue());
                    }
                    break;
                case "community_unit_room_id":
                    mFlRoom.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                        mFlRoom.setOnClickListener( v-> {
                            // A room needs a unit, whether unitId came from D_ID or from a
                            // request-3000 result.
                            if (unitId == 0) {
                                ToastUtils.showShort("请选择楼栋");
                                return;
                            }
                            Intent intent = new Intent(this, SelectRoomActivity.class);
                            intent.putExtra("community_unit_id", unitId);
                            intent.putExtra("community_id", communityId);
                            startActivityForResult(intent, 4000);
                        });
                    }else {
                        mTvRoom.setText(dataBean.getValue());
                    }
                    break;
                case "name":
                    mFlName.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                    mEtName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Clearing the text sets the entry back to null, so deleting the name
                            // disables the button again. The id_card and occupation watchers work
                            // the same way.
                            if (s.length() != 0) {
                                formData.put("name", s.toString());
                            } else {
                                formData.put("name", null);
                            }
                            mTvConfirm.setEnabled(isFormComplete());
                        }
                    });
                    } else {
                        // A preset value is locked: disabled, with no key listener to accept
                        // typing, and ellipsized when too long.
                        mEtName.setEnabled(false);
                        mEtName.setKeyListener(null);
                        mEtName.setEllipsize(TextUtils.TruncateAt.END);
                        mEtName.setText(dataBean.getValue());
                    }
                    break;
                case "id_card":
                    mFlId.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                    mEtId.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() != 0) {
                                formData.put("id_card", s.toString());
                            } else {
                                formData.put("id_card", null);
                            }
                            mTvConfirm.setEnabled(isFormComplete());
                        }
                    });
                    } else {
                        mEtId.setText(dataBean.getValue());
                        mEtId.setKeyListener(null);
                        mEtId.setEllipsize(TextUtils.TruncateAt.END);
                        mEtId.setEnabled(false);
                    }
                    break;
                case "occupation":
                    mFlOccupation.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                    mEtOccupation.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() != 0) {
                                formData.put("occupation", s.toString());
                            } else {
                                formData.put("occupation", null);
                            }
                            mTvConfirm.setEnabled(isFormComplete());
                        }
                    });
                    } else {
                        mEtOccupation.setEnabled(false);
                        mEtOccupation.setKeyListener(null);
                        mEtOccupation.setEllipsize(TextUtils.TruncateAt.END);
                        mEtOccupation.setText(dataBean.getValue());
                    }
                    break;
                case "blood_type":
                    mFlBlood.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getValue())){
                    // Only an empty blood type opens the picker on tap.
                    mFlBlood.setOnClickListener(v -> {
                        showBloodTypePicker();
                    });
                    } else {
                        mTvBlood.setText(dataBean.getValue());
                        // A preset blood type loses all four compound drawables of the label.
                        mTvBlood.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    break;
            }
        }
    }

    // The form is complete only when every configured field has a value.
    private boolean isFormComplete(){
        // Only values are checked, not which keys exist, so an empty map counts as complete.
        for (Map.Entry<String, String> stringStringEntry : formData.entrySet()) {
            if (stringStringEntry.getValue() == null){
                return false;
            }
        }
        return true;
    }

}
