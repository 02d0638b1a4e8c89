/*
 * Drives QQ login through the Tencent SDK and reports the outcome to a LoginListner. initQQLogin
 * starts login with the shared BaseUILitener, whose results reach the inner handler as messages.
 * The host activity must pass its activity results to handleResultData so the SDK can deliver
 * them. On completion the handler stores the token and open ID, and updateUserInfo fetches the
 * profile for onLoginSuccess. Login errors and cancels go to onLoginFailed.
 */
package com.zy.baselibrary.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zy.baselibrary.UtilsApp;
import com.zy.baselibrary.interfaces.LoginListner;

import org.json.JSONObject;

/**
 * QQ登录
 */
public class QQLogin {

    public Tencent   tencent;
    private QQHalder halder         = null;
    private Activity activity       = null;
    /**
     * Created on the first getInstance call and reused afterwards, so the listener and activity
     * fields hold whatever the latest initQQLogin call set.
     */
    private static QQLogin instance;

    private LoginListner loginListner;
    private BaseUILitener baseUILitener;

    public QQLogin() {
        // The no-argument Handler binds to the looper of the constructing thread, so the first
        // getInstance call must come from a thread that has one.
        halder = new QQHalder();
        baseUILitener = new BaseUILitener(halder);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", UtilsApp.getApp());
    }

    public static QQLogin getInstance() {
        if (instance == null) {
            instance = new QQLogin();
        }
        return instance;
    }

    /**
     * 登录
     * @param activity
     * @param listner
     */
    public void initQQLogin(Activity activity, LoginListner listner) {
        this.loginListner = listner;
        this.activity = activity;
        if (tencent != null) {
            // "get_simple_userinfo" is the permission scope requested, and the result arrives
            // through baseUILitener.
            tencent.login(activity, "get_simple_userinfo", baseUILitener);
        }
    }

    /**
     * 登录回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleResultData(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Routes the login activity's result to the same listener that was passed to login,
            // which completes the message flow.
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUILitener);
        }
    }

    /**
     * 退出登录
     */
    public void QQLogout() {
        // Logs out against the activity stored by the latest initQQLogin call.
        tencent.logout(activity);
    }

    class QQHalder extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // These cases match the codes sent by BaseUILitener: 1 for complete, 2 for error and 3
            // for cancel.
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject obj = (JSONObject) msg.obj;
                        // A missing key becomes an empty string rather than an exception. A
                        // payload that is not a JSONObject throws ClassCastException, which is
                        // caught and printed.
                        String openID = obj.has("openid") ? obj.getString("openid") : "";
                        String accessToken = obj.has("access_token") ? obj.getString("access_token") : "";
                        String expires = obj.has("expires_in") ? obj.getString("expires_in") : "";
                        // Token and open ID must be set before updateUserInfo, because it builds
                        // UserInfo from getQQToken.
                        tencent.setAccessToken(accessToken, expires);
                        tencent.setOpenId(openID);
                        updateUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                case 3:
                    if (loginListner != null) {
                        loginListner.onLoginFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void updateUserInfo() {
        UserInfo info = new UserInfo(activity, tencent.getQQToken());
        // The profile is requested only for a valid session; otherwise neither listener method is
        // called.
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new DefaultUiListener() {

                @Override
                public void onError(UiError uiError) {
                    if (loginListner != null) {
                        loginListner.onLoginFailed();
                    }

                }

                @Override
                public void onComplete(final Object o) {
                    JSONObject userInfo = (JSONObject) o;
                    if (loginListner != null) {
                        // The profile JSON is handed over in its string form.
                        loginListner.onLoginSuccess(userInfo.toString());
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            info.getUserInfo(listener);
        }
    }
}
