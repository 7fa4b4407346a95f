/*
 * Presents the home screen's server data and manages cached door-unlock audio and Bluetooth open
 * logs. Each public load method takes request input from the Message's obj, calls the HouseModel,
 * and either puts the response back into obj and delivers the Message to its target or shows the
 * server's message. The audio methods share one pipeline: request audio URLs, flatten the data
 * list, download each file, save it through AudioFileUtils and record it through AudioUtils, so
 * that at most ten files per lock are kept. Stale entries, expired or missing on disk, are deleted
 * before new ones are fetched.
 */
package com.evlerio.lkkm.presenters;

import android.net.ParseException;

import mvp.model.HouseModel;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.db.AudioUtils;
import com.evlerio.lkkm.db.OpenDoorModeUtils;
import com.evlerio.lkkm.db.entity.Audio;
import com.evlerio.lkkm.db.entity.BLEOpenLog;
import com.evlerio.lkkm.model.entity.request.BLELog;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.AudioPathResponse;
import com.evlerio.lkkm.model.entity.response.BannerListResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.KeyResponse;
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;
import com.evlerio.lkkm.util.AudioFileUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.mvp.Message;
import me.jessyan.autosize.utils.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

public class HomePresenter extends BaseNormalPresenter<HouseModel> {
    /**
     * Handed to every ErrorHandleSubscriber so that stream errors reach the shared handler.
     */
    private RxErrorHandler errorHandler;
    /**
     * Formats BLE open times as text such as "2020-01-31 08:05:09", using the device's default
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public HomePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(HouseModel.class));
        errorHandler = component.rxErrorHandler();
    }

    /**
     * Expects msg.obj to be a Map of request parameters. On success the response replaces obj and
     * is delivered; on a failed response or a stream error it is only logged, and the target gets
     * no callback.
     */
    public void loadBanner(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<BannerListResponse> o = mModel.getBanner(params);
        subscribeWithoutLoading(o, msg).subscribe(new ErrorHandleSubscriber<BannerListResponse>(errorHandler) {
            @Override
            public void onNext(BannerListResponse bannerListResponse) {
                handleBannerList(bannerListResponse);
            }

            public void handleBannerList(BannerListResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                    msg.handleMessageToTarget();
                } else Logger.d("request banner list error ---> " + response.getMessage());
            }

            @Override
            public void onError(Throwable t) {
                // Calling super first lets the shared RxErrorHandler process the error before it
                // is logged.
                super.onError(t);
                Logger.d("request banner list error ---> " + t.getMessage());
            }
        });
    }

    /**
     * Always delivers the Message: obj holds the response on success, and what is set to 2 on a
     * failed response (after showing its message) or on a stream error, so the target can tell the
     * two outcomes apart.
     */
    public void loadUserRole(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<UserRoleResponse> o = mModel.getUserRole(params);
        subscribeWithoutLoading(o, msg).subscribe(new ErrorHandleSubscriber<UserRoleResponse>(errorHandler) {
            @Override
            public void onNext(UserRoleResponse userRoleResponse) {
                handleUserRole(userRoleResponse);
            }

            public void handleUserRole(UserRoleResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                } else {
                    msg.getTarget().showMessage(response.getMessage());
                    msg.what = 2;
                }
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 2;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers only on success; a failed response just shows its message, and stream errors go
     * only to the shared handler.
     */
    public void loadCommunityData(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<CommunityDataResponse> o = mModel.getCommunityData(params);

        subscribeWithoutLoading(o, msg).subscribe(new ErrorHandleSubscriber<CommunityDataResponse>(errorHandler) {
            @Override
            public void onNext(CommunityDataResponse communityDataResponse) {
                handleCommunityData(communityDataResponse);
            }

            public void handleCommunityData(CommunityDataResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                    msg.handleMessageToTarget();
                } else msg.getTarget().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Runs with the base class's loading wrapper. A failed response with status_code 1001 sets
     * what to 11 and shows nothing; any other failure shows the message and sets what to 6, as a
     * stream error does, and every path delivers the Message.
     */
    public void loadKey(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<KeyResponse> o = mModel.getKey(params);
        subscribeWithLoading(o, msg).subscribe(new ErrorHandleSubscriber<KeyResponse>(errorHandler) {
            @Override
            public void onNext(KeyResponse keyResponse) {
                handleKey(keyResponse);
            }

            public void handleKey(KeyResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                } else {
                    // Status 1001 is the only failure code that is singled out.
                    if (response.getStatus_code() == 1001) msg.what = 11;
                    else {
                        msg.getTarget().showMessage(response.getMessage());
                        msg.what = 6;
                    }
                }
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 6;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Set by parseAudioUrl and fetchAudio as items pass through the pipeline and read by
     * saveAudioFile, which stores the values last written here.
     */
    private long expireTime;
    private String audioUrl;

    private String extractFileName(String url) {
        Logger.d("url -----> " + url);
        String result = "";
        String regex = "[\\w]+[\\.](" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc" + ")";
        Matcher m = Pattern.compile(regex).matcher(url);
        // The loop keeps overwriting result, so the last match in the URL wins.
        while (m.find()) {
            result = m.group();
        }
        return result;
    }


    /**
     * Uses the stored token rather than msg.obj; only a successful response is delivered, and
     * failures are logged.
     */
    public void loadNewNoticeCount(Message msg) {
        Observable<NewNoticeCountResponse> o = mModel.getNewNoticeCount(TokenStore.getToken());
        subscribeWithoutLoading(o, msg).subscribe(new ErrorHandleSubscriber<NewNoticeCountResponse>(errorHandler) {
            @Override
            public void onNext(NewNoticeCountResponse newNoticeCountResponse) {
                handleNewNoticeCount(newNoticeCountResponse);
            }

            public void handleNewNoticeCount(NewNoticeCountResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response;
                    msg.handleMessageToTarget();
                } else Logger.d("request new notice failed ---> " + response.getMessage());
            }
        });
    }

    /**
     * msg.obj must be a Map with a "lock_id" entry, and that id becomes the key id of every saved
     * Audio. Each downloaded file's absolute path is delivered separately, and the same Message is
     * reused for every file.
     */
    public void downloadAudio(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        final String lockKeyId = params.get("lock_id");
        // The later subscribeOn(mainThread) makes showLoading run on the main thread, while the
        // earlier subscribeOn(io) moves the network and file work to an io thread. Results are
        // observed on the main thread, and doFinally hides loading and recycles msg once the
        // stream completes or fails.
        mModel.getAudioPath(params)
                .concatMap(HomePresenter::flattenAudioData)
                .map(this::parseAudioUrl)
                .concatMap(this::fetchAudio)
                .map(responseBody -> saveAudioFile(lockKeyId, responseBody))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(msg, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading(msg))
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onNext(String s) {
                        handleAudioUrl(s);
                    }

                    public void handleAudioUrl(String filePath) {
                        msg.obj = filePath;
                        // Uses the Unrecycle variant because more files may follow; hideLoading
                        // recycles msg in doFinally.
                        msg.handleMessageToTargetUnrecycle();
                    }

                    // Does not call super, so the shared handler is skipped: what becomes 10 and
                    // obj carries readable text from toErrorMessage.
                    @Override
                    public void onError(Throwable t) {
                        msg.what = 10;
                        msg.obj = toErrorMessage(t);
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * Registers the subscription through addDispose before showing loading on the Message's
     * target.
     */
    private void showLoading(Message msg, Disposable disposable) throws Exception {
        addDispose(disposable);
        msg.getTarget().showLoading();
    }

    /**
     * Runs from doFinally, so recycling happens after the last onNext or onError has used msg.
     */
    private static void hideLoading(Message msg) throws Exception {
        msg.getTarget().hideLoading();
        msg.recycle();
    }


    /**
     * msg.obj is a lock key id. With no cached audio it builds the full request for ten files and
     * hands off to downloadAudio, which shows loading and reports results. Otherwise it works
     * silently.
     */
    public void syncAudioFiles(Message msg) {
        String keyId = (String) msg.obj;
        List<Audio> audioList = AudioUtils.queryByKeyId(keyId);
        // The params Map replaces the key id in msg.obj, because downloadAudio reads its input
        // from there.
        if (audioList.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("token", TokenStore.getToken());
            params.put("lock_id", keyId);
            params.put("system", "2");
            params.put("model", android.os.Build.MODEL);
            params.put("count", "10");
            msg.obj = params;
            downloadAudio(msg);
            return;
        }
        // Deletes stale entries, works out how many of the ten slots are free, and requests only
        // that many URLs. If none are free, needsDownload ends the stream before any network call.
        // The Message is recycled in doFinally, and nothing is delivered.
        Observable.fromIterable(audioList)
                .filter(HomePresenter::isAudioStale)
                .map(HomePresenter::removeAudio)
                .toList()
                .toObservable()
                .map(removed -> computeMissingCount(audioList, removed))
                .filter(HomePresenter::needsDownload)
                .flatMap(missing -> requestAudioUrls(keyId, missing))
                .concatMap(HomePresenter::flattenAudioData)
                .map(this::parseAudioUrl)
                .concatMap(this::fetchAudio)
                .map(responseBody -> saveAudioFile(keyId, responseBody))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(msg::recycle)
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onNext(String s) {
                        handleSaved(s);
                    }

                    public void handleSaved(String saved) {
                        // no op
                    }

                    // Without super, download or save failures do not reach the shared handler.
                    @Override
                    public void onError(Throwable t) {
                        // errors are ignored
                    }
                });
    }

    /**
     * Mutates keep by removing the deleted entries, then counts free slots out of ten. With 10
     * cached and 3 stale, 7 remain and 3 are returned; with 12 cached and none stale, it returns
     * -2, which needsDownload filters out.
     */
    private static Integer computeMissingCount(List<Audio> keep, List<Audio> removed) throws Exception {
        keep.removeAll(removed);
        return 10 - keep.size();
    }

    /**
     * Only a positive shortfall lets the pipeline continue to the URL request.
     */
    private static boolean needsDownload(Integer missing) throws Exception {
        return missing > 0;
    }

    /**
     * Builds the same parameters that syncAudioFiles uses for an empty cache, but with count set
     * to the shortfall, for example "3".
     */
    private ObservableSource<AudioPathResponse> requestAudioUrls(String keyId, Integer missing) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("lock_id", keyId);
        params.put("system", "2");
        params.put("model", android.os.Build.MODEL);
        params.put("count", String.valueOf(missing));
        return mModel.getAudioPath(params);
    }

    /**
     * Turns one response into one emission per data entry, so each URL is downloaded and saved
     * separately.
     */
    private static ObservableSource<AudioPathResponse.DataBean> flattenAudioData(AudioPathResponse response) throws Exception {
        return Observable.fromIterable(response.getData());
    }

    /**
     * Stores the entry's expiry for saveAudioFile before passing the URL on.
     */
    private String parseAudioUrl(AudioPathResponse.DataBean dataBean) throws Exception {
        expireTime = dataBean.getExpire_time();
        return dataBean.getUrl();
    }

    /**
     * Keeps the URL for saveAudioFile, which needs it for both the file name and the stored
     * record.
     */
    private ObservableSource<ResponseBody> fetchAudio(String audioUrl) throws Exception {
        this.audioUrl = audioUrl;
        return mModel.downloadFile(audioUrl);
    }

    /**
     * Writes the body to a file named by extractFileName(audioUrl) under keyId, then saves an
     * Audio record that links the file path, key id, URL and expireTime; the returned path goes
     * downstream.
     */
    private String saveAudioFile(String keyId, ResponseBody responseBody) throws Exception {
        //store data
        File saved = AudioFileUtils.saveResponseBody(responseBody, extractFileName(audioUrl), keyId);
        Audio audio = new Audio();
        audio.setExpire(expireTime);
        audio.setFilePath(saved.getAbsolutePath());
        audio.setKeyID(keyId);
        audio.setUrl(audioUrl);
        AudioUtils.save(audio);
        return saved.getAbsolutePath();
    }

    /**
     * msg.obj is a key id. Stale entries are deleted and collected, and onComplete delivers the
     * entries that remain.
     */
    public void removeStaleAudio(Message msg) {
        List<Audio> all = new ArrayList<>();
        List<Audio> del = AudioUtils.queryByKeyId((String) msg.obj);
        Observable.fromIterable(del)
                .filter(HomePresenter::isAudioStale)
                .map(HomePresenter::removeAudio)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(msg::recycle)
                .subscribe(new ErrorHandleSubscriber<Audio>(errorHandler) {
                    @Override
                    public void onNext(Audio audio) {
                        collect(audio);
                    }

                    public void collect(Audio audio) {
                        all.add(audio);
                    }

                    // Runs only after all stale entries are deleted. On an error it is never
                    // reached, so nothing is delivered.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        del.removeAll(all);
                        msg.obj = del;
                        Logger.d("list size ----> " + del.size());
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * Expiry is compared with the current time in whole seconds: an expire of 1000 against a
     * current time of 1,000,500 ms gives 1000 < 1000, so the entry is kept. An entry whose file is
     * gone from disk counts as stale whatever its expiry.
     */
    private static boolean isAudioStale(Audio audio) throws Exception {
        if (audio.getExpire() < System.currentTimeMillis() / 1000 || !new File(audio.getFilePath()).exists())
            return true;
        else return false;
    }

    /**
     * Deletes the file first and then the database row by the same path, and returns the entry so
     * it can be collected downstream.
     */
    private static Audio removeAudio(Audio audio) throws Exception {
        AudioFileUtils.deleteFile(audio.getFilePath());
        AudioUtils.deleteByFilePath(audio.getFilePath());
        return audio;
    }

    /**
     * Reports a result in arg1 without touching obj: 0 when the community type is 1, 1 when the
     * data has no mac entries, and otherwise the stored open-door mode.
     */
    public void generateBleKey(Message msg) {
        KeyResponse.DataBean dataBean = (KeyResponse.DataBean) msg.obj;
        Preconditions.checkNotNull(dataBean);
        if (CommunityPrefs.getCommunityType() == 1) {
            msg.arg1 = 0;
            msg.handleMessageToTargetUnrecycle();
            return;
        }
        if (dataBean.getMac().isEmpty()) {
            Logger.e("the data no mac address");
            msg.arg1 = 1;
            msg.handleMessageToTargetUnrecycle();
            return;
        }
        // The mode is looked up by the first mac entry's key_id together with the current
        // community id.
        int mode = OpenDoorModeUtils.getMode(dataBean.getMac().get(0).getKey_id(), String.valueOf(CommunityPrefs.getCommunityId()));
        msg.arg1 = mode;
        msg.handleMessageToTargetUnrecycle();
    }

    /**
     * Saves the new log locally first, then uploads every stored log with the token, so entries
     * from earlier failed uploads are sent again.
     */
    public void uploadBleOpenLog(String keyId) {
        final BLEOpenLog bleOpenLog = new BLEOpenLog();
        bleOpenLog.setKeyId(keyId);
        bleOpenLog.setApplicationType("1");
        bleOpenLog.setOpenTime(TimeUtils.millis2String(System.currentTimeMillis(), dateFormat));
        bleOpenLog.setPlatform("android");
        bleOpenLog.setType("2");
        bleOpenLog.setVersion("2");
        bleOpenLog.setVersionNumber(AppUtils.getAppVersionName());
        // Uses the BoxStore held by AppInitializer; the same box is cleared after a successful
        // upload.
        Box<BLEOpenLog> box = AppInitializer.getBoxStore().boxFor(BLEOpenLog.class);
        box.put(bleOpenLog);
        List<BLEOpenLog> dataList = box.getAll();
        BLELog bleLog = new BLELog();
        bleLog.setToken(TokenStore.getToken());
        bleLog.setData(dataList);
        mModel.uploadBleLog(bleLog)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleBleLogResponse(baseResponse);
                    }

                    // Failed responses leave the logs stored for the next call to upload again.
                    public void handleBleLogResponse(BaseResponse response) {
                        if (response.isSuccess()) {
                            //SUCCESS UPLOAD THE BLE LOG ,CLEAR IT
                            box.removeAll();
                        }
                    }
                });
    }

    /**
     * Removes the database record before the file, the reverse of removeAudio's order.
     */
    public void removeAudioFile(String filePath) {
        AudioUtils.deleteByFilePath(filePath);
        AudioFileUtils.deleteFile(filePath);
    }

    /**
     * Shows loading while fetching addresses for the stored token, and on success delivers only
     * the data part of the response.
     */
    public void loadAddress(Message msg) {
        Observable<AddressResponse> o = mModel.getAddress(TokenStore.getToken());
        subscribeWithLoading(o, msg).subscribe(new ErrorHandleSubscriber<AddressResponse>(errorHandler) {
            @Override
            public void onNext(AddressResponse addressResponse) {
                handleAddress(addressResponse);
            }

            public void handleAddress(AddressResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response.getData();
                    msg.handleMessageToTarget();
                } else
                    msg.getTarget().showMessage(response.getMessage());
            }
        });
    }

    /**
     * msg.obj must be a boxed long area id; area 12 becomes the search value "area_id:12".
     */
    public void loadStreets(Message msg) {
        long areaId = (long) msg.obj;
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("search", "area_id:" + areaId);
        Observable<StreetResponse> o = mModel.getStreet(params);
        subscribeWithoutLoading(o, msg).subscribe(new ErrorHandleSubscriber<StreetResponse>(errorHandler) {
            @Override
            public void onNext(StreetResponse streetResponse) {
                handleStreets(streetResponse);
            }

            public void handleStreets(StreetResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response.getData();
                    msg.handleMessageToTarget();
                } else
                    msg.getTarget().showMessage(response.getMessage());
            }
        });
    }

    /**
     * msg.obj supplies the request parameters; on success only the response data is delivered.
     */
    public void loadCommunities(Message msg) {
        Map<String, String> params = (Map<String, String>) msg.obj;
        Observable<CommunityResponse> o = mModel.getCommunity(params);
        subscribeWithLoading(o, msg).subscribe(new ErrorHandleSubscriber<CommunityResponse>(errorHandler) {
            @Override
            public void onNext(CommunityResponse communityResponse) {
                handleCommunities(communityResponse);
            }

            public void handleCommunities(CommunityResponse response) {
                if (response.isSuccess()) {
                    msg.obj = response.getData();
                    msg.handleMessageToTarget();
                } else msg.getTarget().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Maps the error type to a fixed user-facing text, with separate texts for unknown host,
     * socket timeout and the four parse exception types; HTTP errors use getHttpErrorMessage, and
     * any other type gets the default text.
     */
    private String toErrorMessage(Throwable t) {
        String msg = "未知错误";
        if (t instanceof UnknownHostException) {
            msg = "网络不可用，联网后再次尝试声波开门";
        } else if (t instanceof SocketTimeoutException) {
            msg = "网络影响，钥匙数量有限，请重试";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            msg = getHttpErrorMessage(httpException);
        } else if (t instanceof JsonParseException ||
                t instanceof ParseException ||
                t instanceof JSONException ||
                t instanceof JsonIOException) {
            msg = "数据解析错误";
        }
        return msg;
    }

    /**
     * Status codes 500, 404, 403 and 307 get fixed texts; any other code falls back to the
     * HttpException's message.
     */
    private String getHttpErrorMessage(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }

    // Intentionally does nothing.
    public void ignore(String value) {}


}
