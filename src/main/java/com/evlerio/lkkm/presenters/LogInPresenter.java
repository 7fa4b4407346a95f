/*
 * Sends login and captcha requests through LoginModel, using request parameters that callers put
 * in the Message's obj. Each request runs under the base class's loading wrapper; on success the
 * response replaces obj and the Message is delivered to its target, while a failed response only
 * shows the server's message.
 */
package com.evlerio.lkkm.presenters;

import mvp.model.LoginModel;

import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.LogInResponse;

import me.jessyan.art.di.component.AppComponent;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LogInPresenter extends BaseNormalPresenter<LoginModel> {
    private RxErrorHandler errorHandler;

    public LogInPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(LoginModel.class));
        errorHandler = component.rxErrorHandler();
    }

    /**
     * msg.obj must be a Map of login parameters. A failed response only shows its message and is
     * not delivered, and stream errors go to the shared handler.
     */
    public void login(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<LogInResponse> o = mModel.login(params);
        subscribeWithLoading(o, msg).subscribe(new ErrorHandleSubscriber<LogInResponse>(errorHandler) {
            @Override
            public void onNext(LogInResponse logInResponse) {
                handleLogin(logInResponse);
            }

            public void handleLogin(LogInResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                    msg.handleMessageToTarget();
                } else msg.getTarget().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Delivers the whole BaseResponse on success; the target gets no callback on failure, since
     * the failed response's message is shown instead.
     */
    public void getCaptcha(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<BaseResponse> o = mModel.getCaptcha(params);
        subscribeWithLoading(o, msg).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                handleCaptcha(baseResponse);
            }

            public void handleCaptcha(BaseResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                    msg.handleMessageToTarget();
                } else msg.getTarget().showMessage(response.getMessage());
            }
        });
    }
}
