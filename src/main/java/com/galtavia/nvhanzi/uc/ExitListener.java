/*
 * Receives the UC SDK's exit callback and logs it. On code -702 it notifies DCAgent and ends the
 * process. Otherwise it forwards the code and message to native code through JniCallback.
 */
package com.galtavia.nvhanzi.uc;

import android.util.Log;

import cn.uc.gamesdk.open.UCCallbackListener;

import com.dataeye.DCAgent;

public class ExitListener implements UCCallbackListener<String>
{
	private static final String TAG = "JNI_ExitListener";
	
	private static ExitListener _instance = null;
	
	/**
	 * Created on first call and reused afterwards.
	 */
	public static ExitListener getInstance() {
		if (_instance == null) {
			_instance = new ExitListener();
		}
		
		return _instance;
	}

	@Override
	public void callback(int code, String msg) {
		Log.d(TAG, "UCGameSDK exit: code=" + code + ", msg=" + msg);
		
		switch (code) {
		case -702:
			// 游戏被销毁时触发此消息码，结束进程
			DCAgent.onKillProcessOrExit();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		
		// Any Throwable from the native call is logged instead of propagating into the SDK.
		try {
			Log.d(TAG, "callback exit to C++, code=" + code + ", msg=" + msg);
			JniCallback.nativeExitCallback(code, msg);
		} catch (Throwable t) {
			Log.e(TAG, t.getMessage(), t);
		}
	}

}
