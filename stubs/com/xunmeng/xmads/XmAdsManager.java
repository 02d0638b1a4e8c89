/*
 * Stand-in for the KS ad SDK (an ad network this machine can't reach), written from this
 * project's calls. Every load and show is answered on the main thread through the callback handed
 * to init, an empty code id with a failure; the ads are plain placeholder views (one solid
 * colour, the word "AD") that report a click when clicked.
 */
package com.xunmeng.xmads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.callback.AdModel;

/**
 * Only the callback from the last successful init gets answers, and answers are dropped until an
 * init succeeds. Each answer is posted to the main looper straight away and runs in call order, so
 * a show's events arrive as one burst: the reward and full-screen shows report start, end and
 * close with nothing played. Only the splash end waits, five seconds after its show. No show
 * checks that a load came first. The content page reports a play start through the shared instance
 * each time it starts, so that event can repeat.
 */
public class XmAdsManager {
    public static final long SPLASH_SHOW_MS = 5000;
    private static final int LOADED = 0;
    private static final int FAILED = 1;
    private static final int EVENT = 2;
    private static final XmAdsManager instance = new XmAdsManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdModel.AdCallback callback = null;

    public static XmAdsManager getInstance() {
        return instance;
    }

    /** Refuses a missing or empty app id, as the network does. */
    public boolean init(Context context, String appId, AdModel.AdCallback callback) {
        if (context == null || appId == null || appId.isEmpty() || callback == null) {
            return false;
        }
        this.callback = callback;
        return true;
    }

    private void answer(int error, String msg, XMAdHolder adHolder) {
        final AdModel.AdCallback target = callback;
        if (target != null) {
            main.post(() -> target.callResult(error, msg, adHolder));
        }
    }

    private boolean refused(String codeId, String failure) {
        if (codeId != null && !codeId.isEmpty()) {
            return false;
        }
        answer(FAILED, failure + ": code id is empty", null);
        return true;
    }

    private static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Shows a placeholder ad as the container's only view; a click on it is reported. */
    private void place(ViewGroup container, int color, String clickMessage) {
        View view = placeholder(container.getContext(), color);
        view.setOnClickListener(v -> answer(EVENT, clickMessage, null));
        container.removeAllViews();
        container.addView(view);
    }

    public void loadSplashAds(String codeId, String media, Activity activity, ViewGroup container, String extra) {
        if (!refused(codeId, "splash load failed")) {
            answer(LOADED, "splash onADLoaded", null);
        }
    }

    public void showSplashAds(String media, Activity activity, ViewGroup container) {
        place(container, Color.rgb(0xe6, 0x51, 0x00), "splash onAdClicked");
        answer(EVENT, "splash onAdShowStart", null);
        main.postDelayed(() -> answer(EVENT, "splash onAdShowEnd", null), SPLASH_SHOW_MS);
    }

    public void loadRewardVideoAds(String codeId, String media, Activity activity, boolean portrait, String userId, String extra) {
        if (!refused(codeId, "reward loaderror")) {
            answer(LOADED, "onRewardVideoAdLoad", null);
        }
    }

    public void showRewardVideoAds(String media, Activity activity) {
        answer(EVENT, "onVideoPlayStart", null);
        answer(EVENT, "onVideoPlayEnd", null);
        answer(EVENT, "onRewardVerify", null);
        answer(EVENT, "onAdClose", null);
    }

    public void showContentView(String codeId, String media, FragmentActivity activity, String extra) {
        if (!refused(codeId, "content load failed")) {
            answer(EVENT, "onLoadStart", null);
            answer(LOADED, "contentfragment", new XMAdHolder(new ContentFragment()));
            answer(EVENT, "onLoadFinish", null);
        }
    }

    public void loadFullScreenAd(String codeId, String media, Activity activity, boolean landscape, String extra) {
        if (!refused(codeId, "fullad load failed")) {
            answer(EVENT, "fullad loaded", null);
            answer(LOADED, "fullad loaded", null);
        }
    }

    public void showFullScreenAd(Activity activity, String media) {
        answer(EVENT, "fullad onVideoPlayStart", null);
        answer(EVENT, "fullad onVideoPlayEnd", null);
        answer(EVENT, "fullad onPageDismiss", null);
    }

    public void loadDrawScreenAd(String codeId, String media, Activity activity, int count, String extra) {
        if (!refused(codeId, "drawad load failed")) {
            answer(EVENT, "drawad loaded", null);
            answer(LOADED, "drawad loaded", null);
        }
    }

    public void showDrawScreenAd(Activity activity, String media, FrameLayout container) {
        place(container, Color.rgb(0x4a, 0x14, 0x8c), "drawad onAdClicked");
        answer(EVENT, "drawad onVideoLoad", null);
        answer(EVENT, "drawad onAdShow", null);
    }

    /** The content ad: a placeholder page whose video starts playing when the page shows. */
    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return placeholder(inflater.getContext(), Color.rgb(0x00, 0x69, 0x5c));
        }

        @Override
        public void onStart() {
            super.onStart();
            instance.answer(EVENT, "onVideoPlayStart", null);
        }
    }
}
