/*
 * Catches only the carrier, which eat already holds, so it adds nothing to the eaten list.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 加时：只有自己，加时由监听者处理 */
public class Prop_Time extends Prop {
	public Prop_Time() {
		super("ui/game/item/prop_time.png");
	}

	@Override
	ArrayList<Item> getCatch(Item[][] grid, Item x) {
		ArrayList<Item> list = new ArrayList<Item>();
		list.add(x);
		return list;
	}
}
