/*
 * Handles the UC SDK's login result. Code 0 fetches the sid, creates and shows the float button
 * and marks GameSdk as logged in. Code -11 is only logged. Every code is then forwarded to native
 * code.
 */
package com.galtavia.nvhanzi.uc;

import android.util.Log;

import cn.uc.gamesdk.open.UCCallbackListener;

public class LoginResultListener implements UCCallbackListener<String>
{
	private static final String TAG = "JNI_LoginResultListener";
	
	private static LoginResultListener _instance = null;
	
	public static LoginResultListener getInstance() {
		if (_instance == null) {
			_instance = new LoginResultListener();
		}
		
		return _instance;
	}

	@Override
	public void callback(int code, String msg) {
		Log.d(TAG, "UCGameSDK login result: code=" + code + ", msg=" + msg);
		
		switch (code) {
		case -11:
			// 未登录成功
			Log.d(TAG, "未登录成功，需要游戏重新调用登录方法");
			break;
		case 0:
			// 登录成功
			GameSdk.getSid();
			GameSdk.createFloatButton();
			
			GameSdk.showFloatButton(300, 300, true);
			
			
			// m_isLogin is set only after the float button calls, so it stays false if one of them
			// throws.
			GameSdk.m_isLogin = true;
			break;
		}
		
		try {
			Log.d(TAG, "callback login result to C++, code=" + code + ", msg=" + msg);
			JniCallback.nativeLoginResultCallback(code, msg);
		} catch (Throwable t) {
			Log.e(TAG, t.getMessage(), t);
		}
	}
}
