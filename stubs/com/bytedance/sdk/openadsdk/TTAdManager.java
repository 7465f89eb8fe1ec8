package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Pangolin ad SDK's TTAdManager (not served): its version, the permission request
 * and the loader.
 */
public class TTAdManager {
    /**
     * Fixed here; Pangolin returns its installed SDK version.
     */
    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    /** Asks the page for the phone-state permission the SDK reads, when it is not yet granted. */
    public void requestPermissionIfNecessary(Context context) {
        if (context instanceof Activity && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
