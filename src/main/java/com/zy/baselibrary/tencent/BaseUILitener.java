/*
 * Turns QQ SDK callbacks into messages on the given handler, so the handler's thread processes
 * them: what 1 carries the completion object, 2 the UiError, and 3 an empty string for cancel.
 */
package com.zy.baselibrary.tencent;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ登录回调
 */
public class BaseUILitener implements IUiListener {

    private QQLogin.QQHalder halder = null;

    public BaseUILitener(QQLogin.QQHalder halder) {
        this.halder = halder;
    }

    @Override
    public void onComplete(Object o) {
        sendMessage(o, 1);
    }

    @Override
    public void onError(UiError uiError) {
        sendMessage(uiError, 2);
    }

    @Override
    public void onCancel() {
        sendMessage("", 3);
    }

    /**
     * The message comes from the handler's own pool, so halder must be set before any callback
     * arrives.
     */
    private void sendMessage(Object o, int what) {
        Message message = halder.obtainMessage();
        message.what = what;
        message.obj = o;
        halder.sendMessage(message);
    }

    /**
     * Warnings send no message, so the handler never sees them.
     */
    @Override
    public void onWarning(int i) {

    }
}
