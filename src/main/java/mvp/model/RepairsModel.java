/*
 * Wraps the four RepairApi requests for repair configuration, submitting a RepairsBody, the
 * administrator phone lookup and repair records, returning each as an RxJava Observable. Every
 * call obtains a RepairApi service from the injected repository manager and forwards its argument
 * unchanged; no state is held besides that reference.
 */
package mvp.model;

import com.evlerio.lkkm.model.entity.request.RepairsBody;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.model.entity.response.RepairsConfigResponse;

import app.api.RepairApi;
import io.reactivex.Observable;

import java.util.Map;

public class RepairsModel implements me.jessyan.art.mvp.IModel {
    private me.jessyan.art.mvp.IRepositoryManager repository;

    public RepairsModel(me.jessyan.art.mvp.IRepositoryManager repository) {
        this.repository = repository;
    }

    public Observable<RepairsConfigResponse> getRepairsConfig(Map<String, String> params) {
        return repository.createRetrofitService(RepairApi.class).getRepairsConfig(params);
    }

    public Observable<BaseResponse> submitRepairs(RepairsBody body) {
        return repository.createRetrofitService(RepairApi.class).submitRepair(body);
    }

    public Observable<AdminPhoneResponse> getRepairsAdminPhone(Map<String, String> params) {
        // Goes through RepairApi.getAdminPhone, not the MainApi one, though it reuses the
        // AdminPhoneResponse type that HouseModel.getAdminPhone returns.
        return repository.createRetrofitService(RepairApi.class).getAdminPhone(params);
    }

    public Observable<RepairRecordResponse> getRepairRecords(Map<String, String> params) {
        return repository.createRetrofitService(RepairApi.class).getRepairRecords(params);
    }

    @Override
    public void onDestroy() {

    }
}
