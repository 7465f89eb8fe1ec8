/*
 * Shared helpers for the ad module. These are static lists of beans looked up by tag, JSON
 * callbacks to JavaScript, and dp/px conversion. The moduleCallBack overloads fill default
 * arguments and all reach sendModuleCallBack. That method builds {"status", "result"} and merges
 * extra fields with combineJson, which stringifies every merged value. The lifecycle hooks do
 * nothing.
 */
package com.belrivia.zykuaishouad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class T  extends ApplicationDelegate {
	/**
	 * Static and shared across the process; each list is null until assigned.
	 */
	public static ArrayList<ModuleBean> banners;
	public static ArrayList<ModuleBean> drawAds;
	public static ArrayList<ModuleBean> feedAds;


	@Override
	public boolean supportMulti() {
		return false;
	}

	@Override
	public void onApplicationCreate(Context context, AppInfo appInfo) {

	}

	@Override
	public void onActivityFinish(Activity activity, AppInfo appInfo) {

	}

	@Override
	public void onActivityResume(Activity activity, AppInfo appInfo) {

	}

	@Override
	public void onActivityPause(Activity activity, AppInfo appInfo) {

	}


	/**
	   * 合并json对象
	   *
	   * @param toJson 指定当前json对象
	   * @param fromJson 从哪个json合并
	   */
	public static JSONObject combineJson(JSONObject toJson, JSONObject fromJson) throws JSONException {
		Iterator<String> it = fromJson.keys();
		while (it.hasNext()) {
			String fromKey = it.next();
			// optString turns every value into a string, so viewH 150 arrives as "150" and nested
			// objects arrive as their JSON text.
			toJson.put(fromKey, fromJson.optString(fromKey));
		}
		return toJson;
	}

	/**
	   * 通用回调，包括msg和附加结果
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject resultInfo, boolean del) {
		sendModuleCallBack(moduleContext, status, msg, resultInfo, del);
	}

	/**
	   * 通用回调，包括msg
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg, boolean del) {
		sendModuleCallBack(moduleContext, status, msg, null, del);
	}

	/**
	   * 通用回调，包括msg，默认del = true
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg) {
		sendModuleCallBack(moduleContext, status, msg, null, true);
	}

	/**
	   * 通用回调,不带msg，默认del = true
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, boolean status) {
		sendModuleCallBack(moduleContext, status, null, null, true);
	}

	/**
	 * Merged resultInfo keys can replace "status" or "result". A null context drops the call, and
	 * failures are only printed.
	 */
	private static void sendModuleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject resultInfo, boolean del) {
		if (moduleContext == null) {
			return;
		} else {
			try {
				JSONObject result = new JSONObject();
				result.put("status", status);
				if (msg != null) {
					result.put("result", msg);
				}
				if (resultInfo != null) {
					combineJson(result, resultInfo);
				}
				moduleContext.success(result, del);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Linear search that returns the first bean whose tag equals key, or null if none matches. A
	 * null list or a bean with a null tag throws NullPointerException.
	 */
	public static ModuleBean getItemForKey(ArrayList<ModuleBean> beans, String key){
		ModuleBean bean = null;
		for (int i = 0;i < beans.size();i++){
			ModuleBean temp = beans.get(i);
			if(temp.getTag().equals(key)){
				bean = temp;
				break;
			}
		}
		return bean;
	}

	//JSONObject为空时返回空对象
	public static JSONObject ConversionJSON(JSONObject rectInfo) {
		rectInfo = rectInfo==null?new JSONObject():rectInfo;
		return rectInfo;
	}
	public static int dp2px(float dpVal) {
		// Uses the system display metrics, not an activity's, and rounds to nearest. For example,
		// 155 dp at density 2.0 gives 310.5, which truncates to 310 px.
		return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5F);
	}

	public static int px2dip(Context context,float pxVal) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest in the same way as dp2px but uses the given context's density.
		return (int) (pxVal / scale + 0.5f);
	}


}
