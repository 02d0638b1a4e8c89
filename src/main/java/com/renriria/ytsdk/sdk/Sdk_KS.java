package com.renriria.ytsdk.sdk;

import android.content.Context;

import com.renriria.ytsdk.YTConstant;
import com.renriria.ytsdk.ad_native.KsNative;
import com.renriria.ytsdk.ad_slot.AdManager;
import com.xunmeng.xmads.XmAdsManager;

/**
 * Starts the KS network with KsNative's callback, through which every KS result comes back.
 */
public class Sdk_KS {
    private static Sdk_KS instance = new Sdk_KS();

    protected Sdk_KS() {}

    public static Sdk_KS getInstance() {
        return instance;
    }

    /**
     * Returns YT_CODE_SDK_KS_SUC and sets AdManager's KS flag once the network has started, or
     * YT_CODE_SDK_KS_ERR when it refuses the app id.
     */
    public int init(Context context, String appId) {
        if (!XmAdsManager.getInstance().init(context, appId, KsNative.getInstance().getCallback())) {
            return YTConstant.YT_CODE_SDK_KS_ERR;
        }
        AdManager.getInstance().setKsStatus();
        return YTConstant.YT_CODE_SDK_KS_SUC;
    }
}
