/*
 * Runs the SDK as a Unity host would. It makes an activity UnityPlayer.currentActivity and starts
 * SdkProxy with every ad kind enabled. It then shows the banner, interstitial and video, sends
 * three analytics events, destroys the SDK, and prints the result after each step. Between steps,
 * runFor lets real time pass while draining the main looper.
 */
package com.acme.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telveza.ads.activities.JSVideoActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: Unity's part, and no more, against the running ad server stand-in. Not a test: the README runs it. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad classes read UnityPlayer.currentActivity in initialize, Show and destroy.
        UnityPlayer.currentActivity = activity;
        SdkConfig config = new SdkConfig();
        config.video = config.interstitial = config.banner = true;
        config.bannerContainerId = 101;
        config.bannerLayoutId = 102;
        SdkProxy sdk = new SdkProxy(config);
        runFor(2000);

        sdk.GetBanner().Show();
        runFor(1000);
        System.out.println("banner: " + sdk.GetBanner().GetWidth() + "x" + sdk.GetBanner().GetHeight() + " px");

        sdk.GetInterstitial().Show();
        runFor(1000);
        System.out.println("interstitial: " + (ShadowDialog.getLatestDialog() != null ? "shown" : "none"));

        sdk.GetVideo().Show();
        // No intent means the video creative was not preloaded in time.
        Intent video = shadowOf(activity).getNextStartedActivity();
        System.out.println("video: " + (video == null ? "none" : "playing"));
        if (video != null) {
            Robolectric.buildActivity(JSVideoActivity.class, video).setup();
        }

        sdk.GetAnalytics().Conversion();
        sdk.GetAnalytics().Send("level_up");
        sdk.GetAnalytics().Send("purchase", "{\"sku\":\"gold\"}");
        runFor(1000);
        sdk.destroy();
        runFor(200);
        System.out.println("destroyed: banner " + sdk.GetBanner().GetHeight() + " px high");
    }

    /**
     * For example, runFor(1000) makes about 50 rounds of a 20 ms sleep, and each round runs the
     * tasks queued on the main looper, where BackgroundTask delivers its results.
     */
    private static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
