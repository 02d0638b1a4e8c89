/*
 * Receives WeChat's replies and passes them to WXHelper. On creation or on a new intent, it hands
 * the intent to WXHelper's API, which calls back onResp. An authorization reply yields the login
 * code, or an empty string on failure. A send-message reply yields a share result of 0 or -1.
 * onResp finishes the activity after handling. If WXHelper.init has not run, the API is null and
 * the intent is not handled.
 */
package com.zy.baselibrary.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 类描述：微信回调页
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IWXAPI iwxapi = WXHelper.getInstance().getWxapi();
            if (iwxapi != null) {
                //处理微信传来的回调
                iwxapi.handleIntent(getIntent(), this);
            }
        } catch (Exception e) {
            // Handling errors are only logged, so a bad intent does not crash the activity.
            Log.d(TAG, e.getMessage());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and onResp reads its extras
        // from there.
        setIntent(intent);
        IWXAPI iwxapi = WXHelper.getInstance().getWxapi();
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, this);
        }
    }

    @Override //微信发送给第三方应用的请求
    public void onReq(BaseReq baseReq) {
    }

    @Override //第三方应用发送到微信的请求处理后的响应结果
    public void onResp(BaseResp baseResp) {
        bundle = getIntent().getExtras();
        int type = baseResp.getType();
        //发送授权
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The auth response is rebuilt from the stored intent extras, so its code and errStr
            // come from that bundle.
            SendAuth.Resp authResp = new SendAuth.Resp(bundle);
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //登录成功
                WXHelper.getInstance().onLoginResult(authResp.code);
            } else {
                //登录失败
                Log.d(TAG, "login failed. " + authResp.errStr);
                // An empty code is the failure signal, because onLoginResult treats a zero-length
                // code as failure.
                WXHelper.getInstance().onLoginResult("");
            }
        }
        //第三方向微信终端发送一个内容数据
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXHelper.getInstance().onShareResult(0, "shared successful!");
            } else {
                Log.d(TAG, "share failed. Error code:" + baseResp.errCode);
                WXHelper.getInstance().onShareResult(-1, "shared failed!");
            }

        }
        finish();
    }
}
