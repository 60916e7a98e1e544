/*
 * Full-screen activity that plays an HTML video ad, passed in the "html" intent extra, inside a
 * WebView. It relays the page's JavaScript callbacks to the shared VastVideoAdapter.instance. The
 * page reports clicks, errors, duration and completion through the JSInterface bridge. A click
 * opens the URL in a browser and finishes the activity, and an error also finishes it. Completion
 * adds a close button that finishes the activity when tapped. Back presses are ignored, so the
 * page's own callbacks decide when the activity ends.
 */
package com.telveza.ads.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.appnexus.opensdk.utils.h;
import com.telveza.ads.ad.mediation.adapters.video.VastVideoAdapter;
import com.telveza.ads.utils.AdWebViewClient;
import com.telveza.ads.utils.Logger;

public class JSVideoActivity extends Activity {
    private String html;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        html = getIntent().getStringExtra("html");
        mWebView = new WebView(this);
        addContentView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The web client is built from the app package of the ad held in
        // VastVideoAdapter.instance's config.
        mWebView.setWebViewClient(new AdWebViewClient(VastVideoAdapter.instance.getConfig().getAd().appPackage));
        // These settings are wrapped in a try block so that a failure is logged and the page still
        // loads.
        try {
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch (Throwable e) {
            Logger.e(getClass().getSimpleName(), e);
        }
        // On API 17 and up, playback no longer needs a user gesture, so the "muted " attribute
        // text is stripped from the markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            html = html.replace("muted ", "");
        }
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void onClick(String url) {
            Logger.d("VastVideoAdapter", "onClick");
            VastVideoAdapter.instance.onClicked();
            // The intent goes to any browsable handler, and clearing the component and selector
            // keeps it an implicit view intent. FLAG_ACTIVITY_NEW_TASK is required because the
            // activity is started from the application context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            JSVideoActivity.this.finish();
        }

        @JavascriptInterface
        public void sendImpression() {
            Logger.d("VastVideoAdapter", "sendImpression");
        }

        @JavascriptInterface
        public void sendError(String error) {
            Logger.w("VastVideoAdapter", "sendError  " + error);
            VastVideoAdapter.instance.onError(error);
            JSVideoActivity.this.finish();
        }

        /**
         * The duration string is ignored; the adapter is only told that a duration arrived.
         */
        @JavascriptInterface
        public void getDuration(String duration) {
            VastVideoAdapter.instance.onDurationReceived();
        }

        @JavascriptInterface
        public void onComplete() {
            // JavaScript interface methods run on a WebView background thread, so adding the close
            // button is posted to the UI thread.
            JSVideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.w("VastVideoAdapter", "onComplete");
                    ImageButton closeButton = h.a(JSVideoActivity.this, false);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VastVideoAdapter.instance.onCloseClicked();
                            JSVideoActivity.this.finish();

                        }
                    });
                    JSVideoActivity.this.addContentView(closeButton, closeButton.getLayoutParams());
                }
            });


        }
    }

    /**
     * The empty override ignores the back key while the ad plays.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Interrupts any accessibility feedback in progress. Errors here are only logged, so the
        // rest of teardown still runs.
        try {
            AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am.isEnabled()) {
                am.interrupt();
            }
        } catch (Throwable e) {
            Logger.e(getClass().getSimpleName(), e);
        }
        html = null;
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
