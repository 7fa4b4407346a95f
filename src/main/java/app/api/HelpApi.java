/*
 * Declares two Retrofit endpoints returning RxJava Observables: a GET of
 * /public/question-answer-page parsed as QuestioinLinkResponse, and a POST that sends a
 * FeedbackBody to /feedback/service-create.
 */
package app.api;

import com.evlerio.lkkm.model.entity.request.FeedbackBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.QuestioinLinkResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HelpApi {

    /**
     * 问题解答页面
     */
    @GET("/public/question-answer-page")
    Observable<QuestioinLinkResponse> getQuestionAnswerPage();

    /**
     * 用户反馈
     */
    @POST("/feedback/service-create")
    Observable<BaseResponse> createFeedback(@Body FeedbackBody body);
}
