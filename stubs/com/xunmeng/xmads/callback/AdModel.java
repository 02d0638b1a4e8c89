/*
 * Stand-in for the KS ad SDK (an ad network this machine can't reach), written from this
 * project's calls: the one callback through which every result comes back.
 */
package com.xunmeng.xmads.callback;

import com.xunmeng.xmads.adbean.XMAdHolder;

public class AdModel {
    /** error 0: ad loaded, 1: failure, 2: ad events. */
    public interface AdCallback {
        void callResult(int error, String msg, XMAdHolder adHolder);
    }
}
