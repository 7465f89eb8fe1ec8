package com.sigmob.windad;

import java.util.Map;

/**
 * Stand-in for what the Sigmob ad SDK's ad requests share (not served): the placement, the user
 * and the options an ad loads with, and the screen settings of the full-screen ones.
 */
public class WindAdRequest {
	final String placementId;
	final String userId;
	final Map<String, Object> options;
	private boolean enableScreenLockDisPlayAd;
	private boolean enableKeepOn;

	protected WindAdRequest(String placementId, String userId, Map<String, Object> options) {
		this.placementId = placementId;
		this.userId = userId;
		this.options = options;
	}

	public void setEnableScreenLockDisPlayAd(boolean enable) {
		enableScreenLockDisPlayAd = enable;
	}

	public void setEnableKeepOn(boolean enable) {
		enableKeepOn = enable;
	}
}
