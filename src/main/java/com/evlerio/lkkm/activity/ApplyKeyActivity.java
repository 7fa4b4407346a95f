/*
 * Screen where the user picks between two application types. Tapping a row marks it checked,
 * unmarks the other, and opens ApplyKey2Activity with a USER_TYPE value. This screen closes when
 * that request returns with data.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;

import me.jessyan.art.mvp.IPresenter;

public class ApplyKeyActivity extends BaseActivity  implements View.OnClickListener{

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.view_my_admin).setOnClickListener(this);
        findViewById(R.id.view_my_user).setOnClickListener(this);
        findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_applykey;
    }

    @Override
    public void onClick(View v) {
        // Both rows start the same screen with request 200 and differ only in USER_TYPE: 16 for
        // the admin row, 20 for the user row.
        Intent intent=new Intent(this,ApplyKey2Activity.class);
        switch (v.getId()){
            case R.id.view_my_admin:
                ((ImageView)findViewById(R.id.img_user_type)).setImageResource(R.mipmap.icon_pitch_onx);
                ((ImageView)findViewById(R.id.img_user_type2)).setImageResource(R.mipmap.uncheckax);
                intent.putExtra("USER_TYPE",16);
                startActivityForResult(intent,200);
                break;
            case R.id.view_my_user:
                ((ImageView)findViewById(R.id.img_user_type2)).setImageResource(R.mipmap.icon_pitch_onx);
                ((ImageView)findViewById(R.id.img_user_type)).setImageResource(R.mipmap.uncheckax);
                intent.putExtra("USER_TYPE",20);
                startActivityForResult(intent,200);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any result that brings an Intent closes this screen,
        // while a plain back press, which brings no data, keeps it open.
        if (requestCode == 200 && data != null){
            finish();
        }
    }
}
