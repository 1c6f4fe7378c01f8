package mfkj.Star3AndSuger;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;

import host.Player;
import main.SaveAndLoadManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game fresh for each test; points are window pixels, y up, as the scenes place them. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayBase {
	protected Player p;

	@Before
	public void startGame() throws Exception {
		// statics outlive a test's app: the save manager would keep the last test's activity
		java.lang.reflect.Field f = SaveAndLoadManager.class.getDeclaredField("_instance");
		f.setAccessible(true);
		f.set(null, null);
		AudioManager.effectsPlayed.clear();
		p = new Player();
	}

	protected Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	protected void tap(float x, float y) {
		p.tap(x, 800 - y);
	}

	protected void tap(Node n) {
		float[] c = centre(n);
		tap(c[0], c[1]);
	}

	/** A node's centre in window pixels, y up. */
	protected static float[] centre(Node n) {
		com.wiyun.engine.types.WYPoint o = n.convertToNodeSpace(0, 0);
		com.wiyun.engine.types.WYPoint one = n.convertToNodeSpace(1, 1);
		float sx = 1 / (one.x - o.x), sy = 1 / (one.y - o.y);
		return new float[] { -o.x * sx + n.getWidth() / 2 * sx, -o.y * sy + n.getHeight() / 2 * sy };
	}

	/** From the start: logos pass, start menu, start button, the level map. */
	protected void toMap() {
		p.waitFor(6);
		tap(240, 330);
		p.waitFor(1);
	}
}
