package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Stand-in for the Kuaishou ad SDK's KsFeedAd (not served): one view, shown once handed over, with
 * a "不感兴趣" button for the dislike.
 */
public class KsFeedAd {
	private AdInteractionListener listener;
	private KsAdVideoPlayConfig videoPlayConfig;
	private FrameLayout view;

	KsFeedAd() {
	}

	public interface AdInteractionListener {
		void onAdClicked();

		void onAdShow();

		void onDislikeClicked();

		void onDownloadTipsDialogShow();

		void onDownloadTipsDialogDismiss();
	}

	/**
	 * Always 0 here; the real SDK returns the ad's bid price.
	 */
	public int getECPM() {
		return 0;
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
		this.videoPlayConfig = videoPlayConfig;
	}

	public View getFeedView(Context context) {
		if (view == null) {
			view = KsAdSDK.adView(context, "feed", listener::onAdClicked, listener::onAdShow);
			Placeholder.button((FrameLayout) view.getChildAt(0), "不感兴趣", Gravity.TOP | Gravity.END, listener::onDislikeClicked);
		}
		return view;
	}
}
