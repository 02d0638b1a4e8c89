/*
 * Drives the ad SDK end to end under Robolectric: both networks are started, the app is registered
 * against a local ConfigServer serving the slots.json resource, the slot config is requested and
 * parsed, and then each loader of AdNative is called with a recorder listener. Request threads are
 * joined and the main looper drained before any assertion, because answers arrive through
 * main-thread posts. Each test checks the ordered callback names in heard and, for ads shown in a
 * container, the single view placed there.
 */
package com.renriria.ytsdk;

import static com.renriria.ytsdk.AdTesting.finishRequests;
import static com.renriria.ytsdk.AdTesting.idle;
import static com.renriria.ytsdk.AdTesting.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renriria.ytsdk.ad_slot.AdManager;
import com.renriria.ytsdk.sdk.Sdk_CSJ;
import com.renriria.ytsdk.sdk.Sdk_KS;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/** The ad SDK as an app runs it: start, register, request the served slots, load each kind of ad. */
@RunWith(RobolectricTestRunner.class)
public class AdAppFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by the recorder proxies with one entry per callback: the method name, followed by its
     * arguments in brackets when there are any.
     */
    private final List<String> heard = new ArrayList<>();
    private ConfigServer server;
    private AdNative adNative;
    private FragmentActivity activity;
    private FrameLayout container;
    private int csjStart;
    private int ksStart;

    /**
     * The networks start before registration and the request, and createAdNative is called only
     * after finishRequests has let the parsed config reach AdManager.
     */
    @Before
    public void startAndRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        csjStart = Sdk_CSJ.getInstance().init(app, "csj-app");
        ksStart = Sdk_KS.getInstance().init(app, "ks-app");
        server = new ConfigServer(AdTesting.write(folder.newFile(), AdTesting.sampleConfig()));
        AdTesting.register(server);
        AdManager.getInstance().requestAds();
        finishRequests();
        adNative = AdManager.getInstance().createAdNative();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // A generated id lets the content test find the fragment placed into this container by
        // that id.
        container.setId(View.generateViewId());
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every ad shown in a container is expected to add exactly one child, a TextView reading AD,
     * which is returned so tests can click it.
     */
    private View placedAd() {
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        assertEquals("AD", ((TextView) ad).getText().toString());
        return ad;
    }

    @Test
    public void startsBothNetworks() {
        assertEquals(YTConstant.YT_CODE_SUCCESS, csjStart);
        assertEquals(YTConstant.YT_CODE_SDK_KS_SUC, ksStart);
        assertEquals(1, AdManager.getInstance().getCsjStatus());
        assertEquals(1, AdManager.getInstance().getKsStatus());
        Application app = RuntimeEnvironment.getApplication();
        // An empty app id is refused by each network, giving the two error codes.
        assertEquals(YTConstant.YT_CODE_SDK_INIT_ERR, Sdk_CSJ.getInstance().init(app, ""));
        assertEquals(YTConstant.YT_CODE_SDK_KS_ERR, Sdk_KS.getInstance().init(app, ""));
    }

    @Test
    public void requestAdsParsesEveryServedSlot() {
        // The handler logs msg 102 once a served config is accepted; AdRulesTest checks 100 for a
        // failed request and 101 for a timeout.
        assertTrue(AdTesting.logged("handle msg:102"));
        assertNotNull(adNative);
        AdManager manager = AdManager.getInstance();
        // SPLASH_KS here and the splash_ks used by the splash test name the same slot, so the
        // lookup ignores case.
        assertEquals("ks-splash", manager.getAdConfig("SPLASH_KS", "open_screen").getCodeId());
        assertEquals("csj", manager.getAdConfig("splash_csj", "open_screen").getMedia());
        assertEquals(100, manager.getAdConfig("reward", "mot_video").getRewardCount());
        assertEquals(List.of("http://req.example"), manager.getAdConfig("immersion", "immersion").getReqList());
        // A known slot asked for under a type it was not served with gives null, so both the id
        // and the type must match.
        assertEquals(null, manager.getAdConfig("reward", "banner"));
        assertTrue(manager.isSupportedMedia("ks") && manager.isSupportedAdType("content_shape"));
        assertTrue(!manager.isSupportedMedia("gdt") && !manager.isSupportedAdType("stick_screen"));
    }

    @Test
    public void ksSplashLandsInContainerAndReports() {
        // idle runs the posted load work, which places the view and reports onAdShow; after the
        // click, advancing the main clock by five seconds lets the splash time run out, which is
        // reported as onAdTimeOver.
        adNative.loadSplashAD("splash_ks", activity, container, recorder(AdNative.SplashAdLoadListener.class, heard));
        idle();
        placedAd().performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("onAdShow", "onAdClicked", "onAdTimeOver"), heard);
    }

    @Test
    public void csjSplashLandsInContainerAndReports() {
        adNative.loadSplashAD("splash_csj", activity, container, recorder(AdNative.SplashAdLoadListener.class, heard));
        idle();
        placedAd().performClick();
        // Unlike the KS splash, no idle follows the click here, so the CSJ click is reported at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("onAdShow", "onAdClicked", "onAdTimeOver"), heard);
    }

    @Test
    public void rewardVideoReportsShowCompleteVerifyClose() throws Exception {
        adNative.loadRewardVideoAd("csj-reward", activity, recorder(AdNative.RewardVideoAdLoadListener.class, heard));
        idle();
        assertEquals(4, heard.size());
        assertEquals(List.of("onAdShow", "onVideoComplete"), heard.subList(0, 2));
        assertEquals("onAdClose", heard.get(3));
        // The recorded entry looks like onRewardVerify[{...}]; the regex keeps what lies between
        // the outer brackets, which must parse as a JSON object holding the reward fields.
        JSONObject verify = new JSONObject(heard.get(2).replaceFirst("^onRewardVerify\\[(.*)]$", "$1"));
        assertEquals(true, verify.getBoolean("rewardVerify"));
        assertEquals(100, verify.getInt("rewardAmount"));
        assertEquals("jin bi", verify.getString("rewardName"));
        assertEquals(0, verify.getInt("errorCode"));
    }

    @Test
    public void bannerRendersIntoContainerAtItsSize() {
        adNative.loadBannerAd("csj-banner", activity, container, recorder(AdNative.BannerAdLoadListener.class, heard));
        idle();
        View banner = placedAd();
        // The banner's layout params carry a fixed 480 by 120 size, not wrap or match values.
        assertEquals(480, banner.getLayoutParams().width);
        assertEquals(120, banner.getLayoutParams().height);
        banner.performClick();
        assertEquals(List.of("onAdShow", "onAdClicked"), heard);
    }

    @Test
    public void contentAdFragmentReplacesContainerContent() {
        adNative.loadContentAd("content", activity, container, recorder(AdNative.ContentAdLoadListener.class, heard));
        idle();
        // The content ad arrives as a fragment in the container, and its view is the single placed
        // child.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(container.getId()));
        placedAd();
        assertEquals(List.of("onLoadStart", "onLoadFinish", "onVideoPlayStart"), heard);
    }

    @Test
    public void fullScreenReportsLoadedPlayAndDismiss() {
        adNative.loadFullScreenAd("fullscreen", activity, recorder(AdNative.FullScreenAdLoadListener.class, heard));
        idle();
        // Full-screen ads need no container, and all four callbacks arrive within one idle.
        assertEquals(List.of("onLoaded", "onVideoPlayStart", "onVideoPlayEnd", "onPageDismiss"), heard);
    }

    @Test
    public void immersionAdViewLandsInContainer() {
        adNative.loadImmersionAd("immersion", activity, container, recorder(AdNative.ImmersionAdLoadListener.class, heard));
        idle();
        placedAd().performClick();
        idle();
        // The click is followed by idle, so a click report posted to the main thread is counted
        // too.
        assertEquals(List.of("onLoaded", "onVideoLoad", "onAdShow", "onAdClicked"), heard);
    }
}
