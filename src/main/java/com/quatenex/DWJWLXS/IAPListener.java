/*
 * Receives the purchase SDK's callbacks. The init callback only logs its code. The billing, query
 * and unsubscribe callbacks each build a result string from the status code and order map, print
 * it, and close the progress dialog on the owning activity. A billing callback with code 102 or
 * 104 also hands the order's Paycode to native code through MyJni.MyJniBuyEnd.
 */
package com.quatenex.DWJWLXS;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * IAP请求接口的监听器
 * 主要监听IAP接口初始化、订购和退订的成功或失败
 */
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private ZLPillStyle context; // 调用该类的Activity
	private IAPHandler iapHandler; // 支付消息处理器

	/**
	 * 构造函数
	 * @param context 调用IAPListener的Context对象
	 * @param iapHandler 支付消息处理器
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		// Throws ClassCastException unless the context is a ZLPillStyle, whose
		// dismissProgressDialog the finish callbacks call.
		this.context = (ZLPillStyle) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The four download and apply hooks are left empty.
	 */
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "";
		iapHandler.obtainMessage(10001);

		// Declared outside the branch so it reaches MyJniBuyEnd; it stays null when orderInfo is
		// null or has no Paycode, and null is then passed on.
		String Paycode = null;
		if (code == 102 || code == 104) {
			if (orderInfo != null) {
				String LeftDay = (String) orderInfo.get("LeftDay");
				// Each field is appended only when present and not blank, each with a leading
				// comma, so a map holding just Paycode P2 and TradeID T3 gives
				// ",Paycode:P2,tradeID:T3".
				if (LeftDay != null && LeftDay.trim().length() != 0)
					result = result + "," + "\u95b8\u64af\u6659\u7f0d\u6226\u5f2e\u936b\u66df\uff1f \u95bf\u6db3\u62f7" + LeftDay;

				String OrderID = (String) orderInfo
						.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0)
					result = result + "," + "OrderID \u95bf\u6db3\u62f7" + OrderID;

				// A blank Paycode is left out of the text but still passed to MyJniBuyEnd.
				Paycode = (String) orderInfo.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0)
					result = result + "," + "Paycode:" + Paycode;
				String TradeID = (String) orderInfo.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0)
					result = result + "," + "tradeID:" + TradeID;
				String ordertype =(String)orderInfo.get("OrderType");
					if(ordertype!=null && ordertype.trim().length() != 0)
						result = result + "," + "ORDERTYPE:" + ordertype;
				
			}
			//buyend
			MyJni.MyJniBuyEnd(Paycode);
		} else {
			// Any other code replaces the text with a fixed prefix plus the SDK's reason for that
			// code.
			result = "\u9420\u4f75\u57bc\u9360\u6a3c\u7d12\u93be\u5bf8\u4eaf"
					+ Purchase.getReason(code);
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "\u95c1\u54c4\u88ab\u934e\u64ae\ue51a\u59a4\u546d\u7ba3\u95b9\u90a6\u5259\u986c\ufffd\u95bb\u72b2\u6d22\u934e\u904d\u5f32\u928f\u3085\u4f20\u5a34\uff47\ue7c8\u9364\u6397\u60b9\u93b0\u975b\u5e52\u95b9\u51e4\u62f7";
		// Only code 101 appends order fields to the prefix, in the same way as billing; other
		// codes replace the prefix with the reason text.
		if (code == 101) {

			String LeftDay = (String) orderInfo.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0)
				result = result + "," + "\u95c1\u544a\u6334\u93c5\u6b11\u7d1e\u93b4\ufe40\u7c4d\u95b8\ue0a3\u6d18\u951b\ufffd\u95c1\u630e\u51bb\u93b7\ufffd " + LeftDay;

			String OrderID = (String) orderInfo.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0)
				result = result + "," + "OrderID \u95c1\u630e\u51bb\u93b7\ufffd" + OrderID;

			String Paycode = (String) orderInfo.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0)
				result = result + "," + "Paycode:" + Paycode;

		} else {
			result = "\u95ba\u5c7b\u5134\u9855\u6943\u7d12\u93be\u5bf8\u4eaf\u95bf\u6db3\u62f7 " + Purchase.getReason(code);
		}

		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Every code is reported the same way, through the SDK's reason text.
		String result = "\u95c1\ue0ac\u62f7\u9853\u572d\u7d12\u93be\u5bf8\u4eaf\u95bf\u6db3\u62f7 " + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
}
