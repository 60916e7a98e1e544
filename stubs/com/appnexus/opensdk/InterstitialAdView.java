package com.appnexus.opensdk;

import android.content.Context;
import android.webkit.WebView;

import standin.StandIn;

/** Stand-in for the AppNexus SDK's interstitial: a(html, appPackage) loads the creative, h() shows it. */
public class InterstitialAdView extends AdView {
    private c listener;

    public InterstitialAdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, as are the size and orientation setters below; the AppNexus SDK applies them.
     */
    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void setHeight(int height) {
    }

    public void setWidth(int width) {
    }

    public void setOrientation(String orientation) {
    }

    public void a(String html, String appPackage) {
        StandIn.load(html, () -> {
            WebView creative = new WebView(getContext());
            creative.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
            addView(creative);
            listener.a(this);
        }, () -> listener.a(this, ResultCode.UNABLE_TO_FILL));
    }

    public void h() {
        StandIn.show(getContext(), this, () -> listener.d(this), () -> listener.c(this));
    }
}
