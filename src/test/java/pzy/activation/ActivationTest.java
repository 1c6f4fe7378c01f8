/*
 * Exercises the singleton ActivationManager through its callbacks and listeners. One test spends
 * each checkpoint's stock until it fails, then swaps in CarrierBilling that always succeeds, so
 * activation passes and is saved. The other checks hearts lost and regained and the countdown
 * reports. Both put back the billing singleton and the listeners in finally blocks.
 */
package pzy.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import billing.CarrierBilling;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import main.SaveAndLoadManager;
import mfkj.Star3AndSuger.PlayBase;

import org.junit.Test;

public class ActivationTest extends PlayBase {
	private final StringBuilder log = new StringBuilder();
	/**
	 * Logs P for passed and F for failed in call order, so one string checks a whole run.
	 */
	private final ICheckPointCallBack cb = new ICheckPointCallBack() {
		public void onPast() {
			log.append('P');
		}

		public void onFailed() {
			log.append('F');
		}
	};
	private final ActivationManager am = ActivationManager.getInstance();

	@Test
	public void checkpointsPassWithStockElseOnlyWhenPaid() throws Exception {
		for (int i = 0; i < 6; i++) {
			am.checkPoint_EnterLevel(cb);
		}
		for (int i = 0; i < 4; i++) {
			am.checkPoint_useAddTime(cb);
			am.checkPoint_useResetItem(cb);
		}
		am.checkPoint_reborn(cb);
		am.checkPoint_Activate(cb);
		// Five of six entries pass; the two items alternate and each passes three times; rebirth
		// and unpaid activation fail.
		assertEquals("PPPPPF" + "PPPPPPFF" + "FF", log.toString());
		assertEquals(0, am.physicalStrength + am.getPorpCount_AddTime() + am.getPropCount_Reset());
		assertFalse(am.getActivity());

		Field f = CarrierBilling.class.getDeclaredField("instance");
		f.setAccessible(true);
		Object unpaid = f.get(null);
		final StringBuilder orders = new StringBuilder();
		f.set(null, new CarrierBilling() {
			public void order(String item, Callback c) {
				orders.append(item);
				c.onResult(true);
			}
		});
		try {
			am.checkPoint_Activate(cb);
			am.checkPoint_Activate(cb);
		} finally {
			f.set(null, unpaid);
		}
		assertTrue(log.toString().endsWith("FPP"));
		// One order only: the second activation passes without billing.
		assertEquals("activate", orders.toString());
		am.isActivity = false;
		// Clearing the flag and loading shows the activation was saved.
		assertTrue(SaveAndLoadManager.getInstance().load());
		assertTrue(am.getActivity());
	}

	@Test
	public void heartsCapAtFiveAndOneComesBackEveryTenMinutes() {
		List<Integer> hearts = new ArrayList<Integer>();
		List<Long> left = new ArrayList<Long>();
		am.addListner_onPhysicalStrengthChanged(hearts::add);
		am.addListner_onRestorationRemainTimeChanged(left::add);
		try {
			am.changedPhysicalStrength(2);
			assertFalse(am.isRestroration());
			am.changedPhysicalStrength(-2);
			assertTrue(am.isRestroration());
			p.waitFor(599);
			assertEquals(599, left.size());
			// Reports run from 599000 down to 1000 ms; report 600 is 600000, the next heart's
			// countdown.
			assertEquals(599000L, (long) left.get(0));
			assertEquals(1000L, (long) left.get(598));
			assertEquals(List.of(3), hearts);
			p.waitFor(1);
			assertEquals(List.of(3, 4), hearts);
			assertEquals(600000L, (long) left.get(599));
			// Nine only reaches the cap of five, so restoration and countdown reports stop.
			am.changedPhysicalStrength(9);
			assertEquals(List.of(3, 4, 5), hearts);
			assertFalse(am.isRestroration());
			p.waitFor(3);
			assertEquals(600, left.size());
		} finally {
			am.removeAllListaner();
		}
	}
}
