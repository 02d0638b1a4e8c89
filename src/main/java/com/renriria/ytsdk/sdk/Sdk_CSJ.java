package com.renriria.ytsdk.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renriria.ytsdk.YTConstant;
import com.renriria.ytsdk.ad_slot.AdManager;

/**
 * Starts the CSJ network and keeps the TTAdNative that CsjNative loads through.
 */
public class Sdk_CSJ {
    private static Sdk_CSJ instance = new Sdk_CSJ();
    private TTAdNative adNative = null;

    protected Sdk_CSJ() {}

    public static Sdk_CSJ getInstance() {
        return instance;
    }

    /**
     * Returns YT_CODE_SUCCESS and sets AdManager's CSJ flag once the network has started, or
     * YT_CODE_SDK_INIT_ERR when it refuses the app id.
     */
    public int init(Context context, String appId) {
        if (!TTAdSdk.init(context, appId)) {
            return YTConstant.YT_CODE_SDK_INIT_ERR;
        }
        adNative = TTAdSdk.createAdNative(context);
        AdManager.getInstance().setCsjStatus();
        return YTConstant.YT_CODE_SUCCESS;
    }

    public TTAdNative getAdNative() {
        return adNative;
    }
}
