package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's RewardVideoAd (not served): as the full-screen video, and the
 * reward follows the played video.
 */
public class RewardVideoAd extends FullScreenVideoAd {
	public interface RewardVideoAdListener extends FullScreenVideoAdListener {
		void onRewardVerify(boolean rewardVerify);
	}

	public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener) {
		super(context, codeId, listener, "reward video");
	}

	public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener, boolean useSurfaceView) {
		this(context, codeId, listener);
	}

	public void setUserId(String userId) {
	}

	public void setExtraInfo(String extraInfo) {
	}

	public void setShowDialogOnSkip(boolean show) {
	}

	@Override
	void played() {
		Placeholder.post(() -> ((RewardVideoAdListener) listener).onRewardVerify(true));
	}
}
