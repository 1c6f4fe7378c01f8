/*
 * Stand-in for the WiEngine 2D engine, which can't be had: runs its action again each time it ends,
 * forever.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction action;

	private RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float delta) {
		action.step(delta);
		if (action.isDone()) {
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public Action copy() {
		return new RepeatForever((IntervalAction) action.copy());
	}
}
