package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.Placeholder;

/**
 * Stand-in for the Pangolin ad SDK's TTAdSdk (not served; ad services are not rebuilt): start
 * succeeds for the app id given to init and fails for an empty one; loads need it started.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static TTAdConfig config;
    static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(final Callback callback) {
        final boolean ok = config != null && config.appId != null && !config.appId.isEmpty();
        Placeholder.post(() -> {
            started = ok;
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "empty app id");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
