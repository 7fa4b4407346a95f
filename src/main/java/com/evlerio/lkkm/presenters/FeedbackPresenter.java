/*
 * Loads a question link and submits feedback through a FeedbackModel, using the shared loading
 * wrapper. On success the message goes back to its target; a failed response only shows its text.
 * The message is recycled when the stream ends.
 */
package com.evlerio.lkkm.presenters;

import com.evlerio.lkkm.model.entity.request.FeedbackBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.QuestioinLinkResponse;

import me.jessyan.art.di.component.AppComponent;

import mvp.model.FeedbackModel;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class FeedbackPresenter extends BaseNormalPresenter<FeedbackModel> {
    /**
     * Taken once from the app component and given to each subscriber, which sends stream errors to
     * it.
     */
    private RxErrorHandler errorHandler;

    public FeedbackPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FeedbackModel.class));
        // The same error handler is used by both requests, since neither overrides onError.
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取问题链接
     */
    public void getQuestionLink(Message message) {
        // Takes nothing from message.obj; on success obj becomes the response data, and loading is
        // shown during the request.
        subscribeWithLoading(mModel.getQuestionLink(), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleQuestionLink((QuestioinLinkResponse) o);
            }

            public void handleQuestionLink(QuestioinLinkResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 提交意见反馈
     *
     * @param message message.obj  FeedbackBody
     */
    public void submitFeedback(Message message) {
        // message.obj must hold a FeedbackBody; any other type fails the cast before the request
        // starts.
        FeedbackBody body = (FeedbackBody) message.obj;
        subscribeWithLoading(mModel.submitFeedback(body), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleSubmit((BaseResponse) o);
            }

            public void handleSubmit(BaseResponse response) {
                if (response.isSuccess()) {
                    // Success sends the message on with obj still holding the submitted
                    // FeedbackBody.
                    message.handleMessageToTarget();
                } else {
                    // A failure ends with showMessage only, so the target gets no result for this
                    // request.
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }
}
