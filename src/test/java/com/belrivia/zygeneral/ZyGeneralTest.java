/*
 * Drives the ZyGeneral module through the example Host under Robolectric and checks its device
 * queries and permission requests. Queries go through sync, which calls the method's "_sync" form
 * and reads the boxed "sync" value of the first result. Permission requests return a live result
 * list that stays empty until comeBack hands the settings screen's result back to the page. Each
 * test starts from a new Host, and settings, build properties and shadow flags are set through
 * Robolectric just before the call that reads them.
 */
package com.belrivia.zygeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.belrivia.example.Host;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ZyGeneralTest {
	/**
	 * A fresh host per test, made in setUp; its page is the activity the module works against.
	 */
	private Host host;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		host = new Host();
		// Settings written through this resolver are what the module reads back in the developer
		// and accessibility tests.
		resolver = host.page.getContentResolver();
	}

	private Object sync(String method) throws Exception {
		// Expects at least one result, since get(0) throws on an empty list. The value comes back
		// as an Object, so assertEquals with a literal compares boxed values: 35 only matches an
		// Integer, and false only a Boolean.
		return host.call("ZyGeneral", method + "_sync", "{}").get(0).get("sync");
	}

	/** Comes back from the settings screen the page opened, which must be the one for this app. */
	private void comeBack(String action) {
		// If the module started nothing for a result, this is null and the next line throws a
		// NullPointerException.
		ShadowActivity.IntentForResult started = shadowOf(host.page).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals("package:" + host.page.getPackageName(), started.intent.getDataString());
		// Always reports RESULT_OK, so the module's answer depends on the permission state at that
		// moment. allFilesRequestAnswersFalseWhenTheUserDidNotGrant gets false with the same
		// RESULT_OK.
		shadowOf(host.page).receiveResult(started.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void answersTheSdkLevel() throws Exception {
		assertEquals(35, sync("getSDK_INT"));
	}

	@Test
	public void allFilesAccessIsRequestedFromSettingsAndAnsweredOnReturn() throws Exception {
		assertEquals(false, sync("hasAllFilesPermission"));
		List<JSONObject> results = host.call("ZyGeneral", "requestAllFilesPermission", "{}");
		// The request answers nothing until the page gets its result back; the same list fills in
		// later.
		assertEquals(0, results.size());
		// Granted before coming back, as a user would do in the settings screen.
		host.setAllFilesAccess(true);
		comeBack(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
		assertEquals("[{\"status\":true}]", results.toString());
		assertEquals(true, sync("hasAllFilesPermission"));
		// already granted: true at once, no screen
		assertEquals("[{\"status\":true}]", host.call("ZyGeneral", "requestAllFilesPermission", "{}").toString());
		// The second request started no settings screen.
		assertNull(shadowOf(host.page).getNextStartedActivityForResult());
	}

	@Test
	public void allFilesRequestAnswersFalseWhenTheUserDidNotGrant() throws Exception {
		List<JSONObject> results = host.call("ZyGeneral", "requestAllFilesPermission", "{}");
		// Access was never granted, so the return yields status false.
		comeBack(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
		assertEquals("[{\"status\":false}]", results.toString());
	}

	@Test
	public void overlayPermissionIsRequestedFromSettingsAndAnsweredOnReturn() throws Exception {
		assertEquals(false, sync("hasAlertWindowPermission"));
		List<JSONObject> results = host.call("ZyGeneral", "requestAlertWindowPermission", "{}");
		// Set between the request and the return, as with all files access.
		ShadowSettings.setCanDrawOverlays(true);
		comeBack(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		assertEquals("[{\"status\":true}]", results.toString());
		assertEquals(true, sync("hasAlertWindowPermission"));
		assertEquals("[{\"status\":true}]", host.call("ZyGeneral", "requestAlertWindowPermission", "{}").toString());
	}

	@Test
	public void aSettingsScreenThatCannotOpenAnswersFalseWithTheReason() throws Exception {
		// Makes Robolectric refuse to start activities that nothing resolves, so opening either
		// settings screen fails inside the call.
		shadowOf(host.page.getApplication()).checkActivities(true);
		JSONObject files = host.call("ZyGeneral", "requestAllFilesPermission", "{}").get(0);
		JSONObject overlay = host.call("ZyGeneral", "requestAlertWindowPermission", "{}").get(0);
		// Both calls answer at once with one result each. Only the all files result is checked for
		// the action in its reason.
		assertEquals(false, files.get("status"));
		assertEquals(false, overlay.get("status"));
		assertEquals(true, files.getString("result").contains(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION));
	}

	@Test
	public void developerOptionsAndUsbDebuggingFollowTheirSettings() throws Exception {
		assertEquals(false, sync("enableDevelopment"));
		assertEquals(false, sync("enableUSBDebug"));
		// on a device these Secure names lead to Global, where the settings app writes them
		Settings.Secure.putInt(resolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 1);
		assertEquals(true, sync("enableDevelopment"));
		// Developer options alone leave USB debugging off, because the two read separate settings.
		assertEquals(false, sync("enableUSBDebug"));
		Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 1);
		assertEquals(true, sync("enableUSBDebug"));
	}

	@Test
	public void accessibilityNeedsAnEnabledService() throws Exception {
		Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		// The switch is on but no service is enabled, and the answer is still false.
		assertEquals(false, sync("enableAccessibility"));
		Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/.Reader");
		assertEquals(true, sync("enableAccessibility"));
		Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
		// With a service listed, turning the switch off again answers false, so both are needed.
		assertEquals(false, sync("enableAccessibility"));
	}

	@Test
	public void rootIsTrueOnATestKeysBuild() throws Exception {
		ShadowBuild.setTags("release-keys");
		// Here the answer turns on the build tags alone; every other build property keeps its
		// default.
		assertEquals(false, sync("enableDeviceRooted"));
		ShadowBuild.setTags("test-keys");
		assertEquals(true, sync("enableDeviceRooted"));
	}

	@Test
	public void emulatorIsToldFromTheBuildProperties() throws Exception {
		ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240105.004/11206848:user/release-keys");
		ShadowBuild.setModel("Pixel 6");
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setBrand("google");
		ShadowBuild.setDevice("oriole");
		ShadowBuild.setProduct("oriole");
		ShadowBuild.setHardware("oriole");
		// With every property set to one physical device, the answer is false.
		assertEquals(false, sync("enableEmulator"));
		ShadowBuild.setHardware("ranchu");
		// Changing the hardware alone makes it true.
		assertEquals(true, sync("enableEmulator"));
		ShadowBuild.setHardware("oriole");
		ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:14/UE1A/1:userdebug/dev-keys");
		// With the hardware back to the device value, the fingerprint alone makes it true.
		assertEquals(true, sync("enableEmulator"));
	}
}
