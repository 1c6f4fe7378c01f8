/*
 * Callback fired once for each eaten item whose prop went off.
 */
package RainyDayCore;

/** 道具被引爆时：道具和带着它的物品 */
public interface IL_RaiyDayCore_onProp {
	void onEaten(Prop prop, Item x);
}
