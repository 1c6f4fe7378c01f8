/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a button drawn as its normal node; a
 * touch that ends on it calls its selector. While pressed it shows at its click scale.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node normal;
	private TargetSelector selector;
	private float clickScale = 1, baseScale = 1;
	private boolean pressed;

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		Button b = new Button();
		b.normal = normal;
		b.selector = selector;
		b.setContentSize(normal.getWidth(), normal.getHeight());
		return b;
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}

	@Override
	boolean takesTouches() {
		return true;
	}

	@Override
	void touchDown(MotionEvent e, WYPoint p) {
		pressed = true;
		baseScale = getScale();
		setScale(baseScale * clickScale);
	}

	@Override
	void touchUp(MotionEvent e, WYPoint p) {
		boolean on = p != null && contains(p);
		if (pressed) {
			setScale(baseScale);
		}
		if (pressed && on) {
			pressed = false;
			selector.invoke();
		}
		pressed = false;
	}

	@Override
	protected String describe() {
		return normal.describe();
	}
}
