/*
 * Column prop: catches every item in the carrier's column, bottom to top, skipping empty cells
 * through put.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 纵向：消除整列 */
public class Prop_Shu extends Prop {
	public Prop_Shu() {
		super("ui/game/item/prop_shu.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int r = 0; r < grid[x.col].length; r++)
			put(list, grid, x.col, r);
		return list;
	}
}
