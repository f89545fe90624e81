package com.quatenex.DWJWLXS;

import static org.junit.Assert.*;

import android.view.WindowManager;

import java.lang.reflect.Field;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZLPillStyleTest {
	private ZLPillStyle activity;

	@Before
	public void launch() throws Exception {
		activity = Robolectric.setupActivity(ZLPillStyle.class);
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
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
}
