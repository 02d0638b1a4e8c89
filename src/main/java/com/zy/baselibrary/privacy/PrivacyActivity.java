/*
 * Consent screen: a WebView shows the privacy text, and two buttons report the choice to the
 * callback stored in the PrivacyDialog singleton. PrivacyDialog.show starts this activity and
 * passes the detail page URL as the "detailPage" extra. The back key is swallowed, and leaving the
 * screen finishes it. The exception is while the external detail page opened from a link is in
 * front; showingDetailPage carries that state from shouldOverrideUrlLoading to onStop.
 */
package com.zy.baselibrary.privacy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zy.baselibrary.R;

public class PrivacyActivity extends AppCompatActivity {

    private WebView webView = null;
    private Button btnAgree = null;
    private Button btnDisagree = null;
    /**
     * Fallback detail page. It is kept when the extra is missing or empty; PrivacyDialog sends ""
     * when there is no page.
     */
    private String detailPage = "https://privacy.example/privacy/details";
    /** Set while the detail page opened from a link covers this page, so that stop keeps it open. */
    private boolean showingDetailPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        this.btnAgree = findViewById(R.id.btn_agree);
        this.btnAgree.setBackgroundColor(Color.parseColor("#3861fb"));
        this.btnDisagree = findViewById(R.id.btn_disagree);
        this.btnDisagree.setTextColor(Color.parseColor("#656565"));
        this.btnDisagree.setBackgroundColor(Color.parseColor("#FFFFFF"));

        this.btnAgree.setOnClickListener(listener);
        this.btnDisagree.setOnClickListener(listener);

        Intent intent = this.getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("detailPage");
            if (url != null && url.length() > 0) {
                this.detailPage = url;
            }
        }

        this.webView = this.findViewById(R.id.web_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.webView.getSettings().setSafeBrowsingEnabled(false);
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            // Ignores the clicked url and always opens detailPage in another app; returning true
            // stops the WebView from loading the link itself. The flag is set before startActivity
            // so that the onStop which follows keeps this page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 页面内任何跳转都在外部浏览器打开详情页
                Uri uri = Uri.parse(detailPage);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                showingDetailPage = true;
                startActivity(intent);
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.loadUrl("https://privacy.example/privacy");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, so back never closes this page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a stored callback, clicks do nothing. Agree reports and closes the page;
            // disagree shows a centred custom toast, reports, and leaves the page open.
            PrivacyDialog.Callback callback = PrivacyDialog.getInstance().getCallback();
            if (callback == null) {
                return;
            }
            final int id = v.getId();
            if (R.id.btn_agree == id) {
                callback.onAgree();
                PrivacyActivity.this.finish();
            } else if (R.id.btn_disagree == id) {
                //初始化Toast
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_customed,
                        findViewById(R.id.toast_container));
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

                callback.onDisagree();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop not caused by the detail link finishes the activity. The flag is cleared on
        // every stop, so each link excuses one stop only.
        if (!this.showingDetailPage) {
            this.finish();
        }
        this.showingDetailPage = false;
    }
}
