package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (not served): ready from its load until shown. */
public class KsRewardVideoAd {
	private RewardAdInteractionListener listener;
	private boolean shown;

	KsRewardVideoAd() {
	}

	public interface RewardAdInteractionListener {
		void onVideoPlayError(int code, int extra);

		void onVideoPlayStart();

		void onAdClicked();

		void onVideoPlayEnd();

		void onRewardVerify();

		void onVideoSkipToEnd(long playDuration);

		void onPageDismiss();

		void onRewardStepVerify(int taskType, int currentTaskStatus);

		void onExtraRewardVerify(int takeExtraRewardCount);
	}

	/**
	 * Always 0 in this stub; the real SDK reports this ad's eCPM.
	 */
	public int getECPM() {
		return 0;
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		this.listener = listener;
	}

	public boolean isAdEnable() {
		return !shown;
	}

	public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
		shown = true;
		RewardAdInteractionListener l = listener;
		KsAdSDK.play(activity, "reward video", l::onAdClicked, l::onPageDismiss, l::onVideoPlayStart, l::onVideoPlayEnd, l::onRewardVerify);
	}
}
