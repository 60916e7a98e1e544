/*
 * Fetches ad lists, creatives and tracking hits from the ad server with plain HTTP GET. requestAds
 * and requestAd block, so callers run them inside BackgroundTask work, while send queues its own
 * task. All of them end in get, which joins the server base, a path and the query map.
 */
package com.telveza.ads.ad;

import android.content.Context;
import android.net.Uri;

import com.telveza.ads.ad.models.Ad;
import com.telveza.ads.ad.models.Result;
import com.telveza.ads.utils.BackgroundTask;
import com.telveza.ads.utils.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Talks to the ad server at the system property telveza.server. */
public class AdRequestManager {
    private static final AdRequestManager instance = new AdRequestManager();

    /**
     * The context is unused; every caller gets the same instance.
     */
    public static AdRequestManager getInstance(Context context) {
        return instance;
    }

    public Result requestAd(Ad ad, AdParameters params, String type) throws IOException {
        // A null ad, as BannerView passes, sends no network parameter.
        Map<String, String> query = params.toMap();
        if (ad != null) {
            query.put("network", ad.network);
        }
        Map<String, Object> data = new HashMap<>();
        // The raw response body, such as the creative HTML from video.html, is stored under this
        // key for adapters and BannerView to read.
        data.put("AdManager.EXTRA_AD_DATA", get(type + ".html", query));
        return new Result(data);
    }

    public List<Ad> requestAds(String type, AdParameters params) throws IOException, JSONException {
        // The body must be a JSON array, and an empty array gives an empty list. Each entry needs
        // network and keys; otherwise a JSONException ends the whole list.
        JSONArray list = new JSONArray(get(type + ".json", params.toMap()));
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            Ad ad = new Ad();
            ad.network = entry.getString("network");
            JSONArray keys = entry.getJSONArray("keys");
            ad.keys = new String[keys.length()];
            for (int k = 0; k < keys.length(); k++) {
                ad.keys[k] = keys.getString(k);
            }
            ad.appPackage = entry.optString("appPackage");
            ads.add(ad);
        }
        return ads;
    }

    /** Sends a tracking or metrics hit, off the main thread. */
    public static void send(final String path, final Map<String, String> query) {
        // The response is ignored, and a failure is only logged by BackgroundTask's default
        // onFailed.
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            protected Object doInBackground() throws Throwable {
                return get(path, query);
            }
        });
    }

    private static String get(String path, Map<String, String> query) throws IOException {
        // Without a telveza.server property the base is the default written here. appendPath adds
        // a path such as video.json, and each map entry becomes one encoded query parameter.
        Uri.Builder url = Uri.parse(System.getProperty("telveza.server", "http://localhost:8080")).buildUpon().appendPath(path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Any status other than 200, such as 404, becomes an IOException naming the code and the
        // path.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("ad server answered " + connection.getResponseCode() + " for " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
