package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (not served): ready from its load until shown. */
public class KsFullScreenVideoAd {
	private FullScreenVideoAdInteractionListener listener;
	private boolean shown;

	KsFullScreenVideoAd() {
	}

	public interface FullScreenVideoAdInteractionListener {
		void onVideoPlayError(int code, int extra);

		void onVideoPlayStart();

		void onAdClicked();

		void onVideoPlayEnd();

		void onSkippedVideo();

		void onPageDismiss();
	}

	/**
	 * Always 0 here; the real SDK returns the ad's bid price.
	 */
	public int getECPM() {
		return 0;
	}

	public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public boolean isAdEnable() {
		return !shown;
	}

	public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
		shown = true;
		FullScreenVideoAdInteractionListener l = listener;
		KsAdSDK.play(activity, "full-screen video", l::onAdClicked, l::onPageDismiss, l::onVideoPlayStart, l::onVideoPlayEnd);
	}
}
