/*
 * Any Throwable from doInBackground, errors included, goes to onFailed, and the default onFailed
 * only logs it. cancel stops only the delivery; the background work still runs to its end.
 */
package com.telveza.ads.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run by {@link TaskExecutor}: doInBackground on a worker thread, then, unless cancelled,
 * onCompleted or onFailed on the main thread.
 */
public abstract class BackgroundTask implements Runnable {
    private volatile boolean cancelled;

    protected abstract Object doInBackground() throws Throwable;

    protected void onCompleted(Object result) {
    }

    protected void onFailed(Throwable throwable) {
        Logger.e(getClass().getName(), throwable);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        Runnable delivery;
        try {
            Object result = doInBackground();
            delivery = () -> onCompleted(result);
        } catch (Throwable e) {
            delivery = () -> onFailed(e);
        }
        post(delivery);
    }

    private void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The flag is checked on the main thread at delivery time, so cancelling at any point
            // before then drops the result. volatile makes a flag set on another thread visible
            // here.
            if (!cancelled) {
                delivery.run();
            }
        });
    }
}
