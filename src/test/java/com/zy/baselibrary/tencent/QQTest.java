package com.zy.baselibrary.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.tauth.Tencent;
import com.zy.baselibrary.interfaces.LoginListner;
import com.zy.baselibrary.share.TencentShareUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** QQ login and share, against the QQ SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QQTest {
    /**
     * Holds each outcome the login listener hears, in arrival order: the success message, or
     * "failed".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs one login round: starts the login, answers it with resultCode and data, and lets posted
     * callbacks run. It asserts that the started intent is the QQ login action, so a login that
     * starts nothing fails here.
     */
    private void login(int resultCode, Intent data) {
        QQLogin.getInstance().initQQLogin(activity, new LoginListner() {
            @Override
            public void onLoginSuccess(String msg) {
                heard.add(msg);
            }

            @Override
            public void onLoginFailed() {
                heard.add("failed");
            }
        });
        // Takes the login request that initQQLogin just started, so its request code can be echoed
        // back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, request.intent.getAction());
        // Returns the same request code the login was started with, as the system would for a real
        // activity result.
        QQLogin.getInstance().handleResultData(request.requestCode, resultCode, data);
        // Callbacks may be posted to the main looper, so it is idled before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginReachesUserInfoThenLogoutEndsSession() throws Exception {
        login(Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"open-1\",\"access_token\":\"token-1\",\"expires_in\":\"7776000\"}"));
        assertEquals(1, heard.size());
        // The success message is JSON carrying the openid that the login response supplied.
        assertEquals("open-1", new JSONObject(heard.get(0)).getString("openid"));
        assertTrue(QQLogin.getInstance().tencent.isSessionValid());
        QQLogin.getInstance().QQLogout();
        assertFalse(QQLogin.getInstance().tencent.isSessionValid());
    }

    @Test
    public void loginErrorAndCancelReachOnLoginFailed() {
        // An error response with code -6 and a cancelled result with null data both reach
        // onLoginFailed, so heard gets two "failed" entries in that order.
        login(Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_ERROR_CODE, -6).putExtra(Tencent.EXTRA_ERROR_MESSAGE, "denied"));
        login(Activity.RESULT_CANCELED, null);
        assertEquals(List.of("failed", "failed"), heard);
    }

    @Test
    public void qqAndQzoneSharesCarryTheirContent() {
        TencentShareUtil share = TencentShareUtil.getInstance();
        // With type 5, only the image passed in goes into imageLocalUrl; targetUrl and imageUrl
        // are left out, and req_type carries the 5.
        share.shapeQQSpace(activity, 5, "title", "app", "summary", "/sdcard/a.png", "https://target.example");
        Bundle five = shadowOf(activity).getNextStartedActivityForResult().intent.getExtras();
        assertEquals("/sdcard/a.png", five.getString("imageLocalUrl"));
        assertNull(five.getString("targetUrl"));
        assertNull(five.getString("imageUrl"));
        assertEquals(5, five.getInt("req_type"));

        // With type 1, the same call sends to QQ itself: the image goes into imageUrl, and the
        // target url and summary are carried as well.
        share.shapeQQSpace(activity, 1, "title", "app", "summary", "https://img.example/a.png", "https://target.example");
        Intent one = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_SHARE_TO_QQ, one.getAction());
        assertEquals("https://target.example", one.getStringExtra("targetUrl"));
        assertEquals("summary", one.getStringExtra("summary"));
        assertEquals("https://img.example/a.png", one.getStringExtra("imageUrl"));
        assertNull(one.getStringExtra("imageLocalUrl"));
        assertEquals("title", one.getStringExtra("title"));

        // This helper sends to Qzone, where the image url travels as a one-element string list and
        // req_type is 1.
        share.shapeQQFriend(activity, "title", "summary", "https://img.example/a.png", "https://target.example");
        Intent qzone = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_SHARE_TO_QZONE, qzone.getAction());
        assertEquals("title", qzone.getStringExtra("title"));
        assertEquals("https://target.example", qzone.getStringExtra("targetUrl"));
        assertEquals(List.of("https://img.example/a.png"), qzone.getStringArrayListExtra("imageUrl"));
        assertEquals(1, qzone.getIntExtra("req_type", 0));
    }
}
