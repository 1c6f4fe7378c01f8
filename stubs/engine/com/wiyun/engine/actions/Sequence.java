/*
 * Stand-in for the WiEngine 2D engine, which can't be had: runs its actions one after another.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final FiniteTimeAction[] actions;
	private int index;
	private boolean started;

	private Sequence(FiniteTimeAction[] actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions) {
			duration += a.duration;
		}
	}

	public static Sequence make(FiniteTimeAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		started = false;
	}

	@Override
	public void step(float delta) {
		// an action that ends in this step hands over at once, so calls at the end run in the same frame
		while (index < actions.length) {
			if (!started) {
				actions[index].start(target);
				started = true;
			}
			actions[index].step(delta);
			delta = 0;
			if (!actions[index].isDone()) {
				return;
			}
			index++;
			started = false;
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	protected void update(float t) {
	}

	@Override
	public Action copy() {
		return new Sequence(copyAll(actions));
	}
}
