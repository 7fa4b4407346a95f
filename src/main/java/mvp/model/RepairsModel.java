package mvp.model;

import com.evlerio.lkkm.model.entity.request.RepairsBody;
import com.evlerio.lkkm.model.entity.response.AdminPhoneResponse;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.RepairRecordResponse;
import com.evlerio.lkkm.model.entity.response.RepairsConfigResponse;

import app.api.RepairApi;
import io.reactivex.z_2;

import java.util.Map;

public class RepairsModel implements me.jessyan.art.mvp.a_2 {
    private me.jessyan.art.mvp.c_2 repository;

    public RepairsModel(me.jessyan.art.mvp.c_2 repository) {
        this.repository = repository;
    }

    public z_2<RepairsConfigResponse> getRepairsConfig(Map<String, String> params) {
        return repository.b(RepairApi.class).getRepairsConfig(params);
    }

    public z_2<BaseResponse> submitRepairs(RepairsBody body) {
        return repository.b(RepairApi.class).submitRepair(body);
    }

    public z_2<AdminPhoneResponse> getRepairsAdminPhone(Map<String, String> params) {
        return repository.b(RepairApi.class).getAdminPhone(params);
    }

    public z_2<RepairRecordResponse> getRepairRecords(Map<String, String> params) {
        return repository.b(RepairApi.class).getRepairRecords(params);
    }

    @Override
    public void a() {

    }
}
