package RainyDayCore;

import static org.junit.Assert.*;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mfkj.Star3AndSuger.PlayBase;
import mfkj.Star3AndSuger.UI.TGLX_Game;

import org.junit.Test;

/** The board in a level's scene, linked by real touches; cells are (col, row), row 0 at the bottom. */
public class BoardTest extends PlayBase {
	RainyDayCore_2 b;
	List<List<Item>> eats = new ArrayList<>();
	List<Prop> fired = new ArrayList<>();
	int falls, tuts;

	void level(int bianHao) {
		p.waitFor(6);
		Director.getInstance().replaceScene(new TGLX_Game(bianHao));
		for (Node n : scene().getChildren())
			if (n instanceof RainyDayCore_2)
				b = (RainyDayCore_2) n;
		b.addListner_ItemEaten(e -> eats.add(new ArrayList<>(e)));
		b.addListner_Prop((q, x) -> fired.add(q));
		b.addListner_onNewItemFallDone(() -> falls++);
		b.addListner_onTutDone(() -> tuts++);
	}

	Item at(int c, int r) {
		return b.items[c][r];
	}

	/** Puts an item of the kind and prop into the cell. */
	Item put(int c, int r, int kind, Prop q) {
		Item o = at(c, r), x = new Item(kind, q);
		x.col = c;
		x.row = r;
		x.setPosition(o.getPositionX(), o.getPositionY());
		b.removeChild(o, true);
		b.addChild(x);
		return b.items[c][r] = x;
	}

	/** Touch down on the first cell, move through the others, let go: pairs of col, row. */
	void drag(int... cr) {
		float[] xy = new float[cr.length];
		for (int i = 0; i < cr.length; i += 2) {
			float[] m = centre(at(cr[i], cr[i + 1]));
			xy[i] = m[0];
			xy[i + 1] = 800 - m[1];
		}
		p.drag(xy);
	}

	@Test
	public void linkOfThreeIsEatenAndNewItemsFall() {
		level(9);
		List<Item> three = Arrays.asList(put(2, 0, 1, null), put(3, 1, 1, null), put(4, 0, 1, null));
		drag(2, 0, 3, 1, 4, 0);
		assertEquals(Arrays.asList(three), eats);
		p.waitFor(0.2);
		assertEquals(0, falls);
		p.waitFor(0.2);
		assertEquals(1, falls);
		int n = 0;
		for (Node x : b.getChildren())
			n += x instanceof Item ? 1 : 0;
		assertEquals(49, n);
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++) {
				assertEquals(b, at(c, r).getParent());
				assertEquals(r * 64 + 32, at(c, r).getPositionY(), 0.01);
			}
		for (Item x : three)
			assertNull(x.getParent());
		p.waitFor(1);
		assertEquals(1, falls);
	}

	@Test
	public void onlyNeighboursOfOneKindJoin() {
		level(9);
		Item a = put(0, 0, 0, null), c = put(1, 0, 0, null);
		put(2, 0, 1, null);
		put(3, 0, 0, null);
		Item d = put(1, 1, 0, null);
		drag(0, 0, 1, 0); // 2 linked
		drag(0, 0, 1, 0, 3, 0); // not a neighbour
		drag(0, 0, 1, 0, 2, 0); // other kind
		drag(0, 0, 1, 0, 1, 1, 1, 0); // back a step
		assertEquals(0, eats.size());
		put(5, 0, 2, null);
		put(6, 0, 2, null);
		put(6, 1, 2, null);
		drag(0, 0, 1, 0, 1, 1, 0, 0); // no item twice
		assertEquals(Arrays.asList(Arrays.asList(a, c, d)), eats);
		drag(5, 0, 6, 0, 6, 1); // none while falling
		assertEquals(1, eats.size());
		p.waitFor(0.4);
		drag(5, 0, 6, 0, 6, 1);
		assertEquals(2, eats.size());
	}

	/** Eats the ready line of a tutorial board, whose middle item (3, 3) carries the prop. */
	int line(RainyDayCore_2.Tut t, int fires) {
		if (t != null)
			b.startTut(t);
		eats.clear();
		fired.clear();
		drag(2, 3, 3, 3, 4, 3);
		assertEquals(fires, fired.size());
		assertEquals(1, eats.size());
		return eats.get(0).size();
	}

	@Test
	public void eachPropCatchesItsItems() {
		level(9);
		// board: kinds never match a neighbour but on the line (2..4, 3) and in the 4 corners
		assertEquals(7, line(RainyDayCore_2.Tut.Heng, 1));
		assertTrue(fired.get(0) instanceof Prop_Heng);
		for (Item x : eats.get(0))
			assertEquals(3, x.row);
		assertEquals(9, line(RainyDayCore_2.Tut.Shu, 1));
		assertEquals(13, line(RainyDayCore_2.Tut.Shi, 1));
		assertEquals(9, line(RainyDayCore_2.Tut.Ice, 1));
		for (Item x : eats.get(0))
			assertTrue(Math.abs(x.col - 3) < 2 && Math.abs(x.row - 3) < 2);
		assertEquals(7, line(RainyDayCore_2.Tut.Magic, 1));
		for (Item x : eats.get(0))
			assertEquals(4, x.kind);
		assertEquals(3, line(RainyDayCore_2.Tut.Time, 1));
		assertEquals(3, line(RainyDayCore_2.Tut.Link, 0));
		// chained: the row's Shu takes column 0, whose Ice takes the corner's block
		b.startTut(RainyDayCore_2.Tut.Heng);
		List<Prop> q = Arrays.asList(at(3, 3).prop, put(0, 3, 0, new Prop_Shu()).prop, put(0, 0, 0, new Prop_Ice()).prop);
		assertEquals(15, line(null, 3));
		assertEquals(q, fired);
	}

	@Test
	public void propRuleWeightsPickTheProp() {
		level(9);
		b.setPropRule(new PropRule() {{ set(0, 0, 0, 0, 0, 0, 7); }});
		for (int c = 0; c < 3; c++)
			put(c, 6, 3, null);
		drag(0, 6, 1, 6, 2, 6);
		p.waitFor(0.4);
		for (int c = 0; c < 3; c++)
			assertTrue(at(c, 6).prop instanceof Prop_Time);
		b.resetItem();
		for (Item[] col : b.items)
			for (Item x : col)
				assertTrue(x.prop instanceof Prop_Time);
	}

	@Test
	public void tutorialEndsOnlyByItsProp() throws Exception {
		level(1); // Heng
		for (int c = 4; c < 7; c++)
			put(c, 6, 0, null);
		drag(4, 6, 5, 6, 6, 6); // plain
		p.waitFor(0.4);
		put(1, 6, 0, new Prop_Shu());
		put(2, 6, 0, null);
		put(3, 6, 0, null);
		drag(1, 6, 2, 6, 3, 6); // other prop
		p.waitFor(0.4);
		assertEquals(Arrays.asList(3, 9), Arrays.asList(eats.get(0).size(), eats.get(1).size()));
		assertEquals(0, tuts);
		assertTrue(p.show().contains("【横向】道具"));
		drag(2, 3, 3, 3, 4, 3);
		assertEquals(1, tuts);
		assertFalse(p.show().contains("【横向】道具"));
		assertFalse(p.show().contains("hint.png"));
		p.sleep(1);
		p.waitFor(1);
		assertTrue(p.show().contains("恭喜你完成了\\n【横向消除】"));
		assertEquals(1, tuts);
	}
}
