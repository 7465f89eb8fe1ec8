package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the four ad SDK stand-ins in stubs/ (no SDK's own class): the placeholder creative, a
 * solid colour with a word on it, and posting callbacks to the main looper.
 */
public final class Placeholder {
	private Placeholder() {
	}

	/** Runs the callback later on the main looper, never inside the caller's load or show call. */
	public static void post(Runnable callback) {
		postDelayed(callback, 0);
	}

	public static void postDelayed(Runnable callback, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
	}

	/**
	 * The creative: a solid colour with the word "SDK kind" on it; a tap on it is onClick (may be
	 * null).
	 */
	public static FrameLayout creative(Context context, String word, int color, final Runnable onClick) {
		FrameLayout view = new FrameLayout(context);
		view.setBackgroundColor(color);
		TextView text = new TextView(context);
		text.setText(word);
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		view.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		view.setMinimumHeight(Math.round(120 * context.getResources().getDisplayMetrics().density));
		if (onClick != null) {
			view.setOnClickListener(v -> onClick.run());
		}
		return view;
	}

	/** A button with a word ("跳过", "关闭", "不感兴趣") in a corner of the creative. */
	public static Button button(FrameLayout creative, String word, int gravity, final Runnable onClick) {
		Button button = new Button(creative.getContext());
		button.setText(word);
		button.setTextColor(Color.BLACK);
		button.setBackgroundColor(Color.WHITE);
		button.setOnClickListener(v -> onClick.run());
		creative.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
		return button;
	}

	/**
	 * Reward, full-screen and interstitial ads: a full-screen dialog holding the creative, with a
	 * "关闭" button; dismissing it (back, or the button) is onClose. The video plays at once: each of
	 * played is posted, in order.
	 */
	public static Dialog fullScreen(Context context, FrameLayout creative, final Runnable onClose, Runnable... played) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		button(creative, "关闭", Gravity.TOP | Gravity.END, dialog::dismiss);
		dialog.setContentView(creative);
		dialog.setOnDismissListener(d -> onClose.run());
		dialog.show();
		for (Runnable callback : played) {
			post(callback);
		}
		return dialog;
	}

	/** Hides a view that the SDK had put up, for a close or an ended countdown. */
	public static void remove(View view) {
		if (view.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
	}
}
