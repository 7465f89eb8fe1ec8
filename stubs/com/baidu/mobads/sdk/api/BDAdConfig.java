package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's BDAdConfig (not served): init succeeds for a non-empty app id and
 * fails for an empty one; the SDK is started as the last init left it.
 */
public class BDAdConfig {
	public interface BDAdInitListener {
		void success();

		void fail();
	}

	private final String appsid;
	private final BDAdInitListener listener;

	BDAdConfig(String appsid, BDAdInitListener listener) {
		this.appsid = appsid;
		this.listener = listener;
	}

	public void init() {
		StandIn.inited = appsid != null && !appsid.isEmpty();
		final boolean ok = StandIn.inited;
		Placeholder.post(() -> {
			if (ok) {
				listener.success();
			} else {
				listener.fail();
			}
		});
	}

	public static class Builder {
		private String appsid;
		private BDAdInitListener listener;

		public Builder setAppsid(String appsid) {
			this.appsid = appsid;
			return this;
		}

		public Builder setAppName(String name) {
			return this;
		}

		public Builder setHttps(boolean https) {
			return this;
		}

		public Builder setWXAppid(String wxAppid) {
			return this;
		}

		public Builder setDebug(boolean debug) {
			return this;
		}

		public Builder setBDAdInitListener(BDAdInitListener listener) {
			this.listener = listener;
			return this;
		}

		public BDAdConfig build(Context context) {
			return new BDAdConfig(appsid, listener);
		}
	}
}
