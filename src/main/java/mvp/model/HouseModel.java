/*
 * Gathers the MainApi requests for community keys, IC cards, address lookup, banners, notices,
 * device reports and file downloads, returning each as an RxJava Observable. Every method asks the
 * injected repository manager for a MainApi service and forwards its argument unchanged, so map
 * keys, tokens and body fields are set by callers and the MainApi interface, not here. Several
 * methods have names that differ from the MainApi method they call, so trace an endpoint by the
 * MainApi name.
 */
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
import com.evlerio.lkkm.model.entity.response.UnitResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;

import app.api.MainApi;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class HouseModel implements me.jessyan.art.mvp.IModel {
    private me.jessyan.art.mvp.IRepositoryManager repository;

    public HouseModel(me.jessyan.art.mvp.IRepositoryManager repository) {
        this.repository = repository;
    }

    public Observable<ApplyConfigResponse> getApplyConfig(Map<String, String> config) {
        return repository.createRetrofitService(MainApi.class).getApplyConfig(config);
    }

    public Observable<ApplyResponse> applyKey(ApplyKeyBody body) {
        // Posts the ApplyKeyBody to MainApi.applyCommunityKey; the reply is parsed as
        // ApplyResponse.
        return repository.createRetrofitService(MainApi.class).applyCommunityKey(body);
    }

    public Observable<AdminPhoneResponse> getAdminPhone(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getAdminPhone(params);
    }

    public Observable<BannerListResponse> getBanner(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getBanners(params);
    }

    public Observable<UserRoleResponse> getUserRole(Map<String, String> params) {
        // Same MainApi.getUserRoleType endpoint that ShareModel.getUserRoleList calls.
        return repository.createRetrofitService(MainApi.class).getUserRoleType(params);
    }

    public Observable<CommunityDataResponse> getCommunityData(Map<String, String> params) {
        // Calls MainApi.getCommunityInfo; ShareModel.getCommunityInfo reaches
        // ShareApi.getCommunityDetail instead, with the same CommunityDataResponse type.
        return repository.createRetrofitService(MainApi.class).getCommunityInfo(params);
    }

    public Observable<KeyResponse> getKey(Map<String, String> params) {
        // Calls MainApi.getLockUsers; the result is typed KeyResponse.
        return repository.createRetrofitService(MainApi.class).getLockUsers(params);
    }

    public Observable<AudioPathResponse> getAudioPath(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getAudioPath(params);
    }

    public Observable<ResponseBody> downloadFile(String url) {
        // The url string is passed to MainApi.downloadFile as is, and the reply comes back as an
        // unparsed OkHttp ResponseBody that the subscriber reads and must close.
        return repository.createRetrofitService(MainApi.class).downloadFile(url);
    }

    public Observable<BaseResponse> uploadDeviceInfo(DeviceInfoBody deviceInfoBody) {
        // Sends the DeviceInfoBody to MainApi.reportLockUpgrade.
        return repository.createRetrofitService(MainApi.class).reportLockUpgrade(deviceInfoBody);
    }

    public Observable<BaseResponse> uploadBleLog(BLELog bleLog) {
        return repository.createRetrofitService(MainApi.class).uploadBleLog(bleLog);
    }

    public Observable<ProvinceResponse> getProvince(String token) {
        // Province, address and notice-count lookups take only a token string; the city, area and
        // street lookups take a parameter map.
        return repository.createRetrofitService(MainApi.class).getProvinces(token);
    }

    public Observable<CityResponse> getCity(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getCities(params);
    }

    public Observable<AreaResponse> getArea(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getAreas(params);
    }

    public Observable<StreetResponse> getStreet(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getStreets(params);
    }

    public Observable<AddressResponse> getAddress(String token) {
        return repository.createRetrofitService(MainApi.class).getAddressList(token);
    }

    public Observable<CommunityResponse> getCommunity(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getCommunityList(params);
    }

    public Observable<UnitResponse> getUnit(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getCommunityUnits(params);
    }

    public Observable<SearchUnitResponse> searchUnit(Map<String, String> params) {
        // Goes to MainApi.findCommunityUnit, while getUnit lists through getCommunityUnits; both
        // take a parameter map.
        return repository.createRetrofitService(MainApi.class).findCommunityUnit(params);
    }

    public Observable<RoomsResponse> getRooms(Map<String, String> params) {
        return repository.createRetrofitService(MainApi.class).getCommunityUnitRooms(params);
    }

    public Observable<AddRoomResponse> addRoom(Map<String, String> params) {
        // Goes through MainApi.findCommunityUnitRoom; the reply is parsed as AddRoomResponse.
        return repository.createRetrofitService(MainApi.class).findCommunityUnitRoom(params);
    }

    public Observable<NewNoticeCountResponse> getNewNoticeCount(String token) {
        // Uses MainApi.getNewNoticeClass; ShareModel.getNoticeCount returns the same
        // NewNoticeCountResponse type from ShareApi.getNewNoticeCount.
        return repository.createRetrofitService(MainApi.class).getNewNoticeClass(token);
    }

    public Observable<ApplyICConfigResponse> getApplyICConfig(Map<String, String> params) {
        // The three IC-card calls here map to MainApi.getIcApplyConfig, checkFirstIcApply and
        // applyIcCard.
        return repository.createRetrofitService(MainApi.class).getIcApplyConfig(params);
    }

    public Observable<IsFirstApplyResponse> checkFirstApply(FirstApplyBody body) {
        return repository.createRetrofitService(MainApi.class).checkFirstIcApply(body);
    }

    public Observable<AdminPhoneResponse> getSuperiorInfo(Map<String, String> params) {
        // Parsed as AdminPhoneResponse, the same type getAdminPhone returns, though it calls
        // MainApi.getSuperiorInfo.
        return repository.createRetrofitService(MainApi.class).getSuperiorInfo(params);
    }

    public Observable<BaseResponse> applyIC(ApplyICBody body) {
        return repository.createRetrofitService(MainApi.class).applyIcCard(body);
    }

    @Override
    public void onDestroy() {

    }
}
