/*
 * Shares links or images to QQ and Qzone through a Tencent SDK instance. Both share methods build
 * a Bundle of SDK keys, cast the context to Activity and pass qqShareListener. That listener's
 * callbacks are empty, so share results are ignored.
 */
package com.zy.baselibrary.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zy.baselibrary.UtilsApp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * <b>功能描述：</b>腾讯分享管理类 <br />
 */
public class TencentShareUtil {

    private static TencentShareUtil instance = null;
    public Tencent tencent;

    /**
     * Double-checked lazy creation. The constructor is also public, and each new object creates
     * its own Tencent instance from the UtilsApp application context.
     */
    public static TencentShareUtil getInstance() {
        if (instance == null) {
            synchronized (TencentShareUtil.class) {
                if (instance == null) {
                    instance = new TencentShareUtil();
                }
            }
        }
        return instance;
    }

    public TencentShareUtil() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", UtilsApp.getApp(), "get_simple_userinfo");
    }

    /**
     * Only shareType is read, by shapeQQFriend, which sends it (1 unless changed) as req_type.
     */
    int shareType = 1;//分享类型
    int shareModelType = 1;//链接类型
    String title;//标题
    String summary;//描述
    String appName;//应用
    String imageUrl;//图片链接
    String targetUrl;//跳转链接

    /**
     * QQ分享监听
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * 分享到QQ
     */
    public void shapeQQSpace(Context context, int shareType, String title, String appName, String summary, String imageUrl, String targetUrl) {
        Bundle params = new Bundle();
        // The shareType argument is sent as req_type. Any value other than 5 sends the link,
        // summary and network image; 5 sends imageUrl only, as imageLocalUrl, with no link.
        if (shareType != 5) {
            params.putString("targetUrl", targetUrl);//跳转链接
            params.putString("summary", summary);//描述
            params.putString("imageUrl", imageUrl);//图片网络链接
        } else {
            params.putString("imageLocalUrl", imageUrl);//类型5时只传本地图片路径
        }
        params.putString("title", title);
        params.putString("appName", appName);
        params.putInt("req_type", shareType);

        tencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
     * 分享到QQ空间
     */
    public void shapeQQFriend(Context context, String title, String summary, String imageUrl, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // Qzone takes a list of images, so the single imageUrl is wrapped in a one-element
        // ArrayList.
        params.putStringArrayList("imageUrl", new ArrayList<>(Collections.singletonList(imageUrl)));//QQ空间图片为列表
        tencent.shareToQzone((Activity) context, params, qqShareListener);
    }

    /**
     * 小程序分享
     */
    public void shapeMiniProgram() {

    }
}
