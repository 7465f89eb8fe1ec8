package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

/** Stand-in for the Sigmob ad SDK's WindNewInterstitialAdRequest (not served). */
public class WindNewInterstitialAdRequest extends WindAdRequest {
	public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
		super(placementId, userId, options);
	}
}
