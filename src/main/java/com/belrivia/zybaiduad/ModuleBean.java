/*
 * Holds one ad's display parts under a tag: the host view, its module context and an optional
 * AdView banner, which the adapters read back to move and resize that view.
 */
package com.belrivia.zybaiduad;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class ModuleBean {
    Object view ;
    private String tag;
    private UZModuleContext context;
    AdView banner;

    /**
     * The stored Object is cast on every read, so setView must receive a ViewGroup or null.
     */
    public ViewGroup getView() {
        return (ViewGroup) view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {this.tag = tag;}

    public UZModuleContext getContext() {
        return context;
    }

    public void setContext(UZModuleContext context) {
        this.context = context;
    }

    public  AdView getBanner() {
        return banner;
    }

    public void setBanner(AdView banner) {
        this.banner = banner;
    }

}
