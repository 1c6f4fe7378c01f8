/*
 * Stand-in for the WiEngine 2D engine, which can't be had: runs its actions side by side.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/**
 * Starts all actions together and steps each until done; lasts as long as its longest action.
 */
public class Spawn extends IntervalAction {
	private final FiniteTimeAction[] actions;

	private Spawn(FiniteTimeAction[] actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions) {
			duration = Math.max(duration, a.duration);
		}
	}

	public static Spawn make(FiniteTimeAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (FiniteTimeAction a : actions) {
			a.start(target);
		}
	}

	@Override
	public void step(float delta) {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				a.step(delta);
			}
		}
	}

	@Override
	public boolean isDone() {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void update(float t) {
	}

	@Override
	public Action copy() {
		return new Spawn(copyAll(actions));
	}
}
