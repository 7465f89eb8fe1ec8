/*
 * Robolectric tests that drive the zySigmobAd module through Host.call, giving a method name and
 * JSON options, and compare its reports as joined "status result" strings. The list a call returns
 * keeps growing as later callbacks arrive, so tests let the host wait before reading it. Most
 * tests first init with an app id through started(). Some read SDK state by reflection on
 * WindAds.sharedAds(), or search the window's view tree for the placeholder's words.
 */
package com.belrivia.zysigmobad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivia.example.Host;
import com.sigmob.windad.WindAds;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class zySigmobAdTest {
	private static final String M = "zySigmobAd";
	/**
	 * The five results a successful load appends in these tests, in this order, before any show or
	 * close results.
	 */
	private static final String LOADED = "true 加载中, true 加载成功, true ECPM:0, true 缓存中, true 缓存成功";

	/** The results as "status result", comma separated. */
	private static String of(List<JSONObject> results) {
		// A result {"status":true,"result":"关闭"} becomes "true 关闭"; a missing status reads as
		// false, and a missing result prints as "null".
		return results.stream().map(r -> r.optBoolean("status") + " " + r.opt("result")).collect(Collectors.joining(", "));
	}

	/** The TextView (or Button) under root with that text, or null. */
	private static TextView find(View root, String text) {
		// Depth-first: a view is tested before its children, and children in index order, so the
		// first match in that order is returned; for a view that is not a ViewGroup the loop never
		// runs.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the runtime class's own fields, so a field declared in a
		// superclass throws NoSuchFieldException; setAccessible lets private fields be read.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * A host whose SDK is initialised with app id "app", which loads need (loadErrors shows an
	 * empty id failing them); the init results are dropped.
	 */
	private static Host started() throws Exception {
		Host host = new Host();
		host.call(M, "adInit", "{\"appId\":\"app\"}");
		return host;
	}

	@Test
	public void version() throws Exception {
		assertEquals("true " + WindAds.getVersion(), of(new Host().call(M, "adGetVersions", "{}")));
	}

	@Test
	public void permissionRequest() throws Exception {
		Host host = new Host();
		List<JSONObject> results = host.call(M, "adRequestPermission", "{}");
		// Even after a second's wait the permission call has reported nothing; the check is on
		// what the activity asked for, both permissions in this order.
		host.waitSeconds(1);
		assertTrue(results.isEmpty());
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION},
				Shadows.shadowOf(host.page).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void initHandsTheOptionsToTheSdk() throws Exception {
		List<JSONObject> results = new Host().call(M, "adInit", "{\"appId\":\"app\",\"appKey\":\"key\",\"userAge\":30,\"adult\":false}");
		assertEquals("true 初始化成功", of(results));
		WindAds ads = WindAds.sharedAds();
		// The app id and key are read from the options object that WindAds holds, while the age
		// and adult flag are read from WindAds itself.
		assertEquals("app", field(field(ads, "options"), "appId"));
		assertEquals("key", field(field(ads, "options"), "appKey"));
		assertEquals(30, field(ads, "userAge"));
		assertEquals(false, field(ads, "adult"));
		// the code's defaults for the rest
		assertEquals(1, field(ads, "userGDPRConsentStatus"));
		assertEquals(2, field(ads, "isAgeRestrictedUser"));
		assertEquals(true, field(ads, "personalizedAdvertisingOn"));
	}

	@Test
	public void splashCoversTheWindowAndClosesAfterItsCountdown() throws Exception {
		Host host = started();
		List<JSONObject> results = host.call(M, "adShowSplash", "{\"codeId\":\"splash\"}");
		host.waitSeconds(1);
		assertEquals(LOADED + ", true view添加, true 展示", of(results));
		View decor = host.page.getWindow().getDecorView();
		// The text's parent is the splash placeholder, so matching the decor view's width and
		// height means it fills the window.
		View splash = (View) find(decor, "Sigmob splash").getParent();
		assertEquals(decor.getWidth(), splash.getWidth());
		assertEquals(decor.getHeight(), splash.getHeight());
		// At six seconds after the show, past the 5 s countdown, the close has been reported and
		// the view taken off.
		host.waitSeconds(5);
		assertTrue(of(results).endsWith("true 展示, true 关闭"));
		assertNull(find(decor, "Sigmob splash"));
	}

	/** The splash stands until its 5 s are up; "跳过" ends it sooner, and the countdown adds nothing. */
	@Test
	public void splashCountdownAndSkip() throws Exception {
		Host host = started();
		List<JSONObject> results = host.call(M, "adShowSplash", "{}");
		host.waitSeconds(4.9);
		View decor = host.page.getWindow().getDecorView();
		// 7 = the five load results plus view添加 and 展示; at 4.9 s the countdown has not yet closed
		// the splash.
		assertEquals(7, results.size());
		find(decor, "跳过").performClick();
		host.waitSeconds(1);
		assertTrue(of(results).endsWith("true 展示, true 跳过, true 关闭"));
		assertNull(find(decor, "Sigmob splash"));
		host.waitSeconds(5);
		// 9 = 7 plus 跳过 and 关闭.
		assertEquals(9, results.size());
	}

	@Test
	public void interstitialShowsWhenLoadedAndReportsItsClose() throws Exception {
		Host host = started();
		List<JSONObject> results = host.call(M, "adShowInteraction", "{\"codeId\":\"inter\",\"options\":{\"scene\":\"home\"}}");
		host.waitSeconds(1);
		assertEquals(LOADED + ", true view添加, true 展示", of(results));
		assertTrue(host.views().contains("\"Sigmob interstitial\""));
		host.back();
		assertTrue(of(results).endsWith("true 展示, true 关闭"));
		assertNull(host.dialog());

		// a call whose load fails leaves the next call's interstitial alone
		List<JSONObject> failed = host.call(M, "adShowInteraction", "{\"codeId\":\"\"}");
		List<JSONObject> next = host.call(M, "adShowInteraction", "{\"codeId\":\"inter\"}");
		host.waitSeconds(1);
		assertEquals("true 加载中, false 600101:placement id is empty", of(failed));
		assertEquals(LOADED + ", true view添加, true 展示", of(next));
	}

	/**
	 * Loads and shows a video of that kind ("RewardVideo", "FullScreenVideo") with its word, closes
	 * it by back and answers the load's results; a show before the load and after the close says so.
	 */
	private static String play(String kind, String word) throws Exception {
		Host host = started();
		// A show with nothing loaded answers at once with one failed result.
		assertEquals("false 请先加载广告", of(host.call(M, "adShow" + kind, "{}")));
		List<JSONObject> results = host.call(M, "adLoad" + kind, "{\"codeId\":\"video\"}");
		host.waitSeconds(1);
		assertEquals(LOADED, of(results));
		List<JSONObject> shown = host.call(M, "adShow" + kind, "{\"options\":{\"scene\":\"home\"}}");
		host.waitSeconds(1);
		assertTrue(host.views().contains("\"" + word + "\""));
		host.back();
		assertNull(host.dialog());
		// Show and close results go to the load call's list, as the string returned below shows,
		// so the show call's own list stays empty.
		assertTrue(shown.isEmpty());
		// The closed ad is used up, so another show needs a new load.
		assertEquals("false 请先加载广告", of(host.call(M, "adShow" + kind, "{}")));
		return of(results);
	}

	@Test
	public void rewardVideo() throws Exception {
		assertEquals(LOADED + ", true 展示, true 奖励:true, true 关闭", play("RewardVideo", "Sigmob reward video"));
	}

	@Test
	public void fullScreenVideo() throws Exception {
		assertEquals(LOADED + ", true 展示, true 关闭", play("FullScreenVideo", "Sigmob full-screen video"));
	}

	/** A load before the SDK started, or with an empty code id, ends the call with the SDK's error. */
	@Test
	public void loadErrors() throws Exception {
		Host host = new Host();
		// An empty app id leaves the SDK unstarted, so the next load ends with error 600100.
		host.call(M, "adInit", "{\"appId\":\"\"}");
		List<JSONObject> results = host.call(M, "adLoadRewardVideo", "{}");
		host.waitSeconds(1);
		assertEquals("true 加载中, false 600100:SDK not started: startWithOptions needs an app id", of(results));
		assertEquals("false 请先加载广告", of(host.call(M, "adShowRewardVideo", "{}")));
		host.call(M, "adInit", "{\"appId\":\"app\"}");
		for (String method : new String[] {"adShowSplash", "adShowInteraction", "adLoadFullScreenVideo"}) {
			results = host.call(M, method, "{\"codeId\":\"\"}");
			host.waitSeconds(1);
			assertEquals(method, "true 加载中, false 600101:placement id is empty", of(results));
		}
		assertEquals("false 请先加载广告", of(host.call(M, "adShowFullScreenVideo", "{}")));
		// The failed loads leave no dialog and no splash view behind.
		assertNull(host.dialog());
		assertNull(find(host.page.getWindow().getDecorView(), "Sigmob splash"));
	}
}
