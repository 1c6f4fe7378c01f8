/*
 * Stand-in for the carrier's billing SDK, which can't be had. Every order is refused: it says so
 * on the console and answers unpaid. Nothing in the game can make it pay.
 */
package billing;

public class CarrierBilling {
	private static CarrierBilling instance = new CarrierBilling();

	/**the answer to an order*/
	public interface Callback {
		void onResult(boolean paid);
	}

	protected CarrierBilling() {
	}

	public static CarrierBilling getInstance() {
		return instance;
	}

	/**orders item; the answer is always unpaid*/
	public void order(String item, Callback cb) {
		System.out.println("[CarrierBilling] order '" + item + "' refused: no carrier billing here, unpaid");
		cb.onResult(false);
	}
}
