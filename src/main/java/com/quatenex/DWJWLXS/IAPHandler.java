/*
 * Binds a Handler to the context's main looper, so its messages run on the UI thread.
 */
package com.quatenex.DWJWLXS;

import android.content.Context;
import android.os.Handler;

/** 支付消息处理器 */
public class IAPHandler extends Handler {
	public IAPHandler(Context context) {
		super(context.getMainLooper());
	}
}
