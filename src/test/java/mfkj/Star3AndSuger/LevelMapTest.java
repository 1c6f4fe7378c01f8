/*
 * Drives the level map through real taps. It checks which level buttons are open or locked, the
 * level menu's number, targets, prop slots and stars, scrolling, the pointer, the billing request
 * on the third level, and the heart a starless level costs. Private scene lists are read by
 * reflection. Points are in PlayBase's window pixels with y up.
 */
package mfkj.Star3AndSuger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import billing.CarrierBilling;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;

import dyk.TGLX.Level_Library;
import dyk.TGLX.PlayerScore;
import dyk.TGLX.PlayerScore_Library;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mfkj.Star3AndSuger.UI.TGLX_ChooseLevel;
import mfkj.Star3AndSuger.UI.TGLX_Game;

import org.junit.Test;

import pzy.activation.ActivationManager;
import pzy.ant.Ant;

public class LevelMapTest extends PlayBase {
	int hearts = -1;

	@SuppressWarnings("unchecked")
	List<Button> buttons(String name) throws Exception {
		// Reads a private list of the running TGLX_ChooseLevel by reflection, so the scene must be
		// the map when this is called.
		Field f = TGLX_ChooseLevel.class.getDeclaredField(name);
		f.setAccessible(true);
		return (List<Button>) f.get(scene());
	}

	/** The menu's stars: how many are lit and how many grey. */
	int[] stars(Node n, int[] lit) {
		if (n instanceof Sprite && ((Sprite) n).getTexture().getPath().endsWith("star.png")) {
			// A star sprite with full red counts as lit in slot 0. Any other tint counts as grey
			// in slot 1. The whole node tree is walked recursively.
			lit[n.getColor().r == 255 ? 0 : 1]++;
		}
		for (Node c : n.getChildren()) {
			stars(c, lit);
		}
		return lit;
	}

	@Test
	public void freshMapLockedLevelClicksOpenLevelMenuClosesAndMapScrolls() throws Exception {
		toMap();
		List<Button> open = buttons("buttons_normal"), locked = buttons("buttons_lock");
		// Every one of the 108 levels has a normal and a lock button. On a fresh save only level
		// 1's normal button shows.
		assertEquals(108, open.size());
		for (int i = 0; i < 108; i++) {
			assertEquals(i == 0, open.get(i).isVisible());
			assertEquals(i > 0, locked.get(i).isVisible());
		}
		assertTrue(p.show().contains("Pointer (75,130)"));
		AudioManager.effectsPlayed.clear();
		// A locked level plays only the button sound and opens no start menu.
		tap(locked.get(1));
		p.waitFor(1);
		assertEquals("[music/buttonsound/buttonsound.ogg]", AudioManager.effectsPlayed.toString());
		assertFalse(p.show().contains("game_start_bg"));
		tap(open.get(0));
		p.waitFor(1.5);
		String s = p.show();
		assertTrue(s.contains("PFontLable 1 ("));
		// The menu shows the level number 1 and level 1's first target mark.
		assertTrue(s.contains("PFontLable " + Level_Library.getInstance().getLevel(0).targetScore[0] + " ("));
		// Four empty prop slots, and no stars lit on a fresh level: 0 lit and 3 grey below.
		assertEquals(4, s.split("props_null").length - 1);
		assertEquals("[0, 3]", Arrays.toString(stars(scene(), new int[2])));
		tap(410, 595);
		p.waitFor(0.5);
		assertFalse(p.show().contains("game_start_bg"));
		float y = centre(open.get(0))[1];
		// These are raw window points, y down, so the finger moves down 200 px and the map's y-up
		// centre drops by 200.
		p.drag(240, 400, 240, 500, 240, 600);
		assertEquals(y - 200, centre(open.get(0))[1], 1);
	}

	@Test
	public void mapScrollsToAFarLatestLevelAndPointerParticlesEnd() {
		// Opening level 60 makes the latest level far up the map. Ten seconds allows the scroll
		// and the pointer's particles to finish.
		PlayerScore_Library.getInstance().getPlayerScore(59).isOpen = true;
		toMap();
		p.waitFor(10);
		String s = p.show();
		assertTrue(s.contains("btn_normal.png (405,319)") && s.contains("btn_lock.png (405,455)"));
		assertTrue(s.contains("Pointer (405,319)"));
		// Splitting on AnimePlayer with at most four pieces means no more than three players are
		// left in the tree.
		assertTrue(s.split("AnimePlayer").length <= 4);
	}

	@Test
	public void thirdLevelAsksBillingToActivate() throws Exception {
		PlayerScore_Library.getInstance().getPlayerScore(2).isOpen = true;
		toMap();
		tap(295, 130);
		p.waitFor(1);
		assertTrue(p.show().contains("activity_bg"));
		final List<String> orders = new ArrayList<String>();
		// Swaps the static billing instance for a subclass that records each item and then defers
		// to the original behaviour. The finally block restores the saved instance so later tests
		// see the usual billing.
		Field f = CarrierBilling.class.getDeclaredField("instance");
		f.setAccessible(true);
		Object unpaid = f.get(null);
		f.set(null, new CarrierBilling() {
			@Override
			public void order(String item, Callback cb) {
				orders.add(item);
				super.order(item, cb);
			}
		});
		try {
			tap(240, 92);
			p.waitFor(1);
		} finally {
			f.set(null, unpaid);
		}
		// Only one order, for activate, is sent. Since the map and the activation box stay up, the
		// purchase did not go through.
		assertEquals("[activate]", orders.toString());
		assertTrue(scene() instanceof TGLX_ChooseLevel);
		assertTrue(p.show().contains("activity_bg"));
	}

	@Test
	public void starlessLevelSpendsAHeartNoneLeftRefused() {
		toMap();
		ActivationManager am = ActivationManager.getInstance();
		am.addListner_onPhysicalStrengthChanged(v -> hearts = v);
		// Drops the hearts to 0. The start button at (240, 263) is then refused, and the game
		// stays on the map.
		am.changedPhysicalStrength(-5);
		tap(75, 130);
		p.waitFor(1.5);
		tap(240, 263);
		p.waitFor(0.5);
		assertTrue(scene() instanceof TGLX_ChooseLevel);
		am.changedPhysicalStrength(5);
		tap(240, 263);
		p.waitFor(0.5);
		// Refilled to 5, the next start spends one heart, which the listener sees as 4.
		assertEquals(4, hearts);
		assertTrue(scene() instanceof TGLX_Game);
	}

	@Test
	public void levelWithStarsShowsThemAndStartsAtOnceFloatViewHidden() {
		PlayerScore ps = PlayerScore_Library.getInstance().getPlayerScore(1);
		ps.isOpen = true;
		ps.star = 1;
		toMap();
		assertTrue(Ant.getInstance().floatViewShown);
		ActivationManager.getInstance().addListner_onPhysicalStrengthChanged(v -> hearts = v);
		tap(185, 130);
		p.waitFor(1.5);
		String s = p.show();
		// The menu shows level 2 with one horizontal prop slot and three empty ones, and one star
		// lit against two grey.
		assertTrue(s.contains("PFontLable 2 ("));
		assertEquals(1, s.split("props_heng").length - 1);
		assertEquals(3, s.split("props_null").length - 1);
		assertEquals("[1, 2]", Arrays.toString(stars(scene(), new int[2])));
		tap(240, 263);
		p.waitFor(0.5);
		assertTrue(scene() instanceof TGLX_Game);
		// hearts keeps its -1 start value, so starting a level that already has stars spends no
		// heart. The floating view is hidden once the game scene runs.
		assertEquals(-1, hearts);
		assertFalse(Ant.getInstance().floatViewShown);
	}
}
