package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsInitCallback (not served): the outcome of init. */
public interface KsInitCallback {
	void onSuccess();

	void onFail(int code, String msg);
}
