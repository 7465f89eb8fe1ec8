package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAd;

import java.util.HashMap;

/** Stand-in for the Sigmob ad SDK's WindNewInterstitialAd (not served): the placeholder, full screen. */
public class WindNewInterstitialAd extends WindAd {
	private WindNewInterstitialAdListener listener;

	public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
		super(request, "interstitial");
	}

	public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Success callbacks follow a local check at once; the real SDK fetches the ad first.
	 */
	public void loadAd() {
		load(error -> listener.onInterstitialAdLoadError(error, id()), () -> listener.onInterstitialAdPreLoadSuccess(id()),
				() -> listener.onInterstitialAdLoadSuccess(id()));
	}

	public void show(HashMap<String, String> options) {
		show(options, () -> listener.onInterstitialAdClicked(id()), () -> listener.onInterstitialAdClosed(id()),
				() -> listener.onInterstitialAdShow(id()));
	}
}
