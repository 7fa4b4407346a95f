/*
 * Fills one row of the apply-config list. It shows a label from the item's display name, then
 * either a read-only value view or an editable field, chosen by whether the item already has a
 * value and by its name.
 */
package com.evlerio.lkkm.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.ApplyConfigResponse;

import com.orhanobut.logger.Logger;

import me.jessyan.art.base.BaseHolder;

public class ApplyKeyConfigViewHolder extends BaseHolder<ApplyConfigResponse.DataBean> {



    @BindView(R.id.tv_apply_item_name)
    TextView mTvItemName;
    @BindView(R.id.tv_apply_item_value)
    AppCompatTextView mTvItemValue;
    @BindView(R.id.et_item_value)
    EditText mEtValue;

    public ApplyKeyConfigViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ApplyConfigResponse.DataBean data, int position) {

        Logger.d("display name --->"+data.getDisplay_name()+"name ---> " + data.getName() + ", value ---> " + data.getValue());
        mTvItemName.setText(data.getDisplay_name());

        // Every branch sets both visibilities plus the value text and hint, because a recycled row
        // may still show the previous item's state.
        if (TextUtils.isEmpty(data.getValue())) {
            // With no value, only the names "name", "occupation" and "id_card" get a free-text
            // field, with an input hint built from the display name. Any other empty item shows
            // the value view with a choose hint. The name must be non-null here, or equals throws.
            if (data.getName().equals("name") || data.getName().equals("occupation") || data.getName().equals("id_card")) {
                mTvItemValue.setVisibility(View.GONE);
                mEtValue.setVisibility(View.VISIBLE);
                mEtValue.setHint(String.format("请输入%s", data.getDisplay_name()));
            } else {
                mTvItemValue.setVisibility(View.VISIBLE);
                mEtValue.setVisibility(View.GONE);
                mTvItemValue.setHint(String.format("请选择%s", data.getDisplay_name()));
            }
            mTvItemValue.setText("");
        } else {
            mTvItemValue.setVisibility(View.VISIBLE);
            mEtValue.setVisibility(View.GONE);
            mTvItemValue.setHint("");
            mTvItemValue.setText(data.getValue());
        }

        // Control type 1 removes every compound drawable; any other type puts the right arrow at
        // the end of the value view.
        if (data.getControl_type() == 1) {
            mTvItemValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvItemValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        }
    }
}
