/*
 * Runs the README flow end to end and prints each step instead of asserting. The sample slot file
 * is served over HTTP, and its URL becomes the AppSlot config URL. requestAds then loads the slots
 * in the background, and the test polls until createAdNative yields an AdNative. Only after that
 * is the server stopped and each splash slot loaded into an activity's container. The main looper
 * is idled, the placeholder is clicked and five seconds are let pass, so every listener line for a
 * slot is printed before the next slot starts.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renriria.ytsdk.AdNative;
import com.renriria.ytsdk.ad_slot.AdManager;
import com.renriria.ytsdk.sdk.AppSlot;
import com.renriria.ytsdk.sdk.Sdk_CSJ;
import com.renriria.ytsdk.sdk.Sdk_KS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * The README's example: the host app's part, under Robolectric as the Android host. It serves the
 * sample slot config from the config stand-in, registers the app, starts both networks, requests
 * the slots, loads a splash ad into an activity's container and prints what the listener heard.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    @Test
    public void run() throws Exception {
        // A relative path, so the test must run from the project directory, where Gradle runs it.
        File slots = Paths.get("src/test/resources/slots.json").toFile();
        ConfigServer server = new ConfigServer(slots);
        System.out.println("config served at " + server.getUrl());

        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(new AppSlot.Builder()
                .setPid("demo-pid")
                .setPackageName("com.example.app")
                .setConfigUrl(server.getUrl())
                .build());
        // Both networks are started before any splash load; the printed value is what each init
        // returns.
        System.out.println("CSJ start: " + Sdk_CSJ.getInstance().init(app, "csj-app"));
        System.out.println("KS start: " + Sdk_KS.getInstance().init(app, "ks-app"));

        AdManager.getInstance().requestAds();
        AdNative adNative = null;
        // Polls every 100 ms for at most 100 rounds, about ten seconds, until the slot config has
        // loaded and createAdNative returns non-null.
        for (int waited = 0; adNative == null && waited < 100; ++waited) {
            Thread.sleep(100);
            adNative = AdManager.getInstance().createAdNative();
        }
        // The config is only needed for the slot request, so the server is stopped once polling
        // ends.
        server.stop();
        System.out.println("slots loaded: " + (adNative != null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        for (String slotId : new String[]{"splash_csj", "splash_ks"}) {
            adNative.loadSplashAD(slotId, activity, container, new AdNative.SplashAdLoadListener() {
                @Override
                public void onAdSkip() {
                    System.out.println(slotId + ": skip");
                }

                @Override
                public void onAdClicked() {
                    System.out.println(slotId + ": clicked");
                }

                @Override
                public void onAdShow() {
                    System.out.println(slotId + ": show, container holds \"" + ((TextView) container.getChildAt(0)).getText() + "\"");
                }

                @Override
                public void onAdTimeOver() {
                    System.out.println(slotId + ": time over");
                }

                @Override
                public void onAdTimeOut() {
                    System.out.println(slotId + ": time-out");
                }

                @Override
                public void onError(int code, String message) {
                    System.out.println(slotId + ": error " + code + " " + message);
                }
            });
            // Runs the posted load and show callbacks, so the ad view is in the container before
            // it is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            container.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }
}
