package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the MM billing SDK, whose service is not rebuilt here.
 * No payment can be made through it: every order answers unpaid.
 */
public class Purchase {
	public static final int INIT_OK = 100;
	public static final int NO_APP_INFO = 110;
	public static final int UNPAID = 401;

	private static Purchase instance;
	private String appId;

	protected Purchase() {
	}

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null ? NO_APP_INFO : INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(UNPAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case NO_APP_INFO:
			return "no app info";
		case UNPAID:
			return "unpaid: no billing service";
		default:
			return "code " + code;
		}
	}
}
