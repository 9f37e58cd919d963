package appstore;

/**
 * Stand-in for the app store's billing service, which cannot be had here. It sells nothing: every
 * purchase is answered unpaid, and only a test's own call to setPaid changes that.
 */
public class AppStore {

	public interface PurchaseListener {
		void onPurchaseFinished(String productCode, boolean paid);
	}

	private static boolean paid = false;

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean paid) {
		AppStore.paid = paid;
	}

	public static void purchase(String productCode, PurchaseListener listener) {
		listener.onPurchaseFinished(productCode, paid);
	}
}
