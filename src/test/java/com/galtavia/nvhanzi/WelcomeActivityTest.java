/*
 * Robolectric tests of the launch flow. Each AsyncTask's background step is queued instead of run,
 * so the test runs them one at a time and idles the main looper, letting onPostExecute start the
 * next task. The tests check the first copy, a second launch that copies nothing, a changed file
 * being restored, the copy error dialog, and a rewritten verify.xml accepting an updated file.
 */
package com.galtavia.nvhanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.youdo.luandou.uc.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest
{
	// The asset tasks' background steps, run one at a time by the test
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private File folder;

	@Before
	public void setUp()
	{
		// Each execute() adds its background runnable to tasks instead of running it.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// The same folder AssetsManager.getFolder gives, so the tests can read and change the
		// copied files.
		folder = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
	}

	private void step()
	{
		// Runs the oldest step, then idles so onPostExecute runs and can queue the next task.
		tasks.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the app and returns the intent that opens the game. */
	private Intent launch()
	{
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Loops until the chain stops queuing tasks, which happens once it has opened the game or
		// shown an error.
		while (!tasks.isEmpty())
		{
			step();
		}
		assertTrue(activity.isFinishing());
		// Only the started intent is recorded; the game is not launched.
		return shadowOf(activity).getNextStartedActivity();
	}

	private String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(folder, path).toPath()), "utf-8");
	}

	private void change(String path) throws Exception
	{
		// Appends, so the file grows by 7 bytes and the size check notices.
		try (FileWriter writer = new FileWriter(new File(folder, path), true))
		{
			writer.write("changed");
		}
	}

	@Test
	public void firstLaunchCopiesFilesAndOpensGame() throws Exception
	{
		Intent game = launch();
		assertEquals(GameAndroid.class.getName(), game.getComponent().getClassName());
		// True because the first launch finds no verify.xml in the folder.
		assertTrue(game.getBooleanExtra(GameAndroid.EXTRA_COPIED, false));
		assertEquals("game data\n", read("res/game.dat"));
		assertEquals("main ui\n", read("res/ui/main.dat"));
		assertTrue(new File(folder, "verify.xml").isFile());
		// Starts the game with copied set, so onCreate takes the version-reset branch.
		Robolectric.buildActivity(GameAndroid.class, game).setup();
	}

	@Test
	public void secondLaunchCopiesNothing()
	{
		launch();
		// The default is true, so false proves the extra was set to false.
		assertFalse(launch().getBooleanExtra(GameAndroid.EXTRA_COPIED, true));
	}

	@Test
	public void changedFileIsRestored() throws Exception
	{
		launch();
		change("res/ui/main.dat");
		// The size change fails verify, which leads to delete and a fresh copy.
		assertTrue(launch().getBooleanExtra(GameAndroid.EXTRA_COPIED, false));
		assertEquals("main ui\n", read("res/ui/main.dat"));
	}

	@Test
	public void failedCopyShowsErrorAndItsButtonCloses() throws Exception
	{
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		step(); // verify: nothing copied yet
		step(); // delete
		// A file where the copy needs the folder res
		assertTrue(new File(folder, "res").createNewFile());
		// The copy step: making the res folder fails because a plain file has that name, so the
		// IOException ends in the error dialog.
		step();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.copy_error), shadowOf(dialog).getMessage());
		// The screen stays open until the button is pressed.
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reCreatedVerifyXmlAcceptsUpdatedFile() throws Exception
	{
		Intent intent = launch();
		change("res/game.dat");
		// Records the new size of res/game.dat in the folder's verify.xml.
		Robolectric.buildActivity(GameAndroid.class, intent).setup().get().reCreateVerifyXml("1.0.1");
		assertFalse(launch().getBooleanExtra(GameAndroid.EXTRA_COPIED, true));
		// The edited content stays, since verify passed and nothing was copied.
		assertEquals("game data\nchanged", read("res/game.dat"));
	}
}
