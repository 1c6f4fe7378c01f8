/*
 * Stand-in for Android's part around the game: starts MainActivity under Robolectric on a
 * 480x800 display and plays it as a person would, with touches and keys through the activity's
 * view and time through the main looper. Used by the launcher and by the tests.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

import java.time.Duration;

import mfkj.Star3AndSuger.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Player {
	public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private boolean ended;

	public MainActivity activity() {
		return controller.get();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		View view = activity().getWindow().getDecorView();
		view.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** Down at the first point, moves through the others, up at the last (window pixels from the top left). */
	public void drag(float... xy) {
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	public void tap(float x, float y) {
		drag(x, y);
	}

	public void back() {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		endIfFinishing();
	}

	/** Game time: runs the frames of the given seconds. */
	public void waitFor(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Real time, for the game's own threads, then the main looper's pending work. */
	public void sleep(double seconds) throws InterruptedException {
		Thread.sleep((long) (seconds * 1000));
		idle();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public String show() {
		return Director.getInstance().picture();
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
	}

	/** The activity finishes: pause, stop and destroy, as Android does. */
	public void quit() {
		activity().finish();
		endIfFinishing();
	}

	public boolean ended() {
		return ended;
	}

	private void endIfFinishing() {
		if (!ended && activity().isFinishing()) {
			ended = true;
			controller.pause().stop().destroy();
		}
	}
}
