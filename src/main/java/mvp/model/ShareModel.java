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
import io.reactivex.z_2;

import java.util.Map;

public class ShareModel implements me.jessyan.art.mvp.a_2 {

    private me.jessyan.art.mvp.c_2 repository;

    public ShareModel(me.jessyan.art.mvp.c_2 repository) {
        this.repository = repository;
    }

    public z_2<BaseResponse> checkVersion(VersionBody body){
        return repository.b(ShareApi.class).reportAppVersion(body);
    }

    // 获取版本号信息
    public z_2<VersionResponse> getVersionInfo(Map<String, String> params){
        return repository.b(ShareApi.class).getVersion(params);
    }

    // 获取最新通知数量接口
    public z_2<NewNoticeCountResponse> getNoticeCount(String token){
        return repository.b(ShareApi.class).getNewNoticeCount(token);
    }

    // 获取小区列表
    public z_2<CommunityResponse> getCommunityList(Map<String, String> params){
        return repository.b(ShareApi.class).getCommunityListForUser(params);
    }

    public z_2<CommunityResponse> getCommunityPage(Map<String, String> params){
        return repository.b(ShareApi.class).getNearCommunities(params);
    }

    public z_2<CommunityResponse> getCommunityDetail(Map<String, String> params){
        return repository.b(ShareApi.class).getCommunityListArea(params);
    }

    // 获取小区信息
    public z_2<CommunityDataResponse> getCommunityInfo(Map<String, String> params){
        return repository.b(ShareApi.class).getCommunityDetail(params);
    }

    // 分享钥匙界面设备列表
    public z_2<ShareDoorsResponse> getShareDoors(Map<String, String> params){
        return repository.b(ShareApi.class).getShareDoors(params);
    }

    // 获取通知列表
    public z_2<NoticeAllResponse> getNoticeAll(String token){
        return repository.b(ShareApi.class).getAllNotices(token);
    }

    public z_2<BaseResponse> submitShare(Map<String, String> params){
        return repository.b(ShareApi.class).updateNewNoticeClass(params);
    }

    public z_2<BaseResponse> revokeShare(Map<String, String> params){
        return repository.b(ShareApi.class).shareAllKeys(params);
    }

    // 分享记录
    public z_2<ShareRecordResponse> getShareRecords(Map<String, String> params){
        return repository.b(ShareApi.class).getShareRecords(params);
    }

    // 分享详情
    public z_2<ShareDetailResponse> getShareDetail(long templateId, String token){
        return repository.b(ShareApi.class).getShareDetail(templateId, token);
    }

    // 提交分享数据
    public z_2<ShareDataResponse> getShareData(ShareDataBody body){
        return repository.b(ShareApi.class).storeShareData(body);
    }

    // 获取当前用户角色
    public z_2<UserRoleResponse> getUserRoleList(Map<String, String> params){
        return repository.b(MainApi.class).getUserRoleType(params);
    }

    // 获取我的IC卡列表
    public z_2<MyICResponse> getMyIC(String token){
        return repository.b(MainApi.class).getMyIcApplyList(token);
    }

    // 获取我的钥匙列表
    public z_2<MyKeyResponse> getMyKey(String token){
        return repository.b(MainApi.class).getMyKeyList(token);
    }

    @Override
    public void a() {

    }
}
