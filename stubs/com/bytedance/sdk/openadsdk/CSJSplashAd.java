package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adstub.Placeholder;

/**
 * Stand-in for the Pangolin ad SDK's CSJSplashAd (not served): the placeholder shown in the
 * container given, with a "跳过" button (close type 1); it closes by itself 5 s after it shows
 * (close type 2) while it still stands in its container.
 */
public class CSJSplashAd {
    private final Context context;
    private SplashAdListener listener;
    private Button skip;
    private boolean closed;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void showSplashView(ViewGroup container) {
        final FrameLayout view = StandIn.creative(context, "splash", () -> listener.onSplashAdClick(this));
        skip = Placeholder.button(view, "跳过", Gravity.TOP | Gravity.END, () -> close(1));
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        Placeholder.post(() -> listener.onSplashAdShow(this));
        Placeholder.postDelayed(() -> {
            if (view.getParent() != null) {
                close(2);
            }
        }, 5000);
    }

    public void hideSkipButton() {
        skip.setVisibility(View.GONE);
    }

    private void close(final int closeType) {
        if (!closed) {
            closed = true;
            Placeholder.post(() -> listener.onSplashAdClose(this, closeType));
        }
    }
}
