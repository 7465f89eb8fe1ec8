package com.belrivia.zybaiduad;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Static lists of ad records looked up by tag, the app id that adInit keeps, and the callbacks.
 * ZyBaiduAd has no application delegate, so this is none.
 */
public class T {
    /**
     * These lists start as null and are filled by the module; tests reset them to null.
     */
    public static List<ModuleBean> banners;
    public static List<ModuleBean> feedAds;
    public static List<ModuleBean> feed2Ads;
    public static List<ModuleBean> nativeExpressADs;
    public static List<ModuleBean> expressFeedAds;
    public static String appId;

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object result, JSONObject extras, boolean del) {
        sendModuleCallBack(moduleContext, status, result, extras, del);
    }

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object result, boolean del) {
        sendModuleCallBack(moduleContext, status, result, null, del);
    }

    /** del defaults to true: the callback is released after this result. */
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object result) {
        sendModuleCallBack(moduleContext, status, result, null, true);
    }

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status) {
        sendModuleCallBack(moduleContext, status, null, null, true);
    }

    /**
     * The payload has status, result when one is given, then the extras' keys merged in as text
     * (as the other modules' T do).
     */
    private static void sendModuleCallBack(UZModuleContext moduleContext, boolean status, Object result, JSONObject extras, boolean del) {
        // With no context, nothing is sent.
        if (moduleContext == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("status", status);
            if (result != null) {
                ret.put("result", result);
            }
            if (extras != null) {
                Iterator<String> keys = extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every extra value is sent as text, so a number 120 arrives as "120". An
                    // extra named status or result replaces that key.
                    ret.put(key, extras.optString(key));
                }
            }
            // With del false the callback stays open for later results.
            moduleContext.success(ret, del);
        } catch (Exception e) {
            // If building the payload fails, the trace is printed and the script receives no
            // result for this call.
            e.printStackTrace();
        }
    }

    /** The first bean whose tag equals key, or null if none does. */
    public static ModuleBean getItemForKey(List<ModuleBean> beans, String key) {
        for (ModuleBean bean : beans) {
            // A null key never matches.
            if (bean.getTag().equals(key)) {
                return bean;
            }
        }
        return null;
    }

    /** An absent JSON object as an empty one. */
    public static JSONObject ConversionJSON(JSONObject json) {
        // A given object is returned as is, so changes to the result change the caller's JSON.
        return json == null ? new JSONObject() : json;
    }
}
