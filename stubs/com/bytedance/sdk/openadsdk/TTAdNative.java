/*
 * Loads make no network request here, and each one that passes the start and code-id checks is
 * served; the real SDK fetches ads from its servers and may find none.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import adstub.Placeholder;

/**
 * Stand-in for the Pangolin ad SDK's TTAdNative (not served): a load serves one placeholder ad
 * (none for an ad count of 0) through posted callbacks, or fails before start or for an empty
 * code id.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * The timeout is ignored here; the real SDK fails a splash load that runs past it.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        if (refused(slot, (code, msg) -> listener.onSplashLoadFail(new CSJAdError(code, msg)))) {
            return;
        }
        final CSJSplashAd ad = new CSJSplashAd(context);
        Placeholder.post(() -> listener.onSplashLoadSuccess(ad));
        Placeholder.post(() -> listener.onSplashRenderSuccess(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        Placeholder.post(() -> listener.onRewardVideoAdLoad(ad));
        Placeholder.post(() -> listener.onRewardVideoCached(ad));
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        Placeholder.post(() -> listener.onFullScreenVideoAdLoad(ad));
        Placeholder.post(() -> listener.onFullScreenVideoCached(ad));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "banner");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "express");
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "draw");
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, String kind) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        // A count above 1 still gives one ad here; the real SDK may return up to the count asked.
        if (slot.adCount > 0) {
            ads.add(new TTNativeExpressAd(context, kind, slot));
        }
        Placeholder.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /**
     * A load cannot serve before the SDK has started or for an empty code id: then the code and
     * message are posted to onError and the answer is true.
     */
    private static boolean refused(AdSlot slot, final BiConsumer<Integer, String> onError) {
        if (!TTAdSdk.started) {
            Placeholder.post(() -> onError.accept(4001, "SDK not started"));
        } else if (slot.codeId == null || slot.codeId.isEmpty()) {
            Placeholder.post(() -> onError.accept(4002, "empty code id"));
        } else {
            return false;
        }
        return true;
    }
}
