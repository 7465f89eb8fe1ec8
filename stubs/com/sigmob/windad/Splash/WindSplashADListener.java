package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/** Stand-in for the Sigmob ad SDK's WindSplashADListener (not served). */
public interface WindSplashADListener {
	void onSplashAdLoadFail(WindAdError error, String placementId);

	void onSplashAdShowError(WindAdError error, String placementId);

	void onSplashAdLoadSuccess(String placementId);

	void onSplashAdShow(String placementId);

	void onSplashAdClick(String placementId);

	void onSplashAdSkip(String placementId);

	void onSplashAdClose(String placementId);
}
