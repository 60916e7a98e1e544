package com.apptracker.android.listener;

/** Stand-in for the AppTracker SDK's listener of a placement ("module"). */
public interface AppModuleListener {
    void onMediaFinished(boolean completed);
    void onModuleCached(String placement);
    void onModuleLoaded(String placement);
    void onModuleClosed(String placement);
    void onModuleFailed(String placement, String error, boolean cached);
    void onModuleClicked(String placement);
}
