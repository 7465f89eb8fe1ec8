package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the anti-fake library's emulator check, which is not served: it decides from the
 * device's own build properties whether it runs on an emulator.
 */
public class EmulatorDetectUtil {
	private static final String[] HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"};
	private static final String[] PRODUCT = {"sdk", "google_sdk", "sdk_x86", "sdk_gphone", "vbox86p", "emulator", "simulator"};

	public static boolean isEmulatorFromAll(Context context) {
		String fingerprint = lower(Build.FINGERPRINT);
		String model = lower(Build.MODEL);
		String hardware = lower(Build.HARDWARE);
		String product = lower(Build.PRODUCT);
		if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("emulator")
				|| model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
				|| lower(Build.MANUFACTURER).contains("genymotion")
				|| (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))) {
			return true;
		}
		for (String h : HARDWARE) {
			if (hardware.contains(h)) {
				return true;
			}
		}
		for (String p : PRODUCT) {
			if (product.equals(p) || product.startsWith(p + "_")) {
				return true;
			}
		}
		return false;
	}

	private static String lower(String value) {
		return value == null ? "" : value.toLowerCase();
	}
}
