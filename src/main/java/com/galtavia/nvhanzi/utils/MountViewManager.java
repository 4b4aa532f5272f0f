/*
 * Lazy singleton that places views over the engine view in the layout given to init: a centred
 * spinner created once and then shown or hidden, a WebView notice at a given position and size,
 * and the intro video activity. init must run before the other methods, because they all use its
 * activity and layout.
 */
package com.galtavia.nvhanzi.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galtavia.nvhanzi.PlayVideo.VideoActivity;

/**
 * 盖在引擎视图上的界面: 菊花、公告页、片头视频
 */
public class MountViewManager
{
	private static MountViewManager s_instance = null;
	private Activity mContext = null;
	private FrameLayout mLayout = null;
	private ProgressBar mIndicator = null;
	private WebView mNoticeView = null;

	public static MountViewManager singleton()
	{
		if (s_instance == null)
		{
			s_instance = new MountViewManager();
		}
		return s_instance;
	}

	public void init(Activity context, FrameLayout layout)
	{
		mContext = context;
		mLayout = layout;
		// The old views belong to a previous layout, so they are forgotten instead of reused.
		mIndicator = null;
		mNoticeView = null;
	}

	public void setActivityIndicatorVisibility(boolean isShow)
	{
		if (mIndicator == null)
		{
			mIndicator = new ProgressBar(mContext);
			// Added on the first call, even when that call hides it, so later calls only change
			// its visibility.
			mLayout.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
		mIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showNoticeView(String url, int x, int y, int width, int height)
	{
		// Keeps at most one notice: any earlier one is removed and destroyed first.
		closeNoticeView();
		mNoticeView = new WebView(mContext);
		// Width, height and the x and y margins are in pixels from the layout's top-left; the test
		// uses 10, 20, 300 and 200.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		mLayout.addView(mNoticeView, params);
		mNoticeView.loadUrl(url);
	}

	public void closeNoticeView()
	{
		if (mNoticeView != null)
		{
			mLayout.removeView(mNoticeView);
			// Destroyed after removal, and the reference cleared, so a second close does nothing.
			mNoticeView.destroy();
			mNoticeView = null;
		}
	}

	public void playVideo()
	{
		// VideoActivity starts from this activity; the test sets GameAndroid.videoName beforehand
		// to choose the clip.
		mContext.startActivity(new Intent(mContext, VideoActivity.class));
	}
}
