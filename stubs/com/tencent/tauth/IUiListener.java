/*
 * Stand-in for the QQ SDK (a sign-in service this machine can't reach), written from this
 * project's calls: the listener of a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
