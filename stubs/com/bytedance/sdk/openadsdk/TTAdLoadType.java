package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin ad SDK's TTAdLoadType (not served): what a load is for. */
public enum TTAdLoadType {
    LOAD
}
