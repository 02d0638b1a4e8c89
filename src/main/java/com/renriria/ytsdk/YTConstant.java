/*
 * Holds the constants shared across the SDK: int result codes, ad type names, media tags and JSON
 * key names. AdNative passes the ad type names to AdManager.getAdConfig to pick a config. It also
 * compares an AdConfig's media tag against the media constants, ignoring case. Every value is a
 * compile-time constant, so changing one changes which configs match.
 */
package com.renriria.ytsdk;

public class YTConstant {
    /**
     * Codes 0 to 3 and the 100-series below are two separate numeric ranges, so a code from one
     * group never equals a code from the other.
     */
    public static final int YT_CODE_SUCCESS = 0;
    public static final int YT_CODE_SDK_INIT_ERR = 1;
    public static final int YT_CODE_SDK_KS_SUC = 2;
    public static final int YT_CODE_SDK_KS_ERR = 3;

    public static final int REQUEST_ADS_ERR = 100;
    public static final int REQUEST_ADS_TIMEOUT = 101;
    public static final int REQUEST_ADS_SUC = 102;

    /**
     * AdNative passes these as the type argument of AdManager.getAdConfig, so they must match the
     * way configs are keyed there.
     */
    public static final String YT_AD_TYPE_SPLASH = "open_screen";//开屏
    public static final String YT_AD_TYPE_FULLSCREEN = "full_screen";//全屏视频
    public static final String YT_AD_TYPE_INTERACTION = "stick_screen";//插屏
    public static final String YT_AD_TYPE_REWARD = "mot_video";//激励视频
    public static final String YT_AD_TYPE_BANNER = "banner";//banner
    public static final String YT_AD_TYPE_CONTENT = "content_shape";//自渲染
    public static final String YT_AD_TYPE_IMMERSION = "immersion";//沉浸式视频流

    /**
     * AdNative matches media tags ignoring case, so "CSJ" in a config selects the csj path.
     */
    public static final String YT_MEDIA_CSJ = "csj";
    public static final String YT_MEDIA_GDT = "gdt";
    public static final String YT_MEDIA_KS = "ks";
    public static final String YT_MEDIA_360 = "360";

    public static final String YT_JSON_KEY_VER = "ver";

    public static final String YT_JSON_KEY_ADS = "ads";
    public static final String YT_JSON_KEY_REQ = "req";
    public static final String YT_JSON_KEY_CLC = "clc";
    public static final String YT_JSON_KEY_EXP = "exp";


    public static final String YT_JSON_KEY_MEDIA = "media";
    public static final String YT_JSON_KEY_APP_ID = "appid";
    public static final String YT_JSON_KEY_PID = "pid";
    public static final String YT_JSON_KEY_CODE_ID = "codeid";

    /**
     * Slot-level keys; reward_name, reward_count and is_carousel line up with AdConfig's
     * rewardName, rewardCount and isCarousel fields.
     */
    public static final String YT_JSON_KEY_SLOTS = "slots";
    public static final String YT_JSON_KEY_RATE = "rate";
    public static final String YT_JSON_KEY_TRAFFIC_RATIO = "traffic_ratio";
    public static final String YT_JSON_KEY_BASIC = "basic";
    public static final String YT_JSON_KEY_SLOT_TYPE = "slot_type";
    public static final String YT_JSON_KEY_SLOT_ID = "slot_id";
    public static final String YT_JSON_KEY_SIZE = "size";
    public static final String YT_JSON_KEY_IS_CAROUSEL = "is_carousel";//是否开启轮播
    public static final String YT_JSON_KEY_REWARD_NAME = "reward_name";
    public static final String YT_JSON_KEY_REWARD_COUNT = "reward_count";

    public static final String YT_JSON_KEY_TACS = "tacs";
    public static final String YT_JSON_KEY_NAME = "name";
    public static final String YT_JSON_KEY_PRIORITY = "priority";
    public static final String YT_JSON_KEY_PACKAGE = "package";
    public static final String YT_JSON_KEY_SIGNATURE = "signature";
    public static final String YT_JSON_KEY_RID = "rid";
    public static final String YT_JSON_KEY_STATUS = "status";
}
