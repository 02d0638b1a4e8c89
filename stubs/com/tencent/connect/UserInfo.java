/*
 * Stand-in for the QQ SDK (a sign-in service this machine can't reach), written from this
 * project's calls: the user's info, answered from the session, since QQ's server is not here.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public static final int ERROR_SESSION_INVALID = -1;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(ERROR_SESSION_INVALID, "session is not valid", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.getOpenId()));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_SESSION_INVALID, e.getMessage(), null));
        }
    }
}
