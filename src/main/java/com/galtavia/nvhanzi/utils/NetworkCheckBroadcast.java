/*
 * Listens for connectivity-change broadcasts and passes whether the active network is available to
 * native code through JNIUtil.setNetworkStateNative, showing a toast when that network is not
 * Wi-Fi. init must run before register or unRegister, because both use the static context, filter
 * and receiver that it sets; unRegister removes the same receiver instance that register added.
 */
package com.galtavia.nvhanzi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.youdo.luandou.uc.R;

public class NetworkCheckBroadcast extends BroadcastReceiver
{
	private static final String TAG = "NetworkCheckBroadcast";
	private static final String FILTER_NAME = "android.net.conn.CONNECTIVITY_CHANGE";
	private static Context mContext = null;
	private static IntentFilter myFilter = null;
	private static BroadcastReceiver receiver = null;

	public static void init(Context context)
	{
		mContext = context;
		myFilter = new IntentFilter(FILTER_NAME);
		receiver = new NetworkCheckBroadcast();
	}

	public static void register()
	{
		mContext.registerReceiver(receiver, myFilter);
	}

	public static void unRegister()
	{
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// With no active network the info is null and this stays false, so native code is told it
		// is disconnected.
		boolean isConnect = false;
		if (mNetworkInfo != null)
		{
			// Any active network that is not Wi-Fi, such as mobile data, triggers the toast but
			// still counts as connected below.
			if (ConnectivityManager.TYPE_WIFI != mNetworkInfo.getType())
			{
				showToast(context, context.getString(R.string.need_wifi));
			}
			isConnect = mNetworkInfo.isAvailable();
		}
		JNIUtil.setNetworkStateNative(isConnect);
		Log.d(TAG, TAG + "------------- isConnect=" + isConnect);
	}

	public void showToast(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
