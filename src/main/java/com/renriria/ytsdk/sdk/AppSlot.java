/*
 * Carries the app's registration for the ad SDK, which AdManager.init takes: the pid, the package
 * name and the address the slot config is fetched from. Builder defaults the first two to empty
 * strings and the address to DEFAULT_CONFIG_URL, so build leaves no field null unless a caller
 * passes null despite the NonNull marks.
 */
package com.renriria.ytsdk.sdk;

import androidx.annotation.NonNull;

/**
 * 注册应用：pid、包名及广告配置地址
 */
public class AppSlot {
    public static final String DEFAULT_CONFIG_URL = "https://www.baidu.com";

    private String pid;         //应用pid
    private String packageName; //应用包名
    private String configUrl;   //广告配置地址

    protected AppSlot() {}

    public String getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public static class Builder {
        private String pid = "";
        private String packageName = "";
        /**
         * Kept when setConfigUrl is not called.
         */
        private String configUrl = DEFAULT_CONFIG_URL;

        public Builder setPid(@NonNull String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setPackageName(@NonNull String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setConfigUrl(@NonNull String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public AppSlot build() {
            AppSlot appSlot = new AppSlot();
            appSlot.pid = this.pid;
            appSlot.packageName = this.packageName;
            appSlot.configUrl = this.configUrl;
            return appSlot;
        }
    }
}
