/*
 * Login result callback: success carries a message, failure nothing.
 */
package com.zy.baselibrary.interfaces;

/**
 * 登陆回调接口
 */
public interface LoginListner {
    void onLoginSuccess(String msg);
    void onLoginFailed();
}
