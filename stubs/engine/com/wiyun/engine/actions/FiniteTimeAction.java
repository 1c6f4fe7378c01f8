/*
 * Stand-in for the WiEngine 2D engine, which can't be had: an action with a duration.
 */
package com.wiyun.engine.actions;

public abstract class FiniteTimeAction extends Action {
	protected float duration;

	static FiniteTimeAction[] copyAll(FiniteTimeAction[] actions) {
		FiniteTimeAction[] c = new FiniteTimeAction[actions.length];
		for (int i = 0; i < c.length; i++) {
			c[i] = (FiniteTimeAction) actions[i].copy();
		}
		return c;
	}
}
