/*
 * Checks the push wiring under Robolectric by feeding hand-built Umeng messages to the library's
 * handlers and watching what the application starts. The message handler returns no notification
 * of its own. The click handler turns a go_url message into an ACTION_VIEW of the message's url.
 * The push service is declared in the manifest, and its onMessage starts nothing.
 */
package com.zy.baselibrary.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push, on the real Umeng SDK. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a notification message from JSON in which only after_open varies; title, text and url
     * stay fixed, so the url test can compare against the url written here.
     */
    private UMessage message(String afterOpen) throws Exception {
        return new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{"
                + "\"title\":\"Title\",\"text\":\"Text\",\"after_open\":\"" + afterOpen + "\",\"url\":\"https://push.example/page\"}}"));
    }

    @Test
    public void messageHandlerLeavesTheNotificationToUmeng() throws Exception {
        assertNull(new BaseUmengMessageHandler().getNotification(app, message("go_app")));
    }

    @Test
    public void clickOnUrlMessageOpensTheUrl() throws Exception {
        UMessage msg = message("go_url");
        // Marks the message as a click, the path this test checks, before the handler sees it.
        msg.clickOrDismiss = true;
        new BaseUmengNotificationClickHandler().handleMessage(app, msg);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://push.example/page", opened.getDataString());
    }

    @Test
    public void pushServiceIsDeclaredAndItsMessageHookIsEmpty() throws Exception {
        // getServiceInfo finds the service only if the manifest declares it; the returned name
        // must match the class.
        assertEquals(UMPushService.class.getName(),
                app.getPackageManager().getServiceInfo(new ComponentName(app, UMPushService.class), 0).name);
        new UMPushService().onMessage(app, new Intent());
        // An empty intent given to onMessage leads to no service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
