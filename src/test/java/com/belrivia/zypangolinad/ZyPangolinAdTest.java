/*
 * Runs the ZyPangolinAd module's methods through the example Host under Robolectric. It checks the
 * result texts each call collects, along with the views, dialogs and window flags the calls leave
 * behind. Every call waits one second so posted callbacks land in the returned list. That list
 * keeps growing afterwards, so tests read it again after taps, back presses or further waits.
 * setUp resets static module state and initializes with an app id and network types, so each test
 * starts with a started SDK. find, onWindow, tap and pick locate and drive views on the window or
 * on the dialog in front.
 */
package com.belrivia.zypangolinad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivia.example.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZyPangolinAdTest {
	/**
	 * New for each test, made before the static reset and the init in setUp.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// the module's lists and loaded ad are static: a fresh page starts without them
		T.banners = null;
		ZyPangolinAd.mttFullVideoAd = null;
		// Init has to succeed here, because every test relies on a started SDK.
		assertEquals("[初始化完成]", texts(call("init", "{\"appId\":\"5001121\",\"directDownloadNetworkType\":\"4,5\"}")));
	}

	/** Calls the method and lets the posted callbacks run. */
	private List<JSONObject> call(String method, String params) throws Exception {
		List<JSONObject> results = host.call("ZyPangolinAd", method, params);
		// Results that come after the wait still append to this same list.
		host.waitSeconds(1);
		return results;
	}

	/** The "result" of each result the script got. */
	private static String texts(List<JSONObject> results) {
		List<Object> texts = new ArrayList<>();
		for (JSONObject result : results) {
			// opt gives null for a missing result, which prints as null in the joined text.
			texts.add(result.opt("result"));
		}
		return texts.toString();
	}

	private static View find(View view, String text) {
		// An exact text match, on TextViews only.
		return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	private static View find(View view, Predicate<View> test) {
		// Searches depth-first, parent before children, and returns the first match or null.
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view that the module put on the window holding this text, or null. */
	private View onWindow(String text) {
		View view = find(host.window, text);
		// Climbs to the direct child of the window, so the result is the module's own top view,
		// not the text inside it.
		while (view != null && view.getParent() != host.window) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps the text on the window or else on the dialog in front. */
	private void tap(String text) {
		View view = find(host.window, text);
		// The text must be on the window or on a showing dialog; otherwise host.dialog() or view
		// is null and this throws.
		view = view != null ? view : find(host.dialog().getWindow().getDecorView(), text);
		// as a touch: the first clickable view under it
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// Clicks post their callbacks, so the wait lets them reach the result lists.
		host.waitSeconds(1);
	}

	/** Picks the filter word at this place in the dislike list in front. */
	private void pick(int position) {
		// The first ListView in the dialog in front.
		ListView list = (ListView) find(host.dialog().getWindow().getDecorView(), v -> v instanceof ListView);
		// Clicks the row by position with no row view; the position also serves as the id.
		list.performItemClick(null, position, position);
		host.waitSeconds(1);
	}

	private boolean fullScreen() {
		// True while the page window has the fullscreen flag set.
		return (host.page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void answersTheSdkVersion() throws Exception {
		// A single result text, the version the SDK reports.
		assertEquals("[stand-in 1.0]", texts(call("getVersions", "{}")));
	}

	@Test
	public void handsThePermissionRequestToTheSdkAndEndsTheCall() throws Exception {
		// The call answers nothing to the script.
		assertEquals(0, call("requestPermissionIfNecessary", "{}").size());
		// The SDK asked the page for phone state as the first permission of its last request.
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(host.page).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void initStartsTheSdkWithOrWithoutNetworkTypesAndFailsForAnEmptyAppId() throws Exception {
		// "4,5" in setUp; none given is an empty set
		assertEquals("[初始化完成]", texts(call("init", "{\"appId\":\"5001121\"}")));
		// An empty app id answers with the code and message, and the SDK is not started.
		assertEquals("[4000:empty app id]", texts(call("init", "{\"appId\":\"\"}")));
		// not started now: a load fails through its listener
		assertEquals("[激励视频加载中, 4001:SDK not started]", texts(call("loadRewardVideoAd", "{}")));
	}

	@Test
	public void splashStandsFullScreenAndClosesAfterItsCountdownOnSkipOrOnClose() throws Exception {
		List<JSONObject> splash = call("showSplashAd", "{}");
		// Three results: loading, view added and shown.
		assertEquals("[开屏广告加载中, view已添加, 开屏广告展示]", texts(splash));
		// The splash stands on the window, and the page goes fullscreen while it shows.
		assertTrue(onWindow("Pangolin splash") != null && fullScreen());
		host.waitSeconds(4);
		// The countdown end and then the close arrive within the next four seconds.
		assertEquals("[开屏广告加载中, view已添加, 开屏广告展示, 开屏广告倒计时结束, splashAd已关闭]", texts(splash));
		// Closing takes the view off and clears the fullscreen flag.
		assertTrue(onWindow("Pangolin splash") == null && !fullScreen());

		splash = call("showSplashAd", "{}");
		// Tapping skip reports the skip and then the close.
		tap("跳过");
		assertEquals("[开屏广告加载中, view已添加, 开屏广告展示, 开屏广告跳过, splashAd已关闭]", texts(splash));

		splash = call("showSplashAd", "{}");
		// A manual close answers on the close call itself.
		assertEquals("[splashAd已关闭]", texts(call("closeSplashAd", "{}")));
		host.waitSeconds(5);
		// Still three results after five seconds, so the closed splash gets neither a countdown
		// end nor a close.
		assertEquals(3, splash.size());
		assertTrue(onWindow("Pangolin splash") == null && !fullScreen());
	}

	/** Loads, shows and closes a full-screen video ad. */
	private void loadShowClose(String load, String show, String kind, String expected) throws Exception {
		List<JSONObject> loaded = call(load, "{}");
		// The show call answers with one result; play events go to the load call's list.
		assertEquals("[展示广告]", texts(call(show, "{}")));
		assertTrue(find(host.dialog().getWindow().getDecorView(), "Pangolin " + kind) != null);
		// Back dismisses the video dialog, which reports the close.
		host.back();
		assertNull(host.dialog());
		assertEquals(expected, texts(loaded));
	}

	@Test
	public void rewardVideoLoadsPlaysRewardsAndCloses() throws Exception {
		loadShowClose("loadRewardVideoAd", "showRewardVideoAd", "reward",
				"[激励视频加载中, 激励视频缓存完成, 激励视频展示, 激励视频播放完, 激励视频奖励到位么:true, 激励视频奖励到位么新:true, 激励视频关闭]");
	}

	@Test
	public void fullScreenVideoLoadsPlaysAndCloses() throws Exception {
		loadShowClose("loadFullScreenVideoAd", "showFullScreenVideoAd", "full-screen",
				"[全屏视频加载中, 全屏视频缓存完成, 全屏视频展示, 全屏视频播放完, 全屏视频关闭]");
	}

	@Test
	public void aShowBeforeALoadSaysSo() throws Exception {
		assertEquals("[请先加载广告]", texts(call("showRewardVideoAd", "{}")));
		assertEquals("[请先加载广告]", texts(call("showFullScreenVideoAd", "{}")));
	}

	@Test
	public void bannersStandByTagAndATagClosesItsOwn() throws Exception {
		List<JSONObject> top = call("showBannerAd", "{\"tag\":\"top\",\"rect\":{\"y\":0,\"w\":0,\"h\":100}}");
		// Only the loading and view-added results carry the tag; the shown result does not.
		assertEquals("[{\"status\":true,\"result\":\"banner加载中\",\"tag\":\"top\"}, {\"status\":true,\"result\":\"view已添加\",\"tag\":\"top\"}, "
				+ "{\"status\":true,\"result\":\"banner展示\"}]", top.toString());
		// With no tag, a second banner goes under the default tag, 200 down.
		call("showBannerAd", "{\"rect\":{\"y\":200,\"w\":0,\"h\":100}}");
		// This is the top banner, because it is the first found in the tree.
		View banner = onWindow("Pangolin banner");
		assertEquals(100, banner.getHeight());
		tap("Pangolin banner");
		// The click arrives as the fourth result of the top banner's call.
		assertEquals("banner点击", top.get(3).get("result"));

		assertEquals("[bannerAd已关闭]", texts(call("closeBannerAd", "{\"tag\":\"top\"}")));
		// Closing by tag detaches only that banner, and the other keeps its 200 top margin.
		assertFalse(banner.isAttachedToWindow());
		assertEquals(200, ((RelativeLayout.LayoutParams) onWindow("Pangolin banner").getLayoutParams()).topMargin);
		assertEquals("[无此tag]", texts(call("closeBannerAd", "{\"tag\":\"top\"}")));
		// A close with no tag closes the banner under the default tag.
		assertEquals("[bannerAd已关闭]", texts(call("closeBannerAd", "{}")));
		assertNull(onWindow("Pangolin banner"));
	}

	@Test
	public void aBannerShownAgainUnderItsTagReplacesTheOldOneSilently() throws Exception {
		List<JSONObject> first = call("showBannerAd", "{}");
		call("showBannerAd", "{\"rect\":{\"y\":50}}");
		// The first call stays at three results, because replacing it sends no close.
		assertEquals(3, first.size());
		// One entry is kept for the default tag.
		assertEquals(1, T.banners.size());
		assertEquals(50, ((RelativeLayout.LayoutParams) onWindow("Pangolin banner").getLayoutParams()).topMargin);
		// The web view and the one remaining banner.
		assertEquals(2, host.window.getChildCount());
	}

	@Test
	public void aDislikePickClosesTheBannerThroughTheModulesDialog() throws Exception {
		// customStyle true makes the dislike tap open the module's own DislikeDialog.
		List<JSONObject> banner = call("showBannerAd", "{\"customStyle\":true}");
		tap("不感兴趣");
		assertTrue(host.dialog() instanceof DislikeDialog);
		pick(0);
		assertNull(host.dialog());
		// Picking row 0 reports its word and then closes the banner.
		assertEquals("[banner加载中, view已添加, banner展示, 不喜欢,点击:内容重复, bannerAd已关闭]", texts(banner));
		assertNull(onWindow("Pangolin banner"));
	}

	@Test
	public void theSdksDislikeListReportsItsShowCancelAndAPickThatClosesTheFeed() throws Exception {
		List<JSONObject> feed = call("showNativeExpressAd", "{\"tag\":\"feed\"}");
		// Without customStyle, the SDK's list opens and reports onShow.
		tap("不感兴趣");
		// Back cancels the list and reports the cancel.
		host.back();
		tap("不感兴趣");
		// Row 1 reports its word with enforce false, then closes the feed.
		pick(1);
		assertEquals("[信息流广告加载中, view已添加, 信息流展示, onShow, 点击取消, onShow, 不喜欢,点击:看过了,enforce:false, 信息流已关闭]", texts(feed));
		assertNull(onWindow("Pangolin express"));
		// The list of native express ads is left empty.
		assertEquals(0, T.nativeExpressAds.size());
	}

	@Test
	public void aRenderFailureClosesTheBanner() throws Exception {
		// no express view size: the express banner cannot render
		assertEquals("[banner加载中, 4003:no express view size, bannerAd已关闭]", texts(call("showBannerAd", "{\"express\":false}")));
		// Nothing is kept for the failed banner, and only the web view remains.
		assertEquals(0, T.banners.size());
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void nativeExpressStandsInItsListAndClosesByTagOrAll() throws Exception {
		List<JSONObject> feed = call("showNativeExpressAd", "{\"tag\":\"feed\",\"rect\":{\"y\":10}}");
		assertEquals("[信息流广告加载中, view已添加, 信息流展示]", texts(feed));
		View list = onWindow("Pangolin express");
		// The express text sits three levels under the recycler view inside the feed's top view.
		assertTrue(find(list, "Pangolin express").getParent().getParent().getParent() == list.findViewById(R.id.mo_zypangolin_recycler_view));
		// 300 high when the rect gives no h.
		assertEquals(300, list.getHeight());
		List<JSONObject> other = call("showNativeExpressAd", "{}");

		// Closing by tag answers nothing; the feed's own call gets the close.
		assertEquals(0, call("cleanNativeExpressAd", "{\"tag\":\"feed\"}").size());
		assertEquals("[信息流广告加载中, view已添加, 信息流展示, 信息流已关闭]", texts(feed));
		assertEquals("[无此tag]", texts(call("cleanNativeExpressAd", "{\"tag\":\"feed\"}")));
		// A close with no tag clears all that remain and answers with one message; the other feed
		// gets its close at index 3.
		assertEquals("[清除缓存成功]", texts(call("cleanNativeExpressAd", "{}")));
		assertEquals("信息流已关闭", other.get(3).get("result"));
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void anEmptyLoadFailsAndClosesTheFeed() throws Exception {
		// With zero ads requested, the load fails and then the feed closes.
		assertEquals("[信息流广告加载中, 加载失败, 信息流已关闭]", texts(call("showNativeExpressAd", "{\"setAdCount\":0}")));
		assertEquals(0, T.nativeExpressAds.size());
	}

	@Test
	public void aLoadWithAnEmptyCodeIdFails() throws Exception {
		// An empty code id fails with the SDK's code, then the draw feed closes, leaving only the
		// web view.
		assertEquals("[Draw信息流广告加载中, 4002:empty code id, DrawFeedAd已关闭]", texts(call("showTTDrawFeedAd", "{\"setCodeId\":\"\"}")));
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void drawFeedPlaysItsVideoAndClosesByTagOrAll() throws Exception {
		List<JSONObject> draw = call("showTTDrawFeedAd", "{\"rect\":{\"w\":200}}");
		// Six results, from loading through the end of video play.
		assertEquals("[Draw信息流广告加载中, view已添加, Draw视频加载成功, Draw信息流展示, Draw视频播放, Draw视频播放完成]", texts(draw));
		View view = onWindow("Pangolin draw");
		assertEquals(200, view.getWidth());
		// The width comes from the rect; with no h, the layout height is 600.
		assertEquals(600, view.getLayoutParams().height);
		// Closing with no tag answers nothing; the draw's call gets the close at index 6.
		assertEquals(0, call("closeTTDrawFeedAd", "{}").size());
		assertEquals("DrawFeedAd已关闭", draw.get(6).get("result"));
		// The default tag is gone now, so a second close finds nothing.
		assertEquals("[无此tag]", texts(call("closeTTDrawFeedAd", "{}")));

		List<JSONObject> other = call("showTTDrawFeedAd", "{\"tag\":\"d2\"}");
		// The tag "all" answers with one message and closes d2 too.
		assertEquals("[所有DrawFeedAd已关闭]", texts(call("closeTTDrawFeedAd", "{\"tag\":\"all\"}")));
		assertEquals("DrawFeedAd已关闭", other.get(6).get("result"));
		assertNull(onWindow("Pangolin draw"));
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void setAttrMovesTheViewOfThatTypeAndTagAndRefusesAnotherType() throws Exception {
		call("showBannerAd", "{}");
		call("showTTDrawFeedAd", "{}");
		// Given "_default" explicitly, so the setAttr calls below, which pass no tag, reach it as
		// they reach the untagged banner and draw.
		call("showNativeExpressAd", "{\"tag\":\"_default\"}");
		for (String[] typeAndWord : new String[][] {{"banner", "banner"}, {"drawFeed", "draw"}, {"nativeExpress", "express"}}) {
			assertEquals(0, call("setAttr", "{\"type\":\"" + typeAndWord[0] + "\",\"rect\":{\"x\":20,\"y\":30,\"w\":150,\"h\":140}}").size());
			View view = onWindow("Pangolin " + typeAndWord[1]);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			// The margins give x and y, and the laid-out size gives w and h.
			assertEquals("20,30,150,140", params.leftMargin + "," + params.topMargin + "," + view.getWidth() + "," + view.getHeight());
		}
		// Any type outside the three is refused with a message.
		assertEquals("[type只能为banner、drawFeed、nativeExpress]", texts(call("setAttr", "{\"type\":\"splash\"}")));
	}
}
