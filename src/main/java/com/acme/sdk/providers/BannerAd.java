/*
 * Shows, hides and measures one banner view laid over the current Unity activity. The banner is
 * looked up by its view id each time instead of being held in a field. Show reuses an existing
 * banner or falls back to create. create builds a full-screen transparent FrameLayout when none
 * with layoutId exists, then places a top-centred banner inside it. All view work is posted to the
 * UI thread, and those posted runnables set the visible flag that GetHeight and GetWidth read.
 */
package com.acme.sdk.providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.views.BannerView;
import com.unity3d.player.UnityPlayer;

public class BannerAd {

	private int bannerId;
	private int layoutId;
	private boolean visible = false;

	public BannerAd(int bannerId, int layoutId) {
		super();
		this.bannerId = bannerId;
		this.layoutId = layoutId;
	}

	private Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	public void Show() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BannerView banner = findBanner();
				if (banner != null) {
					visible = true;
					banner.setVisibility(View.VISIBLE);
					banner.loadAd(
							AdParametersBuilder.createTypicalBuilder(
									getActivity()).build());
				} else {
					create();
				}
			}
		});
	}

	public void Hide() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BannerView banner = findBanner();
				if (banner != null) {
					banner.destroy();
				}
				visible = false;
			}
		});
	}

	/**
	 * Returns 0 while hidden and -1 when visible but no view carries bannerId. visible is written
	 * inside posted runnables, so a call made right after Show from another thread may still see
	 * 0.
	 */
	public int GetHeight() {
		if (!visible) {
			return 0;
		}
		BannerView banner = findBanner();
		return banner != null ? banner.getHeight() : -1;
	}

	public int GetWidth() {
		if (!visible) {
			return 0;
		}
		BannerView banner = findBanner();
		return banner != null ? banner.getWidth() : -1;
	}

	private BannerView findBanner() {
		return getActivity().findViewById(bannerId);
	}

	private FrameLayout findLayout() {
		return getActivity().findViewById(layoutId);
	}

	public void create() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BannerView banner = findBanner();
				FrameLayout bannerLayout = findLayout();
				// Any old banner is destroyed and the container emptied, so the new view can take
				// the same bannerId without a second view holding it.
				if (banner != null) {
					banner.destroy();
					if (bannerLayout != null) {
						bannerLayout.removeAllViews();
					}
				}

				if (bannerLayout == null) {
					bannerLayout = new FrameLayout(getActivity());
					bannerLayout.setId(layoutId);
					bannerLayout.setBackgroundColor(Color.TRANSPARENT);
					LayoutParams adContainerLayoutParams = new LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					getActivity().addContentView(bannerLayout,
							adContainerLayoutParams);
				}

				banner = new BannerView(getActivity());
				// Width is the full screen width in pixels, and the height wraps the loaded ad.
				LayoutParams bannerLayoutParams = new LayoutParams(
						getActivity().getResources().getDisplayMetrics().widthPixels,
						LayoutParams.WRAP_CONTENT);
				bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.TOP;

				banner.setLayoutParams(bannerLayoutParams);
				bannerLayout.addView(banner);
				banner.setVisibility(View.VISIBLE);

				// Giving the view bannerId lets Show, Hide and the size getters find it later.
				banner.setId(bannerId);
				banner.loadAd(AdParametersBuilder.createTypicalBuilder(
						getActivity()).build());
				visible = true;
			}
		});
	}

	/**
	 * Picks a standard ad width in dp from the shorter screen side. For example, 1080x1920 pixels
	 * at density 3 is 360x640 dp, so the result is 320. A shorter side of 480 dp gives 468, and
	 * 800 dp gives 728.
	 */
	public int getDensityWidth() {
		DisplayMetrics metrics = getActivity().getResources()
				.getDisplayMetrics();
		float heightDp = metrics.heightPixels / metrics.density;
		float widthDp = metrics.widthPixels / metrics.density;

		float width = Math.min(widthDp, heightDp);
		if (width >= 728) {
			return 728;
		} else if (width > 468) {
			return 468;
		} else {
			return 320;
		}
	}

	public void destroy() {
		Hide();
	}
}
