package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/** Stand-in for the Baidu ad SDK's NativeResponse (not served): a feed ad, the placeholder. */
public interface NativeResponse {
	interface AdInteractionListener {
		void onADExposed();

		void onADExposureFailed(int code);

		void onADStatusChanged();

		void onAdClick();

		void onAdUnionClick();
	}

	interface AdPrivacyListener {
		void onADPermissionShow();

		void onADPermissionClose();

		void onADPrivacyClick();

		void onADFunctionClick();
	}

	interface AdDislikeListener {
		void onDislikeClick();
	}

	String getECPMLevel();

	/** The ad is exposed once registered; a tap on its creative is onAdClick. */
	void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

	int getDownloadStatus();

	void setAdPrivacyListener(AdPrivacyListener listener);
}
