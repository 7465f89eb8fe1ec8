/*
 * Rendering here draws a local placeholder and at once posts the show and, for a video listener,
 * load, start and complete; the real SDK renders the fetched creative and plays its video over
 * time.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.Placeholder;

/**
 * Stand-in for the Pangolin ad SDK's TTNativeExpressAd (not served): render hands over the
 * placeholder (it fails when the slot set no express view size), then shows it; a draw ad's video
 * loads and plays. Where a dislike is bound, a "不感兴趣" button on the creative opens the dialog
 * given, else a plain list of the filter words. A destroyed ad calls back no more.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final String kind;
    private final AdSlot slot;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private Runnable dislike;
    private FrameLayout view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String kind, AdSlot slot) {
        this.context = context;
        this.kind = kind;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Ignored here; in the real SDK it sets how often a banner carousel switches ads.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(final Dialog dialog) {
        dislike = dialog::show;
    }

    public void setDislikeCallback(final Activity activity, final TTAdDislike.DislikeInteractionCallback callback) {
        dislike = () -> {
            List<FilterWord> words = dislikeInfo.getFilterWords();
            final String[] names = new String[words.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = words.get(i).getName();
            }
            new AlertDialog.Builder(activity)
                    .setItems(names, (d, which) -> post(() -> callback.onSelected(which, names[which], false)))
                    .setOnCancelListener(d -> post(callback::onCancel))
                    .show();
            post(callback::onShow);
        };
    }

    public void render() {
        if (!slot.hasExpressSize) {
            post(() -> listener.onRenderFail(null, "no express view size", 4003));
            return;
        }
        view = StandIn.creative(context, kind, () -> listener.onAdClicked(view, 0));
        if (dislike != null) {
            Placeholder.button(view, "不感兴趣", Gravity.TOP | Gravity.END, dislike);
        }
        post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
        if (videoListener != null) {
            post(videoListener::onVideoLoad);
        }
        post(() -> listener.onAdShow(view, 0));
        if (videoListener != null) {
            post(videoListener::onVideoAdStartPlay);
            post(videoListener::onVideoAdComplete);
        }
    }

    /**
     * Only stops callbacks posted after this here; the real SDK also releases the ad's views and
     * resources.
     */
    public void destroy() {
        destroyed = true;
    }

    private void post(final Runnable callback) {
        Placeholder.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
