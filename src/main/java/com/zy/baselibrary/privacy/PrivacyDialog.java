/*
 * Singleton that stores the consent callback and starts PrivacyActivity, whose buttons read the
 * callback back through getCallback.
 */
package com.zy.baselibrary.privacy;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class PrivacyDialog {

    private static final String TAG = "PrivacyDialog";
    private static PrivacyDialog instance = new PrivacyDialog();

    protected PrivacyDialog() {}

    public static PrivacyDialog getInstance() {
        return instance;
    }

    private Callback callback = null;

    public Callback getCallback() {
        return callback;
    }

    public void show(@NonNull Context context, @NonNull Callback callback, @NonNull String detailPage) {
        // The callback is stored before the context check, so a null context reports onError(-1)
        // but leaves the callback set. A null or empty detailPage is sent as "", which the
        // activity treats as "keep the default". NEW_TASK allows a non-Activity context.
        this.instance.callback = callback;
        if (context == null) {
            if (callback != null) {
                callback.onError(-1, "context is null.");
            }
            return;
        }

        Intent intent = new Intent(context, PrivacyActivity.class);
        if (detailPage != null && detailPage.length() > 0) {
            intent.putExtra("detailPage", detailPage);
        } else {
            intent.putExtra("detailPage", "");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface Callback {
        void onAgree();
        void onDisagree();
        void onError(int code, String msg);
    }

}
