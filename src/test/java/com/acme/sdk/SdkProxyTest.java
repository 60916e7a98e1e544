/*
 * Drives SdkProxy end to end against served lists and creatives. Each test checks the Unity
 * messages and server hits in printed(), along with dialogs, started activities and banner views.
 * start, showVideo and bannerShowsCreative set up the shared states, and start(true) waits until
 * the video reports loaded.
 */
package com.acme.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.acme.sdk.providers.BannerAd;
import com.telveza.ads.WithAdServer;
import com.telveza.ads.activities.JSVideoActivity;
import com.telveza.ads.views.BannerView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

public class SdkProxyTest extends WithAdServer {
    private SdkProxy sdk;
    private JSVideoActivity video;
    private ViewGroup videoContent;

    /**
     * With on false no ad kind starts, so the analytics test sees only its own hits.
     */
    private void start(boolean on) throws Exception {
        // The video entry's network Vast makes MediationManager load VastVideoAdapter.
        serve("interstitial.json", "[{\"network\":\"MoPub\",\"keys\":[\"key-1\"]}]");
        serve("video.json", "[{\"network\":\"Vast\",\"keys\":[\"key-1\"],\"appPackage\":\"com.example.game\"}]");
        serve("video.html", "<video muted autoplay src=\"ad.mp4\">");
        serve("banner.html", "<p>banner</p>");
        SdkConfig config = new SdkConfig();
        config.video = on;
        config.interstitial = on;
        config.banner = on;
        config.bannerContainerId = 101;
        config.bannerLayoutId = 102;
        sdk = new SdkProxy(config);
        if (on) {
            // OnVideoLoaded means the list was fetched, the adapter was created and the creative
            // was preloaded, so Show can play at once.
            await(() -> printed().contains("AdSdk.OnVideoLoaded()"));
            settle();
        }
    }

    /**
     * Calls the player page's JavaScript interface method by name through reflection, passing the
     * given strings as its arguments.
     */
    private void showVideo(String method, String... args) throws Exception {
        start(true);
        sdk.GetVideo().Show();
        // Show starts JSVideoActivity through VastVideoAdapter, and the started intent, which
        // carries the html extra, builds the activity here.
        video = Robolectric.buildActivity(JSVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        videoContent = video.findViewById(android.R.id.content);
        Object page = shadowOf((WebView) videoContent.getChildAt(0)).getJavascriptInterface("JSInterface");
        for (Method m : page.getClass().getMethods()) {
            // Every public method with that name is invoked, so args must fit each of them.
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(page, (Object[]) args);
            }
        }
    }

    private BannerView bannerShowsCreative() throws Exception {
        BannerView view = activity.findViewById(101);
        // Waits for the banner's single WebView to receive data, because the creative arrives from
        // a background fetch.
        await(() -> view.getChildCount() == 1 && shadowOf((WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>banner</p>", shadowOf((WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL().data);
        return view;
    }

    @Test
    public void interstitialShowsAnAdFromTheServersList() throws Exception {
        start(true);
        sdk.GetInterstitial().Show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoPlaysTheServersCreativeAndReportsItShown() throws Exception {
        // Expects getDuration to lead to OnVideoShown, which in the video adapter only
        // onDurationReceived triggers.
        showVideo("getDuration", "15");
        assertEquals("<video autoplay src=\"ad.mp4\">",
                shadowOf((WebView) videoContent.getChildAt(0)).getLastLoadDataWithBaseURL().data);
        assertTrue(printed().contains("AdSdk.OnVideoLoaded()") && printed().contains("AdSdk.OnVideoShown()"));
    }

    @Test
    public void videoClickReportsAndOpensTheLinkOutsideTheApp() throws Exception {
        // The link should open through the application rather than inside the player, and the
        // player should finish.
        showVideo("onClick", "https://example.com/game");
        assertTrue(printed().contains("AdSdk.OnVideoClicked()"));
        assertEquals("https://example.com/game",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoErrorReportsAFailureAndCloses() throws Exception {
        // The error text passes unchanged through onError, MediationManager and VideoAd.
        showVideo("sendError", "no media");
        assertTrue(printed().contains("AdSdk.OnVideoFailed(no media)"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoCloseButtonAfterTheEndReportsTheClose() throws Exception {
        showVideo("onComplete");
        // Clicks the content's second child after the video has completed.
        videoContent.getChildAt(1).performClick();
        assertTrue(printed().contains("AdSdk.OnVideoClosed()"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void bannerShowLoadsTheCreativeAndHideLeavesNoSize() throws Exception {
        start(true);
        BannerAd banner = sdk.GetBanner();
        banner.Show();
        BannerView view = bannerShowsCreative();
        await(() -> banner.GetWidth() == activity.getResources().getDisplayMetrics().widthPixels && banner.GetHeight() > 0);
        banner.Hide();
        // The sum is zero when width, height and child count are all zero after Hide.
        assertEquals(0, banner.GetWidth() + banner.GetHeight() + view.getChildCount());
        banner.Show();
        // A Show after Hide should refill the same BannerView instance.
        assertSame(view, bannerShowsCreative());
    }

    @Test
    public void bannerCreateReplacesTheBanner() throws Exception {
        start(true);
        sdk.GetBanner().Show();
        BannerView first = activity.findViewById(101);
        // create should put a new BannerView at id 101 and leave exactly one child in layout 102.
        sdk.GetBanner().create();
        assertNotSame(first, bannerShowsCreative());
        assertEquals(1, ((ViewGroup) activity.findViewById(102)).getChildCount());
    }

    @Test
    public void bannerDensityWidthFollowsTheScreensShorterSide() {
        BannerAd banner = new BannerAd(101, 102);
        // Expected numbers: 320 on the default screen, 468 for a 600dp shorter side, and 728 for
        // 800dp.
        assertEquals(320, banner.getDensityWidth());
        RuntimeEnvironment.setQualifiers("w600dp-h900dp");
        // A new activity becomes current after each qualifier change, so the width is read under
        // the new configuration.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(468, banner.getDensityWidth());
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(728, banner.getDensityWidth());
    }

    @Test
    public void analyticsEventsReachTheServerWithTheirParameters() throws Exception {
        start(false);
        sdk.GetAnalytics().Conversion();
        sdk.GetAnalytics().Send("level_up");
        sdk.GetAnalytics().Send("purchase", "{\"sku\":\"gold\"}");
        // Splitting on the hit marker gives four parts once three hits have arrived.
        await(() -> printed().split("ad server <- ").length == 4);
        for (String hit : new String[]{"/track event=conversion&", "/track event=level_up&",
                "/metrics event=purchase&value={\"sku\":\"gold\"}", "&appPackage=" + activity.getPackageName()}) {
            assertTrue(hit, printed().contains(hit));
        }
    }

    @Test
    public void destroyEndsTheBannerTheInterstitialAndTheVideo() throws Exception {
        start(true);
        sdk.GetBanner().Show();
        await(() -> sdk.GetBanner().GetHeight() > 0);
        sdk.destroy();
        // After destroy neither MediationManager has an adapter, so these calls start no dialog
        // and no activity.
        sdk.GetInterstitial().Show();
        sdk.GetVideo().Show();
        settle();
        assertEquals(0, sdk.GetBanner().GetHeight());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
