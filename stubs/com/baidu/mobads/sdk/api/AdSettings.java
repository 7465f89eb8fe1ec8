package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's AdSettings (not served): the version is a constant of the stand-in. */
public class AdSettings {
	public static String getSDKVersion() {
		return "9.3-stand-in";
	}
}
