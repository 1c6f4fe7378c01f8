/*
 * Stand-in for the WiEngine 2D engine, which can't be had: density-independent units to pixels.
 */
package com.wiyun.engine.utils;

import android.content.res.Resources;

public class ResolutionIndependent {
	public static float resolveDp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
