/*
 * Stand-in for the WiEngine 2D engine, which can't be had: lowers its node's alpha from 255 to 0.
 */
package com.wiyun.engine.actions;

public class FadeOut extends IntervalAction {
	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut make(float duration) {
		return new FadeOut(duration);
	}

	@Override
	protected void update(float t) {
		target.setAlpha((int) (255 * (1 - t)));
	}

	@Override
	public Action copy() {
		return new FadeOut(duration);
	}
}
