/*
 * Overrides the Umeng notification click callbacks without changing what they do. Every override
 * runs the base implementation first and then prints its class and method name to standard output,
 * so each log line appears only after the default action has returned.
 */
package com.zy.baselibrary.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟通知点击处理，各回调在默认处理后打印日志
 * */
public class BaseUmengNotificationClickHandler extends UmengNotificationClickHandler{
    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        super.handleMessage(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.handleMessage");
    }

    @Override
    public void dismissNotification(Context context, UMessage uMessage) {
        super.dismissNotification(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.dismissNotification");
    }

    @Override
    public void autoUpdate(Context context, UMessage uMessage) {
        super.autoUpdate(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.autoUpdate");
    }


    @Override
    public void openUrl(Context context, UMessage uMessage) {
        super.openUrl(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.openUrl");

    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.openActivity");

    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        System.out.println("BaseUmengNotificationClickHandler.launchApp");

    }

    /**
     * 自定义消息的点击行为
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // As in the other overrides, keeping the super call first preserves the library's default
        // handling of custom actions.
        super.dealWithCustomAction(context, msg);
        System.out.println("BaseUmengNotificationClickHandler.dealWithCustomAction");
    }
}
