/*
 * Carries the content of one WeChat web page share. Its fields can be set only through the nested
 * Builder, because the constructor is protected and there are no setters. WXHelper.share puts the
 * page URL, title and description into the message, downloads the image URL for the thumbnail, and
 * sends to the chosen scene.
 */
package com.zy.baselibrary.wxapi;

import androidx.annotation.NonNull;

/**
 * 类描述：微信分享参数
 */

public class WXShareParam {

    private String description;     //描述
    private String webPageUrl;      //跳转的链接
    private String title;           //标题
    private String imgUrl;          //图片
    private int scene;              //分享方式(朋友圈 好友 收藏)
                                    //对应SendMessageToWX.Req.WXSceneSession,WXSceneTimeline,WXSceneFavorite
    protected WXShareParam(){}

    public int getScene() {
        return scene;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public static class Builder{
        private String title = "";
        private String description = "";
        private String webPageUrl = "";
        private String imgUrl = "";
        /**
         * Defaults are empty strings and scene 0; per the field comment, scene chooses between
         * session, timeline and favorite.
         */
        private int scene = 0;

        public Builder setDescription(@NonNull String description) {
            this.description = description;
            return this;
        }

        public Builder setWebPageUrl(@NonNull String webPageUrl) {
            this.webPageUrl = webPageUrl;
            return this;
        }

        public Builder setImgUrl(@NonNull String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setScene(@NonNull int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        /**
         * Copies the current builder values, so the builder can be changed and reused without
         * affecting objects already built.
         */
        public WXShareParam build(){
            WXShareParam wxShareParam = new WXShareParam();
            wxShareParam.title = title;
            wxShareParam.description = description;
            wxShareParam.webPageUrl = webPageUrl;
            wxShareParam.imgUrl = imgUrl;
            wxShareParam.scene = scene;
            return wxShareParam;
        }
    }
}
