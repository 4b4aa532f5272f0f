/*
 * Base for the asset tasks: a progress dialog opens on the UI thread before the background work,
 * shows done/total as AssetsManager reports it, and closes afterwards with a toast on success.
 * Subclasses supply doInBackground and the four strings.
 */
package com.galtavia.nvhanzi.assets;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galtavia.nvhanzi.WelcomeActivity;

/**
 * @描述 资源线程的基类: 进度框显示开始、进度和结果
 */
public abstract class AssetsAsyncTask extends AsyncTask<Void, Integer, Boolean> {

	protected WelcomeActivity mContext;
	/**
	 * Null until a subclass sets them; read only on the UI thread, in the callbacks below.
	 */
	protected String begin_string;
	protected String doing_string;
	protected String success_string;
	protected String error_string;
	private ProgressDialog mDialog;

	// AssetsManager 在后台线程报告进度，经 publishProgress 交给界面线程
	protected final AssetsManager.Progress progress = new AssetsManager.Progress() {
		@Override
		public void onProgress(int done, int total) {
			// Called on the background thread; publishProgress moves the two values to
			// onProgressUpdate as values[0] and values[1].
			publishProgress(done, total);
		}
	};

	public AssetsAsyncTask(WelcomeActivity context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		mDialog = ProgressDialog.show(mContext, null, begin_string);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// For example, with doing_string "Copying" and 3 of 10 files done, the message reads
		// "Copying 3/10".
		mDialog.setMessage(doing_string + " " + values[0] + "/" + values[1]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mDialog.dismiss();
		// On false only the dialog is dismissed; error_string is not shown here.
		if (result) {
			Toast.makeText(mContext, success_string, Toast.LENGTH_SHORT).show();
		}
	}
}
