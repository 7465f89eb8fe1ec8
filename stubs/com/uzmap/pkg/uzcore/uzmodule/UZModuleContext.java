package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the host engine's call context: the script's params and its callback. With del
 * true, or after interrupt(), the callback is released and later results reach no one.
 */
public class UZModuleContext {
	/** The script's callback. */
	public interface Callback {
		void onResult(JSONObject ret);
	}

	private final JSONObject params;
	private final Activity activity;
	private Callback callback;

	public UZModuleContext(JSONObject params, Activity activity, Callback callback) {
		this.params = params == null ? new JSONObject() : params;
		this.activity = activity;
		this.callback = callback;
	}

	public Activity getContext() {
		return activity;
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public String optString(String name, String fallback) {
		return params.optString(name, fallback);
	}

	public int optInt(String name) {
		return params.optInt(name);
	}

	public int optInt(String name, int fallback) {
		return params.optInt(name, fallback);
	}

	public long optLong(String name) {
		return params.optLong(name);
	}

	public long optLong(String name, long fallback) {
		return params.optLong(name, fallback);
	}

	public boolean optBoolean(String name) {
		return params.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return params.optBoolean(name, fallback);
	}

	public JSONObject optJSONObject(String name) {
		return params.optJSONObject(name);
	}

	public void success(JSONObject ret, boolean del) {
		Callback target = callback;
		if (del) {
			callback = null;
		}
		if (target != null) {
			target.onResult(ret);
		}
	}

	public void interrupt() {
		callback = null;
	}
}
