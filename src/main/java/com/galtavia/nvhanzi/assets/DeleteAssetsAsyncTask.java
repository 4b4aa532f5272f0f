/*
 * Deletes assets in the background through AssetsManager; on success it starts the copy step with
 * executeCopy, and on failure it shows the delete error text in an alert.
 */
package com.galtavia.nvhanzi.assets;

import android.util.Log;

import com.youdo.luandou.uc.R;
import com.galtavia.nvhanzi.WelcomeActivity;

/**
 * @描述 删除资源线程
 */
public class DeleteAssetsAsyncTask extends AssetsAsyncTask {

	public DeleteAssetsAsyncTask(WelcomeActivity context) {
		super(context);
		
		begin_string = context.getString(R.string.delete_begin);
		doing_string = context.getString(R.string.delete_doing);
		success_string = context.getString(R.string.delete_success);
		error_string = context.getString(R.string.delete_error);
	}

	/**
	 * 异步调用
	 */
	@Override
	protected Boolean doInBackground(Void... values) {

		try {
			// Any exception from the delete is printed and turns into a false result, so no copy
			// starts.
			AssetsManager.delete(progress);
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

		if (result){
			AssetsManager.executeCopy();
			Log.d("DeletAsset","onPostExecute copy");
		}
		else {
			Log.d("DeletAsset","onPostExecute else");
			mContext.showAlertDialog(error_string);
		}
	}
}
