/*
 * Sends repair requests through a RepairsModel repository and reports the results back on the
 * requesting Message. Each method reads its input from message.obj, runs one request through the
 * inherited loading or non-loading helper, and on success passes the message to its target,
 * usually with obj replaced by the result. Failed responses are shown through the target's
 * showMessage and the target gets no callback; stream errors go to the shared error handler,
 * because no method here overrides onError.
 */
package com.evlerio.lkkm.presenters;

import mvp.model.RepairsModel;

import com.evlerio.lkkm.model.entity.request.RepairsBody;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.model.entity.response.RepairsConfigResponse;

import me.jessyan.art.di.component.AppComponent;

import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RepairsPresenter extends BaseNormalPresenter<RepairsModel> {

    /**
     * Given to every subscriber in this presenter so that stream errors are all handled in one
     * place.
     */
    private RxErrorHandler errorHandler;

    public RepairsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RepairsModel.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    public void getRepairsConfig(Message message) {
        Map params = (Map) message.obj;
        // message.obj must be the query map; on success it is replaced by the configuration data.
        subscribeWithLoading(mModel.getRepairsConfig(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((RepairsConfigResponse) o);
            }

            public void handleResponse(RepairsConfigResponse response) {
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
     * 发送报修
     */
    public void submitRepairs(Message message) {
        RepairsBody params = (RepairsBody) message.obj;
        subscribeWithLoading(mModel.submitRepairs(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    // message.obj still holds the RepairsBody that was sent, since a success
                    // returns no data.
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取管理员电话
     */
    public void getAdminPhone(Message message) {
        Map params = (Map) message.obj;
        subscribeWithoutLoading(mModel.getRepairsAdminPhone(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((AdminPhoneResponse) o);
            }

            public void handleResponse(AdminPhoneResponse response) {
                if (response.isSuccess()) {
                    // Only the mobile string is passed on, so the target receives a String rather
                    // than a response object.
                    String phoneNumber = response.getData().getMobile();
                    message.obj = phoneNumber;
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取报修记录
     */
    public void getRepairRecords(Message message) {
        Map params = (Map) message.obj;
        // The record list loads without the loading helper, and on success only the data part of
        // the response reaches the target.
        subscribeWithoutLoading(mModel.getRepairRecords(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((RepairRecordResponse) o);
            }

            public void handleResponse(RepairRecordResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }
}
