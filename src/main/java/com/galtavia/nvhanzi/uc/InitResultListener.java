/*
 * Logs the UC SDK's init result and forwards its code and message to native code, catching and
 * logging anything the native call throws.
 */
package com.galtavia.nvhanzi.uc;

import android.util.Log;

import cn.uc.gamesdk.open.UCCallbackListener;

public class InitResultListener implements UCCallbackListener<String>
{
	private static final String TAG = "JNI_InitResultListener";
	
	private static InitResultListener _instance = null;
	
	/**
	 * Created on first call and reused, so the SDK and callers share one listener.
	 */
	public static InitResultListener getInstance() {
		if (_instance == null) {
			_instance = new InitResultListener();
		}
		
		return _instance;
	}

	@Override
	public void callback(int code, String msg) {
		Log.d(TAG, "UCGameSDK init result: code=" + code + ", msg=" + msg);
		
		try {
			Log.d(TAG, "callback init notification to C++, code=" + code + ", msg=" + msg);
			JniCallback.nativeInitResultCallback(code, msg);
		} catch (Throwable t) {
			Log.e(TAG, t.getMessage(), t);
		}
	}

}
