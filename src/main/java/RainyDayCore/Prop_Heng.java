/*
 * Row prop: catches every item in the carrier's row, skipping empty cells through put.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 横向：消除整行 */
public class Prop_Heng extends Prop {
	public Prop_Heng() {
		super("ui/game/item/prop_heng.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int c = 0; c < grid.length; c++)
			put(list, grid, c, x.row);
		return list;
	}
}
