/*
 * Stand-in for the CSJ ad SDK (an ad network this machine can't reach), written from this
 * project's calls: starts the network and makes the TTAdNative that loads ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static String appId = null;

    /** Refuses a missing or empty app id, as the network does. */
    public static boolean init(Context context, String id) {
        if (context == null || id == null || id.isEmpty()) {
            return false;
        }
        appId = id;
        return true;
    }

    /** Null until init has succeeded. */
    public static TTAdNative createAdNative(Context context) {
        return (appId == null) ? null : new StubAdNative(context);
    }
}
