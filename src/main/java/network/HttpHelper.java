/*
 * Sends GET and POST requests with parameter maps through OkHttpUtils and turns each text reply
 * into a call on a ResultCallback. A reply is first read as a BaseBean envelope: status_code 200
 * leads to onSuccess with either the whole reply parsed into the caller's class or the raw string,
 * while an unparseable body, a transport error or any other status ends in onFailure with a
 * message and the URL. Replies with other status codes also show the server message in a Toast,
 * and on GET a 503 additionally stores an open id from the reply and opens WxBandActivity before
 * failing.
 */
package network;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evlerio.lkkm.activity.WxBandActivity;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.bean.BaseBean;
import com.evlerio.lkkm.bean.LoginBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HttpHelper <T>{
    /**
     * Shared header map that starts empty; only get attaches it, and post sends no headers from
     * it.
     */
    private static Map<String, String> defaultHeaders = new HashMap<String, String>();

    /**
     * clazz may be null, in which case onSuccess receives the raw reply string; callback must not
     * be null, since every outcome calls it without a check.
     */
    public static void get(final Class clazz, final String url , Map<String , String> params,
                                 final ResultCallback callback){
        // getClassName gives an empty string for an anonymous callback, so the log often shows a
        // blank callback name, and a null or empty params map logs as an empty string.
        Logger.d("get ---> url -->" +url + " class ---> "+getClassName(clazz)
            + " callback ---> "+getClassName(callback) + " parameters ---> " +mapToString(params));
        OkHttpUtils.get()
                .url(url)
                .headers(defaultHeaders)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures reported by OkHttpUtils land here; e.getMessage() can be null,
                        // and onFailure then receives that null.
                        Logger.d("get---> " + "onError !!! url---> " + url + "error msg ---> " + e.getMessage());
                        callback.onFailure(e.getMessage(), url);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response , id);
                    }

                    public void handleResponse(String response, int id) {
                        Gson gson = new Gson();
                        Logger.d("get ---> onResponse --->  url ---> " + url + " response ---> " + response);
                        BaseBean bean = parse(gson, response);
                        // parse returns null for replies that cannot be read as an envelope, so
                        // these fail with a fixed parse-error message and never reach the status
                        // handling.
                        if (bean == null) {
                            callback.onFailure("数据解析异常", url);
                            return;
                        }
                        int statusCode = bean.getStatus_code();
                        if (statusCode == 200) {
                            // The full reply, not only its data, is mapped onto clazz, so clazz
                            // must model the whole envelope; because the callback is a raw
                            // ResultCallback, its T has to match clazz, or String when clazz is
                            // null, and nothing checks this.
                            if (clazz != null) {
                                Object data = gson.fromJson(response, clazz);
                                callback.onSuccess(data, url);
                            } else {
                                callback.onSuccess(response, url);
                            }
                        }else if(statusCode == 503){
                            // 账号未绑定：记录微信 open id 并跳转到绑定页面
                            AppCommonUtils.showToast("请先绑定账号");
                            // Only get handles 503 this way; post treats it like any other non-200
                            // code. The open id is read from data.open_id of the same reply and
                            // kept in the static AppCommonUtils.wxOpenId.
                            LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                            AppCommonUtils.wxOpenId = loginBean.getData().getOpen_id();
                            Log.e("HttpLog", "wx_open_id= " + loginBean.getData().getOpen_id());
                            Intent intent = new Intent(AppInitializer.getApplication(), WxBandActivity.class);
                            // Needed because the activity is started from the Application context,
                            // which is not an Activity; without this flag Android throws
                            // AndroidRuntimeException.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppInitializer.getApplication().startActivity(intent);
                            callback.onFailure(bean.getMessage(), url);
                        }
                        else {
                            Toast.makeText(AppInitializer.getApplication(),bean.getMessage(),Toast.LENGTH_SHORT).show();
                            Log.d("HttpLog","报错的接口:"+url+"\n报错数据:"+bean.getMessage());
                            AppCommonUtils.logMap(params);
                            callback.onFailure(bean.getMessage(), url);
                        }
                    }
                });
    }

    /**
     * Same contract as get, except that no default headers are sent and there is no 503 branch, so
     * that code only produces a Toast and onFailure here.
     */
    public static void post(final Class clazz, final String url ,
                                    Map<String , String> params, final ResultCallback callback){
        Logger.d("post ---> url -->" +url + " class ---> "+getClassName(clazz)
            + " callback ---> "+getClassName(callback) + " parameters ---> " +mapToString(params));
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        Logger.d("post ---> onResponse --->  url ---> " + url + " response ---> " + response);
                        Gson gson = new Gson();
                        BaseBean bean = parse(gson, response);
                        if (bean == null) {
                            callback.onFailure("数据解析异常", url);
                            return;
                        }
                        if (bean.getStatus_code() == 200) {
                            if (clazz != null) {
                                Object data = gson.fromJson(response, clazz);
                                callback.onSuccess(data, url);
                            } else {
                                callback.onSuccess(response, url);
                            }
                        }
                        else {
                            Toast.makeText(AppInitializer.getApplication(),bean.getMessage(),Toast.LENGTH_SHORT).show();
                            Log.d("HttpLog","报错的接口:"+url+"\n报错数据:"+bean.getMessage());
                            AppCommonUtils.logMap(params);
                            callback.onFailure(bean.getMessage(), url);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.d("post---> " + "onError !!! url---> " + url + "error msg ---> " + e.getMessage());
                        callback.onFailure(e.getMessage(), url);
                    }
                });
    }

    /**
     * Receives onSuccess or onFailure for a request: onSuccess gets a clazz instance or the raw
     * String, and onFailure gets a server message, the fixed parse-error text or an exception
     * message that can be null.
     */
    public interface ResultCallback<T>{
        void onSuccess(T response , String url);
        void onFailure(String error , String url);
    }

    /**
     * Example: a Class gives its simple name, a named callback class gives its own, an anonymous
     * class gives an empty string, and null stays null.
     */
    private static String getClassName(Object o){
        if(o == null) return null;
        else if(o instanceof Class) return ((Class) o).getSimpleName();
        else return o.getClass().getSimpleName();
    }

    /** The answer's envelope, or null where the body is empty or no JSON object. */
    private static BaseBean parse(Gson gson, String response){
        try {
            return gson.fromJson(response, BaseBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Example: a map holding token=abc and page=1 becomes {token:abc,page:1,} with a trailing
     * comma, in the map's iteration order; a null or empty map gives an empty string, not {}.
     */
    private static String mapToString(Map<String , String> params){
        if(params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for(Map.Entry<String , String> entry : params.entrySet()){
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }
        sb.append("}");
        return sb.toString();
    }
}
