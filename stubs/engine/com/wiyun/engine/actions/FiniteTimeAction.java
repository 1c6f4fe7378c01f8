/*
 * Stand-in for the WiEngine 2D engine, which can't be had: an action with a duration.
 */
package com.wiyun.engine.actions;

public abstract class FiniteTimeAction extends Action {
	protected float duration;
}
