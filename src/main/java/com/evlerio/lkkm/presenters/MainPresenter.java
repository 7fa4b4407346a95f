/*
 * Sends the main screen's server requests through a ShareModel repository and returns each result
 * on the Message that asked for it. Each method reads its input from message.obj (a parameter map,
 * a token string, a body object or an Object array) and starts one request. On success it usually
 * replaces message.obj with the response or its data and calls handleMessageToTarget. On failure,
 * depending on the method, it only logs, shows text through the target's showMessage, or changes
 * message.what before handing the message back. Most calls use the inherited subscribeWithLoading
 * or subscribeWithoutLoading helpers; the version and notice-count calls build their own scheduler
 * chain.
 */
package com.evlerio.lkkm.presenters;

import android.text.TextUtils;

import mvp.model.ShareModel;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.evlerio.lkkm.model.entity.request.ShareDataBody;
import com.evlerio.lkkm.model.entity.request.VersionBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.MyICResponse;
import com.evlerio.lkkm.model.entity.response.MyKeyResponse;
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.NoticeAllResponse;
import com.evlerio.lkkm.model.entity.response.ShareDataResponse;
import com.evlerio.lkkm.model.entity.response.ShareDetailResponse;
import com.evlerio.lkkm.model.entity.response.ShareDoorsResponse;
import com.evlerio.lkkm.model.entity.response.ShareRecordResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;
import com.evlerio.lkkm.model.entity.response.VersionResponse;
import com.evlerio.lkkm.util.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MainPresenter extends BaseNormalPresenter<ShareModel> {

    /**
     * Taken from the AppComponent once and given to every ErrorHandleSubscriber below, so all
     * requests share one error-handling setup.
     */
    private RxErrorHandler errorHandler;

    public MainPresenter(AppComponent appComponent) {
        // The repository is created by class, so every request method below goes through the same
        // ShareModel instance held in mModel.
        super(appComponent.repositoryManager().createRepository(ShareModel.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 上报当前使用的app版本
     */
    public void reportVersion(Message message) {
        // Without a stored token nothing is sent, and the message is neither recycled nor passed
        // back to its target.
        if (!TextUtils.isEmpty(TokenStore.getToken())) {
            VersionBody body = new VersionBody();
            body.setToken(TokenStore.getToken());
            // The report has a fixed "user" marker and "android" platform, alongside the running
            // app version name and the device's SDK version name.
            body.setApp_version(AppUtils.getAppVersionName());
            body.setLeke_version("user");
            // A year-month-day string in the device's default locale, for example four-digit year,
            // dash, two-digit month, dash, two-digit day.
            body.setLog_time(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            body.setPlatform("android");
            body.setOperating_system(DeviceUtils.getSDKVersionName());
            // The first subscribeOn puts the network call on the io scheduler; the later
            // subscribeOn only moves doOnSubscribe, so addDispose runs on the main thread. Results
            // are observed on the main thread and doFinally recycles the message after success,
            // error or disposal.
            mModel.reportAppVersion(body).subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::addDispose)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(message::recycle)
                    .subscribe(new ErrorHandleSubscriber(errorHandler) {
                        @Override
                        public void onNext(Object o) {
                            // The model's stream is untyped, so each value is cast to the expected
                            // response type before handling.
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse response) {
                            // The outcome is only logged; the message is never handed back to its
                            // target here.
                            if (response.isSuccess()) {
                                Logger.d("upload version success");
                            } else {
                                Logger.d("upload version failed cause by " + response.getMessage());
                            }
                        }
                    });
        }
    }

    public void checkVersion(Message message) {
        // The query carries just the installed version name and a fixed platform value, and needs
        // no token, unlike the other calls here.
        Map<String, String> map = new HashMap<>();
        map.put("version", AppUtils.getAppVersionName());
        map.put("platform", "android");
        mModel.getVersionInfo(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(message::recycle)
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((VersionResponse) o);
                    }

                    public void handleResponse(VersionResponse response) {
                        if (response.isSuccess()) {
                            // The whole VersionResponse goes back to the target; a failed response
                            // is only logged, so the target hears nothing in that case.
                            message.obj = response;
                            message.handleMessageToTarget();
                        } else {
                            Logger.d("request new version failed cause by " + response.getMessage());
                        }
                    }
                });
    }

    public void getNewNoticeCount(Message message) {
        // Same guard as reportVersion: with an empty token no request is made and the message
        // stays untouched.
        if (!TextUtils.isEmpty(TokenStore.getToken())) {
            mModel.getNoticeCount(TokenStore.getToken()).subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::addDispose)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(message::recycle)
                    .subscribe(new ErrorHandleSubscriber(errorHandler) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((NewNoticeCountResponse) o);
                        }

                        public void handleResponse(NewNoticeCountResponse response) {
                            if (response.isSuccess()) {
                                // The whole NewNoticeCountResponse goes back to the target, not
                                // just its data field.
                                message.obj = response;
                                message.handleMessageToTarget();
                            } else {
                                Logger.d("request new notice count failed cause by " + response.getMessage());
                            }
                        }
                    });
        }
    }

    public void getUserCommunity(Message message) {
        Map<String, String> map = new HashMap<>();
        // The token is put in unchecked, so a missing token still sends a request. The fixed
        // paging asks for the first page with up to 100 communities.
        map.put("token", TokenStore.getToken());
        map.put("page", "1");
        map.put("per_page", "100");
        subscribeWithLoading(mModel.getCommunityList(map), message)
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommunityResponse) o);
                    }

                    public void handleResponse(CommunityResponse response) {
                        if (response.isSuccess()) {
                            message.obj = response;
                            message.handleMessageToTarget();
                        } else {
                            // Unlike the near and all community lookups, this failure is shown to
                            // the user as well as logged.
                            message.getTarget().showMessage(response.getMessage());
                            Logger.d("request user community failed cause by " + response.getMessage());
                        }
                    }
                });
    }

    public void getNearCommunity(Message message) {
        // message.obj must hold the query map on entry; it is replaced by the response on success.
        Map params = (Map) message.obj;
        subscribeWithoutLoading(mModel.getNearCommunities(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityResponse) o);
            }

            public void handleResponse(CommunityResponse response) {
                // Failures here are only logged, so the caller gets no callback and no visible
                // message.
                if (response.isSuccess()) {
                    message.obj = response;
                    message.handleMessageToTarget();
                } else {
                    Logger.d("request near community failed cause by " + response.getMessage());
                }
            }
        });
    }

    public void getAllCommunity(Message message) {
        Map params = (Map) message.obj;
        // Same flow as getNearCommunity, but against the area-based community list.
        subscribeWithoutLoading(mModel.getCommunityListArea(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityResponse) o);
            }

            public void handleResponse(CommunityResponse response) {
                if (response.isSuccess()) {
                    message.obj = response;
                    message.handleMessageToTarget();
                } else {
                    Logger.d("request all community failed cause by " + response.getMessage());
                }
            }
        });
    }

    public void getCommunityData(Message message) {
        Map params = (Map) message.obj;
        subscribeWithLoading(mModel.getCommunityInfo(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityDataResponse) o);
            }

            public void handleResponse(CommunityDataResponse response) {
                if (response.isSuccess()) {
                    // Only the data part of the response is returned, not the whole response
                    // object.
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    public void getShareDoors(Message message) {
        Map params = (Map) message.obj;
        subscribeWithLoading(mModel.getShareDoors(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDoorsResponse) o);
            }

            public void handleResponse(ShareDoorsResponse response) {
                // The target tells the cases apart by message.what: on success it keeps the
                // caller's value with obj set to the data, status code 1001 sets it to 2 with obj
                // left as the input map, and a stream error sets it to 3. Any other failure only
                // shows the server message.
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else if (response.getStatus_code() == 1001) {
                    message.what = 2;
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = 3;
                message.handleMessageToTarget();
            }
        });
    }

    public void getNoticeAll(Message message) {
        // message.obj must be the token string for this call.
        String token = (String) message.obj;
        subscribeWithLoading(mModel.getNoticeAll(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((NoticeAllResponse) o);
            }

            public void handleResponse(NoticeAllResponse response) {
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
     * 发送分享请求
     */
    public void sendShareRequest(Message message) {
        Map params = (Map) message.obj;
        // The request goes to updateNewNoticeClass, and no loading indicator is used.
        subscribeWithoutLoading(mModel.updateNewNoticeClass(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    // message.obj is not replaced, so the target receives the same parameter map
                    // it sent.
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    public void submitShareSetting(Message message) {
        Map params = (Map) message.obj;
        subscribeWithLoading(mModel.shareAllKeys(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    // As with sendShareRequest, a success hands back the original parameter map in
                    // message.obj.
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }
        });
    }

    public void getShareRecord(Message message) {
        Map params = (Map) message.obj;
        subscribeWithLoading(mModel.getShareRecords(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareRecordResponse) o);
            }

            public void handleResponse(ShareRecordResponse response) {
                // A failed response and a stream error both set what to 1, so the target cannot
                // tell a server rejection from a network error.
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.what = 1;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = 1;
                message.handleMessageToTarget();
            }
        });
    }

    public void getShareRecordList(Message message) {
        Map params = (Map) message.obj;
        // Same request as getShareRecord but without the loading helper; a failed response shows
        // the server message instead of changing what, and a stream error sets what to 3.
        subscribeWithoutLoading(mModel.getShareRecords(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareRecordResponse) o);
            }

            public void handleResponse(ShareRecordResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = 3;
                message.handleMessageToTarget();
            }
        });
    }
    /**
     * 获取我的分享详情
     */
    public void getShareDetail(Message message) {
        // message.obj must be a two-element array: a Long share id at index 0 and a String token
        // at index 1. The id is unboxed into a long, so a null or an Integer there throws before
        // any request starts.
        Object[] params = (Object[]) message.obj;
        long shareId = (Long) params[0];
        String token = (String) params[1];
        subscribeWithLoading(mModel.getShareDetail(shareId, token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDetailResponse) o);
            }

            public void handleResponse(ShareDetailResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = 1;
                message.handleMessageToTarget();
            }
        });
    }

    public void getShareData(Message message) {
        ShareDataBody params = (ShareDataBody) message.obj;
        // The ShareDataBody is passed on unchanged to storeShareData, and on success the target
        // gets only the returned data.
        subscribeWithLoading(mModel.storeShareData(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDataResponse) o);
            }

            public void handleResponse(ShareDataResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = 1;
                message.handleMessageToTarget();
            }
        });
    }

    public void getUserRole(Message message) {
        Map params = (Map) message.obj;
        subscribeWithLoading(mModel.getUserRoleList(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((UserRoleResponse) o);
            }

            public void handleResponse(UserRoleResponse response) {
                if (response.isSuccess()) {
                    // The whole UserRoleResponse is returned on success, and unlike the other
                    // methods the target is called on both outcomes: on failure what becomes 2 and
                    // obj still holds the input map.
                    message.obj = response;
                } else {
                    message.getTarget().showMessage(response.getMessage());
                    message.what = 2;
                }
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so the shared error handler sees the error before what
                // is set to 3.
                super.onError(e);
                message.what = 3;
                message.handleMessageToTarget();
            }
        });
    }

    public void getMyIc(Message message) {
        String token = (String) message.obj;
        subscribeWithLoading(mModel.getMyIC(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((MyICResponse) o);
            }

            public void handleResponse(MyICResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here, and in getMyKey, a stream error is signalled with what equal to -1; a
                // failed response only shows the server message.
                message.what = -1;
                message.handleMessageToTarget();
            }
        });
    }

    public void getMyKey(Message message) {
        // Same shape as getMyIc: the token string in message.obj goes in, and only the response
        // data comes back.
        String token = (String) message.obj;
        subscribeWithLoading(mModel.getMyKey(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((MyKeyResponse) o);
            }

            public void handleResponse(MyKeyResponse response) {
                if (response.isSuccess()) {
                    message.obj = response.getData();
                    message.handleMessageToTarget();
                } else {
                    message.getTarget().showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.what = -1;
                message.handleMessageToTarget();
            }
        });
    }
}
