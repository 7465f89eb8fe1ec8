package com.baidu.mobads.sdk.api;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Stand-in for the Baidu ad SDK's BaiduHybridAdManager (not served): the page's own ad bridge is
 * not rebuilt, so the manager claims no URL and the page loads as it is.
 */
public class BaiduHybridAdManager {
	public void setAppSid(String appSid) {
	}

	public void setBaiduHybridAdViewListener(BaiduHybridAdViewListener listener) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void injectJavaScriptBridge(WebView view) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
}
