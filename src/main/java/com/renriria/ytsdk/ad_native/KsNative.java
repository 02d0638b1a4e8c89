/*
 * Requests splash, reward-video, content, full-screen and immersion ads from XmAdsManager under
 * the "ks" channel and turns the manager's text-tagged results into calls on the caller's AdNative
 * listeners. Each load method stores its activity, container and listener in the shared singleton
 * before starting the request. The one AdCallback returned by getCallback reads those fields
 * later, to show the ad or to pick which listener to notify. Kind 0 shows a loaded ad, kind 1
 * reports failures matched by substring, and kind 2 forwards events matched by exact text
 * regardless of case.
 */
package com.renriria.ytsdk.ad_native;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renriria.ytsdk.AdNative;
import com.xunmeng.xmads.XmAdsManager;
import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.callback.AdModel;

public class KsNative {
    private static final String TAG = "KsNative";
    /**
     * Created eagerly and shared, so every load method writes into the same fields the callback
     * reads.
     */
    private static KsNative        instance = new KsNative();
    private AdNative.SplashAdLoadListener    splashListener = null;
    private AdNative.RewardVideoAdLoadListener  rewardListener = null;
    private AdNative.ContentAdLoadListener   contentListener = null;
    private AdNative.ImmersionAdLoadListener immersionListener = null;
    private AdNative.FullScreenAdLoadListener fullScreenListener = null;
    private Context context = null;
    private ViewGroup viewGroup = null;
    private Activity splashActivity = null;
    private Activity rewardActivity = null;
    private Activity immersionActivity = null;
    private Activity fullScreenActivity = null;
    private FragmentActivity contentActivity = null;
    private FrameLayout contentContainer = null;
    private FrameLayout immersionContainer = null;
    protected KsNative() {
    }
    public static KsNative getInstance(){
        return instance;
    }
    // error 0: ad loaded, 1: failure, 2: ad events
    private AdModel.AdCallback callback = new AdModel.AdCallback() {
        @Override
        public void callResult(int error, String msg, XMAdHolder adHolder) {
            Log.d(TAG,"== callResult: error:" + error + "  msg:" + msg);
            if(error == 0){
                // A loaded splash is shown at once into the viewGroup that loadSplashAD stored.
                if( msg.equalsIgnoreCase("splash onADLoaded"))
                    XmAdsManager.getInstance().showSplashAds("ks", splashActivity,viewGroup);
                else if(msg.equalsIgnoreCase("onRewardVideoAdLoad"))
                    XmAdsManager.getInstance().showRewardVideoAds("ks", rewardActivity);
                else if(msg.equalsIgnoreCase("contentfragment"))
                {
                    // The content result's ad object is cast to a Fragment. It is placed into the
                    // container by the container's view id, replacing any fragment already there.
                    Fragment fragment = (Fragment) adHolder.getAdObj();
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, at the risk of the change being lost on restore.
                    if(contentActivity != null && contentContainer != null)
                        contentActivity.getSupportFragmentManager().beginTransaction()
                                .replace(contentContainer.getId(), fragment)
                                .commitAllowingStateLoss();
                    else
                        Log.d(TAG,"== callResult: contentfragment:error:" + "input activity is null");
                }
                else if(msg.equalsIgnoreCase("drawad loaded"))
                {
                    // The draw ad is shown only when loadImmersionAd has supplied both an activity
                    // and a container; otherwise the result is only logged.
                    if(immersionActivity != null && immersionContainer != null) {
                        XmAdsManager.getInstance().showDrawScreenAd(immersionActivity,"ks",immersionContainer);
                    }
                    else
                        Log.d(TAG,"== callResult: drawad:error:" + "input activity is null");
                }
                else if(msg.equalsIgnoreCase("fullad loaded")) {
                    // Shown on the activity stored by loadFullScreenAd.
                    XmAdsManager.getInstance().showFullScreenAd(fullScreenActivity,"ks");
                }
            }else if (1 == error){
                // These checks are independent ifs on substrings, so one message can reach several
                // listeners. For example, a message containing both "splash" and "content" calls
                // both onError methods. The caller always receives code 1.
                if (splashListener != null && msg.contains("splash"))
                    splashListener.onError(1,msg);
                // Reward failures are recognised by either "loaderror" or "onVideoPlayError" in
                // the message.
                if (rewardListener != null && (msg.contains("loaderror") || msg.contains("onVideoPlayError")))
                    rewardListener.onError(1,msg);
                if (contentListener != null && msg.contains("content"))
                    contentListener.onError(1,msg);
                if (immersionListener != null && msg.contains("drawad"))
                    immersionListener.onError(1,msg);
                if (fullScreenListener != null && msg.contains("fullad"))
                    fullScreenListener.onError(1,msg);
            } else if (2 == error) {
                // Kind 2 messages are compared whole, ignoring case, and only the first matching
                // branch runs.
                if (msg.equalsIgnoreCase("splash onAdShowStart")) {
                    if (splashListener != null)
                        splashListener.onAdShow();
                }
                else if (msg.equalsIgnoreCase("splash onAdShowEnd")){
                    if (splashListener != null)
                        splashListener.onAdTimeOver();
                }
                else if (msg.equalsIgnoreCase("splash onSkippedAd")){
                    if (splashListener != null)
                        splashListener.onAdSkip();
                }
                else if (msg.equalsIgnoreCase("splash onAdClicked")){
                    if (splashListener != null)
                        splashListener.onAdClicked();
                }
                else if(msg.equalsIgnoreCase("splash timeout")){
                    if (splashListener != null)
                        splashListener.onAdTimeOut();
                }
                else if (msg.equalsIgnoreCase("onVideoPlayStart")){
                    // Reward and content videos report play start with the same message.
                    if (rewardListener != null)
                        rewardListener.onAdShow();
                    if (contentContainer != null && contentListener != null)
                        contentListener.onVideoPlayStart();
                }
                else if (msg.equalsIgnoreCase("onAdClicked")){
                    if (rewardListener != null)
                        rewardListener.onAdClicked();
                }
                else if (msg.equalsIgnoreCase("onVideoPlayEnd")){
                    if (rewardListener != null)
                        rewardListener.onVideoComplete();
                }
                else if (msg.equalsIgnoreCase("onRewardVerify")){
                    // This channel passes null where CsjNative passes a JSON object of verify
                    // details, so reward listeners must accept null.
                    if (rewardListener != null)
                        rewardListener.onRewardVerify(null);
                }
                else if (msg.equalsIgnoreCase("onAdClose")){
                    if (rewardListener != null)
                        rewardListener.onAdClose();
                }
                else if (msg.equalsIgnoreCase("onLoadStart")){
                    if (contentContainer != null && contentListener != null)
                        contentListener.onLoadStart();
                }
                else if (msg.equalsIgnoreCase("onLoadFinish")){
                    if (contentContainer != null && contentListener != null)
                        contentListener.onLoadFinish();
                }
                else if (msg.equalsIgnoreCase("onVideoPlayPaused")){
                    if (contentContainer != null && contentListener != null)
                        contentListener.onVideoPlayPaused();
                }
                else if (msg.equalsIgnoreCase("onVideoPlayResume")){
                    if (contentContainer != null && contentListener != null)
                        contentListener.onVideoPlayResume();
                }
                else if (msg.equalsIgnoreCase("drawad loaded")){
                    // The same "drawad loaded" text means "show now" under kind 0 but only "notify
                    // onLoaded" under kind 2.
                    if (immersionListener != null)
                        immersionListener.onLoaded();
                }
                else if(msg.equalsIgnoreCase("drawad onAdShow")){
                    if (immersionListener != null)
                        immersionListener.onAdShow();
                }
                else if(msg.equalsIgnoreCase("drawad onAdClicked")){
                    if (immersionListener != null)
                        immersionListener.onAdClicked();
                }
                else if(msg.equalsIgnoreCase("drawad onVideoLoad")){
                    if (immersionListener != null)
                        immersionListener.onVideoLoad();
                }
                else if(msg.equalsIgnoreCase("fullad loaded")){
                    // Likewise, "fullad loaded" shows the ad under kind 0 and only calls onLoaded
                    // here.
                    if (fullScreenListener != null)
                        fullScreenListener.onLoaded();
                }
                else if(msg.equalsIgnoreCase("fullad onAdClicked")){
                    if (fullScreenListener != null)
                        fullScreenListener.onAdClicked();
                }
                else if(msg.equalsIgnoreCase("fullad onSkippedVideo")){
                    if (fullScreenListener != null)
                        fullScreenListener.onSkippedVideo();
                }
                else if(msg.equalsIgnoreCase("fullad onVideoPlayStart")){
                    if (fullScreenListener != null)
                        fullScreenListener.onVideoPlayStart();
                }
                else if(msg.equalsIgnoreCase("fullad onVideoPlayEnd")){
                    if (fullScreenListener != null)
                        fullScreenListener.onVideoPlayEnd();
                }
                else if(msg.equalsIgnoreCase("fullad onPageDismiss")){
                    if (fullScreenListener != null)
                        fullScreenListener.onPageDismiss();
                }
                else if(msg.equalsIgnoreCase("fullad playerror")){
                    if (fullScreenListener != null)
                        fullScreenListener.OnPlayError();
                }
            }
        }
    };
    /**
     * Returns the single callback object. Its behaviour depends on the fields set by the load
     * methods below.
     */
    public AdModel.AdCallback getCallback(){
        return callback;
    }
    public void loadSplashAD(@NonNull AdConfig adConfig, @NonNull Activity splashActivity, @NonNull ViewGroup viewGroup, AdNative.SplashAdLoadListener splashListener) {
        // The fields are stored before the request because the splash "loaded" result uses
        // splashActivity and viewGroup to show the ad.
        this.viewGroup = viewGroup;
        this.splashListener = splashListener;
        this.splashActivity = splashActivity;
        XmAdsManager.getInstance().loadSplashAds(adConfig.getCodeId(), "ks", this.splashActivity,viewGroup,adConfig.getExtra());
    }

    public void loadRewardVideoAd(@NonNull AdConfig adConfig, @NonNull Activity rewardActivity, AdNative.RewardVideoAdLoadListener rewardListener) {
        this.rewardActivity = rewardActivity;
        this.rewardListener = rewardListener;
        // The user ID and extra data from AdConfig are passed through to the manager.
        XmAdsManager.getInstance().loadRewardVideoAds(adConfig.getCodeId(),"ks",this.rewardActivity,true,adConfig.getUserId(),adConfig.getExtra());
    }

    public void loadContentAd(@NonNull AdConfig adConfig, @NonNull FragmentActivity contentActivity, @NonNull FrameLayout contentContainer, AdNative.ContentAdLoadListener contentListener) {
        this.contentListener = contentListener;
        this.contentActivity = contentActivity;
        this.contentContainer = contentContainer;
        // The result arrives as "contentfragment" and is placed into contentContainer by the
        // callback.
        XmAdsManager.getInstance().showContentView(adConfig.getCodeId(),"ks", contentActivity,adConfig.getExtra());
    }

    public void loadFullScreenAd(@NonNull AdConfig adConfig, @NonNull Activity fullScreenActivity, AdNative.FullScreenAdLoadListener fullScreenListener){
        this.fullScreenActivity = fullScreenActivity;
        this.fullScreenListener = fullScreenListener;
        // The load result "fullad loaded" makes the callback show the ad on fullScreenActivity.
        XmAdsManager.getInstance().loadFullScreenAd(adConfig.getCodeId(),"ks", this.fullScreenActivity,false,adConfig.getExtra());
    }

    public void loadImmersionAd(@NonNull AdConfig adConfig, @NonNull Activity immersionActivity, @NonNull FrameLayout immersionContainer, AdNative.ImmersionAdLoadListener immersionListener) {
        this.immersionActivity = immersionActivity;
        this.immersionContainer = immersionContainer;
        this.immersionListener = immersionListener;
        // The result arrives as "drawad loaded" and is shown in immersionContainer by the
        // callback.
        XmAdsManager.getInstance().loadDrawScreenAd(adConfig.getCodeId(),"ks", immersionActivity,2,adConfig.getExtra());
    }
}
