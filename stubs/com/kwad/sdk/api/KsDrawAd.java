package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** Stand-in for the Kuaishou ad SDK's KsDrawAd (not served): one video view, shown once handed over. */
public class KsDrawAd {
	private AdInteractionListener listener;
	private View view;

	KsDrawAd() {
	}

	public interface AdInteractionListener {
		void onAdShow();

		void onAdClicked();

		void onVideoPlayStart();

		void onVideoPlayPause();

		void onVideoPlayResume();

		void onVideoPlayEnd();

		void onVideoPlayError();
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public View getDrawView(Context context) {
		if (view == null) {
			view = KsAdSDK.adView(context, "draw", listener::onAdClicked, listener::onAdShow, listener::onVideoPlayStart);
		}
		return view;
	}
}
