/*
 * Fills a repair-detail screen from the launching intent's extras: user name, phone, room, content
 * and a type code that chooses the category label and background.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;

import me.jessyan.art.mvp.IPresenter;

public class RepairsActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_repairs;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Any extra that is missing comes back null, and the matching TextView then shows no text.
        String phone = getIntent().getStringExtra("phone");

        String rooms_name = getIntent().getStringExtra("room_name");
        String content = getIntent().getStringExtra("content");
        String type = getIntent().getStringExtra("type");
        String user_name = getIntent().getStringExtra("user_name");
        TextView user_names = ((TextView) findViewById(R.id.tv_user_name));
        user_names.setText(user_name);

        TextView user_phone = ((TextView) findViewById(R.id.tv_user_phone));
        user_phone.setText(phone);

        TextView contents = ((TextView) findViewById(R.id.tv_content));
        contents.setText(content);

        TextView rooms = ((TextView) findViewById(R.id.tv_rooms_name));
        rooms.setText(rooms_name);


        TextView users = ((TextView) findViewById(R.id.tv_user_name));
        users.setText(user_name);

        TextView tv_bx_types = ((TextView) findViewById(R.id.tv_bx_type));
        // A switch on a String needs a non-null value, so the intent must carry "type". Codes "1"
        // to "3" each set a background and label; any other code leaves the layout's defaults.
        switch (type){
            case "1":
                findViewById(R.id.view_bx_type).setBackgroundResource(R.mipmap.bg_commonalityx);
                tv_bx_types.setText("公共设施类");
                break;
            case "2":
                findViewById(R.id.view_bx_type).setBackgroundResource(R.mipmap.bg_indoorx);
                tv_bx_types.setText("室内设施类");
                break;
            case "3":
                findViewById(R.id.view_bx_type).setBackgroundResource(R.mipmap.bg_otherx);
                tv_bx_types.setText("其他类");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
