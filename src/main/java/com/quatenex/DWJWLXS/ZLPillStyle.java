/*
 * Activity that loads the native game library, hands itself and its Handler to MyJni, and
 * registers app info and the shared IAPListener with the Purchase singleton in onCreate. Pay codes
 * posted by MyJni reach handleMessage, which starts an order with that listener. The listener's
 * finish callbacks later dismiss the progress dialog.
 */
package com.quatenex.DWJWLXS;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZLPillStyle extends Cocos2dxActivity {

	private Context context;
	
	private static final String APPID = "YOUR_APP_ID";// 应用的唯一标识ID
	private static final String APPKEY = "YOUR_APP_KEY";// 鉴权密钥
	public IAPListener mListener; // 支付回调监听器
	public static Purchase purchase; // 支付对象
	
	private ProgressDialog mProgressDialog; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MyJni.init(this);
		// The Handler comes from a field initializer, so it already exists when it is passed here.
		MyJni.initHandler(mHandler);
		
		mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);  
        mProgressDialog.setMessage("请稍候...");  
        
		context = this;
		IAPHandler iapHandler = new IAPHandler(this); // 创建消息处理器
		mListener = new IAPListener(this, iapHandler); // 创建支付回调监听器
		purchase = Purchase.getInstance();
		// Separate try blocks let init still run if setAppInfo throws.
		try {
			// 应用标识接口
			// 参数1: 应用的唯一标识ID
			// 参数2: 鉴权密钥
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// 初始化接口
			// 参数1：上下文环境
			// 参数2： 支付请求回调监听
			// 初始化完成后会回调mListener的onInitFinish()方法
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissProgressDialog() {
		if (null != mProgressDialog) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	// 接收MyJni发来的计费点并发起订购
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				 System.out.println(msg.obj);
				    // msg.obj carries the pay code from CMCC_doBilling; a null obj throws here and
				    // is only printed.
				    purchase.order(ZLPillStyle.this, msg.obj.toString(), mListener);               
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	static {
		// Runs once when the class is loaded, before onCreate.
		System.loadLibrary("game");
	}
}
