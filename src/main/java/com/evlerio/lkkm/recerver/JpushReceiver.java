/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration, custom message and
 * connection changes are logged, and a received notification has its extra JSON parsed for a type
 * field. An opened notification is handed to JumpActivity.launchFromPush. Each broadcast's extras
 * are first turned into readable text by bundleToString for the debug log.
 */
package com.evlerio.lkkm.recerver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evlerio.lkkm.activity.JumpActivity;
import com.evlerio.lkkm.util.JsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "daleita";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Each comparison puts the constant first, so a null action matches no branch and reaches
        // the final log as null.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            onMessageReceived(context,bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
            handleNotification(intent);
            // Read with getInt because the notification id is stored as an int; getString would
            // return null for it.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");
            // The whole intent, extras included, is passed on, so JumpActivity reads the push
            // fields itself.
            JumpActivity.launchFromPush(context, intent);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // False when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void onMessageReceived(Context context, Bundle bundle) {
    }

    /**
     * Parses the EXTRA JSON string into a map and reads its type entry. Concatenating with an
     * empty string turns a missing type into the text null, which equals none of the compared
     * values.
     */
    private void handleNotification(Intent intent){
        Bundle bundle = intent.getExtras();
        String jsonStr = bundle.getString("cn.jpush.android.MESSAGE");
        String jsonExtr = bundle.getString("cn.jpush.android.EXTRA");
        Map<String,Object>info = JsonParser.parse(HashMap.class, jsonExtr);
         String pushType = info.get("type")+"";
        Log.d(TAG, "极光推送的type:" + pushType);
        if ("loan_success".equals(pushType)){

        }else if ("user_invite".equals(pushType)){

        }else if ("approve_pass".equals(pushType)){

        }

    }




    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Notification id and connection state use typed getters, because Bundle.getString returns
        // null for non-string values. EXTRA is expanded into one line per top-level JSON key:
        // {"type":"a","n":"1"} yields lines with [type - a] and [n - 1]. An empty EXTRA is skipped
        // with an info log, and invalid JSON is logged and left out of the result.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
