package com.kwad.sdk.api;

import adstub.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the Kuaishou ad SDK's KsLoadManager (not served): a load serves one placeholder ad
 * (none for a scene that asks for none), or fails before init or for an empty code id.
 */
public class KsLoadManager {
	KsLoadManager() {
	}

	public interface SplashScreenAdListener {
		void onError(int code, String msg);

		void onRequestResult(int adNumber);

		void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
	}

	public interface InterstitialAdListener {
		void onError(int code, String msg);

		void onRequestResult(int adNumber);

		void onInterstitialAdLoad(List<KsInterstitialAd> ads);
	}

	public interface RewardVideoAdListener {
		void onError(int code, String msg);

		void onRewardVideoResult(List<KsRewardVideoAd> ads);

		void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
	}

	public interface FullScreenVideoAdListener {
		void onError(int code, String msg);

		void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

		void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
	}

	public interface FeedAdListener {
		void onError(int code, String msg);

		void onFeedAdLoad(List<KsFeedAd> ads);
	}

	public interface DrawAdListener {
		void onError(int code, String msg);

		void onDrawAdLoad(List<KsDrawAd> ads);
	}

	private interface Error {
		void onError(int code, String msg);
	}

	public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
		load(scene, listener::onError, () -> {
			listener.onRequestResult(1);
			listener.onSplashScreenAdLoad(new KsSplashScreenAd());
		});
	}

	public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
		load(scene, listener::onError, () -> {
			List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
			listener.onRequestResult(ads.size());
			listener.onInterstitialAdLoad(ads);
		});
	}

	public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
		load(scene, listener::onError, () -> {
			List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
			listener.onRewardVideoResult(ads);
			listener.onRewardVideoAdLoad(ads);
		});
	}

	public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
		load(scene, listener::onError, () -> {
			List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
			listener.onFullScreenVideoResult(ads);
			listener.onFullScreenVideoAdLoad(ads);
		});
	}

	public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
		load(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
	}

	public void loadDrawAd(KsScene scene, DrawAdListener listener) {
		load(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
	}

	/** The request, answered later on the main looper. */
	private static void load(KsScene scene, Error error, Runnable serve) {
		// Answers from local checks alone, where the real SDK makes a network request: before
		// init, or with a posId of zero or less, it reports an error, and otherwise it serves at
		// once.
		Placeholder.post(() -> {
			if (!KsAdSDK.sHasInit.get()) {
				error.onError(40001, "sdk not init");
			} else if (scene.posId <= 0) {
				error.onError(40002, "posId is empty");
			} else {
				KsAdSDK.useUserData();
				serve.run();
			}
		});
	}

	/** One placeholder ad, or none where the scene asks for none. */
	private static <A> List<A> ads(KsScene scene, Supplier<A> ad) {
		List<A> ads = new ArrayList<>();
		// Serves one ad for any positive adNum, while the real SDK may return up to adNum ads.
		if (scene.adNum > 0) {
			ads.add(ad.get());
		}
		return ads;
	}
}
