/*
 * Each test starts GameAndroid through onCreate to resume and then calls JNIUtil's static entry
 * points as the engine would. Overlay changes only show after the main looper is idled, so the
 * test idles before each check. The network is set through the shadow connectivity manager, and
 * toasts, logs, started intents and notifications are read back through shadows.
 */
package com.galtavia.nvhanzi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.galtavia.nvhanzi.GameAndroid;
import com.galtavia.nvhanzi.PlayVideo.VideoActivity;
import com.youdo.luandou.uc.R;

/**
 * The engine's calls into Java, made as the engine makes them, on the running game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JNIUtilTest
{
	private ActivityController<GameAndroid> controller;
	private GameAndroid game;

	@Before
	public void setUp()
	{
		// setup() runs create, start and resume, so onCreate has initialised JNIUtil and the SDK.
		controller = Robolectric.buildActivity(GameAndroid.class).setup();
		game = controller.get();
	}

	private void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private FrameLayout gameView()
	{
		// The first child of android.R.id.content is the FrameLayout that onCreate set.
		return (FrameLayout) game.findViewById(android.R.id.content);
	}

	private void setNetwork(int type)
	{
		ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network; any other value is a connected network of that
		// type.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void engineGetsVersionFolderNetworkMailAndText()
	{
		assertEquals("1.0.0", JNIUtil.getAppVersionJNI());
		assertEquals(game.getExternalFilesDir(null).getAbsolutePath() + "/", JNIUtil.getSDCardPathJNI());
		// Robolectric starts with a connected active network.
		assertTrue(JNIUtil.networkReachabilityJNI());
		setNetwork(-1);
		assertFalse(JNIUtil.networkReachabilityJNI());

		JNIUtil.openEMailJNI("gm@example.com", "bug", "it broke");
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:gm@example.com", mail.getDataString());
		assertEquals("bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("it broke", mail.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("ab", JNIUtil.filterEmojiCharJNI("a\uD83D\uDE00b"));
	}

	@Test
	public void spinnerAndNoticeLayOverGameView()
	{
		JNIUtil.setActivityIndicatorVisibilityJNI(true);
		// The change appears only after the main looper runs.
		idle();
		FrameLayout layout = (FrameLayout) gameView().getChildAt(0);
		// The spinner is the first overlay added, so it is at index 0.
		View spinner = layout.getChildAt(0);
		assertTrue(spinner instanceof ProgressBar);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		JNIUtil.setActivityIndicatorVisibilityJNI(false);
		idle();
		assertEquals(View.GONE, spinner.getVisibility());

		JNIUtil.showNoticeViewJNI("http://localhost/notice.html", 10, 20, 300, 200);
		idle();
		// The notice comes after the spinner, at index 1.
		WebView notice = (WebView) layout.getChildAt(1);
		assertEquals("http://localhost/notice.html", shadowOf(notice).getLastLoadedUrl());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) notice.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		JNIUtil.closeNoticeViewJNI();
		idle();
		// Closing removes the notice and leaves only the spinner.
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void playVideoShowsSecondClipWithSkipButton()
	{
		// Runs any AsyncTask's work at once instead of queuing it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The engine sets this before asking for the video.
		GameAndroid.videoName = 2;
		JNIUtil.playVideoJNI();
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.VideoView01);
		assertTrue(shadowOf(view).getVideoURIString().endsWith("/2130968579"));
		assertEquals(View.VISIBLE, video.findViewById(R.id.Btn1).getVisibility());
		// Finishing playback finishes the video screen.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}

	@Test
	public void onlyNonWifiNetworkShowsNeedWifi()
	{
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Delivered to the receiver that onCreate registered.
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// Wi-Fi shows no toast; only the mobile case below does.
		assertEquals(0, ShadowToast.shownToastCount());
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(game.getString(R.string.need_wifi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backgroundGamePostsNoticeUntilServiceStops()
	{
		// onStop runs, and it starts NoticeService.
		controller.pause().stop();
		Intent intent = shadowOf(game).getNextStartedService();
		assertEquals(NoticeService.class.getName(), intent.getComponent().getClassName());
		// create() posts the notice; the test looks it up under the string id notice_play_again.
		ServiceController<NoticeService> service = Robolectric.buildService(NoticeService.class, intent).create();
		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(game.getString(R.string.notice_play_again),
				shadowOf(manager).getNotification(R.string.notice_play_again).tickerText.toString());
		service.destroy();
		// Destroying the service removes the notice.
		assertNull(shadowOf(manager).getNotification(R.string.notice_play_again));
	}

	@Test
	public void payEndsUnpaidAndBackKeyExits()
	{
		JNIUtil.UCpay(false, 6f, 1, "role1", "hero", "10", "info", "http://localhost/notify", "t1");
		// Code -500 is not 0, so the order is only logged and not sent to the engine.
		assertEquals("UCGameSDK pay result: code=-500, msg=unpaid", ShadowLog.getLogsForTag("JNI_GameSdk").get(0).msg);

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back goes to GameSdk.exit, and the tests see the process killed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("UCGameSDK exit: code=-702, msg=game destroyed", ShadowLog.getLogsForTag("JNI_ExitListener").get(0).msg);
	}
}
