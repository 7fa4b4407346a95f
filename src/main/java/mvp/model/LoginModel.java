package mvp.model;

import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.LogInResponse;

import app.api.LoginApi;
import io.reactivex.z_2;

import java.util.Map;

public class LoginModel implements me.jessyan.art.mvp.a_2 {
    private me.jessyan.art.mvp.c_2 repository;

    public LoginModel(me.jessyan.art.mvp.c_2 repository) {
        this.repository = repository;
    }

    public z_2<LogInResponse> login(Map<String, String> params) {
        return repository.b(LoginApi.class).login(params);
    }

    public z_2<BaseResponse> loginByCode(Map<String, String> params) {
        return repository.b(LoginApi.class).getCaptcha(params);
    }

    @Override
    public void a() {

    }
}
