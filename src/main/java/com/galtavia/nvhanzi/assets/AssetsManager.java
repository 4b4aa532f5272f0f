/*
 * Keeps the assets in the app's external files folder and checks them against verify.xml, a list
 * of file paths and byte sizes. verify reads the folder's own verify.xml and checks each listed
 * file. delete empties the folder. initPreCopy reads the bundled list and keeps paths under a
 * prefix, then copy writes those files and copyVerifyXml adds the list itself. State is static:
 * init must set the launch activity first, and initPreCopy must fill mFiles before copy.
 */
package com.galtavia.nvhanzi.assets;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.galtavia.nvhanzi.GameAndroid;
import com.galtavia.nvhanzi.WelcomeActivity;

/**
 * @描述 资源管理: 按 verify.xml 校验、删除、拷贝可写目录中的游戏资源
 */
public class AssetsManager {

	public static final String VERIFY_XML = "verify.xml";

	/**
	 * 在后台线程报告进度 done/total
	 */
	public interface Progress {
		void onProgress(int done, int total);
	}

	private static WelcomeActivity mContext = null;
	// 要拷贝的文件: 路径 -> 大小
	private static Map<String, Long> mFiles = null;

	public static void init(WelcomeActivity context) {
		mContext = context;
	}

	/**
	 * 可写目录，GameAndroid.getSDCardPath() 交给引擎的也是它
	 */
	public static File getFolder(Context context) {
		return context.getExternalFilesDir(null);
	}

	public static void initPreCopy(String dir) throws Exception {
		// Reads the list bundled in the APK, not the one in the folder.
		mFiles = read(mContext.getAssets().open(VERIFY_XML));
		for (Iterator<String> paths = mFiles.keySet().iterator(); paths.hasNext();) {
			// A prefix match: with dir "res/", "res/ui/main.dat" stays and "verify.xml" is
			// removed.
			if (!paths.next().startsWith(dir)) {
				// Removing through the iterator avoids ConcurrentModificationException.
				paths.remove();
			}
		}
	}

	public static void copy(Progress progress) throws IOException {
		File folder = getFolder(mContext);
		int done = 0;
		for (String path : mFiles.keySet()) {
			// Each asset goes to the same relative path in the folder. The first failure throws
			// and leaves the files written before it in place.
			copy(mContext.getAssets().open(path), new File(folder, path));
			// With two files, progress reports (1, 2) and then (2, 2).
			progress.onProgress(++done, mFiles.size());
		}
	}

	public static void copyVerifyXml() throws IOException {
		// verify fails whenever the folder has no verify.xml, so the folder is accepted only after
		// this file has been written.
		copy(mContext.getAssets().open(VERIFY_XML), new File(getFolder(mContext), VERIFY_XML));
	}

	public static boolean verify(Progress progress) throws Exception {
		File folder = getFolder(mContext);
		File xml = new File(folder, VERIFY_XML);
		// No list, as on first launch or after delete, counts as a failed check.
		if (!xml.isFile()) {
			return false;
		}
		Map<String, Long> files = read(new FileInputStream(xml));
		int done = 0;
		for (Map.Entry<String, Long> entry : files.entrySet()) {
			File file = new File(folder, entry.getKey());
			// Only existence and byte size are checked, not content, so an edit that keeps the
			// size passes.
			if (!file.isFile() || file.length() != entry.getValue()) {
				// Stops at the first mismatch, with no progress reported for the files left.
				return false;
			}
			progress.onProgress(++done, files.size());
		}
		return true;
	}

	public static void delete(Progress progress) {
		// Progress counts top-level entries: a folder holding "res" and "verify.xml" reports two
		// steps, however many files are in res.
		File[] files = getFolder(mContext).listFiles();
		for (int i = 0; i < files.length; i++) {
			delete(files[i]);
			progress.onProgress(i + 1, files.length);
		}
	}

	public static void executeDelete() {
		new DeleteAssetsAsyncTask(mContext).execute();
	}

	public static void executeCopy() {
		new CopyAssetsAsyncTask(mContext).execute();
	}

	/**
	 * 进入游戏; copied 为 true 时游戏重置引擎记录的版本
	 */
	public static void executeSuccess(boolean copied) {
		Intent intent = new Intent(mContext, GameAndroid.class);
		intent.putExtra(GameAndroid.EXTRA_COPIED, copied);
		mContext.startActivity(intent);
		// Finishing this screen keeps Back in the game from returning to it.
		mContext.finish();
	}

	private static Map<String, Long> read(InputStream in) throws Exception {
		Map<String, Long> files = new LinkedHashMap<String, Long>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			// Looks at every start tag at any depth; a file tag counts wherever it appears.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "file".equals(parser.getName())) {
					// A missing or non-numeric size throws NumberFormatException. For a repeated
					// path the later size wins, and the entry keeps its first position.
					files.put(parser.getAttributeValue(null, "path"), Long.valueOf(parser.getAttributeValue(null, "size")));
				}
			}
		} finally {
			// The stream is closed even on error, so each caller passes a fresh stream.
			in.close();
		}
		return files;
	}

	private static void copy(InputStream in, File file) throws IOException {
		// If a plain file sits where a parent folder is needed, mkdirs fails and the
		// FileOutputStream below throws IOException.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closes the input; the output is closed by try-with-resources.
			in.close();
		}
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file, which ends the recursion.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		// Children go first, because File.delete fails on a non-empty folder; its result is not
		// checked.
		file.delete();
	}
}
