/*
 * Drives ZyBaiduAd only through Host.call, as a script would, and checks the ordered result texts
 * each call collects, where creatives stand in the window, and the dialogs. Each test builds a new
 * Host. Most tests first run init, which calls both generations of init and waits so their
 * asynchronous results arrive. Paired method names are tested side by side because the two
 * generations answer with different texts. Helpers find views by the text a creative shows, so the
 * assertions do not depend on view ids.
 */
package com.belrivia.zybaiduad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.belrivia.example.Host;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** ZyBaiduAd's jobs through its jsmethod_ entry points, both generations of names. */
@RunWith(RobolectricTestRunner.class)
public class ZyBaiduAdTest {
	/**
	 * The window of a new Host holds only the page's web view, which is why a window with nothing
	 * of the module's left counts one child.
	 */
	private Host host;

	@Before
	public void setUp() {
		// T's lists outlive a page: each test starts as a fresh app
		T.banners = T.feedAds = T.feed2Ads = T.nativeExpressADs = T.expressFeedAds = null;
		// Created after the lists are reset, so each test sees only the module state its own calls
		// build.
		host = new Host();
	}

	/**
	 * The returned list keeps collecting results that arrive later for that call, so tests read it
	 * again after waiting.
	 */
	private List<JSONObject> call(String method, String params) throws Exception {
		return host.call("ZyBaiduAd", method, params);
	}

	private List<JSONObject> call(String method) throws Exception {
		return call(method, "{}");
	}

	/**
	 * With ok false the appId is empty, which the module answers with a failure; later loads then
	 * fail as before init.
	 */
	private void init(boolean ok) throws Exception {
		String appId = ok ? "{\"appId\":\"app\"}" : "{\"appId\":\"\"}";
		call("adInit", appId);
		call("init", appId);
		// One second of main-looper time delivers both init results.
		host.waitSeconds(1);
	}

	/** The results' texts, "!" before a failure's. */
	private static List<String> texts(List<JSONObject> results) {
		List<String> texts = new ArrayList<>();
		for (JSONObject result : results) {
			texts.add((result.optBoolean("status") ? "" : "!") + result.optString("result"));
		}
		return texts;
	}

	/**
	 * Order and count must match exactly; passing no expected texts asserts that the call got no
	 * result at all.
	 */
	private static void assertTexts(List<JSONObject> results, String... expected) {
		assertEquals(Arrays.asList(expected), texts(results));
	}

	/**
	 * Depth first, checking a view before its children, and returns the first whose whole text
	 * equals word; buttons match too, since Button extends TextView.
	 */
	private static View find(View view, String word) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Counts every match in the subtree; used to see two creatives standing in one feed list.
	 */
	private static int count(View view, String word) {
		int count = view instanceof TextView && ((TextView) view).getText().toString().equals(word) ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			count += count(((ViewGroup) view).getChildAt(i), word);
		}
		return count;
	}

	/** "x,y wxh" of each of the window's views that shows the word, "; " between them. */
	private String at(String word) {
		// views() idles the main looper, so pending posted work has run before bounds are read.
		host.views();
		StringBuilder at = new StringBuilder();
		// Measures only the window's direct children, so each entry is the container the module
		// added, not the creative inside it; two banners give, for example, "0,10 320x50; 0,300
		// 320x60".
		for (int i = 0; i < host.window.getChildCount(); i++) {
			View view = host.window.getChildAt(i);
			if (find(view, word) != null) {
				at.append(at.length() > 0 ? "; " : "").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
						.append(view.getWidth()).append('x').append(view.getHeight());
			}
		}
		return at.toString();
	}

	/** Taps the creative that shows the word, or the button with that word. */
	private void tap(String word) {
		// Throws NullPointerException when nothing shows the word; a creative's text view is
		// clicked through its parent.
		View view = find(host.window, word);
		(view instanceof Button ? view : (View) view.getParent()).performClick();
		// Gives results posted by click handlers time to arrive.
		host.waitSeconds(0.1);
	}

	@Test
	public void version() throws Exception {
		// Both generations answer with the SDK's version as their only result.
		assertTexts(call("adGetVersions"), AdSettings.getSDKVersion());
		assertTexts(call("getVersions"), AdSettings.getSDKVersion());
	}

	/**
	 * Reads four private static flags by reflection, in the order readDeviceID, location, storage,
	 * appList, as a string of 1s and 0s.
	 */
	private static String permissions() throws Exception {
		StringBuilder values = new StringBuilder();
		for (String name : new String[] {"readDeviceID", "location", "storage", "appList"}) {
			java.lang.reflect.Field field = MobadsPermissionSettings.class.getDeclaredField(name);
			field.setAccessible(true);
			values.append(field.getBoolean(null) ? 1 : 0);
		}
		return values.toString();
	}

	@Test
	public void permissionsTakeTheValuesOrEachMethodsDefaults() throws Exception {
		// Each method sets all four flags, and flags missing from the params take defaults that
		// differ by method: location false gives 1011 here, storage true through requestPermission
		// gives 0010, and storage false through the last method still gives 1111.
		assertTexts(call("adRequestPermission", "{\"location\":false}"));
		assertEquals("1011", permissions());
		assertTexts(call("requestPermission", "{\"storage\":true}"));
		assertEquals("0010", permissions());
		assertTexts(call("requestPermissionIfNecessary", "{\"storage\":false}"));
		assertEquals("1111", permissions());
		host.waitSeconds(1);
		// None of the three sends a result, even after waiting.
		assertTrue(host.log.isEmpty());
	}

	@Test
	public void initSucceedsForAnAppIdAndFailsForAnEmptyOne() throws Exception {
		List<JSONObject> failed = call("adInit", "{\"appId\":\"\"}");
		List<JSONObject> failedToo = call("init", "{\"appId\":\"\"}");
		List<JSONObject> ok = call("adInit", "{\"appId\":\"app\"}");
		List<JSONObject> okToo = call("init", "{\"appId\":\"app\"}");
		// Failures are delivered later, not during the call, so the list stays empty until the
		// looper runs.
		assertTrue(failed.isEmpty());
		host.waitSeconds(1);
		assertTexts(failed, "!初始化失败");
		assertTexts(failedToo, "!初始化失败");
		assertTexts(ok, "初始化成功");
		// The two generations confirm success with different texts.
		assertTexts(okToo, "初始化完成");
	}

	@Test
	public void splashEndsAfterItsCountdownOrOnClose() throws Exception {
		init(true);
		// The rect's x, y, w and h become the splash container's left, top, width and height.
		List<JSONObject> old = call("adShowSplash", "{\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":200}}");
		host.waitSeconds(1);
		assertTexts(old, "加载中", "加载成功", "ECPM:0", "缓存中", "缓存成功", "view添加", "展示");
		assertEquals("10,20 300x200", at("Baidu splash"));
		// At 5.5 seconds in all, the splash has ended by its countdown and an eighth result has
		// arrived.
		host.waitSeconds(4.5);
		assertEquals("关闭", texts(old).get(7));
		assertEquals("", at("Baidu splash"));

		List<JSONObject> splash = call("showSplashAd", "{\"rect\":{\"w\":300,\"h\":200}}");
		host.waitSeconds(1);
		assertTexts(splash, "开屏广告加载中", "view已添加", "开屏缓存成功", "开屏广告展示");
		int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// While the newer splash shows, FLAG_FULLSCREEN is set on the page's window; closeSplashAd
		// clears it again.
		assertEquals(fullScreen, host.page.getWindow().getAttributes().flags & fullScreen);
		assertTexts(call("closeSplashAd"), "splashAd已关闭");
		assertEquals(0, host.page.getWindow().getAttributes().flags & fullScreen);
		assertEquals("", at("Baidu splash"));
		host.waitSeconds(5);
		// Once closed, the countdown running out adds nothing: still four results.
		assertEquals(4, splash.size());
	}

	@Test
	public void splashSkipAndLoadError() throws Exception {
		init(false);
		List<JSONObject> failed = call("adShowSplash");
		host.waitSeconds(1);
		assertTexts(failed, "加载中", "!10001:SDK未初始化");
		// The failed load added nothing: only the web view stands.
		assertEquals(1, host.window.getChildCount());

		init(true);
		List<JSONObject> splash = call("showSplashAd");
		host.waitSeconds(1);
		// The skip button's tap gives the fifth and sixth results, a skip and then a close.
		tap("跳过");
		assertEquals(Arrays.asList("开屏广告跳过", "splashAd已关闭"), texts(splash).subList(4, 6));
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void bannersByTagAtTheirRects() throws Exception {
		init(true);
		List<JSONObject> top = call("adShowBanner", "{\"tag\":\"top\",\"rect\":{\"x\":0,\"y\":10,\"w\":320,\"h\":50}}");
		List<JSONObject> bottom = call("showBannerAd", "{\"tag\":\"bottom\",\"rect\":{\"x\":0,\"y\":300,\"w\":320,\"h\":60}}");
		host.waitSeconds(1);
		// The first result echoes the tag it belongs to.
		assertEquals("top", top.get(0).getString("tag"));
		assertTexts(top, "加载中", "加载成功", "ECPM:", "view添加", "展示");
		assertTexts(bottom, "banner加载中", "banner展示");
		assertEquals("0,10 320x50; 0,300 320x60", at("Baidu banner"));
		tap("Baidu banner");
		// tap finds the first banner in window order, the top one, so its click reaches the top
		// banner's callback as the sixth result.
		assertEquals("点击", texts(top).get(5));

		assertTexts(call("adCloseBanner", "{\"tag\":\"top\"}"), "关闭");
		assertEquals("0,300 320x60", at("Baidu banner"));
		// Closing the same tag again fails with the no-such-tag text, even through the other
		// generation's name.
		assertTexts(call("closeBannerAd", "{\"tag\":\"top\"}"), "!无此tag");
		assertTexts(call("adCloseBanner", "{\"tag\":\"bottom\"}"), "关闭");
		assertEquals("", at("Baidu banner"));

		// no rect: the banner fills the window
		call("adShowBanner", "{}");
		host.waitSeconds(1);
		// The text view's parent is the creative, which without a rect takes the whole window's
		// size.
		View creative = (View) find(host.window, "Baidu banner").getParent();
		assertEquals(host.window.getWidth() + "x" + host.window.getHeight(), creative.getWidth() + "x" + creative.getHeight());
	}

	@Test
	public void interstitialShowsWhenCachedAndReportsItsClose() throws Exception {
		init(true);
		List<JSONObject> old = call("adShowInteraction");
		host.waitSeconds(1);
		assertTexts(old, "加载中", "加载成功", "ECPM:0", "缓存中", "缓存成功", "view添加", "展示");
		// The interstitial shows in a dialog, not in the window.
		assertNotNull(find(host.dialog().getWindow().getDecorView(), "Baidu interstitial"));
		// back dismisses the dialog, and the close arrives as the eighth result.
		host.back();
		assertEquals("关闭", texts(old).get(7));
		assertNull(host.dialog());

		List<JSONObject> interstitial = call("showInteractionAd");
		host.waitSeconds(1);
		assertTexts(interstitial, "插屏广告加载中", "插屏广告加载成功", "view已添加", "插屏广告展示");
		host.back();
		assertEquals("插屏广告消失", texts(interstitial).get(4));
	}

	/** A show before the load says so; then the load, the show with its play results, and back closes. */
	private void video(String load, String show, List<String> loaded, boolean showAnswers, List<String> played, String closed) throws Exception {
		// A show before any load fails with its needs-load text.
		assertTexts(call(show), "!请先加载广告");
		List<JSONObject> results = call(load);
		host.waitSeconds(1);
		assertEquals(loaded, texts(results));
		// Only the newer show answers the call itself; the play results of both arrive on the load
		// call's list.
		assertEquals(showAnswers ? Arrays.asList("展示广告") : Arrays.asList(), texts(call(show)));
		host.waitSeconds(1);
		// Play results are appended after the load texts, so they are read from the index where
		// those end.
		assertEquals(played, texts(results).subList(loaded.size(), texts(results).size()));
		assertNotNull(host.dialog());
		host.back();
		assertNull(host.dialog());
		assertEquals(closed, texts(results).get(texts(results).size() - 1));
		// After closing, the ad is used up, and a show fails just as before loading.
		assertTexts(call(show), "!请先加载广告");
	}

	@Test
	public void rewardVideo() throws Exception {
		init(true);
		video("adLoadRewardVideo", "adShowRewardVideo", Arrays.asList("加载中", "加载成功", "ECPM:0", "缓存中", "缓存成功"), false,
				Arrays.asList("展示", "播放完", "奖励:true"), "关闭");
		video("loadRewardVideoAd", "showRewardVideoAd", Arrays.asList("激励视频加载中", "激励视频加载完成，缓存中", "激励视频缓存完成"), true,
				Arrays.asList("激励视频展示", "ECPM:0", "激励视频播放完", "激励视频奖励到位么:true"), "激励视频关闭");
	}

	@Test
	public void fullScreenVideo() throws Exception {
		init(true);
		video("adLoadFullScreenVideo", "adShowFullScreenVideo", Arrays.asList("加载中", "加载成功", "ECPM:0", "缓存中", "缓存成功"), false,
				Arrays.asList("展示", "播放完"), "关闭");
		video("loadFullScreenVideoAd", "showFullScreenVideoAd", Arrays.asList("全屏视频加载中", "全屏视频加载完成，缓存中", "全屏视频缓存完成"), true,
				Arrays.asList("全屏视频展示", "ECPM:0", "全屏视频播放完"), "全屏视频关闭");
	}

	/** Shows a feed at 10,20 w 200; it reports the creative's height by tag and takes it (+5). */
	private List<JSONObject> feed(String show, String word, String... texts) throws Exception {
		// No h is given: the height comes from the ad, reported as viewH with the tag.
		List<JSONObject> results = call(show, "{\"tag\":\"t\",\"rect\":{\"x\":10,\"y\":20,\"w\":200}}");
		host.waitSeconds(1);
		assertTexts(results, texts);
		JSONObject height = null;
		// Keeps the last result that carries viewH.
		for (JSONObject result : results) {
			height = result.has("viewH") ? result : height;
		}
		assertEquals("t", height.getString("tag"));
		// viewH is the creative's height as text; the container is 5 more, giving 200x125 at
		// 10,20.
		assertEquals("120", height.getString("viewH"));
		assertEquals("10,20 200x125", at(word));
		return results;
	}

	@Test
	public void nativeFeed() throws Exception {
		init(true);
		List<JSONObject> old = feed("adShowFeed", "Baidu feed", "加载中", "加载成功", "ECPM:0", "view添加", "展示");
		tap("Baidu feed");
		// Taps the feed's dislike option inside the creative; click, dislike and close then arrive
		// as results six to eight.
		tap("不感兴趣");
		// The old close answers nothing itself; its close arrives on the show call's list.
		assertTexts(call("adCloseFeed", "{\"tag\":\"t\"}"));
		assertEquals(Arrays.asList("点击", "不喜欢", "关闭"), texts(old).subList(5, 8));
		assertEquals("", at("Baidu feed"));

		List<JSONObject> feed = feed("showNativeExpressAd", "Baidu feed", "信息流广告加载中", "view已添加", "信息流广告曝光时");
		assertTexts(call("closeNativeExpressAd", "{\"tag\":\"t\"}"));
		// The newer close is reported on the show's list as its fourth result.
		assertEquals("信息流已关闭", texts(feed).get(3));
		assertEquals("", at("Baidu feed"));
	}

	@Test
	public void expressFeed() throws Exception {
		init(true);
		List<JSONObject> old = feed("adShowFeed2", "Baidu express", "加载中", "加载成功", "ECPM:0", "view添加", "展示");
		assertTexts(call("adCloseFeed2", "{\"tag\":\"t\"}"));
		assertEquals("关闭", texts(old).get(5));
		assertEquals("", at("Baidu express"));

		List<JSONObject> feed = feed("showExpressFeedAd", "Baidu express", "信息流广告加载中", "view已添加", "曝光成功", "信息流广告曝光时");
		tap("不感兴趣");
		assertEquals("不喜欢打开", texts(feed).get(4));
		assertTexts(call("closeExpressFeedAd", "{\"tag\":\"t\"}"));
		assertEquals("信息流已关闭", texts(feed).get(5));
		assertEquals("", at("Baidu express"));
	}

	@Test
	public void feedClosesByTagAllAndUnknownTag() throws Exception {
		init(true);
		List<List<JSONObject>> shown = new ArrayList<>();
		// Two feeds for each of four show methods, tags a and b, b lower at y 200: eight feeds in
		// all.
		for (String show : new String[] {"adShowFeed", "adShowFeed2", "showNativeExpressAd", "showExpressFeedAd"}) {
			shown.add(call(show, "{\"tag\":\"a\"}"));
			shown.add(call(show, "{\"tag\":\"b\",\"rect\":{\"y\":200}}"));
		}
		host.waitSeconds(1);
		// Eight feed containers plus the web view give nine children.
		assertEquals(9, host.window.getChildCount());
		assertTexts(call("adCloseFeed", "{\"tag\":\"c\"}"), "!无此tag");
		// "all" closes every feed of that method's kind; the old generation confirms with nothing.
		assertTexts(call("adCloseFeed", "{\"tag\":\"all\"}"));
		assertTexts(call("adCloseFeed2", "{\"tag\":\"all\"}"));
		// Only the newer generation answers "all" with a result of its own.
		assertTexts(call("closeNativeExpressAd", "{\"tag\":\"all\"}"), "所有信息流已关闭");
		assertTexts(call("closeExpressFeedAd", "{\"tag\":\"c\"}"), "!无此tag");
		assertTexts(call("closeExpressFeedAd", "{\"tag\":\"all\"}"), "所有信息流已关闭");
		assertEquals(1, host.window.getChildCount());
		// The first four lists come from the old methods and end with the old close text; the last
		// four end with the newer one.
		for (int i = 0; i < 8; i++) {
			String closed = texts(shown.get(i)).get(shown.get(i).size() - 1);
			assertEquals(i < 4 ? "关闭" : "信息流已关闭", closed);
		}
	}

	/** The ad that the SDK serves for a load of that kind ("loadFeedAd" or "loadExpressAd"). */
	private Object load(String kind) throws Exception {
		// Asks a real native manager for an ad, with a dynamic proxy as listener. The proxy keeps
		// the first ad passed to onNativeLoad and answers null to every other listener method, so
		// null is returned if no ad is loaded within 0.1 s.
		Object[] ad = new Object[1];
		Class<?> type = kind.equals("loadFeedAd") ? BaiduNativeManager.FeedAdListener.class : BaiduNativeManager.ExpressAdListener.class;
		Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getName().equals("onNativeLoad")) {
				ad[0] = ((List<?>) args[0]).get(0);
			}
			return null;
		});
		// Picks loadFeedAd or loadExpressAd by name, with the listener type that method takes.
		BaiduNativeManager.class.getMethod(kind, RequestParameters.class, type)
				.invoke(new BaiduNativeManager(host.page, "c"), new RequestParameters.Builder().build(), listener);
		host.waitSeconds(0.1);
		return ad[0];
	}

	/** A second ad put at the top of a feed's list stands there, and the first one below it, in each feed. */
	@Test
	public void aSecondAdAtTheTopOfAFeedsListShowsWithTheFirst() throws Exception {
		init(true);
		UZModule module = host.module("ZyBaiduAd");
		// A context whose results are dropped, for ads added outside any call.
		UZModuleContext context = new UZModuleContext(new JSONObject(), host.page, ret -> { });
		String[][] feeds = {{"adShowFeed", "loadFeedAd", "Baidu feed"}, {"adShowFeed2", "loadExpressAd", "Baidu express"},
				{"showNativeExpressAd", "loadFeedAd", "Baidu feed"}, {"showExpressFeedAd", "loadExpressAd", "Baidu express"}};
		for (String[] feed : feeds) {
			call(feed[0], "{\"tag\":\"" + feed[0] + "\"}");
			host.waitSeconds(1);
			// The feed just shown is the window's last child; its list already holds the first ad.
			RecyclerView list = host.window.getChildAt(host.window.getChildCount() - 1).findViewById(R.id.mo_recycler_view);
			Object ad = load(feed[1]);
			// The list may use either adapter class, each with its own add methods for native and
			// express ads.
			if (list.getAdapter() instanceof CustomAdapterN) {
				CustomAdapterN adapter = (CustomAdapterN) list.getAdapter();
				if (ad instanceof NativeResponse) {
					adapter.addADViewToPosition((NativeResponse) ad, context, "second", module);
				} else {
					adapter.addExpressADViewToPosition((ExpressResponse) ad, context, "second", module);
				}
			} else {
				CustomAdapter adapter = (CustomAdapter) list.getAdapter();
				if (ad instanceof NativeResponse) {
					adapter.addADViewToPosition((NativeResponse) ad, context, "second", module);
				} else {
					adapter.addExpressADViewToPosition((ExpressResponse) ad, context, "second", module);
				}
			}
			host.waitSeconds(1);
			// The message names the feed that failed; both creatives must stand in the list.
			assertEquals(feed[0], 2, count(list, feed[2]));
		}
	}

	/** On a screen of density 2 each feed's list takes the ad's height, and 5 dp more, in pixels. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void aFeedTakesTheAdsHeightInPixelsOnADenseScreen() throws Exception {
		// At density 2 the 120-dp ad plus 5 dp becomes (120 + 5) × 2 = 250 px, while x, y and
		// width keep their values.
		init(true);
		String[][] feeds = {{"adShowFeed", "adCloseFeed", "Baidu feed"}, {"adShowFeed2", "adCloseFeed2", "Baidu express"},
				{"showNativeExpressAd", "closeNativeExpressAd", "Baidu feed"}, {"showExpressFeedAd", "closeExpressFeedAd", "Baidu express"}};
		for (String[] feed : feeds) {
			call(feed[0], "{\"rect\":{\"x\":10,\"y\":20,\"w\":200}}");
			host.waitSeconds(1);
			assertEquals(feed[0], "10,20 200x250", at(feed[2]));
			// Each feed is closed through its own generation's close, so the next one's lookup by
			// text finds only one container.
			call(feed[1], "{}");
		}
	}

	@Test
	public void videoPatchStandsUntilClosed() throws Exception {
		init(true);
		List<JSONObject> old = call("adShowVideoPatch", "{\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":100}}");
		host.waitSeconds(1);
		assertTexts(old, "加载中", "加载成功", "ECPM:", "展示");
		assertEquals("10,20 200x100", at("Baidu patch"));
		assertTexts(call("adCloseVideoPatch"), "关闭");
		assertEquals("", at("Baidu patch"));

		List<JSONObject> patch = call("showVideoPatchAd", "{\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":100}}");
		host.waitSeconds(1);
		assertTexts(patch, "贴片广告加载中", "贴片广告加载成功", "贴片广告展示");
		assertEquals("10,20 200x100", at("Baidu patch"));
		assertTexts(call("closeVideoPatchAd"), "贴片广告已关闭");
		assertEquals("", at("Baidu patch"));
	}

	@Test
	public void setAttrMovesAViewOfThatTypeAndTag() throws Exception {
		init(true);
		call("adShowBanner", "{\"tag\":\"b\",\"rect\":{\"w\":320,\"h\":50}}");
		call("showNativeExpressAd", "{\"tag\":\"n\",\"rect\":{\"y\":100}}");
		host.waitSeconds(1);
		// The rect moves and resizes the tagged banner's container.
		assertTexts(call("adSetAttr", "{\"type\":\"banner\",\"tag\":\"b\",\"rect\":{\"x\":5,\"y\":30,\"w\":300,\"h\":60}}"));
		assertEquals("5,30 300x60", at("Baidu banner"));
		assertTexts(call("setAttr", "{\"type\":\"nativeExpress\",\"tag\":\"n\",\"rect\":{\"y\":200,\"w\":150,\"h\":130}}"));
		assertEquals("0,200 150x130", at("Baidu feed"));
		// Each generation accepts only its own type names; a wrong one fails and leaves the view
		// where it was.
		assertTexts(call("adSetAttr", "{\"type\":\"nativeExpress\",\"tag\":\"n\"}"), "!type只能为banner、feed、feed2");
		assertTexts(call("setAttr", "{\"type\":\"feed\",\"tag\":\"n\"}"), "!type只能为banner、nativeExpress、expressFeed");
		assertEquals("0,200 150x130", at("Baidu feed"));
	}

	@Test
	public void webPageAtItsRectLoadsTheUrlAndReportsItsEvents() throws Exception {
		List<JSONObject> page = call("openJsSdk", "{\"url\":\"widget://html/ads.html\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":200}}");
		String url = "file:///android_asset/widget/html/ads.html";
		assertTexts(page, "当前url:" + url);
		// The web page's container is the window's second child, right after the page's own web
		// view.
		ViewGroup view = (ViewGroup) host.window.getChildAt(1);
		host.views();
		assertEquals("10,20 300x200", view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight());
		WebView webView = (WebView) view.getChildAt(0);
		assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		// The client answers false, so the WebView loads the link itself, and the call is reported
		// as a result.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
		assertTexts(page, "当前url:" + url, "onPageStarted:" + url, "onPageFinished:" + url, "shouldOverrideUrlLoading:false");

		// the page's confirm() dismissed with back answers false
		JsResult confirm = new JsResult(r -> { });
		// true means the client handles the confirm itself, here with a dialog that back then
		// cancels.
		assertTrue(Shadows.shadowOf(webView).getWebChromeClient().onJsConfirm(webView, url, "ok?", confirm));
		host.back();
		assertNull(host.dialog());
		assertTrue(Shadows.shadowOf(confirm).wasCancelled());
	}

	@Test
	public void loadErrorsBeforeInitAndWithAnEmptyCodeIdLeaveNothingStanding() throws Exception {
		init(false);
		List<JSONObject> banner = call("adShowBanner", "{\"rect\":{\"w\":320,\"h\":50}}");
		List<JSONObject> feed = call("showNativeExpressAd");
		host.waitSeconds(1);
		assertTexts(banner, "加载中", "!10001:SDK未初始化");
		// The failed newer feed also reports its close, so no container stands.
		assertTexts(feed, "信息流广告加载中", "!10001:SDK未初始化", "信息流已关闭");
		init(true);
		List<JSONObject> reward = call("adLoadRewardVideo", "{\"codeId\":\"\"}");
		List<JSONObject> patch = call("adShowVideoPatch", "{\"codeId\":\"\"}");
		host.waitSeconds(1);
		assertTexts(reward, "加载中", "!10002:代码位id为空");
		// After a failed load, a show fails with a text different from the never-loaded one.
		assertTexts(call("adShowRewardVideo"), "!广告过期");
		assertTexts(patch, "加载中", "!10002:代码位id为空");
		assertEquals(1, host.window.getChildCount());
		// Failed loads leave no entries; setUp set both lists to null, so isEmpty here passes only
		// if the calls created them.
		assertTrue(T.banners.isEmpty() && T.nativeExpressADs.isEmpty());
	}
}
