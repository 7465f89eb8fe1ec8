package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's SdkConfig (not served): what init is given. */
public class SdkConfig {
	String appId;
	String appName;
	String appKey;
	String appWebKey;
	boolean showNotification;
	boolean debug;
	KsCustomController customController;
	KsInitCallback initCallback;

	private SdkConfig() {
	}

	public static class Builder {
		private final SdkConfig config = new SdkConfig();

		public Builder appId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			config.appName = appName;
			return this;
		}

		public Builder appKey(String appKey) {
			config.appKey = appKey;
			return this;
		}

		public Builder appWebKey(String appWebKey) {
			config.appWebKey = appWebKey;
			return this;
		}

		public Builder showNotification(boolean showNotification) {
			config.showNotification = showNotification;
			return this;
		}

		public Builder customController(KsCustomController customController) {
			config.customController = customController;
			return this;
		}

		public Builder debug(boolean debug) {
			config.debug = debug;
			return this;
		}

		public Builder setInitCallback(KsInitCallback initCallback) {
			config.initCallback = initCallback;
			return this;
		}

		public SdkConfig build() {
			return config;
		}
	}
}
