/*
 * Checks that the about and credits panels open on a tap, ignore taps while fading in, close on a
 * later tap, and then let taps reach the start button. It also checks that back steps from the map
 * to the start menu and then ends the game, and that the save file appears only at that end.
 */
package mfkj.Star3AndSuger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import main.MainSetting;

import mfkj.Star3AndSuger.UI.TGLX_ChooseLevel;
import mfkj.Star3AndSuger.UI.TGLX_Start;

import org.junit.Test;

public class StartMenuTest extends PlayBase {
	@Test
	public void aboutAndCreditsOpenAndCloseOnATap() {
		p.waitFor(6);
		tap(240, 230);
		p.waitFor(0.5);
		assertTrue(p.show().contains("关于"));
		tap(240, 400); // still fading in: ignored
		p.waitFor(1.5);
		assertTrue(p.show().contains("关于"));
		tap(240, 400);
		p.waitFor(0.5);
		assertFalse(p.show().contains("关于"));
		tap(240, 650);
		p.waitFor(1.5);
		assertTrue(p.show().contains("Created By"));
		tap(240, 400);
		p.waitFor(0.5);
		assertFalse(p.show().contains("Created By"));
		tap(240, 330); // the closed panels let taps through
		p.waitFor(1);
		assertTrue(scene() instanceof TGLX_ChooseLevel);
	}

	@Test
	public void backFromMapToMenuThenLeavesSaved() {
		toMap();
		assertTrue(scene() instanceof TGLX_ChooseLevel);
		p.back();
		p.waitFor(1);
		assertTrue(scene() instanceof TGLX_Start);
		File save = new File(p.activity().getFilesDir(), MainSetting.saveFileName);
		// Returning to the start menu neither ends the game nor writes the save. Only the second
		// back does both.
		assertFalse(p.ended() || save.exists());
		p.back();
		assertTrue(p.ended());
		assertTrue(save.exists());
	}
}
