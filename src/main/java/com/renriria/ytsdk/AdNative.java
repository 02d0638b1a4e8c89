/*
 * Routes ad load requests from the host app to one of two ad network wrappers, KsNative or
 * CsjNative, based on the media tag of an AdConfig. Each ad kind pairs a public listener interface
 * with a load method. Splash, content, full-screen and immersion look up their config in the
 * AdManager singleton by ad id and a YTConstant ad type, while reward video and banner build their
 * config in place. The listener is handed unchanged to the wrapper's singleton, and no state is
 * kept here between calls.
 */
package com.renriria.ytsdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.renriria.ytsdk.ad_native.AdConfig;
import com.renriria.ytsdk.ad_native.CsjNative;
import com.renriria.ytsdk.ad_native.KsNative;
import com.renriria.ytsdk.ad_slot.AdManager;

import org.json.JSONObject;

public class AdNative {
    final static private String TAG = "AdNative";

    /**
     * Callbacks for a splash ad; AdNative only passes this listener on and calls none of its
     * methods itself.
     */
    public interface SplashAdLoadListener {
        void onAdSkip();

        void onAdClicked();

        void onAdShow();

        void onAdTimeOver();

        void onAdTimeOut();

        void onError(int code, String message);
    }

    /**
     * Looks up the config for ad_id under the open_screen type, then loads it through the wrapper
     * that its media tag names, passing along the activity and the view group.
     */
    public void loadSplashAD(@NonNull String ad_id, @NonNull Activity context, @NonNull ViewGroup viewGroup, SplashAdLoadListener splashAdLoadListener) {
        AdConfig adConfig = AdManager.getInstance().getAdConfig(ad_id, YTConstant.YT_AD_TYPE_SPLASH);

        // A missing config becomes an empty tag, which matches neither branch, so the request ends
        // with one debug log line and the listener gets no callback.
        String media = (null != adConfig) ? adConfig.getMedia() : "";

        // Tags are compared ignoring case, so a config media of "KS" or "Csj" still selects a
        // wrapper.
        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_KS)) {
            KsNative.getInstance().loadSplashAD(adConfig, context, viewGroup, splashAdLoadListener);
        } else if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_CSJ)) {
            // CsjNative init is called on every CSJ request ahead of the load, so on this path the
            // load always follows an init call.
            CsjNative.getInstance().init();
            CsjNative.getInstance().loadSplashAD(adConfig, context, viewGroup, splashAdLoadListener);
        } else {
            Log.d(TAG,"error:splashAd:unknown media, please check ad config.");
        }

    }

    public interface RewardVideoAdLoadListener {
        void onAdShow();

        void onRewardVerify(JSONObject jsonObject);

        void onVideoComplete();

        void onAdClose();

        void onAdClicked();

        void onError(int code, String message);
    }

    /**
     * Does not consult AdManager: the config is built here from ad_id alone, with ad_id used as
     * both ad id and code id, media fixed to csj and a reward count of 100.
     */
    public void loadRewardVideoAd(@NonNull String ad_id, @NonNull Activity context, RewardVideoAdLoadListener rewardVideoAdLoadListener) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAdId(ad_id)
                .setCodeId(ad_id)
                .setMedia("csj")
                .setRewardName("jin bi")
                .setRewardCount(100)
                .build();

        String media = adConfig.getMedia();

        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_KS)) {
            KsNative.getInstance().loadRewardVideoAd(adConfig, context, rewardVideoAdLoadListener);
        } else if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_CSJ)) {
            // As in the splash path, init is called before each CSJ load.
            CsjNative.getInstance().init();
            CsjNative.getInstance().loadRewardVideoAd(adConfig, context, rewardVideoAdLoadListener);
        } else {
            Log.d(TAG,"error:rewardVideoAd:unknown media, please check ad config.");
        }

    }

    public interface ContentAdLoadListener {
        void onLoadStart();

        void onLoadFinish();

        void onVideoPlayStart();

        void onVideoPlayPaused();

        void onVideoPlayResume();

        void onError(int code, String message);
    }

    /**
     * For content ads only the ks tag is handled; any other media, or a missing content_shape
     * config, is logged and dropped. It takes a FragmentActivity rather than a plain Activity and
     * passes it straight to KsNative.
     */
    public void loadContentAd(@NonNull String ad_id, @NonNull FragmentActivity context, @NonNull FrameLayout frameLayout, ContentAdLoadListener contentAdLoadListener) {
        AdConfig adConfig = AdManager.getInstance().getAdConfig(ad_id, YTConstant.YT_AD_TYPE_CONTENT);

        String media = (null != adConfig) ? adConfig.getMedia() : "";

        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_KS)) {
            KsNative.getInstance().loadContentAd(adConfig, context, frameLayout, contentAdLoadListener);
        } else {

            Log.d(TAG,"error:contentVideoAd:unknown media, please check ad config.");
        }

    }

    public interface FullScreenAdLoadListener {
        void onPageDismiss();

        void OnPlayError();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();

        void onLoaded();

        void onAdClicked();

        void onError(int code, String message);
    }

    /**
     * Same lookup as splash but under the full_screen type, and it dispatches only to KsNative; no
     * container view is taken.
     */
    public void loadFullScreenAd(@NonNull String ad_id, @NonNull Activity context, FullScreenAdLoadListener fullScreenAdLoadListener) {
        AdConfig adConfig = AdManager.getInstance().getAdConfig(ad_id, YTConstant.YT_AD_TYPE_FULLSCREEN);

        String media = (null != adConfig) ? adConfig.getMedia() : "";

        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_KS)) {
            KsNative.getInstance().loadFullScreenAd(adConfig, context, fullScreenAdLoadListener);
        } else {
            Log.d(TAG,"error:fullScreenAd:unknown media, please check ad config.");
        }

    }

    public interface ImmersionAdLoadListener {
        void onLoaded();

        void onAdShow();

        void onVideoLoad();

        void onAdClicked();

        void onError(int code, String message);
    }

    /**
     * Looks up under the immersion type and hands the FrameLayout to KsNative; other tags and a
     * missing config are only logged.
     */
    public void loadImmersionAd(@NonNull  String ad_id, @NonNull Activity context, @NonNull  FrameLayout frameLayout, ImmersionAdLoadListener immersionAdLoadListener) {
        AdConfig adConfig = AdManager.getInstance().getAdConfig(ad_id, YTConstant.YT_AD_TYPE_IMMERSION);

        String media = (null != adConfig) ? adConfig.getMedia() : "";

        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_KS)) {
            KsNative.getInstance().loadImmersionAd(adConfig, context, frameLayout, immersionAdLoadListener);
        } else {
            Log.d(TAG,"error:immersionAd:unknown media, please check ad config.");
        }

    }

    public interface BannerAdLoadListener {
        void onAdShow();

        void onLoaded();

        void onAdClicked();

        void onError(int code, String message);
    }

    /**
     * Builds its config here, like the reward path, with media fixed to csj and a size of 480 by
     * 120 (a 4:1 shape). It then calls CsjNative init before loading into the frame layout.
     */
    public void loadBannerAd(@NonNull  String ad_id, @NonNull Activity context, @NonNull FrameLayout frameLayout, BannerAdLoadListener bannerAdLoadListener) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAdId(ad_id)
                .setCodeId(ad_id)
                .setMedia("csj")
                .setWidth(480)
                .setHeight(120)
                .build();

        String media = adConfig.getMedia();

        if (media.equalsIgnoreCase(YTConstant.YT_MEDIA_CSJ)) {
            CsjNative.getInstance().init();
            CsjNative.getInstance().loadBannerAd(adConfig, context, frameLayout, bannerAdLoadListener);
        } else {
            Log.d(TAG,"error:bannerAd:unknown media, please check ad config.");
        }

    }
}
