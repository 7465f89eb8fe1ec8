package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's SplashInteractionListener (not served). */
public interface SplashInteractionListener {
	void onAdFailed(String msg);

	void onAdCacheFailed();

	void onADLoaded();

	void onAdCacheSuccess();

	/** The stand-in's "跳过" button gives it, before the splash ends. */
	void onLpClosed();

	void onAdPresent();

	void onAdClick();

	void onAdDismissed();
}
