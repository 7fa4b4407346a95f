/*
 * Turns a failure reported by the framework's error handler into one short toast. It logs the
 * throwable's message under a fixed tag, then picks a Chinese user message by exception type. For
 * HTTP errors, the message comes from the status code.
 */
package com.evlerio.lkkm.app;

import android.content.Context;
import android.net.ParseException;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorHandler implements ResponseErrorListener {

    public ResponseErrorHandler() {
    }

    @Override
    public void handleResponseError(Context context, Throwable throwable) {

        Timber.tag("Catch-Error").w(throwable.getMessage());
        // Default text for anything no branch matches; for example, a ConnectException is neither
        // an UnknownHostException nor a SocketTimeoutException, so it keeps this text.
        String msg = "未知错误";
        // Checks use instanceof, so subclasses match too, and the first matching branch wins.
        if (throwable instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (throwable instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            msg = convertStatusCode(httpException);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof ParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonIOException) {
            msg = "数据解析错误";
        }

        ToastUtils.showShort(msg);
    }

    /**
     * Only 500, 404, 403 and 307 have fixed texts; any other code, e.g. 401, falls through to
     * httpException.message(), which is the reason phrase from the HTTP response.
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}
