/*
 * Supplies the shared helpers for the presenters in this package. Two wrappers move the network
 * work to the io scheduler and the results to the main thread; one of them also drives the
 * target's loading view. A mapper turns a request error into a short text for the user. Both
 * wrappers recycle the Message once the stream ends, after the subscriber's callbacks have run, so
 * subclasses may use the message only inside those callbacks.
 */
package com.evlerio.lkkm.presenters;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IModel;

import org.json.JSONException;

import retrofit2.HttpException;

 /**
  * Package-private, so only classes in this package can extend it.
  */
 class BaseNormalPresenter<M extends IModel> extends BasePresenter<M> {
    BaseNormalPresenter(M model) {
        super(model);
    }

    /**
     * 设置subscriber切换主线程，且显示loading
     */
    <T> Observable<T> subscribeWithLoading(Observable<T> observable, Message message) {
        // The inner subscribeOn runs the source on io. The outer subscribeOn makes doOnSubscribe,
        // and so showLoading, run on the main thread. observeOn delivers results and doFinally on
        // the main thread.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(message, disposable))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading(message));
    }

    private void showLoading(Message message, Disposable disposable) throws Exception {
        // The subscription is registered before loading is shown, so the presenter can dispose it.
        addDispose(disposable);
        message.getTarget().showLoading();
    }

    private static void hideLoading(Message message) throws Exception {
        message.getTarget().hideLoading();
        // Recycling comes after hideLoading because the target must still be read from the
        // message.
        message.recycle();
    }

    /**
     * 设置subscriber切换主线程，不显示loading
     */
    <T> Observable<T> subscribeWithoutLoading(Observable<T> observable, Message message) {
        // Same thread plan, but doOnSubscribe only registers the subscription and doFinally only
        // recycles the message, with no loading view.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(message::recycle);
    }

    protected String getErrorMessage(Throwable e) {
        // Every error is logged under the Catch-Error tag before it is mapped.
        timber.log.Timber.tag("Catch-Error").d(e.getMessage());
        // Default text for any error type that none of the checks below match.
        String message = "未知错误";
        if (e instanceof UnknownHostException) {
            message = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            message = "请求网络超时";
        } else if (e instanceof HttpException) {
            // HTTP errors are mapped by status code in getHttpErrorMessage.
            message = getHttpErrorMessage((HttpException) e);
        } else if (e instanceof JsonParseException
                || e instanceof ParseException
                || e instanceof JSONException
                || e instanceof JsonIOException) {
            // Parse failures from Gson, org.json or android.net all map to one parse-error text.
            message = "数据解析错误";
        }
        return message;
    }

    private String getHttpErrorMessage(HttpException e) {
        String message;
        // For example, code 404 gives the not-found text, while code 502 matches no branch and
        // falls back to e.message().
        if (e.code() == 500) {
            message = "服务器发生错误";
        } else if (e.code() == 404) {
            message = "请求地址不存在";
        } else if (e.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (e.code() == 307) {
            message = "请求被重定向到其他页面";
        } else {
            message = e.message();
        }

        return message;
    }
}
