/*
 * preload fetches the creative from the video path in the background and reports loaded once it
 * arrives. requestIfPreloaded then starts JSVideoActivity with that HTML and clears it, so each
 * fetched creative plays at most once. The activity's calls map onto the notify methods: duration
 * to shown and close to dismissed, plus click and error.
 */
package com.telveza.ads.ad.mediation.adapters.video;

import android.content.Intent;

import com.telveza.ads.activities.JSVideoActivity;
import com.telveza.ads.ad.AdRequestManager;
import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationRequest;
import com.telveza.ads.ad.models.Result;
import com.telveza.ads.utils.BackgroundTask;
import com.telveza.ads.utils.TaskExecutor;

/**
 * Fetches the video creative (HTML) from the server and plays it in {@link JSVideoActivity},
 * which reports through {@link #instance}, the adapter that started it.
 */
public class VastVideoAdapter extends MediationAdapter {
    /**
     * Each start overwrites it, so only the adapter that played last receives the activity's
     * calls.
     */
    public static VastVideoAdapter instance;

    private String html;

    public MediationRequest getConfig() {
        return getRequest();
    }

    @Override
    public void preload() {
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            protected Object doInBackground() throws Throwable {
                return AdRequestManager.getInstance(getContext()).requestAd(getAd(), getRequest().getParameters(), "video");
            }

            @Override
            protected void onCompleted(Object result) {
                // This is the body string stored by AdRequestManager.requestAd.
                html = (String) ((Result) result).getData().get("AdManager.EXTRA_AD_DATA");
                notifyLoaded();
            }

            @Override
            protected void onFailed(Throwable throwable) {
                // The message may be null, and it is passed on as the error text.
                notifyError(throwable.getMessage());
            }
        });
        // Logged as soon as the fetch is queued, before it finishes.
        notifyRequested();
    }

    /** A video plays only once it is loaded. */
    @Override
    public void request() {
        requestIfPreloaded();
    }

    @Override
    public void requestIfPreloaded() {
        if (html == null) {
            return;
        }
        instance = this;
        getContext().startActivity(new Intent(getContext(), JSVideoActivity.class).putExtra("html", html));
        // Cleared so that a second show does nothing until another preload.
        html = null;
    }

    public void onClicked() {
        notifyClicked();
    }

    public void onError(String error) {
        notifyError(error);
    }

    public void onDurationReceived() {
        notifyShown();
    }

    public void onCloseClicked() {
        notifyDismissed();
    }
}
