/*
 * Checks the rules AdManager applies to a served config by writing hand-built JSON into the file a
 * local ConfigServer serves, requesting it, and reading slots back through getAdConfig. A response
 * is refused when its status is missing or not 0, or when its basic block is missing, names
 * another pid or lacks the package. Within an accepted response, slots and ads that lack a
 * required value are skipped without failing the rest. Each test uses slot ids of its own, because
 * AdManager is one shared instance.
 */
package com.renriria.ytsdk;

import static com.renriria.ytsdk.AdTesting.finishRequests;
import static com.renriria.ytsdk.AdTesting.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.renriria.ytsdk.ad_native.AdConfig;
import com.renriria.ytsdk.ad_slot.AdManager;
import com.renriria.ytsdk.sdk.AppSlot;
import com.renriria.ytsdk.sdk.Sdk_CSJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/** The rules the ad loads rest on: what a served config must hold, request failures, refresh, routing. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * The pid and package that AdTesting.register registers, so a response with this block passes
     * the basic check.
     */
    private static final String BASIC = "\"basic\":{\"pid\":\"demo-pid\",\"package\":\"com.example.app\"}";
    /**
     * Every ad here carries these three lists, empty, so an ad that is skipped is skipped for the
     * value under test.
     */
    private static final String LISTS = "\"req\":[],\"exp\":[],\"clc\":[]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AdManager manager = AdManager.getInstance();
    private File served;
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        served = folder.newFile();
        server = new ConfigServer(served);
        AdTesting.register(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String slot(String id, String type, String ads) {
        return "{\"slot_id\":\"" + id + "\",\"slot_type\":\"" + type + "\",\"ads\":[" + ads + "]}";
    }

    /**
     * extra is placed inside the object after the lists, so it must be empty or start with a
     * comma.
     */
    private static String ad(String codeId, String extra) {
        return "{\"appid\":\"a\",\"codeid\":\"" + codeId + "\",\"media\":\"ks\"," + LISTS + extra + "}";
    }

    /**
     * Replaces the served file before requesting, then waits for the request thread and drains the
     * main looper so that parsing has finished.
     */
    private void request(String json) throws Exception {
        AdTesting.write(served, json);
        manager.requestAds();
        finishRequests();
    }

    @Test
    public void rejectedResponsesAddNoSlot() throws Exception {
        String slots = "\"slots\":[" + slot("rejected", "banner", ad("c", ",\"tacs\":[]")) + "]";
        // Status 1, no status, no basic, a different pid and a basic without a package are each
        // refused, leaving the slot absent.
        request("{\"status\":1," + BASIC + "," + slots + "}");
        request("{" + BASIC + "," + slots + "}");
        request("{\"status\":0," + slots + "}");
        request("{\"status\":0,\"basic\":{\"pid\":\"other\",\"package\":\"com.example.app\"}," + slots + "}");
        request("{\"status\":0,\"basic\":{\"pid\":\"demo-pid\"}," + slots + "}");
        assertNull(manager.getAdConfig("rejected", "banner"));
        // The same pid and package in a different case are accepted, so both are compared ignoring
        // case.
        request("{\"status\":0,\"basic\":{\"pid\":\"DEMO-PID\",\"package\":\"com.example.APP\"}," + slots + "}");
        assertNotNull(manager.getAdConfig("rejected", "banner"));
    }

    @Test
    public void slotsAndAdsMissingRequiredValuesAreSkipped() throws Exception {
        // The slot lacking slot_type is dropped; in mixed, the ad without tacs and the ad with an
        // empty codeid are dropped while good stays; all_bad, with no ad left, is not added.
        request("{\"status\":0," + BASIC + ",\"slots\":["
                + "{\"slot_id\":\"no_type\",\"ads\":[" + ad("c", ",\"tacs\":[]") + "]},"
                + slot("mixed", "banner", ad("no_tacs", "") + "," + ad("", ",\"tacs\":[]") + "," + ad("good", ",\"tacs\":[]")) + ","
                + slot("all_bad", "banner", ad("no_tacs", "")) + "]}");
        assertNull(manager.getAdConfig("no_type", "banner"));
        assertEquals("good", manager.getAdConfig("mixed", "banner").getCodeId());
        assertNull(manager.getAdConfig("all_bad", "banner"));
        assertNotNull(manager.createAdNative());
    }

    @Test
    public void sizeRateCarouselAndTacAreParsed() throws Exception {
        // size is split at the x into width and height, and rate at the colon into two numbers:
        // 640x360 gives 640 and 360, 16:9 gives 16 and 9; an is_carousel of 1 reads as true.
        request("{\"status\":0," + BASIC + ",\"slots\":["
                + slot("shaped", "banner", ad("c", ",\"size\":\"640x360\",\"rate\":\"16:9\",\"is_carousel\":1,"
                        + "\"tacs\":[{\"priority\":2,\"traffic_ratio\":30}]")) + ","
                + slot("unshaped", "banner", ad("c", ",\"size\":\"640\",\"rate\":\"16\",\"tacs\":[{\"priority\":2}]")) + "]}");
        AdConfig shaped = manager.getAdConfig("shaped", "banner");
        assertEquals(List.of(640, 360, 16, 9), List.of(shaped.getWidth(), shaped.getHeight(), shaped.getRateX(), shaped.getRateY()));
        assertTrue(shaped.isCarousel());
        assertEquals(2, shaped.getTac().getPriority());
        assertEquals(30, shaped.getTac().getTrafficRatio());
        // Values without a separator leave all four numbers at 0, a missing is_carousel reads as
        // false, and a tac entry without traffic_ratio leaves getTac null.
        AdConfig unshaped = manager.getAdConfig("unshaped", "banner");
        assertEquals(List.of(0, 0, 0, 0), List.of(unshaped.getWidth(), unshaped.getHeight(), unshaped.getRateX(), unshaped.getRateY()));
        assertFalse(unshaped.isCarousel());
        assertNull(unshaped.getTac());
    }

    @Test
    public void requestErrorAndTimeoutReachTheHandler() throws Exception {
        // With its file gone the server cannot serve the config, and the failed request is logged
        // as msg 100.
        assertTrue(served.delete());
        manager.requestAds();
        finishRequests();
        assertTrue(AdTesting.logged("handle msg:100"));
        // Port 0 takes a free port; the socket accepts connections but nothing answers, so the
        // five-second read timeout fires and msg 101 is logged, well within the 15 seconds that
        // finishRequests waits.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Registers again so that requests go to the silent socket, which is closed only after
            // the request has finished.
            manager.init(new AppSlot.Builder().setPid("demo-pid").setPackageName("com.example.app")
                    .setConfigUrl("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
            manager.requestAds();
            finishRequests();
        }
        assertTrue(AdTesting.logged("handle msg:101"));
    }

    @Test
    public void updataAdSlotReplacesOnlyKnownSlots() throws Exception {
        request("{\"status\":0," + BASIC + ",\"slots\":[" + slot("known", "full_screen", ad("v1", ",\"tacs\":[]")) + "]}");
        // The second response names the slot in upper case, and updataAdSlot still replaces the
        // known slot's config with v2.
        AdTesting.write(served, "{\"status\":0," + BASIC + ",\"slots\":[" + slot("KNOWN", "full_screen", ad("v2", ",\"tacs\":[]")) + "]}");
        manager.updataAdSlot();
        finishRequests();
        assertEquals("v2", manager.getAdConfig("known", "full_screen").getCodeId());
        // updataAdSlot does not add a slot that was not loaded before.
        AdTesting.write(served, "{\"status\":0," + BASIC + ",\"slots\":[" + slot("unknown", "full_screen", ad("v3", ",\"tacs\":[]")) + "]}");
        manager.updataAdSlot();
        finishRequests();
        assertNull(manager.getAdConfig("unknown", "full_screen"));
    }

    @Test
    public void unknownSlotEndsInLogAndEmptyCodeIdInError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // No slot has this id, so neither loader calls its listener.
        new AdNative().loadSplashAD("no_such_slot", activity, new FrameLayout(activity), recorder(AdNative.SplashAdLoadListener.class, heard));
        new AdNative().loadImmersionAd("no_such_slot", activity, new FrameLayout(activity), recorder(AdNative.ImmersionAdLoadListener.class, heard));
        AdTesting.idle();
        assertEquals(List.of(), heard);
        // Once CSJ has started, an empty code id reaches the listener as onError with 40004.
        Sdk_CSJ.getInstance().init(activity, "csj-app");
        new AdNative().loadRewardVideoAd("", activity, recorder(AdNative.RewardVideoAdLoadListener.class, heard));
        AdTesting.idle();
        assertEquals(List.of("onError[40004, code id is empty]"), heard);
    }
}
