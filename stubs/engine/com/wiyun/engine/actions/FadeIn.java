/*
 * Stand-in for the WiEngine 2D engine, which can't be had: raises its node's alpha from 0 to 255.
 */
package com.wiyun.engine.actions;

public class FadeIn extends IntervalAction {
	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn make(float duration) {
		return new FadeIn(duration);
	}

	@Override
	protected void update(float t) {
		target.setAlpha((int) (255 * t));
	}

	@Override
	public Action copy() {
		return new FadeIn(duration);
	}
}
