package com.apptracker.android.track;

import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;

import standin.StandIn;

/** Stand-in for the AppTracker SDK: caches an ad for a session's API key; loadModule shows it. */
public class AppTracker {
    private static AppModuleListener listener;
    private static String apiKey;
    private static boolean cached;

    public static void setModuleListener(AppModuleListener moduleListener) {
        listener = moduleListener;
    }

    public static void startSession(Context context, String key) {
        apiKey = key;
    }

    public static void loadModuleToCache(Context context, String placement) {
        AppModuleListener target = listener;
        StandIn.load(apiKey, () -> {
            cached = true;
            target.onModuleCached(placement);
        }, () -> target.onModuleFailed(placement, "no session", false));
    }

    /**
     * One flag serves every placement here; the AppTracker SDK tracks readiness per placement.
     */
    public static boolean isAdReady(String placement) {
        return cached;
    }

    public static void loadModule(Context context, String placement) {
        AppModuleListener target = listener;
        cached = false;
        StandIn.show(context, StandIn.label(context, "AppTracker"),
                () -> target.onModuleClicked(placement), () -> target.onModuleClosed(placement));
        target.onModuleLoaded(placement);
    }

    public static void destroyModule() {
        cached = false;
    }
}
