package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host engine's page: a WebView on the page's Activity. The window that modules
 * put their views on is the WebView's parent; activity results are handed to the module that asked.
 */
public class UZWebView extends WebView {
	private final Map<Integer, UZModule> resultModules = new HashMap<>();

	public UZWebView(Activity activity) {
		super(activity);
	}

	public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
		resultModules.put(requestCode, module);
		((Activity) getContext()).startActivityForResult(intent, requestCode);
	}

	/** The page's Activity hands its results here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UZModule module = resultModules.remove(requestCode);
		if (module != null) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}
}
