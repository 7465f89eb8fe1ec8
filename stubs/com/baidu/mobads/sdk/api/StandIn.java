package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

/**
 * Shared by the Baidu ad SDK stand-ins (no SDK type of its own): whether the SDK was started, the
 * error of a load that cannot go on, and the placeholder creative in the Baidu colour.
 */
final class StandIn {
	static boolean inited;

	private StandIn() {
	}

	/** 0 when a load may go on, else the error code: before init, or with an empty code id. */
	static int errorCode(String codeId) {
		return !inited ? 10001 : codeId == null || codeId.isEmpty() ? 10002 : 0;
	}

	static String message(int code) {
		return code == 10001 ? "SDK未初始化" : "代码位id为空";
	}

	static String error(int code) {
		return code + ":" + message(code);
	}

	static FrameLayout creative(Context context, String kind, Runnable onClick) {
		return Placeholder.creative(context, "Baidu " + kind, 0xFF1565C0, onClick);
	}
}
