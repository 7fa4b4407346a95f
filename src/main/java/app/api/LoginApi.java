/*
 * Declares the login and captcha requests as Retrofit GETs whose query strings come entirely from
 * caller-built maps.
 */
package app.api;

import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.LogInResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 登陆的网络请求
 */
public interface LoginApi {

    /**
     * Each map entry becomes one query parameter, and Retrofit throws IllegalArgumentException for
     * a null map, key or value.
     */
    @GET("/login")
    Observable<LogInResponse> login(@QueryMap Map<String,String > params);

    /**
     * 获取验证码
     */
    @GET("/login/captcha")
    Observable<BaseResponse> getCaptcha(@QueryMap Map<String,String>params);

}
