/*
 * Copies the game's assets in the background through AssetsManager, then on the UI thread either
 * reports success with executeSuccess(true) or shows the copy error text in an alert.
 */
package com.galtavia.nvhanzi.assets;

import android.util.Log;

import com.youdo.luandou.uc.R;
import com.galtavia.nvhanzi.WelcomeActivity;

/**
 * @描述 拷贝资源线程
 */
public class CopyAssetsAsyncTask extends AssetsAsyncTask {

	public CopyAssetsAsyncTask(WelcomeActivity context) {
		super(context);
		
		// The base constructor runs first, then these copy-specific messages are set.
		begin_string = context.getString(R.string.copy_begin);
		doing_string = context.getString(R.string.copy_doing);
		success_string = context.getString(R.string.copy_success);
		error_string = context.getString(R.string.copy_error);
	}

	/**
	 * 异步调用
	 */
	@Override
	protected Boolean doInBackground(Void... values) {
		try {
			// The three steps run in order; an exception in any of them skips the rest and makes
			// the result false.
			AssetsManager.initPreCopy("");
			AssetsManager.copy(progress);
			AssetsManager.copyVerifyXml();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 同步结果
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			Log.d("CopyAssetsAsyncTask","onPostExecute executeSuccess true");
			AssetsManager.executeSuccess(true);
		} else {
			Log.d("CopyAssetsAsyncTask","showAlertDialog error_string");
			mContext.showAlertDialog(error_string);
		}
	}
}
