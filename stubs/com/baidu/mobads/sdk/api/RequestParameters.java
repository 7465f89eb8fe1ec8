package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's RequestParameters (not served): the placeholder ad takes no size or type from it. */
public class RequestParameters {
	public void setAdsType(int adsType) {
	}

	public static class Builder {
		public Builder setWidth(int width) {
			return this;
		}

		public Builder setHeight(int height) {
			return this;
		}

		public Builder downloadAppConfirmPolicy(int policy) {
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters();
		}
	}
}
