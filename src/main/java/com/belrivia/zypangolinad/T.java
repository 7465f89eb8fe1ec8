package com.belrivia.zypangolinad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class T extends ApplicationDelegate {

    private static Application app;
    public static ArrayList<ModuleBean> nativeExpressAds;
    public static ArrayList<ModuleBean> drawFeeds;
    public static ArrayList<ModuleBean> banners;

    public static Application getApplication() {
        return app;
    }

    private void setApplication(Application application) {
        app = application;
    }

    @Override
    public boolean supportMulti() {
        return false;
    }
    @Override
    public void onApplicationCreate(Context context, AppInfo info) {
        //You can override application create callback here
        setApplication((Application) context.getApplicationContext());
    }

    @Override
    public void onActivityResume(Activity activity, AppInfo info) {
        //You can override activity resume callback here
    }

    @Override
    public void onActivityPause(Activity activity, AppInfo info) {
        //You can override activity pause callback here
    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo info) {
        //You can override activity finish callback here
    }

    /**
     * Copies every key of put into old in place and returns old itself, so the caller's object is
     * changed. Each value is stored as put.optString(key), so numbers, booleans and nested objects
     * arrive as their string form and an existing key in old is overwritten.
     */
    public static JSONObject combineJson(JSONObject old,JSONObject put) throws JSONException{
        Iterator<String> akeys = put.keys();
        String key;
        while (akeys.hasNext()) {
            key = akeys.next();
            old.put(key, put.optString(key));
        }
        return old;
    }

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject jsoBean, boolean del) {
        //regular callback method
        sendModuleCallBack(moduleContext,status,msg,jsoBean,del);
    }
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status,Object msg, boolean del) {
        //regular callback method
        sendModuleCallBack(moduleContext,status,msg,null,del);
    }
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status,Object msg) {
        //regular callback method
        sendModuleCallBack(moduleContext,status,msg,null,true);
    }
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status) {
        //regular callback method
        sendModuleCallBack(moduleContext,status,null,null,true);
    }
    /**
     * Builds the callback payload: status is always present, result only when msg is
     * non-null, and jsoBean's keys are merged last, so a jsoBean key named "status" or "result"
     * replaces those values. del is passed to success; the overloads without it pass true.
     */
    private static void sendModuleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject jsoBean,boolean del) {
        // A null context makes the call a silent no-op rather than a crash.
        if (moduleContext == null) { return;}
        try{
            JSONObject ret = new JSONObject();
            ret.put("status",status);
            if(msg != null) {
                ret.put("result", msg);
            }
            if(jsoBean != null){
                combineJson(ret,jsoBean);
            }
            moduleContext.success(ret, del);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry whose tag equals key, or null when none matches or the list is
     * empty. A null list, or an entry with a null tag, throws.
     */
    public static ModuleBean getItemForKey(ArrayList<ModuleBean> datas, String key) {
        ModuleBean item = null;
        for (int i=0; i<datas.size(); i++) {
            item = datas.get(i);
            if (item.getTag().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lets callers treat a missing object as an empty one; a non-null argument is returned as the
     * same instance, not a copy.
     */
    public static JSONObject ConversionJSON(JSONObject json) {
        if (json == null) { return new JSONObject();}
        return json;
    }

}
