/*
 * Stand-in for the WiEngine 2D engine, which can't be had: the view the activity shows; it draws
 * nothing and hands its touches and keys to the Director.
 */
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().onTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().onKeyDown(event) || super.onKeyDown(keyCode, event);
	}
}
