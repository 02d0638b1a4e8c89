/*
 * Stand-in for the KS ad SDK (an ad network this machine can't reach), written from this
 * project's calls: holds the loaded ad object that a result carries.
 */
package com.xunmeng.xmads.adbean;

public class XMAdHolder {
    private final Object adObj;

    public XMAdHolder(Object adObj) {
        this.adObj = adObj;
    }

    public Object getAdObj() {
        return adObj;
    }
}
