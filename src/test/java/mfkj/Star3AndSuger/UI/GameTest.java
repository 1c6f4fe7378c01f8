/*
 * Plays TGLX_Game scenes opened directly by level index. It checks link scoring, the timer and its
 * bar, the pass banner, clear and defeat boxes with their buttons, the pause box and sound
 * switches, stored add-time and reset props before billing, and tutorial done boxes. Private
 * fields are read by reflection, and drags use raw window pixels with y down.
 */
package mfkj.Star3AndSuger.UI;

import static org.junit.Assert.*;

import RainyDayCore.PropRule;
import RainyDayCore.RainyDayCore_2;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;

import dyk.TGLX.PlayerScore;
import dyk.TGLX.PlayerScore_Library;
import dyk.TGLX.UserData;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import main.SaveAndLoadManager;

import mfkj.Star3AndSuger.PlayBase;

import org.junit.Test;

import plib.PWiyunToolCase.PFontLable;

import pzy.activation.ActivationManager;
import pzy.ant.Ant;

public class GameTest extends PlayBase {
	/**
	 * Waits out the logos, then opens the level without the map, so no heart is spent and no start
	 * menu is shown.
	 */
	TGLX_Game level(int bianHao) {
		p.waitFor(6);
		Director.getInstance().replaceScene(new TGLX_Game(bianHao));
		p.waitFor(0.1);
		return (TGLX_Game) scene();
	}

	/** Time up with the given score; the box then drops in. */
	void timeUp(TGLX_Game g, int score) {
		g.currentScore = score;
		// A hundredth of a second left lets the scene's own timer reach zero within the next 0.1 s
		// of frames.
		g.currentTime = 0.01f;
		p.waitFor(0.1);
	}

	/** Drags through the board's cells of a row (7x7 cells of 64 px, board at (16, 65)). */
	void link(int row, int... cols) {
		float[] xy = new float[cols.length * 2];
		for (int i = 0; i < cols.length; i++) {
			// The board's left edge at 16 plus half a 64 px cell gives x = 48 + 64 * col. The y
			// value is 800 minus the board's bottom at 65, minus half a cell, minus 64 per row,
			// with row 0 at the bottom. Example: row 3 gives 703 - 192 = 511.
			xy[2 * i] = 48 + 64 * cols[i];
			xy[2 * i + 1] = 703 - 64 * row;
		}
		p.drag(xy);
	}

	static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static boolean shown(Node n) {
		// A node counts as shown once it has a parent, whatever its visibility flag.
		return n != null && n.getParent() != null;
	}

	/** The game's thread hands the done box to the engine's thread, which adds it. */
	void doneBoxAfter(TGLX_Game g, double seconds) throws Exception {
		// A real sleep runs no engine frames, so the box is built but not yet attached. p.idle
		// then runs the work handed to the engine's thread.
		Thread.sleep((long) (seconds * 1000));
		assertFalse(shown(g.tutDoneBox));
		p.idle();
		assertTrue(shown(g.tutDoneBox));
	}

	static int count(String s, String what) {
		// Pattern.quote makes the text literal. The -1 limit keeps trailing empty pieces, so a
		// match at the very end still counts.
		return s.split(java.util.regex.Pattern.quote(what), -1).length - 1;
	}

	@Test
	public void linksScoreAndTheTimeRunsWithItsBar() throws Exception {
		TGLX_Game g = level(9);
		// every candy of one kind, no props: any line of cells links
		Field f = RainyDayCore_2.class.getDeclaredField("random");
		f.setAccessible(true);
		// nextInt always returning 0 makes every new item the first kind. With the empty PropRule
		// and resetItem, the whole board is one kind with no props.
		f.set(g.rdc, new Random() {
			public int nextInt(int n) {
				return 0;
			}
		});
		g.rdc.setPropRule(new PropRule());
		g.rdc.resetItem();
		link(0, 0, 1, 2);
		// Three items score 10 each, which gives 30 and three floating "10" labels. The five-item
		// link below adds 100 more, to 130.
		assertEquals(30, g.currentScore);
		assertEquals(3, count(p.show(), "PFontLable 10 "));
		p.waitFor(0.5);
		link(0, 0, 1, 2, 3, 4);
		assertEquals(130, g.currentScore);
		assertTrue(p.show().contains("game_effect_1.png"));
		p.waitFor(1.1);
		assertTrue(g.animePlayers.isEmpty());
		assertFalse(p.show().contains("PFontLable 20"));

		float t = g.currentTime;
		p.waitFor(1);
		assertEquals(t - 1, g.currentTime, 0.05);
		g.currentTime = 45.5f;
		p.waitFor(0.1);
		// With 45.5 seconds left, the time bar's scale is expected to be exactly one half.
		assertEquals(0.5f, g.timeBar.bar.getScale(), 0.001);

		// the mission-complete banner once, at the pass mark (470 on level 10)
		g.currentScore = 470;
		p.waitFor(0.05);
		assertTrue(p.show().contains("game_effect_pass.png"));
		p.waitFor(1.1);
		g.currentScore = 600;
		p.waitFor(0.1);
		assertFalse(p.show().contains("game_effect_pass.png"));
		assertEquals(1, Collections.frequency(AudioManager.effectsPlayed, "music/game/sfx_pass.ogg"));

		g.currentTime = 4;
		p.waitFor(0.1);
		assertTrue(AudioManager.effectsPlayed.contains("music/game/clock_tick.ogg"));
	}

	@Test
	public void clearLightsStarsOpensTheNextLevelAndItsButtonsWork() throws Exception {
		PlayerScore_Library lib = PlayerScore_Library.getInstance();
		lib.getPlayerScore(9).isOpen = true;
		// One heart spent first starts the countdown. The assert after the clear shows the hearts
		// are full again.
		ActivationManager.getInstance().changedPhysicalStrength(-1);
		TGLX_Game g = level(9);
		timeUp(g, 940);
		// The clear box starts with 10 children and gains one for each star lit, one every 0.55
		// seconds.
		assertEquals(10, g.clear.getChildren().size());
		for (int lit = 1; lit <= 3; lit++) {
			p.waitFor(0.55);
			assertEquals(10 + lit, g.clear.getChildren().size());
		}
		PlayerScore ps = lib.getPlayerScore(9);
		assertEquals(3, ps.star);
		assertEquals(940, ps.highestScore);
		assertTrue(lib.getPlayerScore(10).isOpen);
		assertFalse(ActivationManager.getInstance().isRestroration());
		List<Integer> sent = Ant.getInstance().submittedScores;
		assertEquals(940, (int) sent.get(sent.size() - 1));
		// Rebuild wipes the scores in memory, so finding level 11 open after load proves the clear
		// was saved.
		lib.rebuild();
		assertTrue(SaveAndLoadManager.getInstance().load());
		assertTrue(PlayerScore_Library.getInstance().getPlayerScore(10).isOpen);

		// next: the map's pointer moves on to the next level and its menu opens
		tap(g.clear.getChildren().get(1));
		TGLX_ChooseLevel m = (TGLX_ChooseLevel) scene();
		assertNull(m.gameStart_Menu);
		p.waitFor(0.6);
		assertTrue(shown(m.gameStart_Menu));
		float[] c = centre(m.buttons_normal.get(10));
		// The pointer sits 20 px above the centre of level 11's button.
		assertTrue(p.show().contains(String.format("Pointer (%.0f,%.0f)", c[0], c[1] + 20)));

		// retry: the same level again at once (it has stars now)
		g = level(9);
		timeUp(g, 940);
		p.waitFor(1);
		tap(g.clear.getChildren().get(2));
		TGLX_Game again = (TGLX_Game) scene();
		assertNotSame(g, again);
		assertTrue(again.isPlaying);
		// The level now has stars, so retrying it spends no heart.
		assertFalse(ActivationManager.getInstance().isRestroration());

		// menu: the map, no menu opening
		timeUp(again, 940);
		p.waitFor(1);
		tap(again.clear.getChildren().get(0));
		m = (TGLX_ChooseLevel) scene();
		p.waitFor(0.6);
		assertNull(m.gameStart_Menu);
	}

	@Test
	public void defeatShowsTheTargetRetrySpendsAHeartEndAndUnpaidRevive() throws Exception {
		TGLX_Game g = level(9);
		timeUp(g, 100);
		p.waitFor(1);
		assertNull(g.clear);
		assertTrue(shown(g.defeat));
		// The defeat box shows the level's 470 target, while the losing 100 is still kept as the
		// highest score.
		assertTrue(p.show().contains("PFontLable 470"));
		assertEquals(100, PlayerScore_Library.getInstance().getPlayerScore(9).highestScore);
		// Back while the defeat box is up opens no pause box.
		p.back();
		assertNull(g.pauseBox);

		// Child 4 asks billing to revive. Unpaid, it leaves the defeat box up and the game
		// stopped.
		tap(g.defeat.getChildren().get(4));
		assertTrue(g.defeat.isVisible());
		assertFalse(g.isPlaying);

		assertFalse(ActivationManager.getInstance().isRestroration());
		// A retry from defeat spends a heart, which starts the restoration countdown.
		tap(g.defeat.getChildren().get(1));
		TGLX_Game again = (TGLX_Game) scene();
		assertNotSame(g, again);
		assertTrue(ActivationManager.getInstance().isRestroration());

		timeUp(again, 0);
		p.waitFor(1);
		tap(again.defeat.getChildren().get(2));
		assertTrue(scene() instanceof TGLX_ChooseLevel);
	}

	@Test
	public void pauseStopsTheTimeSwitchesSoundContinueAndEnd() throws Exception {
		TGLX_Game g = level(9);
		tap(g.btn_pause);
		p.waitFor(1);
		assertTrue(shown(g.pauseBox));
		float t = g.currentTime;
		p.waitFor(1);
		// While the pause box is up, the remaining time does not change at all.
		assertEquals(t, g.currentTime, 0);

		UserData u = UserData.getInstance();
		tap(g.bt_music);
		assertFalse(u.isBg_MusicOn);
		assertNull(AudioManager.backgroundMusic);
		tap(g.bt_music_close);
		assertTrue(u.isBg_MusicOn);
		// Turning the music back on inside a level plays the game track, not the menu track.
		assertEquals("music/background/background2.mp3", AudioManager.backgroundMusic);
		tap(g.bt_vol);
		assertFalse(u.isVolOn);
		tap(g.bt_vol_close);
		assertTrue(u.isVolOn);

		// Child 0 continues the game. Child 1, used below, ends it and still records the current
		// score.
		tap(g.pauseBox.getChildren().get(0));
		assertFalse(g.pauseBox.isVisible());
		p.waitFor(1);
		assertEquals(t - 1, g.currentTime, 0.05);

		p.back();
		p.waitFor(1);
		assertTrue(g.pauseBox.isVisible());
		g.currentScore = 50;
		tap(g.pauseBox.getChildren().get(1));
		assertTrue(scene() instanceof TGLX_ChooseLevel);
		assertEquals(50, PlayerScore_Library.getInstance().getPlayerScore(9).highestScore);
	}

	@Test
	public void addTimeAndResetSpendStoredPropsThenBillingUnpaidDoesNothing() throws Exception {
		TGLX_Game g = level(9);
		// Each run of the loop spends one stored add-time and one stored reset while any are left.
		// Three rounds each add 6 seconds (85 to 91) and replace the whole board. The fourth round
		// has none left, so billing is asked, and unpaid it changes nothing. The counts shown go
		// 2, 1, 0, 0.
		for (int i = 0; i < 4; i++) {
			g.currentTime = 85;
			List<Node> board = g.rdc.getChildren();
			tap(g.bt_addTime);
			tap(g.bt_reset);
			p.waitFor(0.05);
			assertEquals(i < 3 ? 91 : 85, g.currentTime, 0.1);
			assertEquals(i < 3, Collections.disjoint(board, g.rdc.getChildren()));
			String left = "" + Math.max(0, 2 - i);
			assertEquals(left, get(g.addTime_count, PFontLable.class, "text"));
			assertEquals(left, get(g.reset_count, PFontLable.class, "text"));
		}
		p.sleep(0.1);
		// the add-time thread hands its banner to the engine's thread
		int players = g.animePlayers.size();
		// Calling addTime directly shows that its banner player appears only after p.idle runs the
		// work handed to the engine's thread.
		g.addTime();
		Thread.sleep(300);
		assertEquals(players, g.animePlayers.size());
		p.idle();
		assertEquals(players + 1, g.animePlayers.size());
		p.waitFor(0.05);
		assertTrue(p.show().contains("ui/game/add10s.png"));
	}

	@Test
	public void tutorialsEndInTheDoneBoxWithRetryAndStart() throws Exception {
		TGLX_Game g = level(0);
		p.waitFor(1);
		// The tutorial level holds the clock at 90 seconds until it is done.
		assertEquals(90, g.currentTime, 0);
		for (int i = 0; i < 2; i++) {
			// Linking the tutorial line ends it. The done box is attached between 0.5 and 1.2
			// seconds later, and only through the engine's thread.
			link(3, 2, 3, 4);
			p.sleep(0.5);
			assertFalse(shown(g.tutDoneBox));
			doneBoxAfter(g, 0.7);
			p.waitFor(1);
			// retry, then start
			tap(g.tutDoneBox.getChildren().get(i));
			assertFalse(shown(g.tutDoneBox));
		}
		assertEquals(0, g.currentScore);
		assertTrue(g.isPlaying);
		assertTrue(g.bt_addTime.isVisible());
		p.waitFor(1);
		assertEquals(89, g.currentTime, 0.05);

		// reset and add time end through their buttons, free
		for (int b = 7; b <= 8; b++) {
			g = level(b);
			tap(b == 7 ? g.bt_reset : g.bt_addTime);
			doneBoxAfter(g, 1.2);
		}
		assertEquals(15, g.currentTime, 0);
		assertEquals(3, ActivationManager.getInstance().getPorpCount_AddTime());
	}
}
