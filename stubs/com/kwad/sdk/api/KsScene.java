package com.kwad.sdk.api;

import java.util.Map;

/** Stand-in for the Kuaishou ad SDK's KsScene (not served): one ad request, by code id. */
public class KsScene {
	final long posId;
	int adNum = 1;
	int width;
	int screenOrientation;
	String backUrl;
	String bidResponse;
	String bidResponseV2;
	Map<String, String> rewardCallbackExtraData;

	private KsScene(long posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final KsScene scene;

		public Builder(long posId) {
			scene = new KsScene(posId);
		}

		public Builder setBackUrl(String backUrl) {
			scene.backUrl = backUrl;
			return this;
		}

		public Builder setBidResponse(String bidResponse) {
			scene.bidResponse = bidResponse;
			return this;
		}

		public Builder setBidResponseV2(String bidResponseV2) {
			scene.bidResponseV2 = bidResponseV2;
			return this;
		}

		public Builder screenOrientation(int screenOrientation) {
			scene.screenOrientation = screenOrientation;
			return this;
		}

		public Builder rewardCallbackExtraData(Map<String, String> extraData) {
			scene.rewardCallbackExtraData = extraData;
			return this;
		}

		public Builder width(int width) {
			scene.width = width;
			return this;
		}

		public Builder adNum(int adNum) {
			scene.adNum = adNum;
			return this;
		}

		public KsScene build() {
			return scene;
		}
	}
}
