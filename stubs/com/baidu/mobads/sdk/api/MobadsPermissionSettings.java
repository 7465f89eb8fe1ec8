package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's MobadsPermissionSettings (not served): it keeps the values set. */
public class MobadsPermissionSettings {
	static boolean readDeviceID;
	static boolean location;
	static boolean storage;
	static boolean appList;

	public static void setPermissionReadDeviceID(boolean allowed) {
		readDeviceID = allowed;
	}

	public static void setPermissionLocation(boolean allowed) {
		location = allowed;
	}

	public static void setPermissionStorage(boolean allowed) {
		storage = allowed;
	}

	public static void setPermissionAppList(boolean allowed) {
		appList = allowed;
	}
}
