/*
 * Stand-in for the WiEngine 2D engine, which can't be had: waits for its duration.
 */
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}

	@Override
	protected void update(float t) {
	}

	@Override
	public Action copy() {
		return new DelayTime(duration);
	}
}
