package com.sigmob.windad.Splash;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAd;

import adstub.Placeholder;

/**
 * Stand-in for the Sigmob ad SDK's WindSplashAD (not served): loads and shows the placeholder over
 * the whole container, with a "跳过" button; it closes after its countdown (5 s) or a skip.
 */
public class WindSplashAD extends WindAd {
	private final WindSplashADListener listener;
	private FrameLayout view;

	public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
		super(request, "splash");
		this.listener = listener;
	}

	public void loadAndShow(ViewGroup container) {
		load(error -> listener.onSplashAdLoadFail(error, id()), () -> listener.onSplashAdLoadSuccess(id()), () -> {
			view = creative(container.getContext(), () -> listener.onSplashAdClick(id()));
			Placeholder.button(view, "跳过", Gravity.TOP | Gravity.END, () -> {
				Placeholder.post(() -> listener.onSplashAdSkip(id()));
				Placeholder.post(this::close);
			});
			container.addView(view, new ViewGroup.LayoutParams(-1, -1));
			listener.onSplashAdShow(id());
			Placeholder.postDelayed(this::close, 5000);
		});
	}

	/** Ends the splash once, by its countdown or a skip, whichever comes first. */
	private void close() {
		if (view.getParent() != null) {
			Placeholder.remove(view);
			listener.onSplashAdClose(id());
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		if (view != null) {
			Placeholder.remove(view);
		}
	}
}
