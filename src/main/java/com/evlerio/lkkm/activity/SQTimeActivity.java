/*
 * Lets the user choose a key's end date and sends it back to the caller under "sq_time" with
 * result code 2000. One option returns "0" at once. The other opens a year/month/day picker and
 * accepts only a moment that is not before now.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.evlerio.lkkm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.art.mvp.IPresenter;

public class SQTimeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqtime);
        initTitleBar();
        findViewById(R.id.view_changqi).setOnClickListener(this);
        findViewById(R.id.view_youxiao).setOnClickListener(this);
    }

    private void initTitleBar() {
        View v=findViewById(R.id.title_layout);
        TextView title = (TextView)v.findViewById(R.id.tv_title_text);
        title.setText("钥匙使用截止时间");
        v.findViewById(R.id.img_title_left).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v){
        finish();
    }

    @Override
    public void onClick(View view) {
        // One result intent is created per click and shared with the picker callback, which fills
        // it in later.
        Intent backIntent = new Intent();
        switch (view.getId()) {
            case R.id.view_changqi:
                // The caller receives "0" for this option, not a date.
                backIntent.putExtra("sq_time", "0");
                setResult(2000, backIntent);
                finish();
                break;
            case R.id.view_youxiao:
                //选择时间
                new TimePickerBuilder(this, (date, v) -> {
                    onTimeSelected(backIntent, date, v);
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build().show();
                break;
            default:
                break;
        }
    }

    private void onTimeSelected(Intent backIntent, Date date, View v){
        long selected = date.getTime();
        long now = System.currentTimeMillis();
        // A negative difference means the picked moment is already past, so a toast is shown and
        // the activity stays open for another choice.
        if (selected-now < 0) {
            Toast.makeText(SQTimeActivity.this, "不能传当前时间之前的时间", Toast.LENGTH_SHORT).show();
        } else {
            // Returns the date as text in year-month-day form, for example four-digit year, then
            // two-digit month, then two-digit day, separated by hyphens.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            backIntent.putExtra("sq_time", "" + sdf.format(date));
            setResult(2000, backIntent);
            finish();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        // Returns 0 because onCreate sets the layout itself.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }


}
