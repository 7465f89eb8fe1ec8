package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import adstub.Placeholder;

/** Stand-in for the Baidu ad SDK's PatchVideoNative (not served): a request puts the placeholder in the container. */
public class PatchVideoNative {
	public interface IPatchVideoNativeListener {
		void onAdLoad(String materialType);

		void onAdFailed(int errorCode, String msg);

		void onAdShow();

		void playError();

		void onAdClick();

		void playCompletion();
	}

	private final Context context;
	private final String codeId;
	private final RelativeLayout container;
	private final IPatchVideoNativeListener listener;

	public PatchVideoNative(Context context, String codeId, RelativeLayout container, IPatchVideoNativeListener listener) {
		this.context = context;
		this.codeId = codeId;
		this.container = container;
		this.listener = listener;
	}

	/**
	 * Ignored here; the placeholder holds no video, so playError and playCompletion never fire.
	 */
	public void setVideoMute(boolean mute) {
	}

	public void requestAd(RequestParameters parameters) {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (code != 0) {
				listener.onAdFailed(code, StandIn.message(code));
				return;
			}
			listener.onAdLoad("video");
			container.addView(StandIn.creative(context, "patch", listener::onAdClick), -1, -1);
			listener.onAdShow();
		});
	}
}
