/*
 * Checks that the logo scene shows its first image for at least 4.5 seconds, gives way to the
 * start menu by 5.5 seconds, and that the menu starts the first background track.
 */
package mfkj.Star3AndSuger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.sound.AudioManager;

import mfkj.Star3AndSuger.UI.TGLX_Logo;
import mfkj.Star3AndSuger.UI.TGLX_Start;

import org.junit.Test;

public class StartTest extends PlayBase {
	@Test
	public void logosThenStartMenuWithMusic() {
		assertTrue(scene() instanceof TGLX_Logo);
		assertTrue(p.show().contains("ui/logo/logo1.png"));
		p.waitFor(4.5);
		assertTrue(scene() instanceof TGLX_Logo);
		p.waitFor(1);
		assertTrue(scene() instanceof TGLX_Start);
		assertEquals("music/background/background1.ogg", AudioManager.backgroundMusic);
	}
}
