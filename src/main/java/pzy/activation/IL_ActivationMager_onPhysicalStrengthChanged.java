/*
 * Hears each change of the hearts (physical strength).
 */
package pzy.activation;

/**体力变化的监听*/
public interface IL_ActivationMager_onPhysicalStrengthChanged {
	void onPhysicalStrengthChanged(int newValue);
}
