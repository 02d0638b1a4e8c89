package com.renriria.ytsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renriria.ytsdk.ad_slot.AdManager;
import com.renriria.ytsdk.sdk.AppSlot;
import com.renriria.ytsdk.utils.HttpsGetThread;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import configserver.ConfigServer;

/** Shared steps of the ad tests: the config stand-in, the app's registration, waiting for answers. */
public final class AdTesting {
    private AdTesting() {}

    public static String sampleConfig() throws IOException {
        try (InputStream in = AdTesting.class.getResourceAsStream("/slots.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Writes json into the file that a ConfigServer serves, and returns that file. */
    public static File write(File file, String json) throws IOException {
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static void register(ConfigServer server) {
        AdManager.getInstance().init(new AppSlot.Builder()
                .setPid("demo-pid")
                .setPackageName("com.example.app")
                .setConfigUrl(server.getUrl())
                .build());
    }

    /** Waits for every running request thread, then runs what they posted to the main thread. */
    public static void finishRequests() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HttpsGetThread) {
                thread.join(15000);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogsForTag("AdManager").stream().anyMatch(item -> item.msg.contains(text));
    }

    /** A listener of the given interface that records each call as its method name and arguments. */
    public static <T> T recorder(Class<T> type, List<String> heard) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }
}
