/*
 * Declares Retrofit endpoints, each returning an RxJava Observable, for IC-card and community
 * applications, BLE log and lock upgrade reports, address lookups that narrow from province down
 * to room, banners, notices, keys, audio paths and a raw file download. POST calls send a typed
 * body, and most GETs take either a single token query or a caller-built query map, so the keys
 * each endpoint needs are decided by its callers. getAdminPhone and getSuperiorInfo declare the
 * identical GET path and response type, so a change to that path must be made in both.
 */
package app.api;

import com.evlerio.lkkm.model.entity.request.ApplyICBody;
import com.evlerio.lkkm.model.entity.request.ApplyKeyBody;
import com.evlerio.lkkm.model.entity.request.BLELog;
import com.evlerio.lkkm.model.entity.request.DeviceInfoBody;
import com.evlerio.lkkm.model.entity.request.FirstApplyBody;
import com.evlerio.lkkm.model.entity.response.AddRoomResponse;
import com.evlerio.lkkm.model.entity.response.AddressResponse;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.ApplyConfigResponse;
import com.evlerio.lkkm.model.entity.response.ApplyICConfigResponse;
import com.evlerio.lkkm.model.entity.response.ApplyResponse;
import com.evlerio.lkkm.model.entity.response.AreaResponse;
import com.evlerio.lkkm.model.entity.response.AudioPathResponse;
import com.evlerio.lkkm.model.entity.response.BannerListResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.CityResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.IsFirstApplyResponse;
import com.evlerio.lkkm.model.entity.response.KeyResponse;
import com.evlerio.lkkm.model.entity.response.MyICResponse;
import com.evlerio.lkkm.model.entity.response.MyKeyResponse;
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.ProvinceResponse;
import com.evlerio.lkkm.model.entity.response.RoomsResponse;
import com.evlerio.lkkm.model.entity.response.SearchUnitResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.model.entity.response.UnitResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainApi {

    /**
     * 提交IC卡申请
     */
    @POST("/ic-card/apply")
    Observable<BaseResponse> applyIcCard(@Body ApplyICBody body);

    /**
     * 申请小区权限
     */
    @POST("/user-community/apply")
    Observable<ApplyResponse> applyCommunityKey(@Body ApplyKeyBody body);

    /**
     * 上传BLE日志数据
     */
    @POST("/open-door/logs-redis")
    Observable<BaseResponse> uploadBleLog(@Body BLELog body);

    /**
     * 上报管理的锁升级数据
     */
    @POST("/lock/should-upgrade-report")
    Observable<BaseResponse> reportLockUpgrade(@Body DeviceInfoBody body);

    /**
     * 查询是否首次申请IC卡
     */
    @POST("/ic-card/apply-is-first")
    Observable<IsFirstApplyResponse> checkFirstIcApply(@Body FirstApplyBody body);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 小区加入条件
     */
    @GET("/user-community/apply-config")
    Observable<ApplyConfigResponse> getApplyConfig(@QueryMap Map<String, String> map);

    /**
     * 省
     */
    @GET("/address/provinces")
    Observable<ProvinceResponse> getProvinces(@Query("token") String token);

    /**
     * 管理员电话
     */
    @GET("/user-community/get-superior-info")
    Observable<AdminPhoneResponse> getAdminPhone(@QueryMap Map<String, String> map);

    /**
     * 省市区列表
     */
    @GET("/address/p-c-a-list")
    Observable<AddressResponse> getAddressList(@Query("token")String token);

    /**
     * 广告栏
     */
    @GET("/banner/lists")
    Observable<BannerListResponse> getBanners(@QueryMap Map<String, String> map);

    /**
     * 新消息通知
     */
    @GET("/notice/new-notice-class")
    Observable<NewNoticeCountResponse> getNewNoticeClass(@Query("token")String token);

    /**
     * 我的角色
     */
    @GET("/user-community/get-type")
    Observable<UserRoleResponse> getUserRoleType(@QueryMap Map<String, String> map);

    /**
     * 获取IC申请
     */
    @GET("/ic-card/user-apply-lists")
    Observable<MyICResponse> getMyIcApplyList(@Query("token")String token);

    /**
     * 小区信息
     */
    @GET("/community/info")
    Observable<CommunityDataResponse> getCommunityInfo(@QueryMap Map<String, String> map);

    /**
     * 我的钥匙列表
     */
    @GET("/user/user-community/list-self")
    Observable<MyKeyResponse> getMyKeyList(@Query("token")String token);

    /**
     * 门锁用户
     */
    @GET("/lock/list-lock-user")
    Observable<KeyResponse>  getLockUsers(@QueryMap Map<String, String> map);

    /**
     * 获取音频地址
     */
    @GET("/audio/audio")
    Observable<AudioPathResponse> getAudioPath(@QueryMap Map<String, String> map);

    /**
     * 获取城市
     */
    @GET("/address/cities")
    Observable<CityResponse> getCities(@QueryMap Map<String, String> map);

    /**
     * 获取市区
     */
    @GET("/address/areas")
    Observable<AreaResponse> getAreas(@QueryMap Map<String, String> map);

    /**
     * 获取街道信息
     */
    @GET("/address/streets")
    Observable<StreetResponse> getStreets(@QueryMap Map<String, String> map);

    /**
     * 根据市区查询小区
     */
    @GET("/community/list-area")
    Observable<CommunityResponse> getCommunityList(@QueryMap Map<String, String> map);

    /**
     * 通过小区获取单元号
     */
    @GET("/address/community-units")
    Observable<UnitResponse> getCommunityUnits(@QueryMap Map<String, String> map);

    /**
     * Shares the /address prefix with getCommunityUnits but answers with SearchUnitResponse rather
     * than UnitResponse, so results of the two calls are handled through different types; which
     * keys the map must carry is left to the callers.
     */
    @GET("/address/find-community-unit")
    Observable<SearchUnitResponse> findCommunityUnit(@QueryMap Map<String, String> map);


    /**
     * 获取门牌号
     */
    @GET("/address/community-unit-rooms")
    Observable<RoomsResponse> getCommunityUnitRooms(@QueryMap Map<String, String> map);

    /**
     * Sits one level below findCommunityUnit, the way getCommunityUnitRooms sits below
     * getCommunityUnits; its answer parses into AddRoomResponse, a different type from the
     * RoomsResponse of the listing call, so callers cannot treat the two results alike.
     */
    @GET("/address/find-community-unit-room")
    Observable<AddRoomResponse> findCommunityUnitRoom(@QueryMap Map<String, String> map);

    /**
     * 获取IC卡申请配置
     */
    @GET("/ic-card/apply-config")
    Observable<ApplyICConfigResponse> getIcApplyConfig(@QueryMap Map<String, String> map);

    /**
     * 获取上级信息
     */
    @GET("/user-community/get-superior-info")
    Observable<AdminPhoneResponse> getSuperiorInfo(@QueryMap Map<String, String> map);
}
