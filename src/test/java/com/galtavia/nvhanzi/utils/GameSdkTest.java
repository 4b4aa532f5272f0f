package com.galtavia.nvhanzi.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.galtavia.nvhanzi.GameAndroid;

/**
 * Sign-in as the engine asks for it. Needs a fresh process (surefire forks one a class): the SDK is
 * initialised once per process, by the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest
{
	@Test
	public void loginNeedsGameScreenThenLogoutEndsIt()
	{
		JNIUtil.ucLogin();
		assertTrue(ShadowLog.getLogsForTag("JNI_LoginResultListener").get(0).msg.contains("code=-11"));
		assertFalse(JNIUtil.ucIsLogin());
		assertNull(JNIUtil.ucGetSID());

		Robolectric.buildActivity(GameAndroid.class).setup();
		JNIUtil.ucLogin();
		assertNotNull(JNIUtil.ucGetSID());
		assertTrue(JNIUtil.ucIsLogin());

		JNIUtil.ucLogout();
		assertFalse(JNIUtil.ucIsLogin());
		assertNull(JNIUtil.ucGetSID());
	}
}
