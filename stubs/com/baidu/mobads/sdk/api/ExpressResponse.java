package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's ExpressResponse (not served): the placeholder express ad; render
 * succeeds and the ad is exposed; its "不感兴趣" button opens a plain list of filter words.
 */
public class ExpressResponse {
	public interface ExpressInteractionListener {
		void onAdExposed();

		void onAdClick();

		void onAdRenderFail(View view, String reason, int errCode);

		void onAdRenderSuccess(View view, float width, float height);

		void onAdUnionClick();
	}

	public interface ExpressDislikeListener {
		void onDislikeWindowClose();

		void onDislikeWindowShow();

		void onDislikeItemClick(String reason);
	}

	public interface ExpressAdDownloadWindowListener {
		void adDownloadWindowClose();

		void adDownloadWindowShow();

		void onADFunctionClick();

		void onADPermissionClose();

		void onADPermissionShow();

		void onADPrivacyClick();
	}

	private static final String[] FILTER_WORDS = {"不感兴趣", "看过了"};
	private final FrameLayout view;
	private ExpressInteractionListener listener;

	ExpressResponse(Context context) {
		view = StandIn.creative(context, "express", () -> listener.onAdClick());
	}

	public void setInteractionListener(ExpressInteractionListener listener) {
		this.listener = listener;
	}

	public void setAdDislikeListener(final ExpressDislikeListener dislike) {
		Placeholder.button(view, "不感兴趣", Gravity.BOTTOM | Gravity.END, () -> {
			new AlertDialog.Builder(view.getContext())
					.setItems(FILTER_WORDS, (d, which) -> dislike.onDislikeItemClick(FILTER_WORDS[which]))
					.setOnDismissListener(d -> dislike.onDislikeWindowClose())
					.show();
			dislike.onDislikeWindowShow();
		});
	}

	public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
	}

	public void render() {
		Placeholder.post(() -> {
			// Render never fails here, unlike the Baidu SDK, which can report onAdRenderFail; the
			// size given is the view's at that moment, 0 before layout.
			listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
			listener.onAdExposed();
		});
	}

	public View getExpressAdView() {
		return view;
	}

	/** The dislike list opens on the ad view's own Activity. */
	public void bindInteractionActivity(Activity activity) {
	}

	/**
	 * A fixed "0" here, not the served ad's level.
	 */
	public String getECPMLevel() {
		return "0";
	}
}
