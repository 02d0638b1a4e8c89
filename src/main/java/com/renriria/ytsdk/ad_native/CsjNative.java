/*
 * Loads splash, reward-video and banner ads through the openadsdk TTAdNative client and forwards
 * the SDK's callbacks to the caller's AdNative listeners. One shared instance keeps a single
 * activity, container and listener for each ad kind. Each load method overwrites those fields and
 * then starts a request, and the matching SDK listener field reads them when results arrive. init
 * must run before any load, because it fetches the TTAdNative client from Sdk_CSJ; only the splash
 * path checks for a missing client. Splash and banner views go into the caller's container, while
 * a reward video is shown on the stored activity once the SDK reports it cached.
 */
package com.renriria.ytsdk.ad_native;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renriria.ytsdk.AdNative;
import com.renriria.ytsdk.sdk.Sdk_CSJ;

import java.util.List;

import org.json.JSONObject;

public class CsjNative {
    private static final String TAG = "CsjNative";
    /**
     * Created eagerly, so getInstance always returns the same object. The protected constructor
     * allows subclasses.
     */
    private static CsjNative instance = new CsjNative();

    protected CsjNative() {}
    /**
     * Stays null until init copies the client from Sdk_CSJ. Every load call goes through it.
     */
    private TTAdNative ttAdNative = null;
    private Activity splashActivity = null;
    private Activity rewardActivity = null;
    private Activity bannerActivity = null;
    /**
     * The contents of the splash and banner containers are replaced, not appended to, whenever a
     * new view arrives.
     */
    private ViewGroup splashContainer = null;
    private FrameLayout bannerContainer = null;
    /**
     * Holds the reward ad between the load callback and the cache callback. It is cleared right
     * after showing, so a given ad object is shown at most once.
     */
    private TTRewardVideoAd ttRewardVideoAd = null;
    private AdNative.SplashAdLoadListener     splashAdLoadListener = null;
    private AdNative.RewardVideoAdLoadListener   rewardVideoAdLoadListener = null;
    private AdNative.BannerAdLoadListener      bannerAdLoadListener = null;
    /**
     * Volatile flag that is false while the loaded reward ad is still being wired.
     * onRewardVideoCached shows the ad only after this flag turns true, which happens once the
     * interaction listener is attached.
     */
    private volatile boolean rewardVideoLoaded = false;

    public void init(){
        ttAdNative = Sdk_CSJ.getInstance().getAdNative();
    }
    public static CsjNative getInstance(){
        return instance;
    }
    /**
     * Receives the splash request's outcome. Success puts the view into splashContainer; every
     * failure path ends in the caller's onError or onAdTimeOut.
     */
    private TTAdNative.SplashAdListener ttSplashAdListener = new TTAdNative.SplashAdListener() {
        @MainThread
        @Override
        public void onError(int i, String s) {
            Log.d(TAG,"" + s);
            if (splashAdLoadListener != null)
                splashAdLoadListener.onError(i,s);
        }

        @Override
        @MainThread
        public void onTimeout() {
            if (splashAdLoadListener != null)
                splashAdLoadListener.onAdTimeOut();
        }

        @Override
        @MainThread
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            Log.d(TAG,"开屏广告请求成功");
            // A successful callback with no ad object is still reported to the caller as an error,
            // with code -101.
            if (ttSplashAd == null) {
                if (splashAdLoadListener != null)
                    splashAdLoadListener.onError(-101,"request ad is null.");
                return;
            }
            View splashView = ttSplashAd.getSplashView();
            // Missing view, missing container or a finishing activity all give the same -101
            // error, and nothing is added to the screen.
            if (splashView == null || splashContainer == null || splashActivity.isFinishing()) {
                if (splashAdLoadListener != null)
                    splashAdLoadListener.onError(-101,"load ad failed.");
                return;
            }

            // Clearing first leaves only this splash view in the container, even when a previous
            // splash is still attached.
            splashContainer.removeAllViews();
            splashContainer.addView(splashView);
            // Clicks, show, skip and time-over are passed through one by one; the SDK's view and
            // type arguments are dropped.
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (splashAdLoadListener != null)
                        splashAdLoadListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (splashAdLoadListener != null)
                        splashAdLoadListener.onAdShow();
                }

                @Override
                public void onAdSkip() {
                    if (splashAdLoadListener != null)
                        splashAdLoadListener.onAdSkip();
                }

                @Override
                public void onAdTimeOver() {
                    if (splashAdLoadListener != null)
                        splashAdLoadListener.onAdTimeOver();
                }
            });
            return;
        }
    };
    /**
     * The SDK calls onRewardVideoAdLoad first and onRewardVideoCached later. Showing happens in
     * the second callback, using the ad stored by the first.
     */
    private TTAdNative.RewardVideoAdListener mttRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            Log.e(TAG, "Callback --> " + "onError: " + i + ", " + String.valueOf(s));
            if (rewardVideoAdLoadListener != null)
                rewardVideoAdLoadListener.onError(i,s);
        }

        @Override
        public void onRewardVideoCached() {
            Log.e(TAG, "Callback --> " + "onRewardVideoCached");
            // Both the stored ad and the flag are needed. After showing, the field is nulled, so a
            // second cached callback only logs.
            if (ttRewardVideoAd != null && rewardVideoLoaded) {
                // Shown on the activity passed to loadRewardVideoAd, with the custom scene type
                // and the scene name "scenes_test".
                ttRewardVideoAd.showRewardVideoAd(rewardActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                ttRewardVideoAd = null;
            } else {
                Log.d(TAG, "请先加载广告");
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
            // Reset before the new ad replaces the old one, so a cache callback racing with this
            // method does not show a half-wired ad.
            rewardVideoLoaded = false;
            ttRewardVideoAd = rewardVideoAd;
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (rewardVideoAdLoadListener != null)
                        rewardVideoAdLoadListener.onAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    if (rewardVideoAdLoadListener != null)
                        rewardVideoAdLoadListener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    if (rewardVideoAdLoadListener != null)
                        rewardVideoAdLoadListener.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    // Playback errors reach the caller through onError as code -110, the same path
                    // as load errors.
                    if (rewardVideoAdLoadListener != null)
                        rewardVideoAdLoadListener.onError(-110,"reward video load failed.");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String verifyInfo = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.d(TAG, "Callback --> " + verifyInfo);
                    // The five verify values are packed into a JSONObject for the caller. If
                    // building it throws, the exception is printed and the listener is not called.
                    if (rewardVideoAdLoadListener != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("rewardVerify",rewardVerify);
                            obj.put("rewardAmount",rewardAmount);
                            obj.put("rewardName",rewardName);
                            obj.put("errorCode",errorCode);
                            obj.put("errorMsg",errorMsg);
                            rewardVideoAdLoadListener.onRewardVerify(obj);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                }
            });
            rewardVideoLoaded = true;
        }

    };
    /**
     * Listener for non-express banner loads. A null ad or null view returns without notifying the
     * caller; otherwise the view replaces the banner container's contents.
     */
    private TTAdNative.BannerAdListener ttBannerAdListener = new TTAdNative.BannerAdListener() {
        @MainThread
        @Override
        public void onError(int i, String s) {
            if (bannerAdLoadListener != null)
                bannerAdLoadListener.onError(i,s);
        }
        @MainThread
        @Override
        public void onBannerAdLoad(final TTBannerAd ttBannerAd) {
            if( ttBannerAd == null)
                return;
            View view = ttBannerAd.getBannerView();
            if( view == null)
                return;
            ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (bannerAdLoadListener != null)
                        bannerAdLoadListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (bannerAdLoadListener != null)
                        bannerAdLoadListener.onAdShow();
                }
            });
            bannerContainer.removeAllViews();
            bannerContainer.addView(view);

        }
    };
    /**
     * Listener used by loadBannerAd. A load error clears the banner container and does not call
     * the banner listener.
     */
    private TTAdNative.NativeExpressAdListener ttNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            bannerContainer.removeAllViews();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list is ignored. With several ads, only the first is rendered.
            if( list == null || list.size() == 0)
                return;
            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (bannerAdLoadListener != null)
                        bannerAdLoadListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (bannerAdLoadListener != null)
                        bannerAdLoadListener.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    if (bannerAdLoadListener != null)
                        bannerAdLoadListener.onError(i,s);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // The view is added only after a successful render, replacing whatever banner
                    // was shown before.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            });
            // Starts rendering; the result arrives in onRenderSuccess or onRenderFail above.
            ttNativeExpressAd.render();
        }
    };

    public void loadSplashAD(@NonNull AdConfig adConfig, @NonNull Activity splashActivity, @NonNull ViewGroup splashContainer, AdNative.SplashAdLoadListener splashAdLoadListener) {
        // Without init, the call returns silently and the listener hears nothing.
        if (ttAdNative == null)
            return;
        this.splashActivity = splashActivity;
        this.splashContainer = splashContainer;
        this.splashAdLoadListener = splashAdLoadListener;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCodeId())
                .setImageAcceptedSize(adConfig.getWidth(), adConfig.getHeight())
                .build();
        // The third argument is the SDK's load timeout of 3000 ms; when it expires, onTimeout
        // forwards onAdTimeOut to the caller.
        ttAdNative.loadSplashAd(adSlot, ttSplashAdListener, 3000);
    }

    /**
     * Requires init to have run, since ttAdNative is used without a null check. Reward name, count
     * and user ID come from AdConfig.
     */
    public void loadRewardVideoAd(@NonNull AdConfig adConfig, @NonNull Activity rewardActivity, AdNative.RewardVideoAdLoadListener rewardVideoAdLoadListener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCodeId())
                .setRewardName(adConfig.getRewardName())
                .setRewardAmount(adConfig.getRewardCount())
                .setUserID(adConfig.getUserId())
                .build();
        Log.d("==test==","======= codeId: " + adConfig.getCodeId() + " ======");
        this.rewardActivity = rewardActivity;
        this.rewardVideoAdLoadListener = rewardVideoAdLoadListener;
        // The result goes to mttRewardVideoAdListener, which shows the ad itself once it is
        // cached.
        ttAdNative.loadRewardVideoAd(adSlot, mttRewardVideoAdListener);
    }

    /**
     * Uses the express banner request, so results come through ttNativeExpressAdListener and the
     * view appears only after rendering. Deep links are enabled, and the size comes from AdConfig.
     */
    public void loadBannerAd(@NonNull AdConfig adConfig, @NonNull Activity bannerActivity, @NonNull FrameLayout bannerContainer, AdNative.BannerAdLoadListener bannerAdLoadListener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adConfig.getWidth(), adConfig.getHeight())
                .build();
        this.bannerActivity = bannerActivity;
        this.bannerContainer = bannerContainer;
        this.bannerAdLoadListener = bannerAdLoadListener;
        ttAdNative.loadBannerExpressAd(adSlot, ttNativeExpressAdListener);

    }
}
