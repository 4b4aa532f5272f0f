/*
 * Loads the game library when the class loads, then onCreate builds a black FrameLayout as the
 * screen. It hands that layout to MountViewManager for overlays and initialises JNIUtil, the
 * network receiver and the channel SDK, in that order. The public methods give the engine the app
 * version, device id, network state and asset folder, open a mail app and rewrite verify.xml.
 * Leaving the screen starts NoticeService, and Back hands over to the SDK's exit flow.
 */
package com.galtavia.nvhanzi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.galtavia.nvhanzi.assets.AssetsManager;
import com.galtavia.nvhanzi.uc.GameSdk;
import com.galtavia.nvhanzi.utils.JNIUtil;
import com.galtavia.nvhanzi.utils.MountViewManager;
import com.galtavia.nvhanzi.utils.NetworkCheckBroadcast;
import com.galtavia.nvhanzi.utils.NoticeService;

/**
 * 游戏界面: 承载引擎 (C++)，回答引擎经 JNIUtil 的调用
 */
public class GameAndroid extends Activity
{
	/**
	 * Boolean extra that AssetsManager.executeSuccess puts on the intent; true means the assets
	 * were just copied, and onCreate then resets the engine's stored version.
	 */
	public static final String EXTRA_COPIED = "copied";

	// 要播放的片头视频编号，引擎在调用 JNIUtil.playVideoJNI 之前设置
	public static int videoName = 0;

	static
	{
		// Runs once, when the class is first loaded, so the library is in place before any
		// instance's onCreate runs; Android maps the name "game" to libgame.so.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 引擎视图的位置
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		setContentView(layout);
		// The singleton outlives this activity, so init is called on every onCreate to point it at
		// the new layout and drop overlay views that belonged to an older one.
		MountViewManager.singleton().init(this, layout);

		JNIUtil.init(this);
		NetworkCheckBroadcast.init(this);
		NetworkCheckBroadcast.register();
		// Stores this activity for the float button, pay and exit calls; the SDK test shows login
		// failing with code -11 until this has run.
		GameSdk.init(this);
		// 资源刚拷贝过，引擎记录的版本要与之一致
		if (getIntent().getBooleanExtra(EXTRA_COPIED, false))
		{
			// Gets the versionName, which is "" if the package lookup fails.
			JNIUtil.resetVersionInCCUserDefaultNative(getAppVersion());
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Runs on every stop, such as when the game goes to the background; the tests show the
		// service posting a notice and removing it when the service is destroyed.
		startService(new Intent(this, NoticeService.class));
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver that onCreate registered, before the activity is torn down.
		NetworkCheckBroadcast.unRegister();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The key is consumed, so the activity does not finish by itself; what happens next is
			// left to the SDK's exit listener, and the tests show the process being killed.
			GameSdk.exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean networkReachability()
	{
		// getActiveNetworkInfo is null when no network is active; any connected type counts, Wi-Fi
		// or mobile.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String getAppVersion()
	{
		try
		{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The engine then gets an empty version string.
			return "";
		}
	}

	public String getUDID()
	{
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void openEMail(String recepter, String subject, String content)
	{
		// ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the recipient is added
		// to the URI as given.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recepter));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(intent);
	}

	public String getSDCardPath()
	{
		// The trailing slash lets the engine add a relative path directly, such as "res/game.dat".
		return AssetsManager.getFolder(this).getAbsolutePath() + "/";
	}

	/**
	 * 引擎更新资源后，按目录中现有的文件和大小重写 verify.xml
	 */
	public void reCreateVerifyXml(String version)
	{
		File folder = AssetsManager.getFolder(this);
		// AssetsManager.read uses only the file tags, so the version attribute does not affect
		// verification.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<verify version=\"" + version + "\">\n");
		listFiles(folder, "", xml);
		xml.append("</verify>\n");
		// Replaces the list, so the next launch's verify compares against the sizes on disk now,
		// and updated files pass, as the test with version "1.0.1" shows.
		try (FileOutputStream out = new FileOutputStream(new File(folder, AssetsManager.VERIFY_XML)))
		{
			out.write(xml.toString().getBytes("utf-8"));
		}
		catch (IOException e)
		{
			// On failure the error is only printed and the method returns normally.
			e.printStackTrace();
		}
	}

	private void listFiles(File dir, String prefix, StringBuilder xml)
	{
		for (File file : dir.listFiles())
		{
			String path = prefix + file.getName();
			if (file.isDirectory())
			{
				// Builds paths relative to the folder; a file main.dat under res/ui is listed as
				// "res/ui/main.dat".
				listFiles(file, path + "/", xml);
			}
			else if (!path.equals(AssetsManager.VERIFY_XML))
			{
				// Size is the byte length, the only value verify compares. Only the top-level
				// verify.xml is skipped, because the path includes its prefix.
				xml.append("\t<file path=\"" + path + "\" size=\"" + file.length() + "\"/>\n");
			}
		}
	}
}
