/*
 * Runs WeChat login through static methods that share one static listener. initWeChatLogin sends
 * an authorization request to the WeChat app. getWeChatToken takes the returned code, exchanges it
 * over HTTP for an access token and open ID, and chains into getWeChatInfo to fetch the user
 * profile. The profile text goes to onLoginSuccess. A failed request, a null response or a token
 * reply that cannot be parsed goes to onLoginFailed. skipWXMiniProgram separately opens a released
 * mini program.
 */
package com.zy.baselibrary.wechat;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.baselibrary.UtilsApp;
import com.zy.baselibrary.httpnet.HttpConnection;
import com.zy.baselibrary.interfaces.LoginListner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
public class WeChatLogin {

    /**
     * Static, so each new login call replaces the listener of any earlier one, and every callback
     * below reads the current value.
     */
    public static LoginListner loginListner;

    /**
     * 发起微信登录
     *
     * @param context
     * @param listner
     */
    public static void initWeChatLogin(Context context, LoginListner listner) {
        // The third argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        loginListner = listner;
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope lets the later token read profile data, and the state
            // value is returned unchanged with the reply.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            // Without WeChat installed only a toast appears; the listener is stored but not
            // called.
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取token
     *
     * @param code
     */
    public static void getWeChatToken(String code) {
        StringBuffer sbTokenUrl = new StringBuffer("https://api.weixin.qq.com/sns/oauth2/access_token?");
        // Builds the token request from the app ID, the secret and the code, using the
        // authorization_code grant.
        sbTokenUrl.append("appid=").append("YOUR_WECHAT_APP_ID")
                .append("&secret=").append("YOUR_WECHAT_APP_SECRET")
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        HttpConnection.doGet(sbTokenUrl.toString(), new HttpConnection.HttpNetCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when either key is absent, as in an error
                        // reply, and that path reports failure below.
                        String token = obj.getString("access_token");
                        String openid = obj.getString("openid");
                        // On success the chain continues to the profile request, and the listener
                        // is notified only from there.
                        getWeChatInfo(token, openid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (loginListner != null) {
                            loginListner.onLoginFailed();
                        }
                    }
                } else {
                    if (loginListner != null) {
                        loginListner.onLoginFailed();
                    }
                }
            }

            @Override
            public void onFail() {
                if (loginListner != null) {
                    loginListner.onLoginFailed();
                }
            }
        });

    }

    /**
     * 获取用户信息
     *
     * @param token
     * @param openId
     */
    public static void getWeChatInfo(String token, String openId) {
        StringBuffer sbInfoUrl = new StringBuffer("https://api.weixin.qq.com/sns/userinfo?");
        sbInfoUrl.append("access_token=")
                .append(token)
                .append("&openid=").append(openId);
        HttpConnection.doGet(sbInfoUrl.toString(), new HttpConnection.HttpNetCallback() {
            @Override
            public void onSuccess(String response) {
                if (loginListner != null) {
                    // The raw response text is passed on without parsing, whatever it contains.
                    loginListner.onLoginSuccess(response);
                }
            }

            @Override
            public void onFail() {
                if (loginListner != null) {
                    loginListner.onLoginFailed();
                }
            }
        });
    }

    /**
     * 跳转到小程序
     * @param originalId    原始ID
     * @param path  路径+参数
     */
    public static void skipWXMiniProgram(String originalId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(UtilsApp.getApp(), "YOUR_WECHAT_APP_ID", true);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        // Opens only the release build of the mini program; originalId names it, and path may
        // carry query parameters.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
