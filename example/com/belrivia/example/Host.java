package com.belrivia.example;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example host: does the engine's part under Robolectric. It builds the page (an Activity whose
 * window is a RelativeLayout holding the UZWebView), starts every module's application delegate,
 * and calls a module's jsmethod_ as a script would, collecting the results the script gets.
 */
public class Host {
	/**
	 * Each module's package is tried for a T delegate; this order is the order delegates are
	 * started and receive the page's life events.
	 */
	public static final String[] MODULES = {"ZyGeneral", "ZyBaiduAd", "zyKuaishouAd", "ZyPangolinAd", "zySigmobAd"};
	/**
	 * Static because Robolectric creates Page with no link to a Host; only the newest Host's
	 * delegates receive the page's events.
	 */
	private static final List<ApplicationDelegate> delegates = new ArrayList<>();
	private static final AppInfo appInfo = new AppInfo();

	public final Page page;
	public final RelativeLayout window;
	private final Map<String, UZModule> modules = new HashMap<>();
	/** Every result in the order it reached the script, as "Module.method -> json". */
	public final List<String> log = new ArrayList<>();

	/** The page: its window holds the web view; results and its life go to the engine's parts. */
	public static class Page extends Activity {
		UZWebView webView;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			RelativeLayout window = new RelativeLayout(this);
			webView = new UZWebView(this);
			window.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
			setContentView(window);
			setTitle("example host");
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// All results go to the web view; super is not called.
			webView.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void onResume() {
			super.onResume();
			delegates.forEach(d -> d.onActivityResume(this, appInfo));
		}

		@Override
		protected void onPause() {
			super.onPause();
			delegates.forEach(d -> d.onActivityPause(this, appInfo));
		}

		@Override
		public void finish() {
			// Delegates hear of the finish before the activity starts finishing.
			delegates.forEach(d -> d.onActivityFinish(this, appInfo));
			super.finish();
		}
	}

	public Host() {
		// the device's shared storage, which Robolectric leaves out
		ShadowEnvironment.addExternalDir("sdcard");
		// Without this, a second Host would also send its page's events to the first Host's
		// delegates.
		delegates.clear();
		for (String module : MODULES) {
			try {
				// For example, "ZyBaiduAd" looks up com.belrivia.zybaiduad.T.
				ApplicationDelegate delegate = (ApplicationDelegate) Class.forName(packageOf(module) + ".T").getDeclaredConstructor().newInstance();
				delegate.onApplicationCreate(org.robolectric.RuntimeEnvironment.getApplication(), appInfo);
				delegates.add(delegate);
			} catch (ClassCastException | ReflectiveOperationException e) {
				// a module without an application delegate
			}
		}
		// setup() runs create, start and resume, so the delegates must be in the list beforehand
		// to get the first onActivityResume.
		page = Robolectric.buildActivity(Page.class).setup().get();
		// This is the RelativeLayout built in onCreate, reached through the web view's parent.
		window = (RelativeLayout) page.webView.getParent();
		// a fresh install: no all-files access until the user grants it
		setAllFilesAccess(false);
	}

	/** The user's choice on the all-files access screen. */
	public void setAllFilesAccess(boolean granted) {
		Shadows.shadowOf(page.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				page.getApplicationInfo().uid, page.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
	}

	private static String packageOf(String module) {
		return "com.belrivia." + module.toLowerCase();
	}

	/** The module the engine created for this page, created on first use. */
	public UZModule module(String name) throws ReflectiveOperationException {
		UZModule module = modules.get(name);
		if (module == null) {
			// There is one instance per name per Host. The class needs a public constructor taking
			// a UZWebView.
			module = (UZModule) Class.forName(packageOf(name) + "." + name).getConstructor(UZWebView.class).newInstance(page.webView);
			modules.put(name, module);
		}
		return module;
	}

	/**
	 * Calls module.method with the params: a _sync method's answer is returned, and every result
	 * that reaches the script's callback, now or later, is added to the returned list and the log.
	 */
	public List<JSONObject> call(String module, String method, JSONObject params) throws Exception {
		List<JSONObject> results = new ArrayList<>();
		String name = module + "." + method;
		// This callback may run after call returns, so the returned list keeps growing; callers
		// wait before reading it.
		UZModuleContext context = new UZModuleContext(params, page, ret -> {
			results.add(ret);
			log.add(name + " -> " + ret);
			System.out.println(name + " -> " + ret);
		});
		// Both module(module) calls return the same cached instance. The method must be public for
		// getMethod to find it.
		Object answer = module(module).getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module(module), context);
		if (answer instanceof ModuleResult) {
			Object value = ((ModuleResult) answer).getValue();
			// A sync answer is wrapped as {"sync": value} and goes after any callbacks that
			// already ran during the call.
			results.add(new JSONObject().put("sync", value));
			log.add(name + " = " + value);
			System.out.println(name + " = " + value);
		}
		return results;
	}

	public List<JSONObject> call(String module, String method, String params) throws Exception {
		return call(module, method, new JSONObject(params));
	}

	/** Lets the seconds pass on the main looper. */
	public void waitSeconds(double seconds) {
		// Converted to whole milliseconds, so 0.1 seconds idles 100 ms, and anything shorter than
		// 1 ms idles 0.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The dialog in front, if one is showing. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog is returned even after it is dismissed, hence the isShowing check.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Presses back on the dialog in front, or else on the screen the page started for a result,
	 * which then comes back to the page with RESULT_CANCELED.
	 */
	public void back() {
		Dialog dialog = dialog();
		ShadowActivity.IntentForResult started = Shadows.shadowOf(page).getNextStartedActivityForResult();
		if (dialog != null) {
			dialog.onBackPressed();
		} else if (started != null) {
			Shadows.shadowOf(page).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		}
		// Lets the posted dismiss or result work run before back returns.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The window's views (and the front dialog's) with their bounds and texts, one a line, from the
	 * top of the window's view tree, which views may also cover.
	 */
	public String views() {
		// Idles first so pending layout and posted view changes show in the dump.
		ShadowLooper.idleMainLooper();
		StringBuilder out = new StringBuilder();
		// The root view sits above the window, so views added beside it, for example to the decor
		// view, are listed too.
		dump(window.getRootView(), "", out);
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("dialog:\n");
			dump(dialog.getWindow().getDecorView(), "", out);
		}
		return out.toString();
	}

	private static void dump(View view, String indent, StringBuilder out) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		out.append(indent).append(view.getClass().getSimpleName()).append(" [").append(at[0]).append(',').append(at[1])
				.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(']');
		if (view instanceof TextView) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		out.append('\n');
		// The web view's own children are not listed.
		if (view instanceof ViewGroup && !(view instanceof UZWebView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}

	/** Draws the window (or the dialog in front) to a PNG. */
	public void draw(File png) throws Exception {
		ShadowLooper.idleMainLooper();
		Dialog dialog = dialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : window.getRootView();
		// createBitmap rejects a zero size, so a root not yet laid out (0x0) gives a 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/ when it does not exist yet.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
