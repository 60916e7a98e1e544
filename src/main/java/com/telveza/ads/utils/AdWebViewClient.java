/*
 * Hands every navigation in the ad's WebView to an ACTION_VIEW intent instead of loading it in
 * place.
 */
package com.telveza.ads.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the links clicked in an ad outside the app. */
public class AdWebViewClient extends WebViewClient {
    private final String appPackage;

    public AdWebViewClient(String appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Browsers use this id to reuse one window for the app's links.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, appPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
