/*
 * Collects sharing, notice, community, version and user-list requests as RxJava Observables. Most
 * go through ShareApi, but getUserRoleList, getMyIC and getMyKey obtain a MainApi service instead,
 * so changes to those endpoints belong in MainApi. Each method obtains its service from the
 * injected repository manager on every call and forwards its arguments unchanged; the model holds
 * no state besides that reference.
 */
package mvp.model;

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

import app.api.MainApi;
import app.api.ShareApi;
import io.reactivex.Observable;

import java.util.Map;

public class ShareModel implements me.jessyan.art.mvp.IModel {

    private me.jessyan.art.mvp.IRepositoryManager repository;

    public ShareModel(me.jessyan.art.mvp.IRepositoryManager repository) {
        this.repository = repository;
    }

    public Observable<BaseResponse> reportAppVersion(VersionBody body){
        // Posts the VersionBody through ShareApi.reportAppVersion and returns only a BaseResponse.
        return repository.createRetrofitService(ShareApi.class).reportAppVersion(body);
    }

    // 获取版本号信息
    public Observable<VersionResponse> getVersionInfo(Map<String, String> params){
        // Backed by ShareApi.getVersion; the map's keys are set by the caller.
        return repository.createRetrofitService(ShareApi.class).getVersion(params);
    }

    // 获取最新通知数量接口
    public Observable<NewNoticeCountResponse> getNoticeCount(String token){
        // Through ShareApi.getNewNoticeCount, whereas HouseModel.getNewNoticeCount uses
        // MainApi.getNewNoticeClass for the same response type.
        return repository.createRetrofitService(ShareApi.class).getNewNoticeCount(token);
    }

    // 获取小区列表
    public Observable<CommunityResponse> getCommunityList(Map<String, String> params){
        // Calls ShareApi.getCommunityListForUser; getNearCommunities and getCommunityListArea
        // below return the same CommunityResponse type from their own ShareApi methods.
        return repository.createRetrofitService(ShareApi.class).getCommunityListForUser(params);
    }

    public Observable<CommunityResponse> getNearCommunities(Map<String, String> params){
        return repository.createRetrofitService(ShareApi.class).getNearCommunities(params);
    }

    public Observable<CommunityResponse> getCommunityListArea(Map<String, String> params){
        return repository.createRetrofitService(ShareApi.class).getCommunityListArea(params);
    }

    // 获取小区信息
    public Observable<CommunityDataResponse> getCommunityInfo(Map<String, String> params){
        return repository.createRetrofitService(ShareApi.class).getCommunityDetail(params);
    }

    // 分享钥匙界面设备列表
    public Observable<ShareDoorsResponse> getShareDoors(Map<String, String> params){
        return repository.createRetrofitService(ShareApi.class).getShareDoors(params);
    }

    // 获取通知列表
    public Observable<NoticeAllResponse> getNoticeAll(String token){
        return repository.createRetrofitService(ShareApi.class).getAllNotices(token);
    }

    public Observable<BaseResponse> updateNewNoticeClass(Map<String, String> params){
        // Sends the map to ShareApi.updateNewNoticeClass and yields only a BaseResponse.
        return repository.createRetrofitService(ShareApi.class).updateNewNoticeClass(params);
    }

    public Observable<BaseResponse> shareAllKeys(Map<String, String> params){
        // Sends the caller's map to ShareApi.shareAllKeys; only a BaseResponse comes back.
        return repository.createRetrofitService(ShareApi.class).shareAllKeys(params);
    }

    // 分享记录
    public Observable<ShareRecordResponse> getShareRecords(Map<String, String> params){
        return repository.createRetrofitService(ShareApi.class).getShareRecords(params);
    }

    // 分享详情
    public Observable<ShareDetailResponse> getShareDetail(long shareId, String token){
        // The share id goes as a long alongside the token, both handed to ShareApi.getShareDetail.
        return repository.createRetrofitService(ShareApi.class).getShareDetail(shareId, token);
    }

    // 提交分享数据
    public Observable<ShareDataResponse> storeShareData(ShareDataBody body){
        // Unlike the plain BaseResponse calls here, storing share data yields a ShareDataResponse.
        return repository.createRetrofitService(ShareApi.class).storeShareData(body);
    }

    // 获取当前用户角色
    public Observable<UserRoleResponse> getUserRoleList(Map<String, String> params){
        // Same MainApi.getUserRoleType endpoint as HouseModel.getUserRole.
        return repository.createRetrofitService(MainApi.class).getUserRoleType(params);
    }

    // 获取我的IC卡列表
    public Observable<MyICResponse> getMyIC(String token){
        // getMyIC and getMyKey take only a token and read through MainApi.getMyIcApplyList and
        // getMyKeyList.
        return repository.createRetrofitService(MainApi.class).getMyIcApplyList(token);
    }

    // 获取我的钥匙列表
    public Observable<MyKeyResponse> getMyKey(String token){
        return repository.createRetrofitService(MainApi.class).getMyKeyList(token);
    }

    @Override
    public void onDestroy() {

    }
}
