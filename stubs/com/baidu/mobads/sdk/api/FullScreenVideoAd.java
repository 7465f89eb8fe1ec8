package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's FullScreenVideoAd (not served): show opens the placeholder full
 * screen and the video plays at once (shown, then complete); dismissing it is onAdClose. Ready
 * from its load until shown.
 */
public class FullScreenVideoAd {
	public interface FullScreenVideoAdListener {
		void onAdShow();

		void onAdClick();

		void onAdSkip(float playScale);

		void onAdClose(float playScale);

		void onAdFailed(String reason);

		void playCompletion();

		void onVideoDownloadSuccess();

		void onAdLoaded();

		void onVideoDownloadFailed();
	}

	private final Context context;
	private final String codeId;
	final FullScreenVideoAdListener listener;
	private final String kind;
	private boolean ready;

	public FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener) {
		this(context, codeId, listener, "full-screen video");
	}

	public FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
		this(context, codeId, listener);
	}

	FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener, String kind) {
		this.context = context;
		this.codeId = codeId;
		this.listener = listener;
		this.kind = kind;
	}

	public void load() {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (code != 0) {
				listener.onAdFailed(StandIn.error(code));
				return;
			}
			ready = true;
			listener.onAdLoaded();
			listener.onVideoDownloadSuccess();
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		Placeholder.fullScreen(context, StandIn.creative(context, kind, listener::onAdClick), () -> listener.onAdClose(1f),
				listener::onAdShow, listener::playCompletion);
		played();
	}

	/** After the video, which plays at once. */
	void played() {
	}

	public String getECPMLevel() {
		return "0";
	}
}
