/*
 * Builds the app's endpoint URLs from two base hosts. Paths on the first host are prefixed with
 * DOMAIN. The recognition path on the second host is prefixed with YCJHOST, which appends
 * API_VERSION. All fields are static and fixed when the class loads.
 */
package com.zenrivio.zzd.base;

import com.zenrivio.zzd.util.ShareValue;

public class ConstantUrl {
    public static final String HTTP = "https";
    public static final String API_VERSION = "v1/";
    public static final String HOST_CONFIG = "host_config_uni";


    public static final String release_url = HTTP + "://zz.carservice.example/";
    public static final String ycj_release_url = HTTP + "://api2.carservice.example/";

    /**
     * This runs during class initialization, so ShareValue must already be usable the first time
     * any ConstantUrl field is touched. A true HOST_CONFIG flag selects the release host and false
     * selects the test host.
     */
    public static final String debug_url = getHostConfig();
    public static final String DOMAIN = release_url;

    public static final String ycj_debug_url = getYCJHostConfig();
    public static final String YCJDOMAIN = ycj_release_url;
    /**
     * For example, LICENSE_VIN resolves to the second host followed by
     * v1/third_service/recognize/vin.
     */
    public static final String YCJHOST = YCJDOMAIN + API_VERSION;

    /**
     * 启动广告
     */
    public static final String GET_ADVERTISEMENT = DOMAIN + "service_station_app/system/Advertisement/getAdvertisement";
    /**
     * 添加用户设备推送标识
     */
    public static final String ADD_USER_PUSH = DOMAIN + "service_station_app/open/user/addUserPush";
    /**
     * 退出登录清除数据
     */
    public static final String LOGOUT_USER = DOMAIN + "service_station_app/open/user/logoutUser";

    /**
     * 根据vin从服务器获取车型列表
     */
    public static final String GET_CAR_LIST_BY_VIN = DOMAIN + "service_station_app/user/car/getCarListByVin";
    /**
     * 识别vin
     */
    public static final String LICENSE_VIN = YCJHOST + "third_service/recognize/vin";

    /**
     * 更新
     */
    public static final String APP_VERSION_REMIND = DOMAIN + "service_station_app/system/version/app_version_remind";
    /**
     * 广播语音
     */
    public static final String GET_BROADCAST_VOICE = DOMAIN + "service_station_app/open/user/getBroadcastVoiceV2";


    /**
     * Reads the HOST_CONFIG flag on every call, so a later call can return a different host from
     * the one cached in debug_url.
     */
    public static String getHostConfig() {
        boolean result = ShareValue.getInstance().getBooleanValue(HOST_CONFIG);
        return result ? "https://zz.carservice.example/" : "https://test-zz.carservice.example/";
    }

    public static String getYCJHostConfig() {
        boolean result = ShareValue.getInstance().getBooleanValue(HOST_CONFIG);
        return result ? "https://api2.carservice.example/" : "https://test-api2.carservice.example/";
    }

}
