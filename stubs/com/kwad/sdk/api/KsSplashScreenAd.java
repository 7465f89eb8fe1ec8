package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (not served): its view shows once handed
 * over, a "跳过" button skips it, and it ends by itself after 5 s unless taken off the window.
 */
public class KsSplashScreenAd {
	KsSplashScreenAd() {
	}

	public interface SplashScreenAdInteractionListener {
		void onAdShowError(int code, String extra);

		void onAdShowStart();

		void onAdClicked();

		void onDownloadTipsDialogShow();

		void onDownloadTipsDialogDismiss();

		void onDownloadTipsDialogCancel();

		void onSkippedAd();

		void onAdShowEnd();
	}

	public int getECPM() {
		return 0;
	}

	public View getView(Context context, SplashScreenAdInteractionListener listener) {
		FrameLayout view = KsAdSDK.creative(context, "splash", listener::onAdClicked);
		Placeholder.button(view, "跳过", Gravity.TOP | Gravity.END, listener::onSkippedAd);
		Placeholder.post(listener::onAdShowStart);
		Placeholder.postDelayed(() -> {
			if (view.isAttachedToWindow()) {
				listener.onAdShowEnd();
			}
		}, 5000);
		return view;
	}
}
