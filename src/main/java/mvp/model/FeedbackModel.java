package mvp.model;

import com.evlerio.lkkm.model.entity.request.FeedbackBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.QuestioinLinkResponse;

import app.api.HelpApi;
import io.reactivex.z_2;

public class FeedbackModel implements me.jessyan.art.mvp.a_2 {
    private me.jessyan.art.mvp.c_2 repository;

    public FeedbackModel(me.jessyan.art.mvp.c_2 repository) {
        this.repository = repository;
    }

    /**
     * 获取帮助和反馈的问题链接
     */
    public z_2<QuestioinLinkResponse> getQuestionLink() {
        return repository.b(HelpApi.class).getQuestionAnswerPage();
    }

    /**
     * 发送反馈信息
     */
    public z_2<BaseResponse> submitFeedback(FeedbackBody params) {
        return repository.b(HelpApi.class).createFeedback(params);
    }

    @Override
    public void a() {

    }
}
