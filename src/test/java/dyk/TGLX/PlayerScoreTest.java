/*
 * Checks that a level's star count follows its three target marks and never drops, that the
 * highest score never drops, and that the score library's check rejects malformed saved lists
 * while rebuild repairs them to one open level and no stars.
 */
package dyk.TGLX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class PlayerScoreTest {
	private final PlayerScore_Library lib = PlayerScore_Library.getInstance();

	@Test
	public void starsFromMarksAndScoresNeverGoDown() {
		lib.rebuild();
		PlayerScore s = lib.getPlayerScore(5);
		int[] t = Level_Library.getInstance().getLevel(5).targetScore;
		// t holds the one-, two- and three-star marks, so one point below the first mark gives no
		// star.
		s.setStar(t[0] - 1);
		assertEquals(0, s.star);
		s.setStar(t[1]);
		s.setHighestScore(t[1]);
		assertEquals(2, s.star);
		s.setStar(t[0]);
		s.setHighestScore(t[0]);
		assertEquals(2, s.star);
		assertEquals(t[1], s.highestScore);
		s.setStar(t[2]);
		assertEquals(3, s.star);
	}

	/** A saved score list: n levels, each with the given star, level 0 open or not. */
	private static DataInputStream saved(int n, int star, boolean open0) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeInt(n);
		for (int i = 0; i < n; i++) {
			o.writeInt(star);
			o.writeInt(0);
			o.writeBoolean(i == 0 && open0);
		}
		return new DataInputStream(new ByteArrayInputStream(b.toByteArray()));
	}

	@Test
	public void checkFailsOnBadDataAndRebuildMendsIt() throws Exception {
		// Each stream is wrong in one way: 107 levels, no levels, level 0 locked, star 4, or star
		// -1. A valid list has 108 levels with stars from 0 to 3.
		DataInputStream[] bad = { saved(107, 0, true), saved(0, 0, true), saved(108, 0, false), saved(108, 4, true), saved(108, -1, true) };
		for (DataInputStream in : bad) {
			lib.load(in);
			assertFalse(lib.check());
			lib.rebuild();
			assertTrue(lib.check());
			assertTrue(lib.getPlayerScore(0).isOpen);
			// After rebuild, the latest level index plus level 107's star must come to zero.
			assertEquals(0, lib.getLatestBianHao() + lib.getPlayerScore(107).star);
		}
		lib.load(saved(108, 3, true));
		assertTrue(lib.check());
	}
}
