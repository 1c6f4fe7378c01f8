/*
 * Callback an AnimePlayer fires once when its animation ends.
 */
package plib.PWiyunToolCase;

/**动画播放结束时的监听器*/
public interface IL_AnimePlayer_onEnd {
	void onEnd();
}
