/*
 * Callback given the list of items one eat removes: the chain plus whatever the props catch.
 */
package RainyDayCore;

import java.util.ArrayList;

/** 消除时：本次被吃掉的全部物品（链和道具抓住的） */
public interface IL_RaiyDayCore_onEat {
	void onEat(ArrayList<Item> eaten);
}
