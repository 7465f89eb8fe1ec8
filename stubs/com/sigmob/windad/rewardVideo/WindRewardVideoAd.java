package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAd;

import java.util.HashMap;

/** Stand-in for the Sigmob ad SDK's WindRewardVideoAd (not served): a full-screen placeholder video that rewards. */
public class WindRewardVideoAd extends WindAd {
	private WindRewardVideoAdListener listener;

	public WindRewardVideoAd(WindRewardAdRequest request) {
		super(request, "reward video");
	}

	public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		load(error -> listener.onRewardAdLoadError(error, id()), () -> listener.onRewardAdPreLoadSuccess(id()),
				() -> listener.onRewardAdLoadSuccess(id()));
	}

	/**
	 * isReward is always true here; the real SDK reports whether the reward was earned.
	 */
	public void show(HashMap<String, String> options) {
		show(options, () -> listener.onRewardAdClicked(id()), () -> listener.onRewardAdClosed(id()),
				() -> listener.onRewardAdPlayStart(id()), () -> listener.onRewardAdPlayEnd(id()),
				() -> listener.onRewardAdRewarded(new WindRewardInfo(true), id()));
	}
}
