/*
 * Runs the key and IC card application requests and the address, community, unit and room lookups
 * that feed them. Every method follows one pattern. It reads its input from message.obj, or builds
 * it from TokenStore, then calls the HouseModel and wraps the stream with or without a loading
 * view. It then subscribes with an ErrorHandleSubscriber. On success message.obj is replaced with
 * the response or its data and the message goes back to the target. A failed response usually only
 * shows its text, but submitApply and getApplyICConfig also send the message on with a changed
 * what. The message is recycled after the stream ends, so it is only valid inside the callbacks.
 */
package com.evlerio.lkkm.presenters;

import com.evlerio.lkkm.model.entity.request.ApplyICBody;
import com.evlerio.lkkm.model.entity.request.ApplyKeyBody;
import com.evlerio.lkkm.model.entity.request.FirstApplyBody;
import com.evlerio.lkkm.model.entity.response.AddRoomResponse;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.ApplyConfigResponse;
import com.evlerio.lkkm.model.entity.response.ApplyICConfigResponse;
import com.evlerio.lkkm.model.entity.response.ApplyResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.IsFirstApplyResponse;
import com.evlerio.lkkm.model.entity.response.RoomsResponse;
import com.evlerio.lkkm.model.entity.response.SearchUnitResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.model.entity.response.UnitResponse;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.di.component.AppComponent;

import mvp.model.HouseModel;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ApplyKeyPresenter extends BaseNormalPresenter<HouseModel> {
    /**
     * Taken from the app component once and given to every ErrorHandleSubscriber here, which sends
     * stream errors to it unless onError is overridden.
     */
    private RxErrorHandler errorHandler;

    public ApplyKeyPresenter(AppComponent appComponent) {
        // The repository manager builds the HouseModel that every request in this class goes
        // through as mModel.
        super(appComponent.repositoryManager().createRepository(HouseModel.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取申请配置信息
     *
     * @param message  message.obj Map 请求参数
     */
    public void getApplyConfig(Message message) {
        // Unchecked cast: message.obj must already be a Map of request parameters, and any other
        // type fails here before a request starts.
        Map<String, String> params = (Map<String, String>) message.obj;
        // Shows loading for the request; on success the whole ApplyConfigResponse, not just its
        // data, becomes message.obj.
        subscribeWithLoading(mModel.getApplyConfig(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleApplyConfig((ApplyConfigResponse) o);
            }

            public void handleApplyConfig(ApplyConfigResponse response) {
                if (response.isSuccess()) {
                    //成功响应
                    message.obj = response;
                    // The message goes back to the target with the what the caller set, so the
                    // target tells results apart by that what.
                    message.handleMessageToTarget();
                } else {
                    //错误响应
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 申请钥匙
     *
     * @param message  message.obj  ApplyKeyBody
     */
    public void submitApply(Message message) {
        // message.obj must hold an ApplyKeyBody, which is sent as the request body.
        ApplyKeyBody body = (ApplyKeyBody) message.obj;
        subscribeWithLoading(mModel.applyKey(body), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleApply((ApplyResponse) o);
            }

            public void handleApply(ApplyResponse response) {
                if (response.isSuccess()) {
                    //成功响应
                    message.obj = response;
                    // Success keeps the caller's what and replaces obj with the full
                    // ApplyResponse.
                    message.handleMessageToTarget();
                } else {
                    //失败响应
                    message.what = 1;
                    // Unlike most methods here, a failure still reaches the target: what becomes 1
                    // and obj becomes the server's text, so the target must check what before
                    // casting obj.
                    message.obj = response.getMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * 获取管理员电话
     *
     * @param message  message.obj  Map 请求参数
     */
    public void getAdminPhone(Message message) {
        // message.obj must be a Map of parameters, as in getApplyConfig.
        Map<String, String> params = (Map<String, String>) message.obj;
        subscribeWithLoading(mModel.getAdminPhone(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleAdminPhone((AdminPhoneResponse) o);
            }

            public void handleAdminPhone(AdminPhoneResponse response) {
                if (response.isSuccess()) {
                    // As in getApplyConfig, the whole AdminPhoneResponse is passed on rather than
                    // getData().
                    message.obj = response;
                    message.handleMessageToTarget();
                } else {
                    // On failure the target only gets showMessage; handleMessageToTarget is not
                    // called, so no result arrives for this request.
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取街道列表
     *
     * @param message message.obj Long 区域 id
     */
    public void getStreets(Message message) {
        // message.obj must hold a boxed Long. The cast unboxes it, so null throws
        // NullPointerException and an Integer throws ClassCastException.
        long areaId = (long) message.obj;
        Map<String, String> params = new HashMap<>();
        // The token is read from TokenStore at call time, not taken from the caller.
        params.put("token", TokenStore.getToken());
        // Builds the search filter text, for example area id 12 gives "area_id:12".
        params.put("search", "area_id:" + areaId);
        // No loading view for this lookup, but the subscription is still registered for disposal
        // by the base wrapper.
        subscribeWithoutLoading(mModel.getStreet(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleStreets((StreetResponse) o);
            }

            public void handleStreets(StreetResponse response) {
                if (response.isSuccess()) {
                    // Only the data part of the response goes on as obj.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取地址信息
     *
     * @param message message
     */
    public void getAddress(Message message) {
        // Takes nothing from message.obj; the stored token is the only input, and loading is
        // shown.
        subscribeWithLoading(mModel.getAddress(TokenStore.getToken()), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleAddress((AddressResponse) o);
            }

            public void handleAddress(AddressResponse response) {
                if (response.isSuccess()) {
                    //成功响应
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    //失败响应
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取小区列表
     *
     * @param message message.obj：Map 请求参数
     */
    public void getCommunities(Message message) {
        // Unchecked cast of message.obj to the parameter Map; a wrong type fails before the
        // request.
        Map<String, String> params = (Map<String, String>) message.obj;
        // Runs without a loading view, like the street lookup.
        subscribeWithoutLoading(mModel.getCommunity(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleCommunities((CommunityResponse) o);
            }

            public void handleCommunities(CommunityResponse response) {
                if (response.isSuccess()) {
                    // obj becomes the community data; a failed response leaves the target with
                    // only the shown text.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取小区数据
     *
     * @param message message.obj Map 请求参数
     */
    public void getCommunityData(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // Also runs without a loading view.
        subscribeWithoutLoading(mModel.getCommunityData(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleCommunityData((CommunityDataResponse) o);
            }

            public void handleCommunityData(CommunityDataResponse response) {
                if (response.isSuccess()) {
                    //成功响应
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    //失败响应
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取单元列表
     *
     * @param message message.obj  Map 请求参数
     */
    public void getUnits(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // Unit lists are fetched with the loading view, unlike the search below.
        subscribeWithLoading(mModel.getUnit(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleUnits((UnitResponse) o);
            }

            public void handleUnits(UnitResponse response) {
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
     * 搜索单元
     *
     * @param message message.obj  Map 请求参数
     */
    public void searchUnits(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // The search runs without a loading view.
        subscribeWithoutLoading(mModel.searchUnit(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleSearchUnits((SearchUnitResponse) o);
            }

            public void handleSearchUnits(SearchUnitResponse response) {
                if (response.isSuccess()) {
                    // obj becomes the search data part; on failure no result is sent.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取房间信息
     *
     * @param message message.obj  Map 请求参数
     */
    public void getRooms(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // Rooms are fetched with the loading view.
        subscribeWithLoading(mModel.getRooms(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleRooms((RoomsResponse) o);
            }

            public void handleRooms(RoomsResponse response) {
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
     * 添加房间信息
     *
     * @param message message.obj  Map 请求参数
     */
    public void addRoom(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // Adding a room shows loading; on success obj becomes the response data.
        subscribeWithLoading(mModel.addRoom(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleAddRoom((AddRoomResponse) o);
            }

            public void handleAddRoom(AddRoomResponse response) {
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
     * 申请IC卡配置，失败时 message.what 为 6
     *
     * @param message message.obj  Map 请求参数
     */
    public void getApplyICConfig(Message message) {
        // message.obj must be a Map of parameters; both failure paths below use what 6.
        Map<String, String> params = (Map<String, String>) message.obj;
        subscribeWithLoading(mModel.getApplyICConfig(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleApplyICConfig((ApplyICConfigResponse) o);
            }

            public void handleApplyICConfig(ApplyICConfigResponse response) {
                if (response.isSuccess()) {
                    // On success what stays as the caller set it and obj holds the config data.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    // A failed response sets what to 6 while obj still holds the request Map.
                    message.what = 6;
                    message.getTarget().showMessage(response.getMessage());
                    // Unlike most methods, a failure both shows the text and hands the message to
                    // the target.
                    message.handleMessageToTarget();
                }
            }

            // Overrides the error path without calling super, so stream errors go through
            // getErrorMessage instead of errorHandler. Like a failed response, they reach the
            // target with what 6.
            @Override
            public void onError(Throwable e) {
                message.what = 6;
                // For example, an UnknownHostException shows the network-unavailable text from
                // getErrorMessage.
                message.getTarget().showMessage(getErrorMessage(e));
                message.handleMessageToTarget();
            }
        });
    }

    /**
     * 检查是否首次申请
     *
     * @param message message.obj  FirstApplyBody
     */
    public void checkFirstApply(Message message) {
        // message.obj must hold a FirstApplyBody, which is sent as the request body.
        FirstApplyBody body = (FirstApplyBody) message.obj;
        subscribeWithLoading(mModel.checkFirstApply(body), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleFirstApply((IsFirstApplyResponse) o);
            }

            public void handleFirstApply(IsFirstApplyResponse response) {
                if (response.isSuccess()) {
                    // obj becomes the response data, which the target reads as the first-apply
                    // answer.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取上级信息
     *
     * @param message message.obj  Map 请求参数
     */
    public void getSuperiorInfo(Message message) {
        Map<String, String> params = (Map<String, String>) message.obj;
        // message.obj must be a Map of parameters.
        subscribeWithLoading(mModel.getSuperiorInfo(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                // The response is parsed as AdminPhoneResponse, the same type used by
                // getAdminPhone.
                handleSuperiorInfo((AdminPhoneResponse) o);
            }

            public void handleSuperiorInfo(AdminPhoneResponse response) {
                if (response.isSuccess()) {
                    // Unlike getAdminPhone, only the data part goes on as obj.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 申请IC卡
     *
     * @param message message.obj  ApplyICBody
     */
    public void applyIC(Message message) {
        // message.obj must hold an ApplyICBody, which is sent as the request body.
        ApplyICBody body = (ApplyICBody) message.obj;
        subscribeWithLoading(mModel.applyIC(body), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                // The response is read only as a BaseResponse, which carries success and a
                // message.
                handleApplyIC((BaseResponse) o);
            }

            public void handleApplyIC(BaseResponse response) {
                if (response.isSuccess()) {
                    // Success sends the message on with obj still holding the ApplyICBody, since
                    // no data is copied from the response.
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }
}
