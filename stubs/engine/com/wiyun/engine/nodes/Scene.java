/*
 * Stand-in for the WiEngine 2D engine, which can't be had: the root of a screen, the size of the
 * window, with its corner at the window's origin.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	public Scene() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setRelativeAnchorPoint(false);
	}
}
