/*
 * Callback fired by setTutDone after the tutorial state is cleared.
 */
package RainyDayCore;

/** 教程完成时 */
public interface IL_RaiyDayCore_onTutDone {
	void onTutDone();
}
