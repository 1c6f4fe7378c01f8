/*
 * Stand-in for the WiEngine 2D engine, which can't be had. Not a renderer: a node tree with
 * z-order, position, content size, anchor, scale, visibility, enabled state, alpha and colour;
 * it runs actions and scheduled selectors each frame and takes touches and keys.
 * A child is placed in its parent's own coordinates, from the parent's lower-left corner; y up.
 */
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Node {
	// copy-on-write: the game adds and removes nodes from its own threads while frames walk the tree
	private final CopyOnWriteArrayList<Node> children = new CopyOnWriteArrayList<Node>();
	private final CopyOnWriteArrayList<Action> actions = new CopyOnWriteArrayList<Action>();
	private final CopyOnWriteArrayList<TargetSelector> schedules = new CopyOnWriteArrayList<TargetSelector>();
	private Node parent;
	private int zOrder;
	private float x, y, width, height, scaleX = 1, scaleY = 1;
	private boolean relativeAnchorPoint = true, visible = true, enabled = true, touchEnabled, keyEnabled;
	private int alpha = 255;
	private WYColor3B color = new WYColor3B(255, 255, 255);

	public static Node make() {
		return new Node();
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public synchronized void addChild(Node child, int z) {
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	public synchronized void removeChild(Node child, boolean cleanup) {
		if (child != null && children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.stopAllActions();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : children) {
			removeChild(c, cleanup);
		}
	}

	public Node getParent() {
		return parent;
	}

	public ArrayList<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setRelativeAnchorPoint(boolean b) {
		relativeAnchorPoint = b;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public float getScale() {
		return scaleX;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public boolean hasRunningAction() {
		return !actions.isEmpty();
	}

	public void schedule(TargetSelector selector) {
		schedules.add(selector);
	}

	public void unschedule(TargetSelector selector) {
		schedules.remove(selector);
	}

	public void setTouchEnabled(boolean b) {
		touchEnabled = b;
	}

	public void setGestureEnabled(boolean b) {
	}

	public void setKeyEnabled(boolean b) {
		keyEnabled = b;
	}

	boolean isKeyEnabled() {
		return keyEnabled;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public Node autoRelease() {
		return this;
	}

	public void autoRelease(boolean b) {
	}

	/** Maps this node's own coordinates to the window's: {originX, originY, scaleX, scaleY}. */
	float[] toWindow() {
		float[] t = parent == null ? new float[] { 0, 0, 1, 1 } : parent.toWindow();
		float cornerX = relativeAnchorPoint ? x - width * scaleX / 2 : x;
		float cornerY = relativeAnchorPoint ? y - height * scaleY / 2 : y;
		return new float[] { t[0] + t[2] * cornerX, t[1] + t[3] * cornerY, t[2] * scaleX, t[3] * scaleY };
	}

	public WYPoint convertToNodeSpace(float x, float y) {
		float[] t = toWindow();
		return WYPoint.make((x - t[0]) / t[2], (y - t[1]) / t[3]);
	}

	boolean contains(WYPoint p) {
		WYPoint local = convertToNodeSpace(p.x, p.y);
		return local.x >= 0 && local.y >= 0 && local.x <= width && local.y <= height;
	}

	/** Whether this node takes touches; the Director checks visibility and enabled state. */
	boolean takesTouches() {
		return touchEnabled;
	}

	void touchDown(MotionEvent e, WYPoint p) {
		wyTouchesBegan(e);
	}

	void touchMove(MotionEvent e, WYPoint p) {
		wyTouchesMoved(e);
	}

	void touchUp(MotionEvent e, WYPoint p) {
		wyTouchesEnded(e);
	}

	/** One frame: scheduled selectors get the frame's seconds, then each action steps. */
	protected void frame(float delta) {
		for (TargetSelector s : schedules) {
			s.invoke(delta);
		}
		for (Action a : actions) {
			a.step(delta);
			if (a.isDone()) {
				actions.remove(a);
			}
		}
	}

	/** The texture path or text shown for this node in the text picture. */
	protected String describe() {
		return "";
	}

	/** Adds a line for this node and each visible descendant: kind, texture or text, a colour other than white, centre in window pixels. */
	void picture(StringBuilder out, int depth) {
		if (!visible) {
			return;
		}
		float[] t = toWindow();
		Class<?> kind = getClass();
		while (kind.isAnonymousClass()) {
			kind = kind.getSuperclass();
		}
		String text = describe();
		WYSize window = Director.getInstance().getWindowSize();
		float left = Math.min(t[0], t[0] + t[2] * width), bottom = Math.min(t[1], t[1] + t[3] * height);
		// a node wholly outside the window is not seen; its children may be
		if (left <= window.width && bottom <= window.height && left + Math.abs(t[2] * width) >= 0 && bottom + Math.abs(t[3] * height) >= 0) {
			for (int i = 0; i < depth; i++) {
				out.append("  ");
			}
			out.append(kind.getSimpleName()).append(text.isEmpty() ? "" : " " + text)
					.append(color.r + color.g + color.b == 765 ? "" : " tinted(" + color.r + "," + color.g + "," + color.b + ")")
					.append(String.format(" (%.0f,%.0f)", t[0] + t[2] * width / 2, t[1] + t[3] * height / 2)).append('\n');
		}
		for (Node c : children) {
			c.picture(out, depth + 1);
		}
	}
}
