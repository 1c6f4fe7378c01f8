/*
 * Catches the 3x3 block centred on the carrier, itself included; put drops cells off the board, so
 * a corner carrier yields four.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 破冰：消除周围3x3 */
public class Prop_Ice extends Prop {
	public Prop_Ice() {
		super("ui/game/item/prop_ice.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int c = x.col - 1; c <= x.col + 1; c++)
			for (int r = x.row - 1; r <= x.row + 1; r++)
				put(list, grid, c, r);
		return list;
	}
}
