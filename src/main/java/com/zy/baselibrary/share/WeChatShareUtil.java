/*
 * Holds only a lazily created single instance, built with double-checked locking on the class; no
 * sharing calls are defined here.
 */
package com.zy.baselibrary.share;

/**
 * <b>功能描述：</b>微信分享操作 <br />
 */
public class WeChatShareUtil {
    private static WeChatShareUtil instance = null;

    public static WeChatShareUtil getInstance() {
        if (instance == null) {
            synchronized (WeChatShareUtil.class) {
                if (instance == null) {
                    instance = new WeChatShareUtil();
                }
            }
        }
        return instance;
    }
}
