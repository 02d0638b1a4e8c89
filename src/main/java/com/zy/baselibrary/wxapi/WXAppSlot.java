/*
 * Holds fixed WeChat settings that can be set only through the nested Builder, because the
 * constructor is protected and there are no setters. WXHelper.init reads the context and app ID to
 * create and register the API. Login reads the scope and state for its authorization request.
 */
package com.zy.baselibrary.wxapi;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 类描述： 微信参数
 */

public class WXAppSlot {

    private Context context;  //上下文
    private String appId;     //应用ID
    private String secret;    //应用密匙
    private String grantType; //授权类型
    private String scope;     //微信登录的作用域
    private String state;     //自定义信息，可以不填

    /**
     * Protected, so code outside the package and its subclasses must obtain instances from
     * Builder.
     */
    protected WXAppSlot(){}

    public Context getContext() {
        return context;
    }

    public String getAppId() { return appId; }

    public String getSecret() {
        return secret;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public static class Builder{
        /**
         * Defaults: null context, empty app ID and secret, authorization_code grant,
         * snsapi_userinfo scope and state "none". A context that is never set stays null in the
         * built object.
         */
        private Context context = null;
        private String appId = "";
        private String secret = "";
        private String grantType = "authorization_code";
        private String scope = "snsapi_userinfo";
        private String state = "none";

        public Builder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSecret(@NonNull String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setGrantType(@NonNull String grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder setScope(@NonNull String scope) {
            this.scope = scope;
            return this;
        }

        public Builder setState(@NonNull String state) {
            this.state = state;
            return this;
        }

        /**
         * Copies the builder's current values into a new object. Later setter calls do not change
         * objects already built, so one builder can produce several.
         */
        public WXAppSlot build(){
            WXAppSlot wxAppSlot = new WXAppSlot();
            wxAppSlot.context = this.context;
            wxAppSlot.appId = this.appId;
            wxAppSlot.secret = this.secret;
            wxAppSlot.grantType = this.grantType;
            wxAppSlot.scope = this.scope;
            wxAppSlot.state = this.state;
            return wxAppSlot;
        }
    }
}
