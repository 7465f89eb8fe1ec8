package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's BaiduHybridAdViewListener (not served). */
public interface BaiduHybridAdViewListener {
	void onAdShow(int width, String height);

	void onAdFailed(int code, String msg, String url);

	void onAdClick(int width, String height);
}
