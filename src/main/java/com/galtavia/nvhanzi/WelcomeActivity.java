/*
 * Launch screen: onCreate registers this activity with AssetsManager and starts the verify task,
 * after which the asset tasks either open the game through AssetsManager.executeSuccess or report
 * an error through showAlertDialog.
 */
package com.galtavia.nvhanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galtavia.nvhanzi.assets.AssetsManager;
import com.galtavia.nvhanzi.assets.VerifyAssetsAsyncTask;

/**
 * @描述 启动界面: 校验资源，必要时删除并重新拷贝，然后进入游戏
 */
public class WelcomeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the task, because every AssetsManager step uses the activity stored
		// here.
		AssetsManager.init(this);
		new VerifyAssetsAsyncTask(this).execute();
	}

	public void showAlertDialog(String msg)
	{
		// Not cancelable, so the dialog closes only through OK, which finishes the launch screen.
		new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
