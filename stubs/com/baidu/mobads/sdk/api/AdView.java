package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's banner AdView (not served): it loads once it is made, then holds
 * the placeholder; destroy takes it off.
 */
public class AdView extends RelativeLayout {
	private final String codeId;
	private AdViewListener listener;
	private boolean destroyed;

	public AdView(Context context, String codeId) {
		super(context);
		this.codeId = codeId;
		Placeholder.post(this::load);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	private void load() {
		if (destroyed) {
			return;
		}
		int code = StandIn.errorCode(codeId);
		if (code != 0) {
			listener.onAdFailed(StandIn.error(code));
			return;
		}
		listener.onAdReady(this);
		addView(StandIn.creative(getContext(), "banner", () -> listener.onAdClick(new JSONObject())), -1, -1);
		listener.onAdShow(new JSONObject());
	}

	public void destroy() {
		destroyed = true;
		removeAllViews();
	}
}
