/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a plain value type of its API.
 */
package com.wiyun.engine.types;

public class WYSize {
	public float width, height;

	public static WYSize make(float width, float height) {
		WYSize s = new WYSize();
		s.width = width;
		s.height = height;
		return s;
	}
}
