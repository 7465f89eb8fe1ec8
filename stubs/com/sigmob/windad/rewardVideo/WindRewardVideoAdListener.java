package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;

/** Stand-in for the Sigmob ad SDK's WindRewardVideoAdListener (not served). */
public interface WindRewardVideoAdListener {
	void onRewardAdLoadError(WindAdError error, String placementId);

	void onRewardAdPreLoadSuccess(String placementId);

	void onRewardAdPreLoadFail(String placementId);

	void onRewardAdLoadSuccess(String placementId);

	void onRewardAdPlayStart(String placementId);

	void onRewardAdPlayEnd(String placementId);

	void onRewardAdPlayError(WindAdError error, String placementId);

	void onRewardAdClicked(String placementId);

	void onRewardAdRewarded(WindRewardInfo info, String placementId);

	void onRewardAdClosed(String placementId);
}
