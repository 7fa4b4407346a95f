/*
 * Shows the content and time of a push message and, when the confirm button is tapped, sends the
 * user to a screen chosen by the push's type string. launchFromPush reads the JPush extras JSON
 * into a map, copies its type, extra and url as strings into an intent, and starts this screen in
 * a new task. init parses the extra JSON into JpushBean, shows it, and stores its community id in
 * AppCommonUtils.pushCommunityId. Type "3" does not open a screen: it fetches the user's role for
 * the pushed community, saves that community as current through CommunityPrefs, and finishes with
 * result 200. Most other types start a screen and finish.
 */
package com.evlerio.lkkm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.JpushBean;
import com.evlerio.lkkm.bean.RoleBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.JsonParser;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import network.ApiUrls;
import network.HttpHelper;

import java.util.HashMap;

public class JumpActivity extends Activity implements View.OnClickListener {

    /**
     * The default "0" is overwritten in init by the intent's type extra.
     */
    private String type = "0";
    private String extra;
    private String url;
    private JpushBean pushPayload;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump);
        // Click listeners are registered before parsing, so both buttons work even when parsing
        // fails.
        initOnClick();
        init();
    }

    /**
     * If parsing throws, only a toast is shown, and the type "0" and "3" branches then just finish
     * because pushPayload may be null. Example: a push without an extra key arrives as the string
     * "null", Gson yields null, and the getContent call throws into the catch.
     */
    private void init() {
        type = getIntent().getStringExtra("type");
        extra = getIntent().getStringExtra("extra");
        url = getIntent().getStringExtra("url");

        Gson gson = new Gson();
        try {
            pushPayload = gson.fromJson(extra, JpushBean.class);

            ((TextView) findViewById(R.id.tv_text_data)).setText(pushPayload.getContent());
            ((TextView)findViewById(R.id.tv_jpush_time)).setText(pushPayload.getTime());
            // Stored as a string in a static field for use outside this screen.
            AppCommonUtils.pushCommunityId = ""+pushPayload.getCommunity_id();
        } catch (Exception e ) {
            AppCommonUtils.showToast("数据解析异常");
        }
    }

    private void initOnClick() {
        findViewById(R.id.view_jump_finsh).setOnClickListener(this);
        findViewById(R.id.view_hitn_button).setOnClickListener(this);
    }

    /**
     * Reads the library's extras JSON from the bundle. Each value is concatenated with "", so a
     * missing key becomes the text "null", not null. For example, with no url key the url is
     * "null".
     */
    public static void launchFromPush(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        bundle.getString("cn.jpush.android.MESSAGE");
        HashMap map = JsonParser.parse(HashMap.class, bundle.getString("cn.jpush.android.EXTRA"));
        String type = "" + map.get("type");
        String extra = "" + map.get("extra");
        String url = "" + map.get("url");

        Log.d("daleita", "让我看看你的数据" + extra);

        Intent i = new Intent(context, JumpActivity.class);
        // Starting an activity from a context that is not an Activity, such as a receiver,
        // requires FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("type", type);
        i.putExtra("extra", extra);
        i.putExtra("url", url);

        context.startActivity(i);
    }

    //点击事件逻辑
    @Override
    public void onClick(View view) {
        // view_jump_finsh only closes the screen. view_hitn_button routes by type.
        switch (view.getId()) {
            case R.id.view_jump_finsh:
                finish();
                break;
            case R.id.view_hitn_button:
                Log.d("daleita", "当前type" + type);
                // A type matching no case, such as the "null" produced by a missing key, does
                // nothing and leaves the screen open.
                switch (type) {
                    case "0":
                        if (pushPayload == null) {
                            finish();
                            break;
                        }
                        Intent intent = new Intent(JumpActivity.this, NoticeActivity.class);
                        // The content is passed as a string, so a null content arrives as "null".
                        intent.putExtra("content", "" + pushPayload.getContent());
                        startActivity(intent);
                        finish();
                        break;
                    case "1":
                        startActivity(new Intent(JumpActivity.this, ApproveActivity.class));
                        finish();
                        break;
                    case "2":
                        Intent repairNoticeIntent = new Intent(JumpActivity.this, RepairNoticeActivity.class);
                        repairNoticeIntent.putExtra("show_type","0");
                        startActivity(repairNoticeIntent);
                        finish();
                        break;
                    case "3":
                        if (pushPayload == null) {
                            finish();
                            break;
                        }
                        // Opened here because the success callbacks below use it.
                        prefs = getSharedPreferences("first", Context.MODE_PRIVATE);
                        // A zero unit id, or one whose string form is "null", takes this branch.
                        // Here the role request omits community_unit_id and the saved community
                        // type is 1.
                        if(pushPayload.getCommunity_unit_id() == 0 || ("" + pushPayload.getCommunity_unit_id()).equals("null")) {       //无单元id 属于小区，走小区
                            Log.d("daleita", "你进入了小区的分支吗？？？");
                            HttpHelper.get(RoleBean.class, ApiUrls.USER_ROLE_URL,
                                    new AppCommonUtils()
                                            .putParam("token", TokenStore.getToken())
                                            .putParam("community_id", pushPayload.getCommunity_id())
                                            .getParams(),
                                    new HttpHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object data, String url) {
                                            RoleBean roleBean = (RoleBean)data;
                                            SharedPreferences.Editor editor = prefs.edit();
                                            long id = pushPayload.getCommunity_id();
                                            // Saves the pushed community's id, name, role type,
                                            // community type 1 and unit id as the current
                                            // selection.
                                            CommunityPrefs.setCommunityId(id);    //保存街道id
                                            CommunityPrefs.setCommunityName(pushPayload.getCommunity_name());
                                            CommunityPrefs.setUserRole(roleBean.getData().getType());//保存街道权限
                                            CommunityPrefs.setCommunityType(1); //增加小区类型 1小区，0城中村
                                            CommunityPrefs.setCommunityUnitId(pushPayload.getCommunity_unit_id());  //未属于任何一个单元
                                            editor.commit();
                                            // Result 200 reaches a caller only if this screen was
                                            // started for a result. launchFromPush uses plain
                                            // startActivity.
                                            setResult(200);
                                            finish();
                                        }
                                        @Override
                                        public void onFailure(String error, String url) {}
                                    });
                        } else {                                                                                                //表示是城中村
                            Log.d("daleita", "你进入了城中村的分支吗？？？");
                            HttpHelper.get(RoleBean.class, ApiUrls.USER_ROLE_URL,
                                    new AppCommonUtils()
                                            .putParam("token", TokenStore.getToken())
                                            .putParam("community_id", pushPayload.getCommunity_id())
                                            .putParam("community_unit_id", pushPayload.getCommunity_unit_id())
                                            .getParams(),
                                    new HttpHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object data, String url) {
                                            RoleBean roleBean = (RoleBean)data;
                                            SharedPreferences.Editor editor = prefs.edit();
                                            long id = pushPayload.getCommunity_id();
                                            CommunityPrefs.setCommunityId(id);    //保存街道id
                                            CommunityPrefs.setCommunityName(pushPayload.getCommunity_name());
                                            CommunityPrefs.setUserRole(roleBean.getData().getType());//保存街道权限
                                            // This branch stores community type 2, while the
                                            // branch without a unit stores 1.
                                            CommunityPrefs.setCommunityType(2); //增加小区类型 1小区，0城中村
                                            CommunityPrefs.setCommunityUnitId(pushPayload.getCommunity_unit_id());  //保存单元id
                                            editor.commit();
                                            setResult(200);
                                            finish();
                                        }
                                        @Override
                                        public void onFailure(String error, String url) {}
                                    });
                        }
                        break;
                    case "4":
                        Intent repairIntent =  new Intent(JumpActivity.this, RepairActivity.class);
                        repairIntent.putExtra("show_type", "0");
                        // RepairActivity receives show_type "0" and jump_type 1.
                        // RepairNoticeActivity in case "2" receives only show_type "0".
                        repairIntent.putExtra("jump_type", 1);
                        startActivity(repairIntent);
                        finish();
                        break;
                    case "5":
                        startActivity(new Intent(JumpActivity.this, ICActivity.class));
                        finish();
                        break;
                    case "6":
                        startActivity(new Intent(JumpActivity.this, MyICActivity.class));
                        finish();
                        break;
                    case "7":                                   //banner跳转
                        Intent webIntent = new Intent(JumpActivity.this, BannerWebActivity.class);
                        webIntent.putExtra("banner_title", "智能门禁");
                        // The url is forwarded exactly as received, so it can be the text "null"
                        // when the push had none.
                        webIntent.putExtra("banner_url", url);
                        startActivity(webIntent);
                        finish();
                        break;
                    // An empty type only closes the screen.
                    case "":
                        finish();
                        break;
                }
                break;
        }
    }

}
