package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;

/** Stand-in for the Sigmob ad SDK's WindInterstitialAdListener (not served). */
public interface WindInterstitialAdListener {
	void onInterstitialAdLoadError(WindAdError error, String placementId);

	void onInterstitialAdPlayError(WindAdError error, String placementId);

	void onInterstitialAdPreLoadSuccess(String placementId);

	void onInterstitialAdPreLoadFail(String placementId);

	void onInterstitialAdLoadSuccess(String placementId);

	void onInterstitialAdPlayStart(String placementId);

	void onInterstitialAdPlayEnd(String placementId);

	void onInterstitialAdClicked(String placementId);

	void onInterstitialAdClosed(String placementId);
}
