package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstub.Placeholder;

/** Stand-in for the Baidu ad SDK's BaiduNativeManager (not served): a load serves one placeholder ad. */
public class BaiduNativeManager {
	public interface FeedAdListener {
		void onNativeLoad(List<NativeResponse> list);

		void onNativeFail(int code, String msg);

		void onNoAd(int code, String msg);

		void onVideoDownloadSuccess();

		void onVideoDownloadFailed();

		void onLpClosed();
	}

	public interface ExpressAdListener {
		void onNativeLoad(List<ExpressResponse> list);

		void onNativeFail(int code, String msg);

		void onNoAd(int code, String msg);

		void onVideoDownloadSuccess();

		void onVideoDownloadFailed();

		void onLpClosed();
	}

	private final Context context;
	private final String codeId;

	public BaiduNativeManager(Context context, String codeId) {
		this.context = context;
		this.codeId = codeId;
	}

	/**
	 * The caching and timeout arguments are dropped here, as setCacheVideoOnlyWifi's is; unlike
	 * the Baidu SDK, no ad is requested from a server.
	 */
	public BaiduNativeManager(Context context, String codeId, boolean cacheVideo, int timeoutMillis) {
		this(context, codeId);
	}

	public void setCacheVideoOnlyWifi(boolean onlyWifi) {
	}

	public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (code != 0) {
				listener.onNativeFail(code, StandIn.message(code));
			} else {
				listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(context)));
			}
		});
	}

	public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
		final int code = StandIn.errorCode(codeId);
		Placeholder.post(() -> {
			if (code != 0) {
				listener.onNativeFail(code, StandIn.message(code));
			} else {
				listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
			}
		});
	}
}
