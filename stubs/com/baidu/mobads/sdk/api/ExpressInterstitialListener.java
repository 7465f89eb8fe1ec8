package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's ExpressInterstitialListener (not served). */
public interface ExpressInterstitialListener {
	void onNoAd(int code, String msg);

	void onAdFailed(int code, String msg);

	void onADLoaded();

	void onLpClosed();

	void onADExposed();

	void onADExposureFailed();

	void onAdClick();

	void onAdClose();

	void onAdCacheSuccess();

	void onAdCacheFailed();

	void onVideoDownloadSuccess();

	void onVideoDownloadFailed();
}
