package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAd;

import java.util.HashMap;

/** Stand-in for the Sigmob ad SDK's WindInterstitialAd (not served): a full-screen placeholder video. */
public class WindInterstitialAd extends WindAd {
	private WindInterstitialAdListener listener;

	public WindInterstitialAd(WindInterstitialAdRequest request) {
		super(request, "full-screen video");
	}

	public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Posts both success callbacks right after a local check, where the real SDK first fetches the
	 * ad.
	 */
	public void loadAd() {
		load(error -> listener.onInterstitialAdLoadError(error, id()), () -> listener.onInterstitialAdPreLoadSuccess(id()),
				() -> listener.onInterstitialAdLoadSuccess(id()));
	}

	public void show(HashMap<String, String> options) {
		show(options, () -> listener.onInterstitialAdClicked(id()), () -> listener.onInterstitialAdClosed(id()),
				() -> listener.onInterstitialAdPlayStart(id()), () -> listener.onInterstitialAdPlayEnd(id()));
	}
}
