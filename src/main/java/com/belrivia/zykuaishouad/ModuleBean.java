package com.belrivia.zykuaishouad;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Holds one ad request's state: its tag, the JS context used for callbacks, the host view and the
 * loaded ad. Only the field for the ad's own kind, feed or draw, is filled.
 */
public class ModuleBean {
	private String tag;
	private Object view;
	private UZModuleContext context;
	private KsFeedAd feedAd;//信息流
	private KsDrawAd drawAd;//沉浸式

	/**
	 * Casts on every read, so a stored view that is not a ViewGroup throws ClassCastException
	 * here.
	 */
	public ViewGroup getView() {
		return (ViewGroup)view;
	}

	public void setView(Object view) {
		this.view = view;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public UZModuleContext getContext() {
		return context;
	}

	public void setContext(UZModuleContext context) {
		this.context = context;
	}

	public KsFeedAd getFeedAd() {
		return feedAd;
	}

	public void setFeedAd(KsFeedAd feedAd) {
		this.feedAd = feedAd;
	}


	public KsDrawAd getDrawAd() {
		return drawAd;
	}

	public void setDrawAd(KsDrawAd drawAd) {
		this.drawAd = drawAd;
	}
}
