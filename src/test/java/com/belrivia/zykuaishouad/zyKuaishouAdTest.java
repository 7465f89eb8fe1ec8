/*
 * Runs the zyKuaishouAd module's methods through the example Host under Robolectric. It checks the
 * result lists they produce and the views they add or remove. Each call returns a list that keeps
 * growing as callbacks arrive, so tests wait with host.waitSeconds and then read the list again,
 * or read a later index. results flattens each list to strings and marks failures with "!". bounds
 * and find inspect the window's view tree, where index 0 is the web view and ad views follow.
 * Static state in KsAdSDK and the module is reset before each test, so init starts from scratch.
 */
package com.belrivia.zykuaishouad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivia.example.Host;
import com.kwad.sdk.api.KsAdSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jobs of zyKuaishouAd, run through the example host as the engine runs them. */
@RunWith(RobolectricTestRunner.class)
public class zyKuaishouAdTest {
	/**
	 * Made new in setUp after the static reset, so each test gets a fresh page and window.
	 */
	private Host host;

	@Before
	public void setUp() {
		// the SDK and the module keep static state between tests: a fresh app start
		KsAdSDK.sHasInit.set(false);
		T.banners = null;
		host = new Host();
	}

	private List<JSONObject> call(String method, String params) throws Exception {
		return host.call("zyKuaishouAd", method, params);
	}

	/** The "result" of each result, with a "!" before a failure's. */
	private static List<String> results(List<JSONObject> got) {
		List<String> out = new ArrayList<>();
		for (JSONObject ret : got) {
			// optBoolean gives false when status is missing, so such a result is marked as a
			// failure; optString gives an empty string for a missing result.
			out.add((ret.optBoolean("status") ? "" : "!") + ret.optString("result"));
		}
		return out;
	}

	private static List<String> list(String... results) {
		// A fixed-size list used as the expected side. List.equals compares it element by element
		// with the ArrayList from results.
		return java.util.Arrays.asList(results);
	}

	private List<JSONObject> init(String params) throws Exception {
		List<JSONObject> got = call("adInit", params);
		// Init answers through a callback, so the returned list is only read after this wait.
		host.waitSeconds(1);
		return got;
	}

	/** The view on the window (after the web view) at this index, laid out: "x,y wxh". */
	private String bounds(int index) {
		// Runs before the read so the sizes come from a finished layout. For a view at left 10,
		// top 20, 200 wide and 300 high this gives "10,20 200x300".
		host.views();
		View view = host.window.getChildAt(index);
		return view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight();
	}

	private static View find(View view, String text) {
		// Searches depth-first, parent before children, and returns the first TextView whose text
		// equals the given one exactly, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof check in the loop condition makes a leaf run the loop zero times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void version() throws Exception {
		// One result, carrying the version string the SDK class reports.
		assertEquals(list(KsAdSDK.getSDKVersion()), results(call("adGetVersions", "{}")));
	}

	@Test
	public void permissionCallEnds() throws Exception {
		List<JSONObject> got = call("adRequestPermission", "{}");
		host.waitSeconds(1);
		// Nothing is answered to the script, even after a second.
		assertTrue(got.isEmpty());
	}

	@Test
	public void initHandsTheConsentToTheController() throws Exception {
		assertEquals(list("初始化成功"), results(init("{\"appId\":\"x\",\"userAgree\":false}")));
		UserDataObtainController controller = UserDataObtainController.getInstance();
		// With userAgree false, the shared controller denies location, OAID and phone state.
		assertFalse(controller.canReadLocation() || controller.canUseOaid() || controller.canUsePhoneState());
		// Clears the init flag so the second init runs again instead of answering at once.
		KsAdSDK.sHasInit.set(false);
		assertEquals(list("初始化成功"), results(init("{\"appId\":\"x\"}")));
		// With userAgree missing, the same controller now allows all three, so an absent flag
		// counts as consent.
		assertTrue(controller.canReadLocation() && controller.canUseOaid() && controller.canUsePhoneState());
	}

	@Test
	public void initFailsForAnEmptyAppIdAndASecondInitAnswersAtOnce() throws Exception {
		// An empty appId fails with the SDK's code and message.
		assertEquals(list("!40000:appId is empty"), results(init("{\"appId\":\"\"}")));
		init("{\"appId\":\"x\"}");
		// Called without the wait that init adds: an SDK that has already started answers success
		// within the same call.
		assertEquals(list("初始化成功"), results(call("adInit", "{\"appId\":\"x\"}")));
	}

	@Test
	public void splashClosesAfterItsCountdownOnCloseOrOnSkip() throws Exception {
		init("{}");
		List<JSONObject> got = call("adShowSplash", "{\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":300}}");
		host.waitSeconds(1);
		// Seven results in this order after one second; the close comes later.
		assertEquals(list("加载中", "加载成功", "缓存中", "ECPM:0", "缓存成功", "view添加", "展示"), results(got));
		// Index 1 is the splash view, placed at the rect's x and y with its w and h.
		assertEquals("10,20 200x300", bounds(1));
		assertNotNull(find(host.window, "Kuaishou splash"));
		host.waitSeconds(4.5);
		// 4.5 more seconds end the countdown, and the eighth result is the close.
		assertEquals("关闭", results(got).get(7));
		assertNull(find(host.window, "Kuaishou splash"));

		got = call("adShowSplash", "{}");
		host.waitSeconds(1);
		// Closing by hand answers on the close call itself.
		assertEquals(list("关闭"), results(call("adCloseSplash", "{}")));
		assertNull(find(host.window, "Kuaishou splash"));
		host.waitSeconds(5);
		// The earlier show call stays at seven results, so its countdown adds no close after a
		// manual one.
		assertEquals(7, got.size());

		got = call("adShowSplash", "{}");
		host.waitSeconds(1);
		// Clicking the skip text adds the skip and then the close, at indices 7 and 8.
		find(host.window, "跳过").performClick();
		assertEquals(list("跳过", "关闭"), results(got).subList(7, 9));
		assertNull(find(host.window, "Kuaishou splash"));
	}

	@Test
	public void interstitialShowsWhenLoadedAndReportsItsClose() throws Exception {
		init("{}");
		List<JSONObject> got = call("adShowInteraction", "{}");
		host.waitSeconds(1);
		assertEquals(list("加载中", "加载成功", "缓存中", "ECPM:0", "缓存成功", "view添加", "展示"), results(got));
		// The interstitial shows in a dialog, not on the window.
		assertNotNull(find(host.dialog().getWindow().getDecorView(), "Kuaishou interstitial"));
		host.back();
		// Back dismisses it, and the show call gets the close at index 7.
		assertEquals("关闭", results(got).get(7));
		assertNull(host.dialog());
	}

	/** Loads, shows, closes with back; then a show has nothing loaded. */
	private void loadShowClose(String kind, String word, String... played) throws Exception {
		init("{}");
		List<JSONObject> got = call("adLoad" + kind, "{}");
		host.waitSeconds(1);
		// A load alone gives five results and puts up nothing.
		assertEquals(list("加载中", "加载成功", "缓存中", "ECPM:0", "缓存成功"), results(got));
		assertNull(host.dialog());
		// The show call answers nothing itself. What happens next is reported on the load call's
		// list, from index 5 on.
		assertTrue(call("adShow" + kind, "{}").isEmpty());
		host.waitSeconds(1);
		assertEquals(list(played), results(got).subList(5, got.size()));
		assertNotNull(find(host.dialog().getWindow().getDecorView(), word));
		host.back();
		assertEquals("关闭", results(got).get(got.size() - 1));
		assertNull(host.dialog());
		// The show uses up the loaded ad, so a second show fails.
		assertEquals(list("!请先加载广告"), results(call("adShow" + kind, "{}")));
	}

	@Test
	public void rewardVideo() throws Exception {
		// The reward video adds a reward result after its show; the full-screen one below adds
		// only the show.
		loadShowClose("RewardVideo", "Kuaishou reward video", "展示", "奖励:true");
	}

	@Test
	public void fullScreenVideo() throws Exception {
		loadShowClose("FullScreenVideo", "Kuaishou full-screen video", "展示");
	}

	@Test
	public void showBeforeALoadSaysSo() throws Exception {
		init("{}");
		assertEquals(list("!请先加载广告"), results(call("adShowRewardVideo", "{}")));
		assertEquals(list("!请先加载广告"), results(call("adShowFullScreenVideo", "{}")));
	}

	/** Closing tag b answers its own show call and takes its view off; b is then unknown; "all" closes a. */
	private void closeByTagThenAll(String kind, List<JSONObject> a, List<JSONObject> b, String closed, String... toAll) throws Exception {
		// Closing one tag answers nothing on the close call.
		assertTrue(call("adClose" + kind, "{\"tag\":\"b\"}").isEmpty());
		assertEquals(closed, results(b).get(b.size() - 1));
		// Two children are left: the web view and a's view.
		assertEquals(2, host.window.getChildCount());
		assertEquals(list("!无此tag"), results(call("adClose" + kind, "{\"tag\":\"b\"}")));
		// Feed answers the close of all with no results; draw answers it with one message.
		assertEquals(list(toAll), results(call("adClose" + kind, "{\"tag\":\"all\"}")));
		assertEquals(closed, results(a).get(a.size() - 1));
		// Only the web view is left.
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void feedByTagClosedByTagOrAll() throws Exception {
		init("{}");
		List<JSONObject> a = call("adShowFeed", "{\"tag\":\"a\",\"rect\":{\"x\":10,\"y\":20,\"w\":300}}");
		List<JSONObject> b = call("adShowFeed", "{\"tag\":\"b\",\"rect\":{\"y\":200}}");
		host.waitSeconds(1);
		// Five results; the 120 at index 3 is the ad's height as reported.
		assertEquals(list("加载中", "加载成功", "ECPM:0", "view添加", "展示"), results(a));
		// The tag is echoed on the first result and on the view-added result.
		assertEquals("a a 120", a.get(0).optString("tag") + " " + a.get(3).optString("tag") + " " + a.get(3).optString("viewH"));
		// takes the ad's height, 5 more
		assertEquals("10,20 300x125", bounds(1));
		assertNotNull(find(host.window.getChildAt(1), "Kuaishou feed"));
		// the same tag again takes the first one's place, and the first hears nothing
		List<JSONObject> again = call("adShowFeed", "{\"tag\":\"a\"}");
		// Still five, because the replaced feed gets no close.
		assertEquals(5, a.size());
		// The web view, b and the replacing feed.
		assertEquals(3, host.window.getChildCount());
		// The replacing feed, not the first one, is what a close of all reaches.
		closeByTagThenAll("Feed", again, b, "关闭");
	}

	/** On a screen of density 2 the feed takes the ad's height, and 5 dp more, in pixels. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void aFeedTakesTheAdsHeightInPixelsOnADenseScreen() throws Exception {
		init("{}");
		List<JSONObject> feed = call("adShowFeed", "{\"rect\":{\"x\":10,\"y\":20,\"w\":300}}");
		host.waitSeconds(1);
		// viewH stays 120, in dp.
		assertEquals("120", feed.get(3).optString("viewH"));
		// x, y and w are used as pixels unchanged, while the height is (120 + 5) × 2 = 250.
		assertEquals("10,20 300x250", bounds(1));
	}

	@Test
	public void drawByTagClosedByTagOrAll() throws Exception {
		init("{}");
		List<JSONObject> a = call("adShowDraw", "{\"tag\":\"a\",\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":150}}");
		List<JSONObject> b = call("adShowDraw", "{\"tag\":\"b\",\"rect\":{\"y\":200}}");
		host.waitSeconds(1);
		// Draw reports three results, with the view-added one at index 1.
		assertEquals(list("Draw信息流广告加载中", "view添加", "Draw信息流广告展示"), results(a));
		assertEquals("a a 120", a.get(0).optString("tag") + " " + a.get(1).optString("tag") + " " + a.get(1).optString("viewH"));
		// A rect with h keeps that height, 150, over the ad's 120.
		assertEquals("10,20 200x150", bounds(1));
		assertNotNull(find(host.window.getChildAt(1), "Kuaishou draw"));
		closeByTagThenAll("Draw", a, b, "Draw信息流广告已关闭", "所有Draw信息流广告已关闭");
	}

	@Test
	public void setAttrMovesTheViewOfThatTypeAndRefusesAWrongType() throws Exception {
		init("{}");
		call("adShowFeed", "{\"tag\":\"f1\"}");
		// The same tag under the other type; the two views are kept apart by type.
		call("adShowDraw", "{\"tag\":\"f1\"}");
		host.waitSeconds(1);
		// A move answers nothing on its call.
		assertTrue(call("adSetAttr", "{\"type\":\"feed\",\"tag\":\"f1\",\"rect\":{\"x\":30,\"y\":40,\"w\":100,\"h\":50}}").isEmpty());
		assertEquals("30,40 100x50", bounds(2));
		assertTrue(call("adSetAttr", "{\"type\":\"draw\",\"tag\":\"f1\",\"rect\":{\"x\":5,\"y\":6,\"w\":70,\"h\":80}}").isEmpty());
		assertEquals("5,6 70x80", bounds(2));
		// Any type other than feed or draw is refused with a message.
		assertEquals(list("!type只能为feed、draw"), results(call("adSetAttr", "{\"type\":\"banner\",\"tag\":\"f1\"}")));
	}

	@Test
	public void anEmptyLoadClosesTheDrawView() throws Exception {
		init("{}");
		List<JSONObject> got = call("adShowDraw", "{\"setAdCount\":0}");
		host.waitSeconds(1);
		// With zero ads requested, the load fails and then the draw view is closed.
		assertEquals(list("Draw信息流广告加载中", "!广告加载数量为0", "Draw信息流广告已关闭"), results(got));
		// Only the web view remains.
		assertEquals(1, host.window.getChildCount());
	}

	@Test
	public void aLoadFailsBeforeInitOrForAnEmptyCodeId() throws Exception {
		List<JSONObject> got = call("adLoadRewardVideo", "{}");
		host.waitSeconds(1);
		// Before init, a load fails after its loading result with the SDK's code.
		assertEquals(list("加载中", "!40001:sdk not init"), results(got));
		init("{}");
		got = call("adShowFeed", "{\"codeId\":0}");
		host.waitSeconds(1);
		// After init, a codeId of 0 fails as an empty id, and the feed view is not left on the
		// window.
		assertEquals(list("加载中", "!40002:posId is empty"), results(got));
		assertEquals(1, host.window.getChildCount());
	}
}
