package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin ad SDK's TTAdDislike (not served): its callback. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
