/*
 * Checks that pausing and resuming the activity set and then clear the paused flag of the Ant
 * singleton.
 */
package mfkj.Star3AndSuger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pzy.ant.Ant;

public class LifecycleTest extends PlayBase {
	@Test
	public void pauseAndResumeReachAnt() {
		p.pause();
		assertTrue(Ant.getInstance().paused);
		p.resume();
		assertFalse(Ant.getInstance().paused);
	}
}
