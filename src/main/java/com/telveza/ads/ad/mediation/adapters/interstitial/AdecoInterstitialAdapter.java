/*
 * Mediation adapter that fetches an interstitial through AdRequestManager on a background task and
 * renders the response in an InterstitialAdView. One loadTask field is shared by preload, request
 * and requestIfPreloaded. preload starts the task without showing. request shows a finished
 * result, flags a running task to show when it completes, or starts a new task in show mode.
 * requestIfPreloaded shows only a finished result. loadTask is cleared once a result is shown or a
 * load fails, so the next call starts fresh.
 */
package com.telveza.ads.ad.mediation.adapters.interstitial;

import android.content.Context;
import android.content.res.Configuration;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.c;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.AdRequestManager;
import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationRequest;
import com.telveza.ads.ad.models.Ad;
import com.telveza.ads.ad.models.Result;
import com.telveza.ads.utils.BackgroundTask;
import com.telveza.ads.utils.ContextUtils;
import com.telveza.ads.utils.Logger;
import com.telveza.ads.utils.TaskExecutor;

public class AdecoInterstitialAdapter extends MediationAdapter implements c {


    /**
     * The view is cast back to InterstitialAdView, the only view type showAd creates with this
     * listener, before h() is called.
     */
    @Override
    public void a(AdView adView) {
        Logger.d(getClass().getName(), "The ad has loaded, now we can show it...");
        ((InterstitialAdView) adView).h();
    }

    @Override
    public void a(AdView adView, ResultCode resultCode) {

    }

    @Override
    public void b(AdView adView) {

    }

    @Override
    public void c(AdView adView) {
        notifyDismissed();
    }

    @Override
    public void d(AdView adView) {

        // Clicks are forwarded only while a listener is attached.
        if (getListener() != null) {
            Logger.d(getClass().getName(), "notify ad clicked");
            notifyClicked();
        }
    }

    @Override
    public void destroy(MediationListener listener) {
        super.destroy(listener);
        // The pending task is cancelled and dropped, so a later preload or request builds a new
        // one.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    private void showAd(Result result) {
        Logger.d(getClass().getName(), "show");
        // The ad markup is read from the result data under the key "AdManager.EXTRA_AD_DATA".
        String response = (String) result.getData().get("AdManager.EXTRA_AD_DATA");

        InterstitialAdView adView;
        try {
            adView = new InterstitialAdView(getContext());
            adView.setOpensNativeBrowser(true);
            adView.setAdListener(this);
            adView.setHeight(getRequest().getParameters().getSize().getHeight());
            adView.setWidth(getRequest().getParameters().getSize().getWidth());
            ContextUtils.prepareInterstitial(getContext());

            // A requested size taller than it is wide sets orientation "w"; otherwise it is "h".
            // For example, 320x480 gives "w", while 480x320 or a square 300x300 gives "h".
            if (getRequest().getParameters().getSize().getHeight() > getRequest().getParameters().getSize().getWidth()) {
                adView.setOrientation("w");
            } else {
                adView.setOrientation("h");
            }
            adView.a(response, getAd().appPackage);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
            notifyLoadFailed();
        }

    }

    @Override
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        Logger.d(getClass().getName(), "AdecoAdapter configureInterstial");
        // Only an UNKNOWN orientation is replaced, using the device configuration. Landscape maps
        // to LANDSCAPE, portrait or square maps to PORTRAIT, and anything else stays UNKNOWN. The
        // request is rebuilt with the same keys before the base class stores it.
        if (request.getParameters().getScreenOrientation() == AdParameters.ScreenOrientation.UNKNOWN) {
            AdParameters.ScreenOrientation screenOrientation = AdParameters.ScreenOrientation.UNKNOWN;
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenOrientation = AdParameters.ScreenOrientation.LANDSCAPE;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_SQUARE) {
                screenOrientation = AdParameters.ScreenOrientation.PORTRAIT;
            }
            AdParameters parameters = new AdParametersBuilder(request.getParameters()).setScreenOrientation(screenOrientation).build();
            request = new MediationRequest(request.getKeys(), parameters);
        }
        super.configure(context, request, listener);
    }

    private LoadTask loadTask;

    @Override
    public void preload() {
        Logger.d(getClass().getName(), "AdecoAdapter preloadAd");
        // An existing task is kept, so a second preload executes the same LoadTask object again.
        if (loadTask == null) {
            loadTask = new LoadTask(getContext(), getAd(), getRequest().getParameters());
            loadTask.setShowWhenLoaded(false);
        }
        TaskExecutor.getInstance().execute(loadTask);
    }

    @Override
    public void request() {
        Logger.d(getClass().getName(), "AdecoAdapter request");
        // A finished preload is shown at once. A task that is still running is told to show when
        // it is done. With no task at all, a new one is started in show mode.
        if (loadTask != null && loadTask.getResult() != null) {
            showAd(loadTask.getResult());
            loadTask = null;
        } else if (loadTask != null) {
            loadTask.setShowWhenLoaded(true);
        } else {
            loadTask = new LoadTask(getContext(), getAd(), getRequest().getParameters());
            loadTask.setShowWhenLoaded(true);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    @Override
    public void requestIfPreloaded() {
        Logger.d(getClass().getName(), "requestIfPreloaded");
        if (loadTask != null) {
            Logger.d(getClass().getName(), "loadTask -> " + loadTask);
        }
        if (loadTask != null) {
            Logger.d(getClass().getName(), "loadTaskResult -> " + loadTask.getResult());
        }
        // The ad is reported as received before it is shown. Nothing happens when there is no
        // finished result.
        if (loadTask != null && loadTask.getResult() != null) {
            if (getListener() != null) {
                Logger.d(getClass().getName(), "notify ad received");
                getListener().onAdReceived(this);
            }
            showAd(loadTask.getResult());
            loadTask = null;
        }
    }


    /**
     * Runs fetch off the main thread, then hands the Result to deliver or the Throwable to
     * onFailed. Both paths read and clear the outer loadTask field.
     */
    private class LoadTask extends BackgroundTask {
        private boolean showWhenLoaded = false;
        private final Context context;
        private final Ad ad;
        private final AdParameters params;
        private Result result;

        @Override
        protected Object doInBackground() throws Throwable {
            return fetch();
        }

        @Override
        protected void onCompleted(Object o) {
            deliver((Result) o);
        }

        public LoadTask(Context context, Ad ad, AdParameters params) {
            // The task keeps the application context so it does not hold on to the activity.
            this.context = context.getApplicationContext();
            this.ad = ad;
            this.params = params;
        }


        protected Result fetch() throws Exception {
            return AdRequestManager.getInstance(context).requestAd(ad, params, "interstitial");
        }


        protected void deliver(Result result) {
            Logger.d(getClass().getName(), "onCompleted" + ad + " " + result + " " + this);
            // In show mode the ad is shown immediately and the task is discarded. Otherwise the
            // result is kept for a later request and listeners are told the ad has loaded.
            if (showWhenLoaded) {
                notifyShown();
                showAd(result);
                loadTask = null;
            } else {
                this.result = result;
                notifyLoaded();
            }
        }

        @Override
        protected void onFailed(Throwable throwable) {
            Logger.d(getClass().getName(), "onFailed" + ad);
            // A failure in show mode counts as a load failure. A failed preload is reported as an
            // error carrying the throwable's message.
            if (showWhenLoaded) {
                notifyLoadFailed();
            } else {
                notifyError(throwable.getMessage());
            }
            loadTask = null;
        }

        public Result getResult() {
            return result;
        }

        public void setShowWhenLoaded(boolean showWhenLoaded) {
            this.showWhenLoaded = showWhenLoaded;
        }
    }

}
