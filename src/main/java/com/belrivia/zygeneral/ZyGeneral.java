/*
 * Exposes device checks to JavaScript as module methods. The _sync methods return a ModuleResult
 * directly: SDK level, storage and overlay permission state, developer and USB-debug settings,
 * accessibility, root and emulator checks. The two request methods store the calling context in
 * T.permissionContext. They then either answer at once or open a system settings screen. When that
 * screen returns, onActivityResult re-checks the permission and sends the boolean to the stored
 * context.
 */
package com.belrivia.zygeneral;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.snail.antifake.jni.EmulatorDetectUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class ZyGeneral extends UZModule {

	/**
	 * Request codes that onActivityResult matches to tell the two settings screens apart.
	 */
	public static int AllFilesPERMISSION_CODE = 503;
	public static int ALERTWINDOW_CODE = 504;

	public ZyGeneral(UZWebView webView) {
		super(webView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored. The current permission state is queried again, because the
		// settings screen reports no grant result of its own.
		if (requestCode == AllFilesPERMISSION_CODE) {
			// Below API 30 (R) there is no all-files permission, so the answer is true.
			T.moduleCallBack(T.permissionContext, android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R||Environment.isExternalStorageManager());
		} else if (requestCode == ALERTWINDOW_CODE) {
			// Below API 23 (M) overlays need no runtime grant, so the answer is true.
			T.moduleCallBack(T.permissionContext, android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M||Settings.canDrawOverlays(context()));
		}
	}

	public ModuleResult jsmethod_getSDK_INT_sync(UZModuleContext moduleContext) {
		return new ModuleResult(Build.VERSION.SDK_INT);
	}

	public ModuleResult jsmethod_hasAllFilesPermission_sync(UZModuleContext moduleContext) {
		return new ModuleResult(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager());
	}

	/* *
	 * android11及较高版本存储需要实现
	 * 申请所有文件读写权限
	 * return true or false
	 */
	public void jsmethod_requestAllFilesPermission(UZModuleContext moduleContext) {
		T.permissionContext = moduleContext;
		// The settings screen opens only on API 30+ when access is not yet granted. Otherwise true
		// is sent at once.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
			try{
				startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
								Uri.parse("package:" + context().getPackageName())),
						AllFilesPERMISSION_CODE);
			}catch (Exception e){
				// If the settings activity cannot start, false is sent with the exception message
				// as "result".
				T.moduleCallBack(moduleContext,false,e.getMessage());
			}
		} else {
			T.moduleCallBack(moduleContext,true);
		}
	}
	/* *
	 * android6及以上需要
	 * 悬浮窗权限
	 * return true or false
	 */
	public ModuleResult jsmethod_hasAlertWindowPermission_sync(UZModuleContext moduleContext) {
		return new ModuleResult(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context()));
	}
	public void jsmethod_requestAlertWindowPermission(UZModuleContext moduleContext) {
		T.permissionContext = moduleContext;
		// Same structure as the storage request, but the gate is API 23 and the overlay check.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context())) {
			try {
				startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + context().getPackageName())),
						ALERTWINDOW_CODE);
			} catch (Exception e) {
				T.moduleCallBack(moduleContext, false,e.getMessage());
			}
		} else {
			T.moduleCallBack(moduleContext, true);
		}
	}

	/* *
	 * 判断是否开启开发者模式
	 * return true or false
	 */
	public ModuleResult jsmethod_enableDevelopment_sync(UZModuleContext moduleContext) {
		// A missing setting reads as the default 0, which gives false; any nonzero value gives
		// true.
		return new ModuleResult(Settings.Secure.getInt(
				moduleContext.getContext().getContentResolver(),
				Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
	}
	/* *
	 * 判断是否开启调试模式
	 * return true or false
	 */
	public ModuleResult jsmethod_enableUSBDebug_sync(UZModuleContext moduleContext) {
		return new ModuleResult(Settings.Secure.getInt(
				moduleContext.getContext().getContentResolver(),
				Settings.Secure.ADB_ENABLED, 0) != 0);
	}
	/* *
	 * 判断无障碍是否开启
	 * return true or false
	 */
	public ModuleResult jsmethod_enableAccessibility_sync(UZModuleContext moduleContext) {
		return new ModuleResult(Other.isAccessibilityEnabled(moduleContext.getContext()));
	}
	/* *
	 * 判断是否存在Root
	 * return true or false
	 */
	public ModuleResult jsmethod_enableDeviceRooted_sync(UZModuleContext moduleContext) {
		return new ModuleResult(Other.isDeviceRooted());
	}
	/* *
	 * 是否是模拟器
	 * return true or false
	 */
	public ModuleResult jsmethod_enableEmulator_sync(UZModuleContext moduleContext) {
		return new ModuleResult(EmulatorDetectUtil.isEmulatorFromAll(moduleContext.getContext()));
	}

	public void jsmethod_getVersions(UZModuleContext moduleContext) {
	}




}
