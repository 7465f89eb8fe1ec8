package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the host engine's module base class. The page has one window, the web view's
 * parent, so fixedOn, fixed and needVerScroll change nothing.
 */
public class UZModule {
	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
	}

	public Activity activity() {
		return (Activity) webView.getContext();
	}

	public Context context() {
		return activity();
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed, boolean needVerScroll) {
		((ViewGroup) webView.getParent()).addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		if (view != null && view.getParent() == webView.getParent()) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		webView.startActivityForResult(this, intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public String makeRealPath(String path) {
		return path != null && path.startsWith("widget://") ? "file:///android_asset/widget/" + path.substring(9) : path;
	}
}
