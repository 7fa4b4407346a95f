package mvp.model;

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
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.ProvinceResponse;
import com.evlerio.lkkm.model.entity.response.RoomsResponse;
import com.evlerio.lkkm.model.entity.response.SearchUnitResponse;
import com.evlerio.lkkm.model.entity.response.StreetResponse;
import com.evlerio.lkkm.model.entity.response.SuperiorInfoResponse;
import com.evlerio.lkkm.model.entity.response.UnitResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;

import app.api.MainApi;
import io.reactivex.z_2;

import java.util.Map;

import okhttp3.ResponseBody;

public class HouseModel implements me.jessyan.art.mvp.a_2 {
    private me.jessyan.art.mvp.c_2 repository;

    public HouseModel(me.jessyan.art.mvp.c_2 repository) {
        this.repository = repository;
    }

    public z_2<ApplyConfigResponse> getApplyConfig(Map<String, String> config) {
        return repository.b(MainApi.class).getApplyConfig(config);
    }

    public z_2<ApplyResponse> applyKey(ApplyKeyBody body) {
        return repository.b(MainApi.class).applyCommunityKey(body);
    }

    public z_2<AdminPhoneResponse> getAdminPhone(Map<String, String> params) {
        return repository.b(MainApi.class).getAdminPhone(params);
    }

    public z_2<BannerListResponse> getBanner(Map<String, String> params) {
        return repository.b(MainApi.class).getBanners(params);
    }

    public z_2<UserRoleResponse> getUserRole(Map<String, String> params) {
        return repository.b(MainApi.class).getUserRoleType(params);
    }

    public z_2<CommunityDataResponse> getCommunityData(Map<String, String> params) {
        return repository.b(MainApi.class).getCommunityInfo(params);
    }

    public z_2<KeyResponse> getKey(Map<String, String> params) {
        return repository.b(MainApi.class).getLockUsers(params);
    }

    public z_2<AudioPathResponse> getAudioPath(Map<String, String> params) {
        return repository.b(MainApi.class).getAudioPath(params);
    }

    public z_2<ResponseBody> fetchRaw(String url) {
        return repository.b(MainApi.class).downloadFile(url);
    }

    public z_2<BaseResponse> uploadDeviceInfo(DeviceInfoBody deviceInfoBody) {
        return repository.b(MainApi.class).reportLockUpgrade(deviceInfoBody);
    }

    public z_2<BaseResponse> uploadBleLog(BLELog bleLog) {
        return repository.b(MainApi.class).uploadBleLog(bleLog);
    }

    public z_2<ProvinceResponse> getProvince(String country) {
        return repository.b(MainApi.class).getProvinces(country);
    }

    public z_2<CityResponse> getCity(Map<String, String> params) {
        return repository.b(MainApi.class).getCities(params);
    }

    public z_2<AreaResponse> getArea(Map<String, String> params) {
        return repository.b(MainApi.class).getAreas(params);
    }

    public z_2<StreetResponse> getStreet(Map<String, String> params) {
        return repository.b(MainApi.class).getStreets(params);
    }

    public z_2<AddressResponse> getAddress(String token) {
        return repository.b(MainApi.class).getAddressList(token);
    }

    public z_2<CommunityResponse> getCommunity(Map<String, String> params) {
        return repository.b(MainApi.class).getCommunityList(params);
    }

    public z_2<UnitResponse> getUnit(Map<String, String> params) {
        return repository.b(MainApi.class).getCommunityUnits(params);
    }

    public z_2<SearchUnitResponse> searchUnit(Map<String, String> params) {
        return repository.b(MainApi.class).findCommunityUnit(params);
    }

    public z_2<RoomsResponse> getRooms(Map<String, String> params) {
        return repository.b(MainApi.class).getCommunityUnitRooms(params);
    }

    public z_2<AddRoomResponse> addRoom(Map<String, String> params) {
        return repository.b(MainApi.class).findCommunityUnitRoom(params);
    }

    public z_2<NewNoticeCountResponse> getNewNoticeCount(String token) {
        return repository.b(MainApi.class).getNewNoticeClass(token);
    }

    public z_2<ApplyICConfigResponse> getApplyICConfig(Map<String, String> params) {
        return repository.b(MainApi.class).getIcApplyConfig(params);
    }

    public z_2<IsFirstApplyResponse> checkFirstApply(FirstApplyBody body) {
        return repository.b(MainApi.class).checkFirstIcApply(body);
    }

    public z_2<SuperiorInfoResponse> getSuperiorInfo(Map<String, String> params) {
        return repository.b(MainApi.class).getSuperiorInfo(params);
    }

    public z_2<BaseResponse> applyIC(ApplyICBody body) {
        return repository.b(MainApi.class).applyIcCard(body);
    }

    @Override
    public void a() {

    }
}
