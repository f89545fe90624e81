/*
 * Static bridge holding the activity and Handler that ZLPillStyle.onCreate supplies;
 * CMCC_doBilling posts a pay code to that Handler, and MyJniBuyEnd is implemented natively.
 */
package com.quatenex.DWJWLXS;

import android.os.Handler;
import android.os.Message;

public class MyJni {
	private static ZLPillStyle activity = null; 
    private static Handler mHandler = null;
	public static void init(ZLPillStyle mainActivity){
		activity = mainActivity; 
	}
	
	public static void initHandler(Handler handler){
		mHandler = handler; 
	}
	
	public static native void MyJniBuyEnd(String paycode);
	public static boolean CMCC_GetMusic_IsTrue()
	{
		return true;
	}
	
	public static void CMCC_doBilling(final String paycode)
	{
				// Throws NullPointerException if initHandler has not run yet.
				Message msg = mHandler.obtainMessage();
				msg.obj = paycode;
				msg.sendToTarget();
	}
	
	public static void CMCC_MoreGame(){
		
	}

	public static void CMCC_Exit(){
	}
}
