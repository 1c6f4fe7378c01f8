/*
 * The game's start: shows the engine's view, hands it to the Director, starts PSystem, makes the
 * loading scene once (its preloads) and runs the logo scene. Lifecycle calls go on to PSystem.
 */
package mfkj.Star3AndSuger;

import android.app.Activity;
import android.os.Bundle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import main.PSystem;

import mfkj.Star3AndSuger.UI.TGLX_Loading;
import mfkj.Star3AndSuger.UI.TGLX_Logo;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		view.requestFocus();
		Director.getInstance().attachInView(view);

		PSystem.inital(this);
		PSystem.onGameStart();

		//加载场景只做一次预加载
		new TGLX_Loading();
		Director.getInstance().runWithScene(new TGLX_Logo());
	}

	@Override
	protected void onPause() {
		super.onPause();
		PSystem.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PSystem.onResume();
	}

	@Override
	protected void onDestroy() {
		PSystem.onGameEnd();
		super.onDestroy();
	}
}
