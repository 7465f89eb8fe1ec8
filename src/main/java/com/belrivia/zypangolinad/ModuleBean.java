/*
 * Holds, under one tag, the script context that receives results, the view the ad is shown in and
 * the loaded express ad, with plain getters and setters.
 */
package com.belrivia.zypangolinad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Per-tag record linking the JS context, host view and the loaded express ad (banner, native or
 * draw feed).
 */
public class ModuleBean {
    private String tag;
    /**
     * Stored as Object but read back through a ViewGroup cast, so storing any other type makes
     * getView throw ClassCastException.
     */
    private Object view;
    private UZModuleContext context;
    private TTNativeExpressAd expressAd;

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

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }
}
