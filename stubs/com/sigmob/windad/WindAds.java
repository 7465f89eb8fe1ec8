package com.sigmob.windad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Sigmob ad SDK's WindAds (not served; ad services are not rebuilt): keeps the
 * options it is given and starts for a non-empty app id; the ads ask it whether they may load.
 */
public class WindAds {
	private static final WindAds shared = new WindAds();

	private int userGDPRConsentStatus;
	private int isAgeRestrictedUser;
	private int userAge;
	private boolean adult;
	private boolean personalizedAdvertisingOn;
	private WindAdOptions options;
	/** Where the full-screen ads open their dialog: the context the SDK was started with. */
	Context context;

	public static String getVersion() {
		// A fixed string in this stub; the real SDK returns its own version name.
		return "stand-in 1.0";
	}

	/** Asks the user for the permissions that the ads use (phone state, location). */
	public static void requestPermission(Activity activity) {
		activity.requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
	}

	public static WindAds sharedAds() {
		return shared;
	}

	public void setUserGDPRConsentStatus(int status) {
		userGDPRConsentStatus = status;
	}

	public void setIsAgeRestrictedUser(int restricted) {
		isAgeRestrictedUser = restricted;
	}

	public void setUserAge(int age) {
		userAge = age;
	}

	public void setAdult(boolean adult) {
		this.adult = adult;
	}

	public void setPersonalizedAdvertisingOn(boolean on) {
		personalizedAdvertisingOn = on;
	}

	/** Starts with these options; it has started when their app id is not empty. */
	public void startWithOptions(Context context, WindAdOptions options) {
		this.context = context;
		this.options = options;
	}

	/** Why an ad of this placement cannot load (the SDK has not started, or no id), or null. */
	WindAdError loadError(String placementId) {
		if (options == null || options.appId.isEmpty()) {
			return new WindAdError(600100, "SDK not started: startWithOptions needs an app id");
		}
		return placementId.isEmpty() ? new WindAdError(600101, "placement id is empty") : null;
	}
}
