package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (not served): how a full-screen video plays. */
public class KsVideoPlayConfig {
	boolean videoSoundEnable = true;
	boolean showLandscape;

	private KsVideoPlayConfig() {
	}

	public static class Builder {
		private final KsVideoPlayConfig config = new KsVideoPlayConfig();

		public Builder videoSoundEnable(boolean enable) {
			config.videoSoundEnable = enable;
			return this;
		}

		public Builder showLandscape(boolean landscape) {
			config.showLandscape = landscape;
			return this;
		}

		public KsVideoPlayConfig build() {
			return config;
		}
	}
}
