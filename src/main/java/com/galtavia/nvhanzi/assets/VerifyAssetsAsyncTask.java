/*
 * Checks assets in the background with AssetsManager.verify; a true result reports success with
 * executeSuccess(false), while a false result starts the delete step through executeDelete.
 */
package com.galtavia.nvhanzi.assets;

import android.util.Log;

import com.youdo.luandou.uc.R;
import com.galtavia.nvhanzi.WelcomeActivity;

/**
 * @描述 校验资源线程
 */
public class VerifyAssetsAsyncTask extends AssetsAsyncTask {

	public VerifyAssetsAsyncTask(WelcomeActivity context) {
		super(context);
		
		begin_string = context.getString(R.string.verify_begin);
		doing_string = context.getString(R.string.verify_doing);
		success_string = context.getString(R.string.verify_success);
		error_string = context.getString(R.string.verify_error);
		Log.d("verify", "new verify end");
	}

	/**
	 * 异步调用
	 */
	@Override
	protected Boolean doInBackground(Void... values) {
		// Starts false so that an exception from verify is treated the same as a failed check,
		// leading to the delete path.
		Boolean result = false;

		try {
			result = AssetsManager.verify(progress);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 同步结果
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result){
			Log.d("VerifyAssets","onPostExecute executeSuccess");
			AssetsManager.executeSuccess(false);
			}
		else{
			Log.d("VerifyAssets","onPostExecute copy assets");
			AssetsManager.executeDelete();
		}
	}

}
