// Stand-in for the channel's game SDK, a sign-in and billing service that is not rebuilt here.
// Only the members that GameSdk and JNIUtil call: init answers 0, login a fresh session id
// (-11 before init), pay always unpaid, exit -702.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

import cn.uc.gamesdk.open.UCCallbackListener;

public class UCGameSdk
{
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();
	private boolean inited = false;
	private String sid = null;

	public static UCGameSdk defaultSdk()
	{
		return sdk;
	}

	public void initSdk(Activity activity, UCCallbackListener<String> listener)
	{
		inited = true;
		listener.callback(0, "init");
	}

	public void login(UCCallbackListener<String> listener)
	{
		if (!inited)
		{
			listener.callback(-11, "not inited");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login");
	}

	public void logout()
	{
		sid = null;
	}

	public String getSid()
	{
		return sid;
	}

	public void createFloatButton(Activity activity)
	{
		Log.d(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
	{
		Log.d(TAG, "showFloatButton " + x + "," + y + " " + visible);
	}

	public void pay(Activity activity, boolean allowContinuousPay, float amount, int serverId, String roleId,
			String roleName, String grade, String customInfo, String notifyUrl, String transactionNum,
			UCCallbackListener<String> listener)
	{
		listener.callback(-500, "unpaid");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
	{
		listener.callback(-702, "game destroyed");
	}

	public void submitExtendData(String type, JSONObject data)
	{
		Log.d(TAG, "submitExtendData " + type + " " + data);
	}
}
