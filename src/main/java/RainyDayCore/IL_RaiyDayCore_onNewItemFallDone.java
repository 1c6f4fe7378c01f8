/*
 * Callback fired once no item on the board has a running fall action.
 */
package RainyDayCore;

/** 新物品全部落地时 */
public interface IL_RaiyDayCore_onNewItemFallDone {
	void onNewItemFallDone();
}
