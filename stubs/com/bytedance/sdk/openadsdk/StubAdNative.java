/*
 * Stand-in for the CSJ ad SDK (an ad network this machine can't reach), written from this
 * project's calls: the network's answers. Each load is answered on the main thread, an empty code
 * id with an error; the ads are plain placeholder views (one solid colour, the word "AD") that
 * report a click when clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

class StubAdNative implements TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40004;
    static final long SPLASH_SHOW_MS = 5000;
    private static final int INTERACTION_TYPE = 1;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StubAdNative(Context context) {
        this.context = context;
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private boolean refused(AdSlot adSlot, ErrorListener listener) {
        if (adSlot.getCodeId() != null && !adSlot.getCodeId().isEmpty()) {
            return false;
        }
        main.post(() -> listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty"));
        return true;
    }

    private TextView placeholder(int color, int width, int height) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (refused(adSlot, listener::onError)) {
            return;
        }
        final View view = placeholder(Color.rgb(0x1b, 0x5e, 0x20), adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
        main.post(() -> listener.onSplashAdLoad(new TTSplashAd() {
            @Override
            public View getSplashView() {
                return view;
            }

            @Override
            public void setSplashInteractionListener(AdInteractionListener interaction) {
                // No skip control is shown, so onAdSkip is never called here, unlike a CSJ splash
                // with its skip button.
                view.setOnClickListener(v -> interaction.onAdClicked(v, INTERACTION_TYPE));
                main.post(() -> interaction.onAdShow(view, INTERACTION_TYPE));
                main.postDelayed(interaction::onAdTimeOver, SPLASH_SHOW_MS);
            }
        }));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (refused(adSlot, listener::onError)) {
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd() {
            private RewardAdInteractionListener interaction = null;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener interaction) {
                this.interaction = interaction;
            }

            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
                final RewardAdInteractionListener shown = interaction;
                if (shown == null) {
                    return;
                }
                main.post(() -> {
                    shown.onAdShow();
                    shown.onVideoComplete();
                    shown.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName(), 0, "");
                    shown.onAdClose();
                });
            }
        };
        main.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (refused(adSlot, listener::onError)) {
            return;
        }
        final int width = adSlot.getImgAcceptedWidth();
        final int height = adSlot.getImgAcceptedHeight();
        final View view = placeholder(Color.rgb(0x0d, 0x47, 0xa1), width, height);
        final TTNativeExpressAd ad = new TTNativeExpressAd() {
            private ExpressAdInteractionListener interaction = null;

            @Override
            public void setExpressInteractionListener(ExpressAdInteractionListener interaction) {
                this.interaction = interaction;
                view.setOnClickListener(v -> interaction.onAdClicked(v, INTERACTION_TYPE));
            }

            @Override
            public void render() {
                final ExpressAdInteractionListener rendered = interaction;
                if (rendered == null) {
                    return;
                }
                main.post(() -> {
                    rendered.onRenderSuccess(view, width, height);
                    rendered.onAdShow(view, INTERACTION_TYPE);
                });
            }
        };
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }
}
