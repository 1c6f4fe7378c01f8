/*
 * Stand-in for the WiEngine 2D engine, which can't be had: adds to its node's colour, each channel
 * kept to a byte as the engine's colours are (255 + 100 wraps to 99).
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYColor3B;

public class TintBy extends IntervalAction {
	private final int r, g, b;
	private WYColor3B from;

	private TintBy(float duration, int r, int g, int b) {
		super(duration);
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static TintBy make(float duration, int r, int g, int b) {
		return new TintBy(duration, r, g, b);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		from = target.getColor();
	}

	@Override
	protected void update(float t) {
		target.setColor(new WYColor3B((int) (from.r + r * t) & 0xff, (int) (from.g + g * t) & 0xff, (int) (from.b + b * t) & 0xff));
	}

	@Override
	public Action copy() {
		return new TintBy(duration, r, g, b);
	}
}
