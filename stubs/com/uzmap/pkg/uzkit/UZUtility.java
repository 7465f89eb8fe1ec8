/*
 * Converts density-independent pixels to screen pixels using the system display density, and
 * parses CSS-style colour strings into packed ARGB integers.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

/** Stand-in for the host engine's utilities that the modules call. */
public class UZUtility {
	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** #RGB, #RRGGBB, #RRGGBBAA, rgb(r,g,b) or rgba(r,g,b,a), a from 0 to 1. */
	public static int parseCssColor(String css) {
		String c = css.trim();
		if (c.startsWith("#")) {
			String hex = c.substring(1);
			if (hex.length() == 3) {
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			}
			long v = Long.parseLong(hex, 16);
			return hex.length() == 8 ? (int) ((v >>> 8) | ((v & 0xff) << 24)) : (int) (v | 0xff000000L);
		}
		String[] p = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
		int alpha = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
		return Color.argb(alpha, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
	}
}
