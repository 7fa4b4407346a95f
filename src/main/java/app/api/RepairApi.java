/*
 * Declares the repair-request endpoints: submitting a RepairsBody (POST) and listing past records
 * (GET) both use /feedback and differ only in HTTP method, alongside config and superior-info
 * lookups.
 */
package app.api;

import com.evlerio.lkkm.model.entity.request.RepairsBody;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.model.entity.response.RepairsConfigResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getAdminPhone here declares the same GET and response type as MainApi.getAdminPhone and
 * getSuperiorInfo, so a change to that server path touches all three.
 */
public interface RepairApi {


    /**
     * 提交报修
     */
    @POST("/feedback")
    Observable<BaseResponse> submitRepair(@Body RepairsBody body);

    /**
     * 获取报修项目的配置
     */
    @GET("/feedback/get-config")
    Observable<RepairsConfigResponse> getRepairsConfig(@QueryMap Map<String, String> map);

    /**
     * 获取管理员的信息
     */
    @GET("/user-community/get-superior-info")
    Observable<AdminPhoneResponse> getAdminPhone(@QueryMap Map<String, String> map);

    /**
     * 获取历史报修记录
     */
    @GET("/feedback")
    Observable<RepairRecordResponse> getRepairRecords(@QueryMap Map<String, String> map);
}
