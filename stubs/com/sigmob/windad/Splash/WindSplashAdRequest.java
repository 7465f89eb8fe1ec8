package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

/** Stand-in for the Sigmob ad SDK's WindSplashAdRequest (not served): a request and its fetch delay. */
public class WindSplashAdRequest extends WindAdRequest {
	private int fetchDelay;

	public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
		super(placementId, userId, options);
	}

	public void setFetchDelay(int seconds) {
		fetchDelay = seconds;
	}
}
