/*
 * Holds the process-wide Application and shared helpers that send JSON results back to the
 * JavaScript side through a UZModuleContext. onApplicationCreate stores the application context,
 * which getApplication then returns. The moduleCallBack overloads fill default arguments and all
 * route to sendModuleCallBack. That method builds a result object and merges extra fields into it
 * with combineJson. permissionContext is shared state: a permission request stores its context
 * here so that a later activity result can answer it.
 */
package com.belrivia.zygeneral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class T extends ApplicationDelegate {
	/**
	 * Null until onApplicationCreate runs, so getApplication returns null before then.
	 */
	private static Application app;

	public static Application getApplication() {
		return app;
	}

	private void setApplication(Application application) {
		T.app = application;
	}

	@Override
	public boolean supportMulti() {
		return false;
	}

	@Override
	public void onApplicationCreate(Context context, AppInfo appInfo) {
		setApplication((Application) context.getApplicationContext());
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
	 * Only the most recent request's context is kept, so if two requests overlap, only the later
	 * one gets the answer.
	 */
	public static UZModuleContext permissionContext;

	/**
	   * 合并json对象
	   *
	   * @param toJson 指定当前json对象
	   * @param fromJson 从哪个json合并
	   */
	public static JSONObject combineJson(JSONObject toJson, JSONObject fromJson) throws JSONException {
		// Keys from fromJson overwrite equal keys in toJson. opt keeps each value's own type. The
		// same toJson instance is changed and returned.
		Iterator<String> it = fromJson.keys();
		while (it.hasNext()) {
			String fromKey = it.next();
			toJson.put(fromKey, fromJson.opt(fromKey));
		}
		return toJson;
	}

	/**
	   * 通用回调，包括msg和附加结果
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, Object status, Object msg, JSONObject resultInfo, boolean del) {
		sendModuleCallBack(moduleContext, status, msg, resultInfo, del);
	}

	/**
	   * 通用回调，包括msg
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, Object status, Object msg, boolean del) {
		sendModuleCallBack(moduleContext, status, msg, null, del);
	}

	/**
	   * 通用回调，包括msg，默认del = true
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, Object status, Object msg) {
		sendModuleCallBack(moduleContext, status, msg, null, true);
	}

	/**
	   * 通用回调,不带msg，默认del = true
	   */
	public static void moduleCallBack(UZModuleContext moduleContext, Object status) {
		sendModuleCallBack(moduleContext, status, null, null, true);
	}

	/**
	 * The result has the form {"status": status, "result": msg}, with "result" left out when msg
	 * is null. A null context drops the callback silently.
	 */
	private static void sendModuleCallBack(UZModuleContext moduleContext, Object status, Object msg, JSONObject resultInfo, boolean del) {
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
					// Merged last, so resultInfo keys named "status" or "result" replace the
					// values set above.
					combineJson(result, resultInfo);
				}
				moduleContext.success(result, del);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
