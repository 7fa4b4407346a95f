/*
 * Provides the two LoginApi requests, login and captcha, as RxJava Observables; each call obtains
 * a LoginApi service from the injected repository manager and passes the caller's parameter map
 * through unchanged. The model keeps no other state, and onDestroy has nothing to release.
 */
package mvp.model;

import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.LogInResponse;

import app.api.LoginApi;
import io.reactivex.Observable;

import java.util.Map;

public class LoginModel implements me.jessyan.art.mvp.IModel {
    private me.jessyan.art.mvp.IRepositoryManager repository;

    public LoginModel(me.jessyan.art.mvp.IRepositoryManager repository) {
        this.repository = repository;
    }

    public Observable<LogInResponse> login(Map<String, String> params) {
        return repository.createRetrofitService(LoginApi.class).login(params);
    }

    public Observable<BaseResponse> getCaptcha(Map<String, String> params) {
        return repository.createRetrofitService(LoginApi.class).getCaptcha(params);
    }

    @Override
    public void onDestroy() {

    }
}
