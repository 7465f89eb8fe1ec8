package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's SplashAd (not served): the placeholder shows in the container
 * and ends after 5 s, or at its "跳过" button, with onAdDismissed; destroy stops it.
 */
public class SplashAd {
	private final Context context;
	private final String codeId;
	private final SplashInteractionListener listener;
	private FrameLayout creative;
	private boolean destroyed;

	public SplashAd(Context context, String codeId, RequestParameters parameters, SplashInteractionListener listener) {
		this.context = context;
		this.codeId = codeId;
		this.listener = listener;
	}

	public void loadAndShow(final ViewGroup container) {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (destroyed) {
				return;
			}
			if (code != 0) {
				listener.onAdFailed(StandIn.error(code));
				return;
			}
			listener.onADLoaded();
			listener.onAdCacheSuccess();
			creative = StandIn.creative(context, "splash", listener::onAdClick);
			Placeholder.button(creative, "跳过", Gravity.TOP | Gravity.END, () -> {
				listener.onLpClosed();
				end();
			});
			container.addView(creative, -1, -1);
			listener.onAdPresent();
			Placeholder.postDelayed(this::end, 5000);
		});
	}

	private void end() {
		if (!destroyed) {
			destroyed = true;
			Placeholder.remove(creative);
			listener.onAdDismissed();
		}
	}

	public void destroy() {
		destroyed = true;
	}

	/**
	 * A fixed "0" here, where the Baidu SDK gives the loaded ad's eCPM level.
	 */
	public String getECPMLevel() {
		return "0";
	}
}
