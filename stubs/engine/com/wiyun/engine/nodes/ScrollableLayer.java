/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a layer whose scrollable children
 * move together by a vertical drag. Offset 0 puts the top of the content at the top of the
 * layer; a larger offset shows content further down, up to its bottom.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

public class ScrollableLayer extends Node {
	public interface IScrollableLayerCallback {
		void onScrollableChildNotVisible(int layerPointer, int childPointer);

		void onScrollOffsetChanged(int offset);

		void onStartFling(int direction);

		void onEndFling(int direction);
	}

	private final Node content = new Node();
	private float offsetY, lastY;

	public ScrollableLayer() {
		content.setRelativeAnchorPoint(false);
		addChild(content);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	public static ScrollableLayer make(WYColor4B color) {
		return new ScrollableLayer();
	}

	public void addScrollableChild(Node child) {
		addScrollableChild(child, 0);
	}

	public void addScrollableChild(Node child, int z) {
		content.addChild(child, z);
	}

	public void setVertical(boolean b) {
	}

	public void setHorizontal(boolean b) {
	}

	public void setCallback(IScrollableLayerCallback callback) {
	}

	public void setOffsetY(float offset) {
		float top = -Float.MAX_VALUE, bottom = Float.MAX_VALUE;
		float[] o = content.toWindow();
		for (Node c : content.getChildren()) {
			float[] t = c.toWindow();
			top = Math.max(top, t[1] - o[1] + c.getHeight() * t[3]);
			bottom = Math.min(bottom, t[1] - o[1]);
		}
		if (top < bottom) {
			return;
		}
		offsetY = Math.max(0, Math.min(offset, top - bottom - getHeight()));
		content.setPosition(0, getHeight() - top + offsetY);
	}

	@Override
	boolean takesTouches() {
		return true;
	}

	@Override
	void touchDown(MotionEvent e, WYPoint p) {
		lastY = p.y;
	}

	@Override
	void touchMove(MotionEvent e, WYPoint p) {
		setOffsetY(offsetY + p.y - lastY);
		lastY = p.y;
	}

	@Override
	void touchUp(MotionEvent e, WYPoint p) {
	}
}
