/*
 * Declares Retrofit endpoints for key sharing and the calls around it: storing a share, reading
 * one share by id, listing shareable doors and share records, and sharing all keys, plus app
 * version reporting and checking, notices and community lookups. Several of them repeat MainApi
 * endpoints under other method names: getNewNoticeCount matches getNewNoticeClass,
 * getCommunityListArea matches getCommunityList and getCommunityDetail matches getCommunityInfo,
 * each with the same path and response type.
 */
package app.api;

import com.evlerio.lkkm.model.entity.request.ShareDataBody;
import com.evlerio.lkkm.model.entity.request.VersionBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.NoticeAllResponse;
import com.evlerio.lkkm.model.entity.response.ShareDataResponse;
import com.evlerio.lkkm.model.entity.response.ShareDetailResponse;
import com.evlerio.lkkm.model.entity.response.ShareDoorsResponse;
import com.evlerio.lkkm.model.entity.response.ShareRecordResponse;
import com.evlerio.lkkm.model.entity.response.VersionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Only storeShareData and reportAppVersion send a converted request body; every other call carries
 * its input in the URL, either as a token query, as a query map or, for getShareDetail, as a path
 * segment.
 */
public interface ShareApi {
    
    /**
     * The id is written into the {id} segment as its decimal string, so 42 gives
     * /share-lock/show-lock/42, and the token travels as a query parameter that Retrofit leaves
     * out when it is null.
     */
    @GET("/share-lock/show-lock/{id}")
    Observable<ShareDetailResponse> getShareDetail(@Path("id") long id, @Query("token") String token);

    /**
     * 保存分享钥匙数据
     */
    @POST("/share-lock/store")
    Observable<ShareDataResponse> storeShareData(@Body ShareDataBody body);

    /**
     * 上报应用版本
     */
    @POST("/public/app-version-monitors")
    Observable<BaseResponse> reportAppVersion(@Body VersionBody body);

    /**
     * 新消息通知
     */
    @GET("/notice/new-notice-class")
    Observable<NewNoticeCountResponse> getNewNoticeCount(@Query("token") String token);

    /**
     * 检测软件升级
     */
    @GET("/public/version")
    Observable<VersionResponse> getVersion(@QueryMap Map<String, String> map);

    /**
     * 获取全部通知
     */
    @GET("/notice/get-user-notice-all")
    Observable<NoticeAllResponse> getAllNotices(@Query("token") String token);

    /**
     *获取用户的小区列表
     */
    @GET("/community/list-area-user")
    Observable<CommunityResponse> getCommunityListForUser(@QueryMap Map<String, String> map);

    /**
     * 查询附近小区
     */
    @GET("/community/near-communities")
    Observable<CommunityResponse> getNearCommunities(@QueryMap Map<String, String> map);

    /**
     * 查询市区小区
     */
    @GET("/community/list-area")
    Observable<CommunityResponse> getCommunityListArea(@QueryMap Map<String, String> map);

    /**
     * 获取小区详细信息
     */
    @GET("/community/info")
    Observable<CommunityDataResponse> getCommunityDetail(@QueryMap Map<String, String> map);

    /**
     * 可分享门
     */
    @GET("/lock/list-share")
    Observable<ShareDoorsResponse> getShareDoors(@QueryMap Map<String, String> map);

    /**
     * 更新消息已读
     */
    @GET("/notice/update-new-notice-class")
    Observable<BaseResponse> updateNewNoticeClass(@QueryMap Map<String, String> map);

    /**
     * 全部分享
     */
    @GET("/key-all-share")
    Observable<BaseResponse> shareAllKeys(@QueryMap Map<String, String> map);

    /**
     * 分享记录
     */
    @GET("/share-lock/list-record")
    Observable<ShareRecordResponse> getShareRecords(@QueryMap Map<String, String> map);

}
