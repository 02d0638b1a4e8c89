/*
 * Builds push notifications exactly as the Umeng base handler does, printing a trace line to
 * standard output first.
 */
package com.zy.baselibrary.push;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 接收友盟消息
 */
public class BaseUmengMessageHandler extends UmengMessageHandler {

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        System.out.println("BaseUmengMessageHandler.getNotification");
        return super.getNotification(context, msg);
    }
}
