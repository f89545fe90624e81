/*
 * Robolectric tests that launch ZLPillStyle with MyJni's buy-end callback shadowed to record
 * paycodes. They check the window flag, the static links MyJni holds to the activity and its
 * handler, and the init log. They also check how purchase, query and unsubscribe results are
 * printed to System.out and how they close the progress dialog. Standard output is redirected per
 * test and restored afterwards.
 */
package com.quatenex.DWJWLXS;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZLPillStyleTest.ShadowMyJni.class)
public class ZLPillStyleTest {
	@Implements(MyJni.class)
	public static class ShadowMyJni {
		/**
		 * Static and shared by every test, so launch clears it first; otherwise paycodes left from
		 * an earlier test would break the emptiness check.
		 */
		static List<String> bought = new ArrayList<>();

		@Implementation
		protected static void MyJniBuyEnd(String paycode) {
			bought.add(paycode);
		}
	}

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private ZLPillStyle activity;
	private ProgressDialog dialog;

	@Before
	public void launch() throws Exception {
		ShadowMyJni.bought.clear();
		activity = Robolectric.setupActivity(ZLPillStyle.class);
		dialog = (ProgressDialog) field(activity, "mProgressDialog");
		dialog.show();
		// The redirect comes after activity setup, so the capture holds only output produced by
		// the test body.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private static Object field(Object owner, String name) throws Exception {
		// Takes either an instance or a Class; for a Class it reads a static field with a null
		// receiver. It only sees fields declared on that exact class, not inherited ones.
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void launchKeepsScreenOnAndInitsBilling() throws Exception {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, field(MyJni.class, "activity"));
		assertSame(field(activity, "mHandler"), field(MyJni.class, "mHandler"));
		assertEquals("Init finish, status code = " + Purchase.INIT_OK,
				ShadowLog.getLogsForTag("IAPListener").get(0).msg);
	}

	@Test
	public void buying() throws Exception {
		MyJni.CMCC_doBilling("30000001");
		MyJni.CMCC_doBilling("30000002");
		// Idling the main looper runs anything the billing calls posted before output is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		String[] lines = printed().split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[1].endsWith(Purchase.getReason(Purchase.UNPAID)));
		assertTrue(lines[3].endsWith(Purchase.getReason(Purchase.UNPAID)));
		assertTrue(ShadowMyJni.bought.isEmpty());
		assertFalse(dialog.isShowing());

		// Subclass answering synchronously: paycode A gets code 102 with LeftDay, OrderId and
		// TradeID; any other paycode gets 104 with only OrderType.
		ZLPillStyle.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, OnPurchaseListener listener) {
				HashMap<String, String> map = new HashMap<>();
				map.put("Paycode", paycode);
				if (paycode.equals("A")) {
					map.put("LeftDay", "5");
					map.put("OrderId", "O1");
					map.put("TradeID", "T1");
				} else
					map.put("OrderType", "1");
				listener.onBillingFinish(paycode.equals("A") ? 102 : 104, map);
			}
		};
		MyJni.CMCC_doBilling("A");
		MyJni.CMCC_doBilling("B");
		shadowOf(Looper.getMainLooper()).idle();
		// Output accumulates, so these orders' lines follow the first four.
		lines = printed().split("\n");
		assertTrue(lines[5].endsWith("5,OrderID \u95bf\u6db3\u62f7O1,Paycode:A,tradeID:T1"));
		assertEquals(",Paycode:B,ORDERTYPE:1", lines[7]);
		// Both success codes reach MyJniBuyEnd, in order A then B.
		assertEquals(List.of("A", "B"), ShadowMyJni.bought);
	}

	@Test
	public void queryAndUnsubscribeResults() throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("LeftDay", "7");
		map.put("OrderId", "O2");
		map.put("Paycode", "P2");
		// Listener callbacks are invoked directly without idling the looper, so dismissal must
		// happen synchronously.
		activity.mListener.onQueryFinish(101, map);
		assertFalse(dialog.isShowing());
		// A failure code with null orderInfo must still print its reason without touching the map.
		activity.mListener.onQueryFinish(Purchase.UNPAID, null);
		// Reshown so the unsubscribe callback's dismissal is observed on its own.
		dialog.show();
		activity.mListener.onUnsubscribeFinish(Purchase.NO_APP_INFO);
		assertFalse(dialog.isShowing());
		String[] lines = printed().split("\n");
		assertTrue(lines[0].endsWith(" 7,OrderID \u95c1\u630e\u51bb\u93b7\ufffdO2,Paycode:P2"));
		assertTrue(lines[1].endsWith(" " + Purchase.getReason(Purchase.UNPAID)));
		assertTrue(lines[2].endsWith(" " + Purchase.getReason(Purchase.NO_APP_INFO)));
	}
}
