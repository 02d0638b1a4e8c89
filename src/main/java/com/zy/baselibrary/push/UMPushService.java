/*
 * Receives Umeng pass-through messages; onMessage is empty, so each message is dropped.
 */
package com.zy.baselibrary.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class UMPushService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {

        // 友盟通道统计代码，可在此处加入

    }
}
