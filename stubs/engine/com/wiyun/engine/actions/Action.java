/*
 * Stand-in for the WiEngine 2D engine, which can't be had: the base of the actions that a node runs
 * over frames.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	protected Node target;

	/** Called by Node.runAction (and by composite actions) before the first step; restarts the action. */
	public void start(Node target) {
		this.target = target;
	}

	public abstract void step(float delta);

	public abstract boolean isDone();

	public abstract Action copy();

	public Action autoRelease() {
		return this;
	}
}
