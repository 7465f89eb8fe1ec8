package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's ExpressInterstitialAd (not served): show opens the placeholder
 * full screen; dismissing it is onAdClose. Ready from its load until shown.
 */
public class ExpressInterstitialAd {
	private final Context context;
	private final String codeId;
	private ExpressInterstitialListener listener;
	private boolean ready;
	private boolean destroyed;

	public ExpressInterstitialAd(Context context, String codeId) {
		this.context = context;
		this.codeId = codeId;
	}

	public void setLoadListener(ExpressInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (destroyed) {
				return;
			}
			if (code != 0) {
				listener.onAdFailed(code, StandIn.message(code));
				return;
			}
			ready = true;
			listener.onADLoaded();
			listener.onAdCacheSuccess();
		});
	}

	public void show(Activity activity) {
		if (!ready || destroyed) {
			return;
		}
		ready = false;
		Placeholder.fullScreen(activity, StandIn.creative(context, "interstitial", listener::onAdClick), listener::onAdClose,
				listener::onADExposed);
	}

	public void destroy() {
		destroyed = true;
	}

	public String getECPMLevel() {
		return "0";
	}
}
