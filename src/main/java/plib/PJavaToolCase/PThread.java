/*
 * Thread helpers: sleep without a checked exception.
 */
package plib.PJavaToolCase;

public class PThread {
	/**让当前线程休眠ms毫秒，被打断时直接返回*/
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
