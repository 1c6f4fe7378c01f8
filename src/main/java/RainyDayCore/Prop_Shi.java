/*
 * Cross prop: joins a row catch and a column catch, so the carrier is listed twice; eat skips
 * items already eaten.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 十字：消除整行和整列 */
public class Prop_Shi extends Prop {
	public Prop_Shi() {
		super("ui/game/item/prop_shi.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new Prop_Heng().getCatch(grid, x);
		list.addAll(new Prop_Shu().getCatch(grid, x));
		return list;
	}
}
