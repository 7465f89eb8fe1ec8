package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

/** Stand-in for the Baidu ad SDK's FeedNativeView (not served): it holds the feed ad's placeholder. */
public class FeedNativeView extends FrameLayout {
	public FeedNativeView(Context context) {
		super(context);
	}

	public void setAdData(XAdNativeResponse response) {
		removeAllViews();
		Placeholder.remove(response.creative);
		addView(response.creative);
	}
}
