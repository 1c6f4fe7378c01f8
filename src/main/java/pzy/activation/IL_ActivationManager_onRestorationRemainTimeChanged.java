/*
 * Hears the heart restoration countdown: milliseconds left until the next heart comes back.
 */
package pzy.activation;

/**体力恢复倒计时的监听*/
public interface IL_ActivationManager_onRestorationRemainTimeChanged {
	void onRestorationRemainTimeChanged(long remainTimeMS);
}
