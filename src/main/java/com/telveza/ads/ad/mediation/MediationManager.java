/*
 * start fetches the list for one type in the background, and load then walks it from index 0. Each
 * entry's network names an adapter class, which is created by reflection, configured with this
 * manager as its listener, and preloaded. A failure moves on to the next entry, while a close
 * restarts from index 0. destroy cancels the fetch and releases the adapter, after which show does
 * nothing.
 */
package com.telveza.ads.ad.mediation;

import android.content.Context;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.AdRequestManager;
import com.telveza.ads.ad.models.Ad;
import com.telveza.ads.utils.BackgroundTask;
import com.telveza.ads.utils.Logger;
import com.telveza.ads.utils.TaskExecutor;

import java.util.List;
import java.util.function.Consumer;

/** Mediation of one ad type: tries the server's list in order until an ad loads; hands events on to outer. */
public class MediationManager implements MediationListener {
    private final Context context;
    private final String type;
    private final MediationListener outer;
    private AdParameters parameters;
    private BackgroundTask listTask;
    private List<Ad> ads;
    private int index;
    private MediationAdapter adapter;
    /**
     * True only after the current adapter reports loaded; show and release clear it.
     */
    private boolean loaded;

    public MediationManager(Context context, String type, MediationListener outer) {
        this.context = context;
        this.type = type;
        this.outer = outer;
    }

    public void start() {
        parameters = AdParametersBuilder.createTypicalBuilder(context).build();
        listTask = new BackgroundTask() {
            @Override
            protected Object doInBackground() throws Throwable {
                return AdRequestManager.getInstance(context).requestAds(type, parameters);
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void onCompleted(Object result) {
                // An empty list leaves no adapter, so show does nothing.
                ads = (List<Ad>) result;
                load(0);
            }

            @Override
            protected void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                // The outer listener gets a null adapter, and the text null if the exception has
                // no message.
                handOn(listener -> listener.onAdFailed(null, String.valueOf(throwable.getMessage())));
            }
        };
        TaskExecutor.getInstance().execute(listTask);
    }

    private void load(int next) {
        // The previous adapter is detached first so its late events no longer count.
        release();
        index = next;
        // Past the end nothing loads and adapter stays null; for example, a single failing entry
        // leaves index 1 in a list of size 1.
        if (index >= ads.size()) {
            return;
        }
        Ad ad = ads.get(index);
        MediationAdapter created;
        try {
            // For example, type video and network Vast give
            // com.telveza.ads.ad.mediation.adapters.video.VastVideoAdapter. The class needs a
            // no-argument constructor that this code can call.
            created = (MediationAdapter) Class.forName(getClass().getPackage().getName() + ".adapters." + type + "."
                    + ad.network + Character.toUpperCase(type.charAt(0)) + type.substring(1) + "Adapter")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A class that is missing or cannot be built is logged and skipped, and the next entry
            // is tried at once.
            Logger.e(getClass().getName(), e);
            load(index + 1);
            return;
        }
        adapter = created;
        created.configure(context, new MediationRequest(ad, parameters), this);
        // an adapter that failed in configure has been replaced by the next one already
        if (adapter == created) {
            created.preload();
        }
    }

    public void show() {
        if (adapter == null) {
            return;
        }
        // A preloaded adapter is asked to show without loading again; otherwise request loads and
        // shows. loaded is cleared either way, so the next show needs a new load report.
        if (loaded) {
            adapter.requestIfPreloaded();
        } else {
            adapter.request();
        }
        loaded = false;
    }

    public void destroy() {
        if (listTask != null) {
            // Cancelling drops the list's delivery so load never runs after destroy, although a
            // fetch already under way still finishes.
            listTask.cancel();
        }
        release();
    }

    private void release() {
        if (adapter != null) {
            adapter.destroy(this);
            adapter = null;
        }
        loaded = false;
    }

    private void handOn(Consumer<MediationListener> event) {
        if (outer != null) {
            event.accept(outer);
        }
    }

    @Override
    public void onAdReceived(MediationAdapter adapter) {
        handOn(listener -> listener.onAdReceived(adapter));
    }

    @Override
    public void onAdLoaded(MediationAdapter adapter) {
        // Reports from any adapter other than the current one are ignored.
        if (adapter == this.adapter) {
            loaded = true;
            handOn(listener -> listener.onAdLoaded(adapter));
        }
    }

    @Override
    public void onAdFailed(MediationAdapter adapter, String error) {
        Logger.w(getClass().getName(), "ad failed: " + error);
        if (adapter == this.adapter) {
            // The outer listener hears about every failing entry before the next entry is tried.
            handOn(listener -> listener.onAdFailed(adapter, error));
            load(index + 1);
        }
    }

    @Override
    public void onAdClosed(MediationAdapter adapter) {
        handOn(listener -> listener.onAdClosed(adapter));
        // After a close, the list reloads from its first entry ready for the next show.
        if (adapter == this.adapter) {
            load(0);
        }
    }

    @Override
    public void onAdClicked(MediationAdapter adapter) {
        handOn(listener -> listener.onAdClicked(adapter));
    }
}
