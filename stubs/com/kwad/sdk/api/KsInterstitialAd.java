package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's KsInterstitialAd (not served): one placeholder interstitial. */
public class KsInterstitialAd {
	private AdInteractionListener listener;

	KsInterstitialAd() {
	}

	public interface AdInteractionListener {
		void onAdClicked();

		void onAdShow();

		void onVideoPlayError(int code, int extra);

		void onAdClosed();

		void onPageDismiss();

		void onSkippedAd();

		void onVideoPlayEnd();

		void onVideoPlayStart();
	}

	/**
	 * Always 0 in this stub, unlike the real SDK, which reports this ad's eCPM.
	 */
	public int getECPM() {
		return 0;
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
		AdInteractionListener l = listener;
		KsAdSDK.play(activity, "interstitial", l::onAdClicked, () -> {
			l.onAdClosed();
			l.onPageDismiss();
		}, l::onAdShow, l::onVideoPlayStart, l::onVideoPlayEnd);
	}
}
