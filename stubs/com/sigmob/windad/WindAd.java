package com.sigmob.windad;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.function.Consumer;

import adstub.Placeholder;

/**
 * Stand-in for what the Sigmob ad SDK's ads share (not served): a load asks WindAds, then posts
 * the error or the loaded callbacks; the placeholder creative; a full-screen show. Every callback
 * is posted to the main looper.
 */
public abstract class WindAd {
	private final WindAdRequest request;
	private final String kind;
	private boolean ready;
	private HashMap<String, String> showOptions;

	protected WindAd(WindAdRequest request, String kind) {
		this.request = request;
		this.kind = kind;
	}

	protected String id() {
		return request.placementId;
	}

	/** Posts failed with the error, or else each loaded step in turn; it is ready from the first. */
	protected void load(Consumer<WindAdError> failed, Runnable... loaded) {
		WindAdError error = WindAds.sharedAds().loadError(id());
		if (error != null) {
			Placeholder.post(() -> failed.accept(error));
			return;
		}
		Placeholder.post(() -> ready = true);
		for (Runnable step : loaded) {
			Placeholder.post(step);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public String getEcpm() {
		return "0";
	}

	protected FrameLayout creative(Context context, Runnable clicked) {
		return Placeholder.creative(context, "Sigmob " + kind, 0xFF2E7D32, () -> Placeholder.post(clicked));
	}

	/** Opens the creative full screen and posts the played steps; its dismissal posts closed. */
	protected void show(HashMap<String, String> options, Runnable clicked, Runnable closed, Runnable... played) {
		showOptions = options;
		ready = false;
		Context context = WindAds.sharedAds().context;
		Placeholder.fullScreen(context, creative(context, clicked), () -> Placeholder.post(closed), played);
	}

	public void destroy() {
		ready = false;
	}
}
