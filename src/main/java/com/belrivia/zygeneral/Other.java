package com.belrivia.zygeneral;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * Device checks that ZyGeneral answers: accessibility and root.
 */
public class Other {
	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
			"/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

	/**
	 * True while accessibility is on and at least one accessibility service is enabled.
	 */
	public static boolean isAccessibilityEnabled(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String services = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// Both conditions are needed. A missing ACCESSIBILITY_ENABLED counts as 0, and a null or
		// empty service list gives false.
		return Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1 && !TextUtils.isEmpty(services);
	}

	/**
	 * True for a build signed with test keys or where an su binary (or Superuser) is installed.
	 */
	public static boolean isDeviceRooted() {
		// Build.TAGS can be null, so it is checked first.
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		// Stops at the first path that exists; the file is only checked for existence, not run.
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
