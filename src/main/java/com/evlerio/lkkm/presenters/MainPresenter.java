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

import logging.Logger;

import iothread.IoScheduler;

import component.AppComponent;

import mainthread.MainScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MainPresenter extends BaseNormalPresenter<ShareModel> {

    private RxErrorHandler errorHandler;

    public MainPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ShareModel.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 上报当前使用的app版本
     */
    public void hideLoading(Message message) {
        if (!TextUtils.isEmpty(TokenStore.getToken())) {
            VersionBody body = new VersionBody();
            body.setToken(TokenStore.getToken());
            body.setApp_version(AppUtils.getAppVersionName());
            body.setLeke_version("user");
            body.setLog_time(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            body.setPlatform("android");
            body.setOperating_system(DeviceUtils.getSDKVersionName());
            ((ShareModel) model).checkVersion(body).subscribeOn(IoScheduler.get())
                    .doOnSubscribe(this::showLoading)
                    .subscribeOn(MainScheduler.get())
                    .observeOn(MainScheduler.get())
                    .doFinally(message::b)
                    .subscribe(new ErrorHandleSubscriber(errorHandler) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse response) {
                            if (response.isSuccess()) {
                                Logger.debug((Object) "upload version success");
                            } else {
                                Logger.debug((Object) ("upload version failed cause by " + response.getMessage()));
                            }
                        }
                    });
        }
    }

    public void checkVersion(Message message) {
        Map map = new HashMap<>();
        map.put("version", AppUtils.getAppVersionName());
        map.put("platform", "android");
        ((ShareModel) model).getVersionInfo(map).subscribeOn(IoScheduler.get())
                .doOnSubscribe(this::showLoading)
                .subscribeOn(MainScheduler.get())
                .observeOn(MainScheduler.get())
                .doFinally(message::b)
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((VersionResponse) o);
                    }

                    public void handleResponse(VersionResponse response) {
                        if (response.isSuccess()) {
                            message.f = response;
                        } else {
                            Logger.debug((Object) ("request new version failed cause by " + response.getMessage()));
                        }
                    }
                });
    }

    public void getNewNoticeCount(Message message) {
        if (!TextUtils.isEmpty(TokenStore.getToken())) {
            ((ShareModel) model).getNoticeCount(TokenStore.getToken()).subscribeOn(IoScheduler.get())
                    .doOnSubscribe(this::showLoading)
                    .subscribeOn(MainScheduler.get())
                    .observeOn(MainScheduler.get())
                    .doFinally(message::b)
                    .subscribe(new ErrorHandleSubscriber(errorHandler) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((NewNoticeCountResponse) o);
                        }

                        public void handleResponse(NewNoticeCountResponse response) {
                            if (response.isSuccess()) {
                                message.f = response;
                                message.j();
                            } else {
                                Logger.debug((Object) ("request new notice count failed cause by " + response.getMessage()));
                            }
                        }
                    });
        }
    }

    public void getUserCommunity(Message message) {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenStore.getToken());
        map.put("page", "1");
        map.put("per_page", "100");
        subscribeWithLoading(((ShareModel) model).getCommunityList(map), message)
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommunityResponse) o);
                    }

                    public void handleResponse(CommunityResponse response) {
                        if (response.isSuccess()) {
                            message.f = response;
                            message.j();
                        } else {
                            message.d().a(response.getMessage());
                            Logger.debug((Object) ("request user community failed cause by " + response.getMessage()));
                        }
                    }
                });
    }

    public void getNearCommunity(Message message) {
        Map params = (Map) message.f;
        subscribeWithProgress(((ShareModel) model).getCommunityPage(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityResponse) o);
            }

            public void handleResponse(CommunityResponse response) {
                if (response.isSuccess()) {
                    message.f = response;
                    message.j();
                } else {
                    Logger.debug((Object) ("request near community failed cause by " + response.getMessage()));
                }
            }
        });
    }

    public void getAllCommunity(Message message) {
        Map params = (Map) message.f;
        subscribeWithProgress(((ShareModel) model).getCommunityDetail(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityResponse) o);
            }

            public void handleResponse(CommunityResponse response) {
                if (response.isSuccess()) {
                    message.f = response;
                    message.j();
                } else {
                    Logger.debug((Object) ("request all community failed cause by " + response.getMessage()));
                }
            }
        });
    }

    public void getCommunityData(Message message) {
        Map params = (Map) message.f;
        subscribeWithLoading(((ShareModel) model).getCommunityInfo(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((CommunityDataResponse) o);
            }

            public void handleResponse(CommunityDataResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }
        });
    }

    public void getShareDoors(Message message) {
        Map params = (Map) message.f;
        subscribeWithLoading(((ShareModel) model).getShareDoors(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDoorsResponse) o);
            }

            public void handleResponse(ShareDoorsResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else if (response.getStatus_code() == 1001) {
                    message.a = 2;
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = 3;
                message.j();
            }
        });
    }

    public void getNoticeAll(Message message) {
        String token = (String) message.f;
        subscribeWithLoading(((ShareModel) model).getNoticeAll(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((NoticeAllResponse) o);
            }

            public void handleResponse(NoticeAllResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }
        });
    }

    /**
     * 发送分享请求
     */
    public void sendShareRequest(Message message) {
        Map params = (Map) message.f;
        subscribeWithProgress(((ShareModel) model).submitShare(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }
        });
    }

    public void submitShareSetting(Message message) {
        Map params = (Map) message.f;
        subscribeWithLoading(((ShareModel) model).revokeShare(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }
        });
    }

    public void getShareRecord(Message message) {
        Map params = (Map) message.f;
        subscribeWithLoading(((ShareModel) model).getShareRecords(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareRecordResponse) o);
            }

            public void handleResponse(ShareRecordResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.a = 1;
                    message.j();
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = 1;
                message.j();
            }
        });
    }

    public void getShareRecordList(Message message) {
        Map params = (Map) message.f;
        subscribeWithProgress(((ShareModel) model).getShareRecords(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareRecordResponse) o);
            }

            public void handleResponse(ShareRecordResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = 3;
                message.j();
            }
        });
    }
    /**
     * 获取我的分享详情
     */
    public void getShareDetail(Message message) {
        Object[] params = (Object[]) message.f;
        long fingerId = (Long) params[0];
        String token = (String) params[1];
        subscribeWithLoading(((ShareModel) model).getShareDetail(fingerId, token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDetailResponse) o);
            }

            public void handleResponse(ShareDetailResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = 1;
                message.j();
            }
        });
    }

    public void getShareData(Message message) {
        ShareDataBody params = (ShareDataBody) message.f;
        subscribeWithLoading(((ShareModel) model).getShareData(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((ShareDataResponse) o);
            }

            public void handleResponse(ShareDataResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = 1;
                message.j();
            }
        });
    }

    public void getUserRole(Message message) {
        Map params = (Map) message.f;
        subscribeWithLoading(((ShareModel) model).getUserRoleList(params), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((UserRoleResponse) o);
            }

            public void handleResponse(UserRoleResponse response) {
                if (response.isSuccess()) {
                    message.f = response;
                } else {
                    message.d().a(response.getMessage());
                    message.a = 2;
                }
                message.j();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                message.a = 3;
                message.j();
            }
        });
    }

    public void getMyIc(Message message) {
        String token = (String) message.f;
        subscribeWithLoading(((ShareModel) model).getMyIC(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((MyICResponse) o);
            }

            public void handleResponse(MyICResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = -1;
                message.j();
            }
        });
    }

    public void getMyKey(Message message) {
        String token = (String) message.f;
        subscribeWithLoading(((ShareModel) model).getMyKey(token), message).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((MyKeyResponse) o);
            }

            public void handleResponse(MyKeyResponse response) {
                if (response.isSuccess()) {
                    message.f = response.getData();
                    message.j();
                } else {
                    message.d().a(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                message.a = -1;
                message.j();
            }
        });
    }
}
