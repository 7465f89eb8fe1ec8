package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsAdVideoPlayConfig (not served): how a feed's video plays. */
public class KsAdVideoPlayConfig {
	boolean videoSoundEnable = true;

	private KsAdVideoPlayConfig() {
	}

	public static class Builder {
		private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

		public Builder videoSoundEnable(boolean enable) {
			config.videoSoundEnable = enable;
			return this;
		}

		public KsAdVideoPlayConfig build() {
			return config;
		}
	}
}
