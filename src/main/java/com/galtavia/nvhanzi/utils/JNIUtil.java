package com.galtavia.nvhanzi.utils;

import android.os.Handler;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import com.galtavia.nvhanzi.GameAndroid;
import com.galtavia.nvhanzi.uc.GameSdk;

import org.json.JSONObject;

public class JNIUtil
{
	private static final String TAG = "JNIUtil";
	private static GameAndroid mContext = null;

	public static void init(GameAndroid context)
	{
		mContext = context;
		setNetworkStateNative(mContext.networkReachability());
	}

	protected static String getAppVersionJNI()
	{
		return mContext.getAppVersion();
	}

	protected static String getUDIDJNI()
	{
		return mContext.getUDID();
	}

	protected static void setActivityIndicatorVisibilityJNI(final boolean isShow)
	{
		Handler handler = new Handler(mContext.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				MountViewManager.singleton().setActivityIndicatorVisibility(isShow);
			}
		});
	}

	protected static void openEMailJNI(String recepter, String subject, String content)
	{
		mContext.openEMail(recepter, subject, content);
	}

	protected static String getSDCardPathJNI()
	{
		return mContext.getSDCardPath();
	}

	protected static boolean networkReachabilityJNI()
	{
		return mContext.networkReachability();
	}

	protected static void reCreateVerifyXmlJNI(final String version)
	{
		Handler handler = new Handler(mContext.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				mContext.reCreateVerifyXml(version);
			}
		});
	}

	protected static void playVideoJNI()
	{
		Handler handler = new Handler(mContext.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				MountViewManager.singleton().playVideo();
			}
		});
	}

	protected static String filterEmojiCharJNI(String str)
	{
		if(str == null)
		{
			return null;
		}
		return str.replaceAll("[^\\u0000-\\uFFFF]", "");
	}

	protected static void showNoticeViewJNI(final String url, final int x, final int y, final int width,
			final int height)
	{
		System.out.println("JNI showNoticeViewJNI");
		Handler handler = new Handler(mContext.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				MountViewManager.singleton().showNoticeView(url, x, y, width, height);
			}
		});
	}

	protected static void closeNoticeViewJNI()
	{
		Handler handler = new Handler(mContext.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				MountViewManager.singleton().closeNoticeView();
			}
		});
	}

	// Intentionally empty; looked up by name from native code.
	protected static void x1(int index)
	{
	}

	protected static void ucLogin()
	{
		GameSdk.login();
	}

	protected static void ucLogout()
	{
		GameSdk.logout();
	}

	protected static boolean ucIsLogin()
	{
		Log.d("static ","ucIsLogin() = "+GameSdk.m_isLogin);
		return GameSdk.m_isLogin;
	}

	protected static String ucGetSID()
	{
		Log.d("static ","GameSdk.getSid() = "+GameSdk.getSid());
		return GameSdk.getSid();
	}

	protected static void UCpay(boolean allowContinuousPay, float amount, int serverId,
			String roleId, String roleName, String grade, String customInfo, String notifyUrl, String transactionNum)
	{
		GameSdk.pay(allowContinuousPay, amount, serverId, roleId, roleName, grade, customInfo, notifyUrl,
				transactionNum);
	}

	protected static void UCSubmitData(long roleCTime,
			String zoneId, String zoneName, String roleId, String roleName, String roleLevel)
	{
		try
		{

			JSONObject jsonExData = new JSONObject();


			jsonExData.put("roleId", roleId);

			jsonExData.put("roleName", roleName);

			jsonExData.put("roleLevel", roleLevel);

			jsonExData.put("zoneId", zoneId);

			jsonExData.put("zoneName", zoneName);

			jsonExData.put("roleCTime", roleCTime);
			Log.d("UCSubmitData","UCSubmitData time = "+roleCTime+"current = "+System.currentTimeMillis()/1000);
			UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
		}
		catch (Exception e)
		{
		}
	}


	public static native void SendorderID(String orderId, String productId);

	public static native void resetVersionInCCUserDefaultNative(String version);

	public static native void removeFirstVideo();

	public static native void y1(int first, int second);

	public static native void removeVideoMask();

	public static native void onVideoCompletionNative();

	public static native boolean isOpenNoticeNative();

	public static native void setNetworkStateNative(boolean isConnected);

}
