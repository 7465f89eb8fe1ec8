package com.belrivia.zysigmobad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class T extends ApplicationDelegate {
  
  @Override
  public boolean supportMulti() {
      return false;
  }
  @Override
  public void onApplicationCreate(Context context, AppInfo info) {
      //You can override application create callback here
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
   * Merges put into old in place and returns old. Values are stored as put.optString(key), so
   * non-string values become text and keys already in old are overwritten.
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
   * Payload always has status; result is added only for a non-null msg; jsoBean keys go in
   * last and can overwrite status or result.
   */
  private static void sendModuleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject jsoBean,boolean del) {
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

  public static JSONObject ConversionJSON(JSONObject json) {
    if (json == null) { return new JSONObject();}
    return json;
  }

  /** dp转换px  */
  public static int dp2px(float dpValue) {
      // Uses the system display density, so no context is needed. Adding 0.5 before the cast
      // rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
      float scale = Resources.getSystem().getDisplayMetrics().density;
      return (int) (dpValue * scale + 0.5f);
  }

  /** px转换成dip */
  public static int px2dip(Context context, float pxValue) {
      float scale = context.getResources().getDisplayMetrics().density;
      // Rounds to nearest the same way, e.g. 28px at density 2.75 gives about 10.18 + 0.5, which
      // is 10dp.
      return (int) (pxValue / scale + 0.5f);
  }
}
