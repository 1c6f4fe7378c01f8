/*
 * A prop an Item may carry. When the item is eaten the prop goes off and catches other items of
 * the board (grid[col][row]); those are eaten too.
 */
package RainyDayCore;

import java.util.ArrayList;

public abstract class Prop {
	//道具标记图
	final String texPath;

	Prop(String texPath) {
		this.texPath = texPath;
	}

	/** 道具引爆时抓住的物品 */
	abstract ArrayList<Item> getCatch(Item[][] grid, Item x);

	/** 把格子(c, r)里的物品加入列表，出界或空格不加 */
	static void put(ArrayList<Item> list, Item[][] grid, int c, int r) {
		if (c >= 0 && c < grid.length && r >= 0 && r < grid[c].length && grid[c][r] != null)
			list.add(grid[c][r]);
	}
}
