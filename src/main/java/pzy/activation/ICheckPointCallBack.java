/*
 * The answer of an ActivationManager checkpoint: passed or failed.
 */
package pzy.activation;

/**检查点的回调*/
public interface ICheckPointCallBack {
	/**通过*/
	void onPast();
	/**未通过*/
	void onFailed();
}
