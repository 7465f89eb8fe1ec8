package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import adstub.Placeholder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdSDK (not served; ad services are not rebuilt): init, the
 * load manager and the recommend switches, and what its ads share (the placeholder, the player).
 */
public class KsAdSDK {
	/** True once init has succeeded. */
	public static final AtomicBoolean sHasInit = new AtomicBoolean();
	private static final KsLoadManager loadManager = new KsLoadManager();
	private static SdkConfig config;
	static boolean personalRecommend = true;
	static boolean programmaticRecommend = true;

	/**
	 * A fixed string in this stub; the Kuaishou SDK gives its own version.
	 */
	public static String getSDKVersion() {
		return "3.3.40-standin";
	}

	/** Succeeds through the config's callback for a non-empty app id, else fails with a code. */
	public static void init(Context context, final SdkConfig config) {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(config.appId)) {
				config.initCallback.onFail(40000, "appId is empty");
				return;
			}
			KsAdSDK.config = config;
			useUserData();
			sHasInit.set(true);
			config.initCallback.onSuccess();
		});
	}

	public static void setPersonalRecommend(boolean on) {
		personalRecommend = on;
	}

	public static void setProgrammaticRecommend(boolean on) {
		programmaticRecommend = on;
	}

	public static KsLoadManager getLoadManager() {
		return loadManager;
	}

	/** Before it uses the user's data (at init, with each request) the SDK asks the app's controller. */
	static void useUserData() {
		KsCustomController c = config.customController;
		if (c != null) {
			Log.i("KsAdSDK", "user data: location " + c.canReadLocation() + ", phone state " + c.canUsePhoneState() + ", oaid "
					+ c.canUseOaid() + ", mac " + c.canUseMacAddress() + ", packages " + c.canReadInstalledPackages() + ", storage "
					+ c.canUseStoragePermission() + ", network " + c.canUseNetworkState());
		}
	}

	static FrameLayout creative(Context context, String kind, Runnable onClick) {
		return Placeholder.creative(context, "Kuaishou " + kind, 0xFFE65100, onClick);
	}

	/** Reward, full-screen and interstitial: the video plays at once (the played callbacks, in order). */
	static void play(Activity activity, String kind, Runnable onClick, Runnable onClose, Runnable... played) {
		Placeholder.fullScreen(activity, creative(activity, kind, onClick), onClose, played);
	}

	/** The view a feed or draw ad hands over: its creative in a frame; shown once it is handed over. */
	static FrameLayout adView(Context context, String kind, Runnable onClick, Runnable... shown) {
		FrameLayout view = new FrameLayout(context);
		view.addView(creative(context, kind, onClick));
		for (Runnable callback : shown) {
			Placeholder.post(callback);
		}
		return view;
	}
}
