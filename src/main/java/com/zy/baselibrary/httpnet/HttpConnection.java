package com.zy.baselibrary.httpnet;

import android.os.Handler;
import android.os.Looper;

import com.renriria.ytsdk.utils.HttpsGetThread;

/**
 * GET off the main thread, answered on the main thread: onSuccess with the body of a 200 answer,
 * onFail for anything else.
 */
public class HttpConnection {

    public interface HttpNetCallback {
        void onSuccess(String response);

        void onFail();
    }

    public static void doGet(String url, final HttpNetCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new HttpsGetThread(url, new HttpsGetThread.HttpsRequestListener() {
            @Override
            public void onError(int responseCode, String errDesc) {
                handler.post(callback::onFail);
            }

            @Override
            public void onTimeout(int responseCode, String errDesc) {
                handler.post(callback::onFail);
            }

            @Override
            public void onSuccess(int responseCode, final String responseContent) {
                handler.post(() -> callback.onSuccess(responseContent));
            }
        }).start();
    }
}
