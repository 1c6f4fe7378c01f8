/*
 * Catches every item on the board of the carrier's kind, carrier included, scanning column by
 * column and testing null cells directly.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 魔法：消除同一种类的全部物品 */
public class Prop_Magic extends Prop {
	public Prop_Magic() {
		super("ui/game/item/prop_magic.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int c = 0; c < grid.length; c++)
			for (int r = 0; r < grid[c].length; r++)
				if (grid[c][r] != null && grid[c][r].kind == x.kind)
					list.add(grid[c][r]);
		return list;
	}
}
