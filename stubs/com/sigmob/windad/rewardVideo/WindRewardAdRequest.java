package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

/** Stand-in for the Sigmob ad SDK's WindRewardAdRequest (not served). */
public class WindRewardAdRequest extends WindAdRequest {
	public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
		super(placementId, userId, options);
	}
}
