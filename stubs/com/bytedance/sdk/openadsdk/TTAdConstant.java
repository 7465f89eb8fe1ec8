package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin ad SDK's TTAdConstant (not served): the show scene. */
public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
