// Stand-in for the analytics SDK, not rebuilt here: it only logs.
package com.dataeye;

import android.util.Log;

public class DCAgent
{
	public static void onKillProcessOrExit()
	{
		Log.d("DCAgent", "onKillProcessOrExit");
	}
}
