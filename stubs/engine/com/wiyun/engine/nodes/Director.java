/*
 * Stand-in for the WiEngine 2D engine, which can't be had. Not a renderer: it keeps the running
 * scene, runs 60 frames a second on the app's main thread (each frame steps the actions and
 * scheduled selectors of the running scene's nodes), hands touches from the view to the topmost
 * node that takes them and keys to the running scene, and prints a text picture of the scene.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;

public class Director {
	private static final long FRAME_MS = 16;
	private static final float DRAG_SLOP = 10;
	private static Director instance;

	private WYGLSurfaceView view;
	private Handler handler;
	private Scene running;
	private boolean uiPaused;
	private long lastFrame;
	private Node touched;
	private WYPoint touchStart;

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	/** Takes the view's touches and keys and starts the frames on the main thread. */
	public void attachInView(WYGLSurfaceView view) {
		this.view = view;
		final Handler h = new Handler(Looper.getMainLooper());
		handler = h;
		lastFrame = SystemClock.uptimeMillis();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (handler != h) {
					return;
				}
				long now = SystemClock.uptimeMillis();
				float delta = (now - lastFrame) / 1000f;
				lastFrame = now;
				frame(delta);
				h.postDelayed(this, FRAME_MS);
			}
		}, FRAME_MS);
	}

	/** Runs r on the engine's thread (here the main thread) before the next frame. */
	public void runOnGLThread(Runnable r) {
		handler.post(r);
	}

	public Context getContext() {
		return view.getContext();
	}

	public WYSize getWindowSize() {
		if (view != null && view.getWidth() > 0) {
			return WYSize.make(view.getWidth(), view.getHeight());
		}
		DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
		return WYSize.make(m.widthPixels, m.heightPixels);
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		running = scene;
		touched = null;
	}

	public Scene getRunningScene() {
		return running;
	}

	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	private void frame(float delta) {
		Scene scene = running;
		if (scene == null) {
			return;
		}
		ArrayList<Node> nodes = new ArrayList<Node>();
		collect(scene, nodes);
		for (Node n : nodes) {
			if (running == scene && isIn(n, scene)) {
				n.frame(delta);
			}
		}
	}

	private static void collect(Node n, ArrayList<Node> out) {
		out.add(n);
		for (Node c : n.getChildren()) {
			collect(c, out);
		}
	}

	private static boolean isIn(Node n, Node root) {
		while (n != null && n != root) {
			n = n.getParent();
		}
		return n == root;
	}

	/** Touches from the view: the node that took the touch down keeps it until up. */
	public boolean onTouch(MotionEvent e) {
		if (running == null) {
			return true;
		}
		WYPoint p = convertToGL(e.getX(), e.getY());
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touched = uiPaused ? null : find(running, p, null);
			touchStart = p;
			if (touched != null) {
				touched.touchDown(e, p);
			}
		} else if (touched != null && action == MotionEvent.ACTION_MOVE) {
			// a drag that starts on a button of a scrollable layer scrolls the layer
			ScrollableLayer layer = scroller(touched);
			if (layer != null && layer != touched && Math.abs(p.y - touchStart.y) > DRAG_SLOP) {
				touched.touchUp(e, null);
				touched = layer;
				layer.touchDown(e, touchStart);
			}
			touched.touchMove(e, p);
		} else if (touched != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			Node n = touched;
			touched = null;
			n.touchUp(e, uiPaused || action == MotionEvent.ACTION_CANCEL ? null : p);
		}
		return true;
	}

	private static ScrollableLayer scroller(Node n) {
		while (n != null && !(n instanceof ScrollableLayer)) {
			n = n.getParent();
		}
		return (ScrollableLayer) n;
	}

	/** The topmost visible, enabled node under the point that takes touches (later drawn is on top). */
	private static Node find(Node n, WYPoint p, Node best) {
		if (!n.isVisible() || !n.isEnabled()) {
			return best;
		}
		if (n.takesTouches() && n.contains(p)) {
			best = n;
		}
		for (Node c : n.getChildren()) {
			best = find(c, p, best);
		}
		return best;
	}

	/** Keys go to the running scene when its keys are enabled; it then takes them. */
	public boolean onKeyDown(KeyEvent event) {
		Scene scene = running;
		if (scene == null || !scene.isKeyEnabled()) {
			return false;
		}
		scene.wyKeyDown(event);
		return true;
	}

	/** A text picture of the running scene: a line a visible node, indented by depth. */
	public String picture() {
		StringBuilder out = new StringBuilder();
		if (running != null) {
			running.picture(out, 0);
		}
		return out.toString();
	}
}
