package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Not a Pangolin SDK type: what the plain stand-in's ad types share (ad services are not rebuilt):
 * the creative and the full-screen play of reward and full-screen ads.
 */
final class StandIn {
    static final int COLOR = 0xFFC62828;

    private StandIn() {
    }

    /** The placeholder creative "Pangolin kind"; a tap posts onClick. */
    static FrameLayout creative(Context context, String kind, final Runnable onClick) {
        return Placeholder.creative(context, "Pangolin " + kind, COLOR, () -> Placeholder.post(onClick));
    }

    /** Opens the ad full screen and plays it at once: each of played is posted in order. */
    static void play(Activity activity, String kind, Runnable onClick, final Runnable onClose, Runnable... played) {
        Placeholder.fullScreen(activity, creative(activity, kind, onClick), () -> Placeholder.post(onClose), played);
    }
}
