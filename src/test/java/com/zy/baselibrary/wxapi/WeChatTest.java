/*
 * Exercises WeChat login, the WXHelper wrapper and the HTTP helper under Robolectric with WeChat
 * not installed. Missing WeChat shows up as a toast that the tests read. HTTP work runs through
 * AdTesting.finishRequests, which the tests call before they check heard. Results delivered to
 * WXEntryActivity are routed back through WXHelper to the listener, and each listener call lands
 * in heard, so each test compares the full ordered list of outcomes.
 */
package com.zy.baselibrary.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renriria.ytsdk.AdTesting;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zy.baselibrary.httpnet.HttpConnection;
import com.zy.baselibrary.interfaces.LoginListner;
import com.zy.baselibrary.wechat.WeChatLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/** WeChat login and the WeChat helper, on the real SDK while WeChat itself is absent. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * Holds the file that the config server serves in the HTTP test; deleting it turns the second
     * request into a failure.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Records a success as "ok " plus the data, and a failure as the code, a space and the data.
     */
    private final WXHelper.WXListener wxListener = new WXHelper.WXListener() {
        @Override
        public void onSuccess(String data) {
            heard.add("ok " + data);
        }

        @Override
        public void onFailed(int code, String data) {
            heard.add(code + " " + data);
        }
    };

    @Test
    public void weChatLoginToastsWhileAbsentAndTokenFailureReachesOnLoginFailed() throws Exception {
        WeChatLogin.initWeChatLogin(app, new LoginListner() {
            @Override
            public void onLoginSuccess(String msg) {
                heard.add("success " + msg);
            }

            @Override
            public void onLoginFailed() {
                heard.add("failed");
            }
        });
        // With WeChat absent, initWeChatLogin shows this toast rather than starting a login.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        // Called only to show that it runs with WeChat absent; it adds nothing to heard.
        WeChatLogin.skipWXMiniProgram("gh_origin", "pages/index?id=1");
        WeChatLogin.getWeChatToken("auth-code");
        // Waits for the token request to finish; the request does not succeed here, so the
        // listener hears one "failed" and no success.
        AdTesting.finishRequests();
        assertEquals(List.of("failed"), heard);
    }

    @Test
    public void httpConnectionAnswersOnTheMainThread() throws Exception {
        ConfigServer server = new ConfigServer(AdTesting.write(folder.newFile(), "{\"openid\":\"o\"}"));
        try {
            // Each callback records whether it ran on the main looper, so the final assertion
            // checks the thread as well as the payload.
            HttpConnection.HttpNetCallback callback = new HttpConnection.HttpNetCallback() {
                @Override
                public void onSuccess(String response) {
                    heard.add((Looper.myLooper() == Looper.getMainLooper()) + " " + response);
                }

                @Override
                public void onFail() {
                    heard.add((Looper.myLooper() == Looper.getMainLooper()) + " fail");
                }
            };
            HttpConnection.doGet(server.getUrl(), callback);
            AdTesting.finishRequests();
            // The served file is the only one in the temporary folder; once it is removed, the
            // next GET fails and reaches onFail.
            assertTrue(folder.getRoot().listFiles()[0].delete());
            HttpConnection.doGet(server.getUrl(), callback);
            AdTesting.finishRequests();
        } finally {
            server.stop();
        }
        // Both entries start with "true": success and failure are each delivered on the main
        // thread.
        assertEquals(List.of("true {\"openid\":\"o\"}", "true fail"), heard);
    }

    @Test
    public void helperRegistersAndToastsWhileWeChatIsAbsent() {
        WXHelper helper = WXHelper.getInstance();
        helper.init(new WXAppSlot.Builder().setContext(app).setAppId("wx-app").build());
        assertNotNull(helper.getWxapi());
        helper.Login(wxListener);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Clears the login toast, so the next check proves that share showed its own toast.
        ShadowToast.reset();
        helper.share(new WXShareParam.Builder().setTitle("t").build(), wxListener);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // With WeChat absent, neither Login nor share calls the listener.
        assertEquals(List.of(), heard);
    }

    /**
     * Delivers one WeChat response the way WeChat would: the response goes into the starting
     * intent's extras, the entry activity is created, and onResp is called on it. The activity
     * must then be finishing.
     */
    private void respond(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).create().get();
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryActivityHandsAuthAndShareResultsToHelper() {
        WXHelper.getInstance().init(new WXAppSlot.Builder().setContext(app).setAppId("wx-app").build());
        WXHelper.getInstance().Login(wxListener);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code-1";
        respond(auth);
        // Reuses the same response with an error code. Denied auth is reported as code -1 with
        // "login failed." and not as the SDK's own error code.
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        respond(auth);

        // share hands wxListener to the helper again before the share responses arrive, just as
        // Login did for the auth responses.
        WXHelper.getInstance().share(new WXShareParam.Builder().build(), wxListener);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        respond(share);
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        respond(share);
        // The expected results in order: the auth code on success, -1 on denied auth, a fixed
        // success text for sharing, and -1 for a cancelled share.
        assertEquals(List.of("ok code-1", "-1 login failed.", "ok shared successful!", "-1 shared failed!"), heard);
    }
}
