/*
 * Stand-in for the QQ SDK (a sign-in service this machine can't reach), written from this
 * project's calls: a listener that ignores what it is not given code for.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
