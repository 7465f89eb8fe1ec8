package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's XAdNativeResponse (not served): the placeholder feed ad, drawn
 * by FeedNativeView; no app download, no privacy pages.
 */
public class XAdNativeResponse implements NativeResponse {
	final FrameLayout creative;
	private AdInteractionListener listener;

	XAdNativeResponse(Context context) {
		creative = StandIn.creative(context, "feed", () -> {
			if (listener != null) {
				listener.onAdClick();
			}
		});
	}

	@Override
	public String getECPMLevel() {
		return "0";
	}

	@Override
	public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
		this.listener = listener;
		Placeholder.post(listener::onADExposed);
	}

	@Override
	public int getDownloadStatus() {
		return -1;
	}

	@Override
	public void setAdPrivacyListener(AdPrivacyListener listener) {
	}

	/** A "不感兴趣" button on the creative gives it. */
	public void setAdDislikeListener(AdDislikeListener listener) {
		Placeholder.button(creative, "不感兴趣", Gravity.BOTTOM | Gravity.END, listener::onDislikeClick);
	}
}
