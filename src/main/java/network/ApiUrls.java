/*
 * Builds the app's endpoint URLs as full strings by appending a fixed path to one base address
 * chosen at class initialization. The base comes from the system property lkkm.base.url and falls
 * back to USER_BASE_URL, and the URL constants are concatenated from it in the same static
 * initialization, so setting the property after the class has loaded has no effect. Many constants
 * repeat paths that the Retrofit interfaces declare as separate literals, so moving an endpoint
 * means editing both places.
 */
package network;

/**
 * Because API_BASE_URL comes from a method call it is not a compile-time constant, so the URL
 * fields are computed when ApiUrls is first initialized instead of being copied into the classes
 * that read them.
 */
public class ApiUrls {

    public static final int MODE_NONE = 0 ;
    public static final int MODE_ONE = 1 ;
    public static final int MODE_TWO = 2 ;
    public static final int MODE_THREE = 3 ;

    private static final String PRE_BASE_URL = "https://api.pre.example";
    private static final String DEV_BASE_URL = "https://api.dev.example";
    /**
     * Fallback base used when lkkm.base.url is unset; it holds the same literal as
     * ApiConstants.baseUrl, but the two are separate strings and a change to one does not reach
     * the other.
     */
    private static final String USER_BASE_URL = "https://api.user.example";

    /**
     * 服务器接口地址
     */
    //===========================================================================
    public static final String API_BASE_URL = System.getProperty("lkkm.base.url", USER_BASE_URL);
    //===========================================================================

    //基本 URL ，其他的 URL 都基于此 url
    //==============================================================
    public static final String CAPTCHA_URL = API_BASE_URL + "/login/captcha";
    /**
     * Worked example: for a base value B this is B followed by /login, and a base that ends in a
     * slash gives a doubled slash before login, because nothing trims it.
     */
    public static final String LOGIN_URL = API_BASE_URL + "/login";
    public static final String POPUP_TEXT_URL = API_BASE_URL + "/get-popup-text";

    public static final String USER_DETAIL_URL = API_BASE_URL + "/user/detail";
    public static final String HELPER_URL = API_BASE_URL + "/public/helper";
    public static String BIND_WECHAT_URL = API_BASE_URL + "/login/bind-open-wechat";
    /**
     * Same string as FEEDBACK_SERVICE_CREATE_URL further down, and the path HelpApi.createFeedback
     * posts to.
     */
    public static final String FEEDBACK_CREATE_URL = API_BASE_URL + "/feedback/service-create";
    public static final String FEEDBACK_SERVICES_URL = API_BASE_URL + "/feedback/services";

    /**
     * This constant and the next three match the paths of MainApi.getProvinces, getCities,
     * getAreas and getStreets, each kept as a separate literal.
     */
    public static final String PROVINCES_URL = API_BASE_URL + "/address/provinces";
    public static final String CITIES_URL = API_BASE_URL + "/address/cities";
    public static final String AREAS_URL = API_BASE_URL + "/address/areas";
    public static final String STREETS_URL = API_BASE_URL + "/address/streets";
    public static final String COMMUNITIES_URL = API_BASE_URL + "/communites";
    public static final String ADDRESS_COMMUNITIES_URL = API_BASE_URL + "/address/communities";
    /**
     * Builds exactly the same string as COMMUNITY_DETAIL_URL.
     */
    public static final String COMMUNITY_DETAIL_PAGE_URL = API_BASE_URL + "/community/detail";
    /**
     * Same path as the get-superior-info GETs declared in MainApi and RepairApi.
     */
    public static final String SUPERIOR_INFO_URL = API_BASE_URL + "/user-community/get-superior-info";

    public static final String NOTICE_HAVE_READ_URL = API_BASE_URL + "/notice/have-read";
    /**
     * NOTICE_LIST_URL and NOTICE_URL both build the base followed by /notice.
     */
    public static final String NOTICE_LIST_URL = API_BASE_URL + "/notice";
    public static final String NOTICE_URL = API_BASE_URL + "/notice";
    /**
     * RepairApi uses this one path for both submitting and listing repairs, and the HTTP method
     * tells the two requests apart.
     */
    public static final String FEEDBACK_URL = API_BASE_URL + "/feedback";

    public static final String COMMUNITY_DETAIL_URL = API_BASE_URL + "/community/detail";
    public static final String COMMUNITY_SEARCH_URL = API_BASE_URL + "/address/community-search";


    public static final String USER_COMMUNITY_UPDATE_URL = API_BASE_URL + "/user-community/update";
    public static final String COMMUNITY_UNITS_URL = API_BASE_URL + "/address/community-units";
    public static final String COMMUNITY_UNIT_ROOMS_URL = API_BASE_URL + "/address/community-unit-rooms";
    /**
     * Bare /lock prefix; the lock constants further down spell out their full paths from
     * API_BASE_URL instead of extending this one.
     */
    public static final String LOCK_URL = API_BASE_URL + "/lock";
    public static final String UNIT_USER_MAP_URL = API_BASE_URL + "/user-community/unit-user-map";
    public static final String USER_APPLY_CONFIG_URL = API_BASE_URL + "/user-community/apply-config";
    public static final String USER_APPLY_URL = API_BASE_URL + "/user-community/apply";
    public static final String USER_COMMUNITY_LIST_SELF_URL = API_BASE_URL + "/user/user-community/list-self";
    public static final String USER_COMMUNITY_URL = API_BASE_URL + "/user-community";
    public static final String FEEDBACK_COMMUNITY_ALL_URL = API_BASE_URL + "/feedback/community-all";
    public static final String FEEDBACK_MODIFY_URL = API_BASE_URL + "/feedback/modify";

    public static final String BANNER_LISTS_URL = API_BASE_URL + "/banner/lists";
    public static final String BANNER_OPEN_URL = API_BASE_URL + "/banner/open";

    public static final String USER_ROLE_URL = API_BASE_URL + "/user/role";

    public static final String ALL_APPLY_LISTS_URL = API_BASE_URL + "/user-community/all-apply-lists";

    public static final String SHARE_DOOR_FROM_LISTS_URL = API_BASE_URL + "/log/share-door/from-lists";


    public static final String NOTICE_HISTORY_LIST_URL = API_BASE_URL + "/notice/history-list";
    /**
     * Path of ShareApi.getNearCommunities.
     */
    public static final String NEAR_COMMUNITIES_URL = API_BASE_URL + "/community/near-communities" ;
    public static final String NEW_NOTICE_URL = API_BASE_URL + "/notice/new-notice";

    public static final String USER_COMMUNITY_PASS_URL = API_BASE_URL + "/user-community/pass";
    public static final String KEYS_URL = API_BASE_URL + "/keys";
    public static final String LOCK_USER_LIST_URL = API_BASE_URL + "/lock/list-lock-user";

    public static final String VERSION_URL = API_BASE_URL + "/public/version"; //获取版本信息


    public static final String ROOM_USER_MAP_URL = API_BASE_URL + "/user-community/room-user-map";

    public static final String HARDWARE_VERSION_URL = API_BASE_URL + "/public/hardware-version";
    public static final String LOCK_UPGRADE_REPORT_URL = API_BASE_URL + "/lock/upgrade-report";

    public static final String SHARE_DOOR_LOG_LIST_URL = API_BASE_URL +"/log/share-door-log-list";
    public static final String SHARE_DOOR_LOG_INFO_URL = API_BASE_URL +"/log/share-door-log-info";

    /**
     * Path that MainApi.checkFirstIcApply posts to.
     */
    public static final String IC_CARD_APPLY_IS_FIRST_URL = API_BASE_URL + "/ic-card/apply-is-first";

    public static final String QUESTION_ANSWER_PAGE_URL = API_BASE_URL + "/public/question-answer-page";

    public static final String NOTICE_NEW_POWER_URL = API_BASE_URL + "/notice/get-new-notice-power";
    public static final String NOTICE_NEW_SERVICE_URL = API_BASE_URL + "/notice/get-new-notice-service";
    public static final String NOTICE_NEW_SYSTEM_URL = API_BASE_URL + "/notice/get-new-notice-system";
    public static final String NOTICE_NEW_BULLETIN_URL = API_BASE_URL + "/notice/get-new-notice-bulletin";
    public static final String UPDATE_NOTICE_CLASS_URL = API_BASE_URL + "/notice/update-new-notice-class";

    /**
     * Same path as MainApi.getNewNoticeClass and ShareApi.getNewNoticeCount;
     * UPDATE_NOTICE_CLASS_URL above matches ShareApi.updateNewNoticeClass.
     */
    public static final String NEW_NOTICE_CLASS_URL = API_BASE_URL + "/notice/new-notice-class";

    public static final String HAS_PERMISSION_URL = API_BASE_URL +"/permission/has-permission";

    public static final String COMMUNITY_LIST_AREA_USER_URL = API_BASE_URL + "/community/list-area-user";
    public static final String COMMUNITY_LIST_AREA_URL = API_BASE_URL + "/community/list-area";
    /**
     * Path of MainApi.getAudioPath; AUDIO_LOG_URL on the next line is a separate /audio-log path.
     */
    public static final String AUDIO_URL = API_BASE_URL + "/audio/audio";
    public static final String AUDIO_LOG_URL = API_BASE_URL + "/audio-log";
    public static final String USER_COMMUNITY_TYPE_URL = API_BASE_URL + "/user-community/get-type";
    public static final String COMMUNITY_INFO_URL = API_BASE_URL + "/community/info";
    /**
     * Path that MainApi.reportLockUpgrade posts to; LOCK_UPGRADE_REPORT_URL above is a different
     * path, /lock/upgrade-report.
     */
    public static final String LOCK_SHOULD_UPGRADE_REPORT_URL = API_BASE_URL + "/lock/should-upgrade-report";

    public static final String SHARE_DOOR_URL = API_BASE_URL + "/share-door";
    //==============================================================

    public static final String OPEN_DOOR_LOGS_REDIS_URL = API_BASE_URL + "/open-door/logs-redis";

    public static final String LOCK_ANDROID_URL = API_BASE_URL + "/lock/android";

    /**
     * This and the next constant are the paths of MainApi.findCommunityUnit and
     * findCommunityUnitRoom.
     */
    public static final String FIND_COMMUNITY_UNIT_URL = API_BASE_URL + "/address/find-community-unit";
    public static final String FIND_COMMUNITY_UNIT_ROOM_URL = API_BASE_URL + "/address/find-community-unit-room";
    public static final String USER_COMMUNITY_REFUSE_URL = API_BASE_URL + "/user-community/refuse";
    /**
     * Path of MainApi.getIcApplyConfig; IC_CARD_APPLY_URL on the next line is the one
     * MainApi.applyIcCard posts to.
     */
    public static final String IC_CARD_APPLY_CONFIG_URL = API_BASE_URL + "/ic-card/apply-config";
    public static final String IC_CARD_APPLY_URL = API_BASE_URL + "/ic-card/apply";
    public static final String IC_CARD_APPLY_LISTS_URL = API_BASE_URL + "/ic-card/apply-lists";
    public static final String IC_CARD_REFUSE_URL = API_BASE_URL + "/ic-card/refuse";

    public static final String IC_CARD_LOCK_DATA_URL = API_BASE_URL + "/ic-card/get-lock-data";

    public static final String IC_CARD_STORE_URL = API_BASE_URL + "/ic-card/store";
    public static final String IC_CARD_STORE_CALLBACK_URL = API_BASE_URL + "/ic-card/store-callback";
    public static final String IC_CARD_PROPERTY_ADD_URL = API_BASE_URL + "/ic-card/property-add-card";

    public static final String APP_UPDATE_URL = API_BASE_URL + "/public/get_new_app_url";

    public static final String SHARE_DOOR_LIST_URL = API_BASE_URL + "/share-door-list";


    public static final String USER_IC_APPLY_LISTS_URL = API_BASE_URL + "/ic-card/user-apply-lists";

    public static final String APP_VERSION_MONITORS_URL = API_BASE_URL + "/public/app-version-monitors";

    /**
     * Repeats FEEDBACK_CREATE_URL exactly.
     */
    public static final String FEEDBACK_SERVICE_CREATE_URL = API_BASE_URL + "/feedback/service-create";

    /**
     * Path of ShareApi.shareAllKeys.
     */
    public static final String KEY_ALL_SHARE_URL = API_BASE_URL + "/key-all-share";

    public static final String GUIDE_PROPERTY_URL = API_BASE_URL + "/login/guide-property";

    /**
     * Path of RepairApi.getRepairsConfig.
     */
    public static final String FEEDBACK_CONFIG_URL = API_BASE_URL + "/feedback/get-config";

    /**
     * Path of ShareApi.getAllNotices.
     */
    public static final String USER_NOTICE_ALL_URL = API_BASE_URL + "/notice/get-user-notice-all";
    public static final String USER_NOTICE_CLASS_URL = API_BASE_URL + "/notice/get-user-notice-class";
}
