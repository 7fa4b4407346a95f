/*
 * Collects app-wide helpers. A chained builder makes string request parameters, static fields hold
 * shared connection, device and card state, and a set of modal dialogs is built from layouts. Most
 * dialogs dim their host activity's window by setting alpha and dimAmount to 0.7 before they show.
 * They set both back to 1 from an OnDismissListener, so the dim lasts as long as the dialog. Other
 * helpers check network and login state, read a cached WritingBean from preferences, share a
 * WeChat mini program card, validate ID card numbers, format phone numbers and log maps.
 */
package com.evlerio.lkkm.util;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.ApplyICActivity;
import com.evlerio.lkkm.activity.ApplyKeyActivity;
import com.evlerio.lkkm.activity.BannerWebActivity;
import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.RepairActivity;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.bean.WritingBean;
import com.evlerio.lkkm.model.entity.response.VersionResponse;
import com.evlerio.lkkm.recerver.DownLoadBroadcastReceiver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import network.ApiUrls;
import network.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppCommonUtils {

    /**
     * Per-instance map filled by putParam. showEditTimeDialog creates a fresh AppCommonUtils for
     * each request, so that request's parameters stay apart from any other.
     */
    public HashMap<String,String> params = new HashMap<>();
    public static int  connectState = 0;
    public static String pushCommunityId = "0";
    public static int retryCount = 0;
    public static final int requestCode = 0xc0;

    public static BannerWebActivity bannerWebActivity = null;


    /**
     * Converts value by string concatenation, so 5 is stored as "5" and a null value as the text
     * "null". A repeated key overwrites the earlier entry. Returns this so calls chain and end
     * with getParams().
     */
    public AppCommonUtils putParam(String key,Object value) {
        String valueStr = value + "";
        params.put(key,valueStr);
        return this;
    }

    /**
     * Returns the params field itself, not a copy, so later putParam calls on the same instance
     * still show up in the returned map.
     */
    public HashMap getParams() {


        return params;
    }


    private static IWXAPI wxApi;
    /**
     * Instance state used only by showVersionUpdate, which dismisses any dialog still held here
     * before it builds a new one.
     */
    private UpdateDialog versionDialog = null;

    /**
     * Static, so this list and the values below are shared by every caller in the process; each
     * starts empty or at the default shown.
     */
    public static List<BluetoothDevice> deviceList = new ArrayList<>();
    public static String productName = "SmartGate";
    public static String bleName = "";
    public static String bleAddress = "";
    public static String deviceModelCode = "03000000";

    public static String roomId = "";
    public static String cardNo = "";
    public static String startTime = "";
    public static String deviceId = "";
    public static String errorMsg = "";
    public static String icCardApplyId = "";
    public static String wxOpenId = "";


    public static boolean connecting = false;


    /**
     * Uses the application context from AppInitializer, so no activity is needed. The "" + prefix
     * turns a null message into the text "null" instead of failing.
     */
    public static void showToast(String message){
        Toast.makeText(AppInitializer.getApplication(),"" + message,Toast.LENGTH_SHORT).show();
    }


    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        Context appContext = context.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi，net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is missing or there is no active network. An
        // active network that reports itself unavailable also counts as unavailable.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Reads JSON stored under "wenan" in the "bean_wenan" preferences. When nothing was stored,
     * Gson gets empty input and returns null, so callers must handle a null bean.
     */
    public static WritingBean getWritingBean(){
        SharedPreferences sharedPreferences = AppInitializer.getApplication().getSharedPreferences("bean_wenan", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        //拿到String字符串
        String strJson = sharedPreferences.getString("wenan", "");
        //最后转化为类
        return gson.fromJson(strJson, new TypeToken<WritingBean>(){}.getType());
    }

    /**
     * Returns true when TokenStore holds a non-empty token. Otherwise it opens LoginActivity,
     * shows a login prompt toast and returns false, so a caller can simply stop on false.
     */
    public static boolean checkLogin(Context context){

        String token = TokenStore.getToken();
        if (token.equals("")){

            context.startActivity(new Intent(context, LoginActivity.class));
            showToast("请先登录");
            return false;
        }
        return true;

    }

    /**
     * Shows the hint layout with a single button that only dismisses. The context must be an
     * Activity, because its window is cast, dimmed and later restored.
     */
    public static void showHintDialog(final Context context){


       final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_hint, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> dialog.dismiss());

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        // Restoring inside the dismiss listener covers every way the dialog closes, including back
        // press and outside taps, not just the button.
        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });
        dialog.show();

    }

    /**
     * Holds the dialog made by the latest showGobleDialog call. The button lambda reads this field
     * when clicked, so it dismisses whichever dialog the most recent call created.
     */
    private static Dialog myDialog;
    public static void showGobleDialog(final Context context){

        myDialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_goble, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            // Opens the system Bluetooth settings screen, then dismisses the dialog.
            context.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
            myDialog.dismiss();
        });

        myDialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        myDialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });
        myDialog.show();

    }



    /**
     * Offers two ways forward. The key button opens ApplyKeyActivity and the IC button opens
     * ApplyICActivity, each dismissing the dialog after starting its activity. The close icon only
     * dismisses.
     */
    public static void showMjDialog(final Context context){
        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_mj, null);

        ImageView img_close = v.findViewById(R.id.iv_close);
        img_close.setOnClickListener(v1 -> dialog.dismiss());

        v.findViewById(R.id.view_goto_key).setOnClickListener(v12 -> {
            context.startActivity(new Intent(context, ApplyKeyActivity.class));
            dialog.dismiss();
        });

        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        v.findViewById(R.id.view_goto_ic).setOnClickListener(v13 -> {
            context.startActivity(new Intent(context, ApplyICActivity.class));
            dialog.dismiss();
        });

        dialog.setContentView(v);

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });
        dialog.show();
    }


    /**
     * Builds the dialog but does not show it; the caller must call show(). The host window is
     * dimmed here at creation, so it stays dimmed from this call until the dialog is dismissed.
     */
    public static Dialog createOpenDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_open, null);

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        // Outside taps do not close the dialog; the caller dismisses it when the operation ends,
        // or the user presses back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog1 -> {

            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });

        return dialog;
    }


    /**
     * Uses the same dialog_open layout as createOpenDialog, with its text changed to a downloading
     * message. It is also returned unshown and ignores outside taps.
     */
    public static Dialog createDownloadDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_open, null);

        TextView textView = (TextView) v.findViewById(R.id.tv_down_text);
        textView.setText("正在下载中...请稍后");

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });

        return dialog;
    }

    /**
     * Works like createOpenDialog but inflates dialog_ic. It is returned unshown and cannot be
     * closed by outside taps.
     */
    public static Dialog createIcDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_ic, null);

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog1 -> {

            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });

        return dialog;
    }



    /**
     * Shows a received-request text with the admin phone number. The copy link puts the number on
     * the clipboard, and the main button dismisses and opens RepairActivity with show_type "0".
     */
    public static void showAdminPhoneDialog(final Context context,String phone){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_jpush3, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();
            Intent intent = new Intent(context, RepairActivity.class);
            intent.putExtra("show_type", "0");
            context.startActivity(intent);
        });

        TextView tv_data = v.findViewById(R.id.tv_text_data);
        tv_data.setText("您的问题我们已经接收，如果需要紧急开门，请拨打");

        TextView tv_phone = v.findViewById(R.id.tv_admin_phone);
        tv_phone.setText(phone);
        v.findViewById(R.id.tv_copy_phone).setOnClickListener(view -> {
            AppCommonUtils.showToast("复制成功");
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(phone);

        });

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });
        dialog.show();
    }


    /**
     * Reuses the dialog_jpush3 layout with an IC application text. The context must be an
     * ApplyICActivity, because the button casts it and finishes it after dismissing.
     */
    public static void showIcApplyDialog(final Context context, String phone){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_jpush3, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();
           ((ApplyICActivity)context).finish();

        });

        TextView tv_data = v.findViewById(R.id.tv_text_data);
        tv_data.setText("您的IC卡申请已提交，请耐心等待审核");

        TextView tv_phone = v.findViewById(R.id.tv_admin_phone);
        tv_phone.setText(phone);
        v.findViewById(R.id.tv_copy_phone).setOnClickListener(view -> {
            AppCommonUtils.showToast("复制成功");
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(phone);
        });

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });
        dialog.show();
    }

    /**
     * The message text and button label come from the caller, and the button only dismisses.
     */
    public static void showNobleDialog(final Context context,String text,String buttonType){

       final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_noble, null);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        v.findViewById(R.id.view_hitn_button).setOnClickListener(v12 -> {

            dialog.dismiss();
        });

        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        TextView tv_text = v.findViewById(R.id.tv_text_data);
        tv_text.setText(text);
        TextView tv_button = v.findViewById(R.id.tv_button);
        tv_button.setText(buttonType);
        dialog.setContentView(v);
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        // The restore listener is attached after show(). It still runs, because the dialog can
        // only close later, through its button or back press.
        dialog.show();

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });

    }

    /**
     * Same behaviour as showNobleDialog but with the dialog_noble2 layout, and the restore
     * listener is set before show().
     */
    public static void showNoble2Dialog(final Context context,String text,String button){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_noble2, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();

        });

        TextView tv_text = v.findViewById(R.id.tv_text_data);
        tv_text.setText(text);

        TextView tv_button = v.findViewById(R.id.tv_button);
        tv_button.setText(button);

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });
        dialog.show();
    }

    /**
     * Takes an Activity directly, so no cast is needed. The button dismisses the dialog and then
     * finishes that activity.
     */
    public static void showNoble2FinishDialog(final Activity context,String text,String button){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_noble2, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();
            context.finish();
        });

        TextView tv_text = v.findViewById(R.id.tv_text_data);
        tv_text.setText(text);

        TextView tv_button = v.findViewById(R.id.tv_button);
        tv_button.setText(button);

        dialog.setContentView(v);
        context.getWindow().getAttributes().alpha = 0.7f;
        context.getWindow().getAttributes().dimAmount = 0.7f;
        context.getWindow().setAttributes(context.getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.setOnDismissListener(dialog1 -> {
            context.getWindow().getAttributes().alpha = 1f;
            context.getWindow().getAttributes().dimAmount = 1f;
            context.getWindow().setAttributes(context.getWindow().getAttributes());

        });
        dialog.show();
    }



    /**
     * Shows a push alert that can appear over other apps. Below Android O it uses
     * TYPE_SYSTEM_ALERT; from O on it uses TYPE_APPLICATION_OVERLAY only when overlay permission
     * is granted, else it keeps the default dialog type. It never casts the context or dims a
     * window.
     */
    public static void showJpushAlert(final Context context,Intent intent){
        Log.d("AppDebug","你不可能没收到啊");
        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_jpush, null);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();

        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else if (Settings.canDrawOverlays(context)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.setContentView(v);

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.show();

    }

    /**
     * Fills the dialog_jpush layout with the given text and shows it inside the activity, with the
     * usual dim and restore.
     */
    public static void showJpushDialog(final Context context,String text){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_jpush, null);
        TextView textView = v.findViewById(R.id.tv_text_data);
        textView.setText(text);

        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();


        });

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());

        });
        dialog.show();

    }

    /**
     * Uses the dialog_noble5 layout with caller text and label. The dim is applied before the
     * views are set up, and the restore listener is attached after show().
     */
    public static void showNoble5Dialog(final Context context,String text,String buttonType){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_noble5, null);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> {

            dialog.dismiss();

        });

        TextView tv_text = v.findViewById(R.id.tv_text_data);
        tv_text.setText(text);

        TextView tv_button = v.findViewById(R.id.tv_button);
        tv_button.setText(buttonType);
        dialog.setContentView(v);
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);
        dialog.show();

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });

    }

    /**
     * Asks the user to confirm a new expiry time. Cancel only dismisses; confirm posts the token,
     * room, user and expiry time to USER_COMMUNITY_UPDATE_URL.
     */
    public static void showEditTimeDialog(final Context context,String roomId,String user_id,String expired_time){

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_time, null);

      TextView timeTv =  v.findViewById(R.id.tv_time_data);
      timeTv.setText("请确定修改后用户的有效时间为:" + expired_time);
        v.findViewById(R.id.view_hitn_button).setOnClickListener(v1 -> dialog.dismiss());

        v.findViewById(R.id.view_yestime_button).setOnClickListener(v12 -> {
            HttpHelper.post(null
                    , ApiUrls.USER_COMMUNITY_UPDATE_URL
                    ,new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("community_unit_room_id", roomId)
                            .putParam("user_id",user_id)
                            .putParam("expired_time",expired_time)
                            .getParams()
                    , new HttpHelper.ResultCallback() {
                        // Failure does nothing, so the dialog stays open and the user can confirm
                        // again or cancel.
                        @Override
                        public void onFailure(String error_code, String error_msg) {
                        }

                        @Override
                        public void onSuccess(Object object, String url) {

                            // Only a successful response closes the dialog.
                            ToastUtils.showShort("修改成功");
                            dialog.dismiss();
                        }
                    });

        });

        dialog.setContentView(v);
        ((Activity)context).getWindow().getAttributes().alpha = 0.7f;
        ((Activity)context).getWindow().getAttributes().dimAmount = 0.7f;
        ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        v.setLayoutParams(params);

        dialog.setOnDismissListener(dialog1 -> {
            ((Activity)context).getWindow().getAttributes().alpha = 1f;
            ((Activity)context).getWindow().getAttributes().dimAmount = 1f;
            ((Activity)context).getWindow().setAttributes(((Activity)context).getWindow().getAttributes());
        });
        dialog.show();

    }

    /**
     * Replaces any earlier version dialog held by this instance, then builds a new one from the
     * response's title and content, with the version shown as "V " plus its value.
     */
    public void showVersionUpdate(VersionResponse.DataBean dataBean, Activity activity) {
        if(versionDialog != null) {
            versionDialog.dismiss();
        }
        UpdateDialog.Builder builder = new UpdateDialog.Builder(activity);
        builder.setTitle(dataBean.getTitle());
        builder.setMessage(dataBean.getContent());
        builder.setVersion("V " + dataBean.getVersion());
        // Closing dismisses the dialog; when the update is forcible it also finishes the activity,
        // so the user cannot carry on without updating.
        builder.setNegativeListener(view -> {
            versionDialog.dismiss();
            if (dataBean.isForcible()) {
                activity.finish();
            }
        });
        // The button disables itself and changes its text, so a second tap cannot start another
        // download. The download URL is passed in the mDownloadUrl extra.
        builder.setUpdateListener(view -> {
            Button btn = (Button) view;
            btn.setText("正在更新，请稍后...");
            btn.setEnabled(false);
            Intent intent = new Intent(activity, DownLoadBroadcastReceiver.class);
            intent.putExtra("mDownloadUrl", dataBean.getUrl());
            activity.startService(intent);
        });
        versionDialog = builder.create();
        dimWindow(activity);
        versionDialog.setCanceledOnTouchOutside(false);
        // Neither back press nor outside taps close this dialog, which leaves the two buttons as
        // the only exits.
        versionDialog.setCancelable(false);
        versionDialog.getWindow().setBackgroundDrawableResource(R.drawable.d_transparent);
        versionDialog.setOnDismissListener(dialog -> restoreWindow(activity));
        versionDialog.show();
    }

    /**
     * Shared dim step: it reads the window attributes, sets alpha and dimAmount to 0.7 and writes
     * them back. Changes to the attributes object take effect only through setAttributes.
     */
    private static void dimWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Undoes dimWindow by setting both values back to 1.
     */
    private static void restoreWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Creates and registers a new WXAPI on every call and stores it in the static field. It then
     * sends a mini program card whose page is path to a chat session.
     */
    public static void shareMiniProgram(Context context,String path) {
        wxApi =  WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObject.webpageUrl = "http://www.qq.com";
        // 正式版:0，测试版:1，体验版:2
        switch (2) {
            case 0:
            case 1:
                miniProgramObject.miniprogramType = 2;
                break;
            case 2:
                miniProgramObject.miniprogramType = 0;
                break;
            default:
                break;
        }
        // 小程序原始id
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObject.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // 小程序消息title
        msg.title = CommunityPrefs.getUserName() +"给访客发送的临时钥匙";
        // 小程序消息desc
        msg.description = "门禁助手";
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wx_icon2);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
// 目前支持会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

    }


    /**
     * Returns false at once for null or empty input. Otherwise String.matches requires the whole
     * string to fit one of the two alternatives, so any extra character before or after fails.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || "".equals(idCard)) {
            return false;
        }
        //定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        //假设18位身份证号码:41000119910101123X  410001 19910101 123X
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五个数字              10001（前六位省市县地区）
        //(18|19|20)                   19（现阶段可能取值范围18xx-20xx年）
        //\\d{2}                       91（年份）
        //((0[1-9])|(10|11|12))        01（月份）
        //(([0-2][1-9])|10|20|30|31)   01（日期）
        //\\d{3} 三个数字              123（第十七位奇数代表男，偶数代表女）
        //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
        //$结尾

        //假设15位身份证号码:410001910101123  410001 910101 123
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五个数字              10001（前六位省市县地区）
        //\\d{2}                       91（年份）
        //((0[1-9])|(10|11|12))        01（月份）
        //(([0-2][1-9])|10|20|30|31)   01（日期）
        //\\d{3} 三个数字              123（第十五位奇数代表男，偶数代表女），15位身份证不含X
        //$结尾


        return idCard.matches(regularExpression);
    }

    /**
     * Logs each key and value under the AppDebug tag. A null map returns without logging anything.
     */
    public static void logMap(Map<String,String> map){

        if (null == map){
            return;
        }
        Set<String> set = map.keySet();
        if (null == set){
            return;
        }

        for(String key: set){
            Log.d("AppDebug","key:" + key + "   value:" + map.get(key));
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);

    }

    /**
     * Only 11-character strings are split 3-4-4 with spaces, for example "12345678901" becomes
     * "123 4567 8901". Any other length comes back unchanged.
     */
    public static String formatPhone(String str){

        if (str.length() != 11)
            return str;
        String one = str.substring(0,3) + " ";
        String two = one + str.substring(3,7) + " ";
        return two +str.substring(7,11);



    }


    public static final String getFixedCode(String code){

        return "123";
    }


    /**
     * Returns true only when every character is a lowercase letter, uppercase letter or digit.
     * "ab1" gives true; "ab-1" stops at the dash and gives false; an empty string skips the loop
     * and gives false. Character's checks also accept letters and digits outside ASCII.
     */
    public static boolean isAlphanumeric(String str) {
        boolean result = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i))||Character.isUpperCase(str.charAt(i))||Character.isDigit(str.charAt(i))){
                result = true;
            }else{
                result = false;
                break;
            }
        }
        return result;

    }


}
