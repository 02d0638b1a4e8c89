/*
 * Holds the settings for one ad placement: ids, a media tag, size, ratio, reward, a carousel flag,
 * three string lists and a TacConfig. It can only be created through its nested Builder, because
 * the constructor is private. The Builder starts every string at "", every number at 0, the flag
 * at false, and the lists and TacConfig at null. Chained setters replace those values, and build()
 * copies all of them into a fresh AdConfig. There are getters but no setters, so the fields do not
 * change after build, although the lists it returns are the same objects that were handed to the
 * Builder.
 */
package com.renriria.ytsdk.ad_native;

import java.util.ArrayList;

/**
 * 广告配置
 */
public class AdConfig {
    private String packageName;//当前包名
    private String appId;//媒体id
    private String adId;//广告位id

    /**
     * reqList, clcList and expList are stored by reference and stay null when the matching Builder
     * setter was never called, so callers must check for null before iterating.
     */
    private ArrayList<String> reqList;

    private ArrayList<String> clcList;

    private ArrayList<String> expList;

    private String media;//媒体tag
    private String codeId;//代码位id

    private String rewardName;//金币name
    private String userId;//userId
    private String extra;//扩展字段

    /**
     * These initialisers and the ones below are always overwritten, because build() assigns every
     * field; the Builder's defaults are what a built config actually starts from.
     */
    private int width = 0;
    private int height = 0;

    /**
     * rateX and rateY are kept separately from width and height; nothing in this class ties the
     * two pairs together or checks their values.
     */
    private int rateX = 0;//比例
    private int rateY = 0;//比例


    private int rewardCount = 0;//奖励个数

    private boolean isCarousel = false;//是否开启轮播

    private TacConfig tac = null;//TacConfig


    /**
     * Mutable and reusable: each setter returns the same Builder for chaining, and build() can be
     * called again to get another AdConfig from the current values.
     */
    public static class Builder {
        /**
         * Strings start empty rather than null, so getMedia() on a config with no media set
         * returns "", which AdNative's tag comparison treats as no match.
         */
        private String packageName = "";//当前包名
        private String appId = "";//媒体id
        private String adId = "";//广告位id
        private String codeId = "";//代码位id

        private String media = "";//媒体tag

        private String rewardName = "";//金币name
        private String userId = "";//userId
        private String extra = "";//扩展字段

        private int width = 0;
        private int height = 0;

        private int rateX = 0;//比例
        private int rateY = 0;//比例

        private int rewardCount = 0;//奖励个数

        private boolean isCarousel = false;//是否开启轮播

        /**
         * Lists start as null rather than empty, so a list that is never set reaches AdConfig as
         * null.
         */
        private ArrayList<String> reqList = null;
        private ArrayList<String> clcList = null;
        private ArrayList<String> expList = null;
        private TacConfig tac = null;

        /**
         * Each setter stores its argument as given, with no check, null included.
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setMedia(String media) {
            this.media = media;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRateX(int rateX) {
            this.rateX = rateX;
            return this;
        }

        public Builder setRateY(int rateY) {
            this.rateY = rateY;
            return this;
        }

        public Builder setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
            return this;
        }

        public Builder setIsCarousel(boolean carousel) {
            this.isCarousel = carousel;
            return this;
        }

        public Builder setReqList(ArrayList<String> reqList) {
            this.reqList = reqList;
            return this;
        }

        public Builder setClcList(ArrayList<String> clcList) {
            this.clcList = clcList;
            return this;
        }

        public Builder setExpList(ArrayList<String> expList) {
            this.expList = expList;
            return this;
        }

        public Builder setTac(TacConfig tac) {
            this.tac = tac;
            return this;
        }

        /**
         * Copies each Builder field into a new AdConfig. The lists and TacConfig are copied as
         * references, so two configs built from one Builder share them, and a list changed after
         * build shows the change in every config built with it.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.packageName = packageName;
            adConfig.appId = appId;
            adConfig.adId = adId;
            adConfig.codeId = codeId;
            adConfig.media = media;
            adConfig.rewardName = rewardName;
            adConfig.userId = userId;
            adConfig.extra = extra;

            adConfig.width = width;
            adConfig.height = height;

            adConfig.rateX = rateX;
            adConfig.rateY = rateY;

            adConfig.rewardCount = rewardCount;

            adConfig.isCarousel = isCarousel;

            adConfig.reqList = reqList;
            adConfig.clcList = clcList;
            adConfig.expList = expList;
            adConfig.tac = tac;
            return adConfig;
        }
    }

    /**
     * Private, so AdConfig.Builder.build() is the only way to obtain an instance.
     */
    private AdConfig() {

    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getMedia() {
        return media;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserId() {
        return userId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRateX() {
        return rateX;
    }

    public int getRateY() {
        return rateY;
    }

    /**
     * Returns the stored list itself rather than a copy, so the caller's edits change this
     * config's list; the same holds for getExpList and getReqList.
     */
    public ArrayList<String> getClcList() {
        return clcList;
    }

    public ArrayList<String> getExpList() {
        return expList;
    }

    public ArrayList<String> getReqList() {
        return reqList;
    }

    public boolean isCarousel() {
        return isCarousel;
    }

    /**
     * Null unless setTac was called with a value.
     */
    public TacConfig getTac() {
        return this.tac;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getExtra() {
        return extra;
    }
}
