/*
 * Tests the privacy consent flow: PrivacyDialog.show starts PrivacyActivity from a context and
 * keeps the callback, and the activity's web view, agree and disagree buttons and link handling
 * report through that callback. Because PrivacyDialog is one shared instance, a later show call
 * replaces the callback used by an activity that is already open.
 */
package com.zy.baselibrary.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;


import com.zy.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * One entry per callback call: agree, disagree, or error followed by the code.
     */
    private final List<String> heard = new ArrayList<>();
    private ActivityController<PrivacyActivity> controller;
    private final PrivacyDialog.Callback callback = new PrivacyDialog.Callback() {
        @Override
        public void onAgree() {
            heard.add("agree");
        }

        @Override
        public void onDisagree() {
            heard.add("disagree");
        }

        @Override
        public void onError(int code, String msg) {
            heard.add("error " + code);
        }
    };

    /**
     * show is expected to start PrivacyActivity; the started intent is then used to build and
     * resume the activity, and the controller is kept for lifecycle steps.
     */
    private PrivacyActivity open(String detailPage) {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyDialog.getInstance().show(app, callback, detailPage);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(PrivacyActivity.class, started).setup();
        return controller.get();
    }

    /**
     * Any URL passed to the web view client counts as a tapped link, and the activity answers by
     * starting an intent whose data is the detail page.
     */
    private String linkTarget(PrivacyActivity activity) {
        WebView webView = activity.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://privacy.example/any");
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void agreeCallsOnAgreeAndFinishes() {
        PrivacyActivity activity = open("https://detail.example/page");
        // The web view loads this privacy page whatever detail page was given.
        assertEquals("https://privacy.example/privacy", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        activity.findViewById(R.id.btn_agree).performClick();
        assertEquals(List.of("agree"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeShowsToastAndStays() {
        // Disagree keeps the activity open and shows the tip text in a toast, read here from the
        // toast's custom view.
        PrivacyActivity activity = open("");
        activity.findViewById(R.id.btn_disagree).performClick();
        assertEquals(List.of("disagree"), heard);
        assertFalse(activity.isFinishing());
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_disagree_tip), text.getText().toString());
    }

    @Test
    public void linkOpensGivenOrDefaultDetailPage() {
        PrivacyActivity activity = open("https://detail.example/page");
        assertEquals("https://detail.example/page", linkTarget(activity));
        // Stopping and restarting does not finish the activity, and agree still works afterwards.
        controller.pause().stop();
        assertFalse(activity.isFinishing());
        controller.restart().start().resume();
        activity.findViewById(R.id.btn_agree).performClick();
        assertEquals(List.of("agree"), heard);
        // An empty detail page falls back to the default details address.
        assertEquals("https://privacy.example/privacy/details", linkTarget(open("")));
    }

    @Test
    public void backIsConsumed() {
        PrivacyActivity activity = open("");
        // The back key is consumed, so the consent screen cannot be left that way.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nullContextReportsError() {
        // With a null context no activity starts, and the callback hears error -1.
        PrivacyDialog.getInstance().show(null, callback, "");
        assertEquals(List.of("error -1"), heard);
    }

    @Test
    public void buttonsDoNothingWithoutCallback() {
        PrivacyActivity activity = open("");
        // Replaces the kept callback with null; after that neither button reports, finishes or
        // shows a toast.
        PrivacyDialog.getInstance().show(null, null, "");
        activity.findViewById(R.id.btn_agree).performClick();
        activity.findViewById(R.id.btn_disagree).performClick();
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(List.of(), heard);
    }
}
