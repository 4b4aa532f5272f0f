/*
 * Static wrapper over the channel SDK's default instance for sign-in, payment, float button and
 * exit. init stores the activity that createFloatButton, showFloatButton, pay and exit later pass
 * to the SDK, so it has to run first. A successful payment is passed on to the engine through
 * JNIUtil.
 */
package com.galtavia.nvhanzi.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.galtavia.nvhanzi.utils.JNIUtil;

/**
 * 渠道游戏SDK: 登录、支付、退出
 */
public class GameSdk
{
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Null until init; the activity-based calls pass it to the SDK as it is.
	 */
	private static Activity mActivity = null;

	public static boolean m_isLogin = false;

	public static void init(Activity activity)
	{
		mActivity = activity;
		UCGameSdk.defaultSdk().initSdk(activity, InitResultListener.getInstance());
	}

	public static void login()
	{
		UCGameSdk.defaultSdk().login(LoginResultListener.getInstance());
	}

	public static void logout()
	{
		UCGameSdk.defaultSdk().logout();
		// Cleared after the SDK logout; only logout resets the flag.
		m_isLogin = false;
	}

	public static String getSid()
	{
		return UCGameSdk.defaultSdk().getSid();
	}

	public static void createFloatButton()
	{
		UCGameSdk.defaultSdk().createFloatButton(mActivity);
	}

	public static void showFloatButton(double x, double y, boolean visible)
	{
		UCGameSdk.defaultSdk().showFloatButton(mActivity, x, y, visible);
	}

	public static void pay(boolean allowContinuousPay, float amount, int serverId, String roleId, String roleName,
			String grade, final String customInfo, String notifyUrl, String transactionNum)
	{
		// customInfo is final so the callback can send it with the order.
		UCGameSdk.defaultSdk().pay(mActivity, allowContinuousPay, amount, serverId, roleId, roleName, grade,
				customInfo, notifyUrl, transactionNum, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String orderId) {
						Log.d(TAG, "UCGameSDK pay result: code=" + code + ", msg=" + orderId);
						// 支付成功，把订单交给引擎
						if (code == 0) {
							JNIUtil.SendorderID(orderId, customInfo);
						}
					}
				});
	}

	public static void exit()
	{
		// Whatever follows is up to the exit listener; the tests see code -702 and a killed
		// process.
		UCGameSdk.defaultSdk().exitSDK(mActivity, ExitListener.getInstance());
	}
}
