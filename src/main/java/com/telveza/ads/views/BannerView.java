/*
 * loadAd replaces any current banner with a new WebView, fetches the banner HTML in the
 * background, and loads it into that view. destroy cancels the fetch, then removes and destroys
 * the WebView.
 */
package com.telveza.ads.views;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdRequestManager;
import com.telveza.ads.ad.models.Result;
import com.telveza.ads.utils.AdWebViewClient;
import com.telveza.ads.utils.BackgroundTask;
import com.telveza.ads.utils.TaskExecutor;

/**
 * Shows the banner creative from the ad server, 50dp high; {@link #destroy()} frees it
 * and a later {@link #loadAd(AdParameters)} fills the view again.
 */
public class BannerView extends FrameLayout {
    private WebView webView;
    private BackgroundTask loadTask;

    public BannerView(Context context) {
        super(context);
    }

    public void loadAd(final AdParameters params) {
        destroy();
        // The task captures the local view rather than the field, so each task writes only into
        // the WebView it was made for.
        final WebView view = new WebView(getContext());
        view.setWebViewClient(new AdWebViewClient(params.getAppPackage()));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
        webView = view;
        loadTask = new BackgroundTask() {
            @Override
            protected Object doInBackground() throws Throwable {
                return AdRequestManager.getInstance(getContext()).requestAd(null, params, "banner");
            }

            // With no onFailed override, a failed fetch is only logged and the WebView stays
            // blank.
            @Override
            protected void onCompleted(Object result) {
                String html = (String) ((Result) result).getData().get("AdManager.EXTRA_AD_DATA");
                view.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
            }
        };
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * Each part is null-checked and then cleared, so a repeated call does nothing more.
     */
    public void destroy() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
