/*
 * Supplies the two HelpApi requests, fetching the question-link page and posting a FeedbackBody,
 * as RxJava Observables from a Retrofit service the injected repository manager provides on each
 * call. The model keeps no state beyond that repository reference, and onDestroy has nothing to
 * release.
 */
package mvp.model;

import com.evlerio.lkkm.model.entity.request.FeedbackBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.QuestioinLinkResponse;

import app.api.HelpApi;
import io.reactivex.Observable;

public class FeedbackModel implements me.jessyan.art.mvp.IModel {
    private me.jessyan.art.mvp.IRepositoryManager repository;

    public FeedbackModel(me.jessyan.art.mvp.IRepositoryManager repository) {
        this.repository = repository;
    }

    /**
     * 获取帮助和反馈的问题链接
     */
    public Observable<QuestioinLinkResponse> getQuestionLink() {
        return repository.createRetrofitService(HelpApi.class).getQuestionAnswerPage();
    }

    /**
     * 发送反馈信息
     */
    public Observable<BaseResponse> submitFeedback(FeedbackBody params) {
        return repository.createRetrofitService(HelpApi.class).createFeedback(params);
    }

    @Override
    public void onDestroy() {

    }
}
