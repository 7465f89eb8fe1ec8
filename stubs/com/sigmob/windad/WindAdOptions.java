package com.sigmob.windad;

/** Stand-in for the Sigmob ad SDK's WindAdOptions (not served): the app id and key to start with. */
public class WindAdOptions {
	final String appId;
	final String appKey;

	public WindAdOptions(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
