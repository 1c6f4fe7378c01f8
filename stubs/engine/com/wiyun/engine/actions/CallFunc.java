/*
 * Stand-in for the WiEngine 2D engine, which can't be had: calls a method of a target once, at once.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends FiniteTimeAction {
	private final TargetSelector selector;
	private boolean done;

	private CallFunc(TargetSelector selector) {
		this.selector = selector;
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method, null));
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	@Override
	public void start(com.wiyun.engine.nodes.Node target) {
		super.start(target);
		done = false;
	}

	@Override
	public void step(float delta) {
		if (!done) {
			done = true;
			selector.invoke();
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public Action copy() {
		return new CallFunc(selector);
	}
}
