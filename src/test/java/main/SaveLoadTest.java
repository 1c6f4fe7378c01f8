/*
 * Checks the save file across launches. The played state returns on the next start. A missing
 * save, a save cut short by one byte, or the doNotReadSave flag each leave the defaults in place.
 * play and assertPlayed share one fixed set of changes, so every check compares the same values.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dyk.TGLX.PlayerScore;
import dyk.TGLX.PlayerScore_Library;
import dyk.TGLX.UserData;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import mfkj.Star3AndSuger.PlayBase;

import org.junit.Test;

import pzy.activation.ActivationManager;
import pzy.activation.ICheckPointCallBack;

public class SaveLoadTest extends PlayBase {
	/**
	 * Ignores both outcomes, so play only makes the changes each checkpoint makes on its own.
	 */
	private static final ICheckPointCallBack ANY = new ICheckPointCallBack() {
		public void onPast() {
		}

		public void onFailed() {
		}
	};

	/** Level 1 cleared with three stars, level 2 open, music off, two hearts and a prop of each spent. */
	private static void play() {
		PlayerScore s = PlayerScore_Library.getInstance().getPlayerScore(0);
		// 99999 is far above any target, so level 1 gets 3 stars. setHighestScore then records
		// 777.
		s.setStar(99999);
		s.setHighestScore(777);
		PlayerScore_Library.getInstance().getPlayerScore(1).isOpen = true;
		UserData.getInstance().isBg_MusicOn = false;
		ActivationManager am = ActivationManager.getInstance();
		am.checkPoint_EnterLevel(ANY);
		am.checkPoint_EnterLevel(ANY);
		// With 3 stored props of each kind, each call spends one, leaving 2 as assertPlayed
		// expects. The two entries above take the hearts from 5 to 3.
		am.checkPoint_useAddTime(ANY);
		am.checkPoint_useResetItem(ANY);
	}

	private static void assertPlayed(boolean played) {
		PlayerScore s = PlayerScore_Library.getInstance().getPlayerScore(0);
		assertEquals(played ? 3 : 0, s.star);
		assertEquals(played ? 777 : 0, s.highestScore);
		assertEquals(played ? 1 : 0, PlayerScore_Library.getInstance().getLatestBianHao());
		assertEquals(!played, UserData.getInstance().isBg_MusicOn);
		assertTrue(UserData.getInstance().isVolOn);
		ActivationManager am = ActivationManager.getInstance();
		assertEquals(played ? 2 : 3, am.getPorpCount_AddTime());
		assertEquals(played ? 2 : 3, am.getPropCount_Reset());
		// isRestroration is true while hearts are below 5, so it tells 3 hearts apart from the
		// default 5.
		assertEquals(played, am.isRestroration());
	}

	@Test
	public void dataComesBackOnTheNextLaunch() throws Exception {
		play();
		p.quit();
		startGame();
		assertPlayed(true);
		List<Integer> hearts = new ArrayList<Integer>();
		ActivationManager.getInstance().addListner_onPhysicalStrengthChanged(hearts::add);
		// The hearts came back as 3, so adding one reports exactly 4. Clearing listeners
		// afterwards stops this lambda from outliving the test.
		ActivationManager.getInstance().changedPhysicalStrength(1);
		ActivationManager.getInstance().removeAllListaner();
		assertEquals(List.of(4), hearts);
	}

	@Test
	public void noSaveBrokenSaveOrDoNotReadSaveGiveDefaults() throws Exception {
		SaveAndLoadManager m = SaveAndLoadManager.getInstance();
		play();
		// Nothing has been saved yet in this fresh run, so load reports failure.
		assertFalse(m.load());
		m.loadAtApplicationRun();
		assertPlayed(false);
		play();
		m.save();
		File f = p.activity().getFileStreamPath(MainSetting.saveFileName);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// Dropping the last byte makes the stored data end too soon, so loading falls back to
			// defaults.
			r.setLength(f.length() - 1);
		}
		m.loadAtApplicationRun();
		assertPlayed(false);
		play();
		m.save();
		// The flag is reset in finally because MainSetting is static and would otherwise stop
		// later tests from reading saves.
		MainSetting.doNotReadSave = true;
		try {
			PSystem.onGameStart();
		} finally {
			MainSetting.doNotReadSave = false;
		}
		assertPlayed(false);
		m.loadAtApplicationRun();
		assertPlayed(true);
	}
}
