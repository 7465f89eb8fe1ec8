package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pangolin ad SDK's TTRewardVideoAd (not served): show opens the placeholder full
 * screen and plays it at once (shown, complete, reward); dismissing it is the close.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * The reward is fixed at 0 with an empty name here; the real SDK reports the reward set for
     * the ad.
     */
    public void showRewardVideoAd(Activity activity) {
        StandIn.play(activity, "reward", () -> listener.onAdVideoBarClick(), () -> listener.onAdClose(),
                () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(true, 0, "", 0, ""), () -> listener.onRewardArrived(true, 0, new Bundle()));
    }
}
