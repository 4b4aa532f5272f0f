/*
 * Plays one of six bundled raw videos full-screen in landscape, picked by GameAndroid.videoName,
 * and finishes itself when playback completes, fails or the activity is paused. A background
 * MyAsync task polls the playback position. Once the chosen video may be skipped, it sets istouch
 * and posts message 1 to mHandler, which shows the skip button on the UI thread. The button
 * finishes the activity only while istouch is true. onDestroy clears videoView and cancels the
 * task so polling ends.
 */
package com.galtavia.nvhanzi.PlayVideo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.youdo.luandou.uc.R;
import com.galtavia.nvhanzi.GameAndroid;
import com.galtavia.nvhanzi.utils.JNIUtil;

public class VideoActivity extends Activity
{
    VideoView videoView = null;//播放视频的View
    boolean m_isCreate = false;
    public int videoIdx = 0;
	
	/**
	 * Set to the newest instance at the start of onCreate; onDestroy does not reset it.
	 */
	public static VideoActivity s_Instance;
    
	// 当前所处上下文环境
	protected GameAndroid mContext;
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	
	@Override
	protected void onPause()
	{
		// Finishing here means leaving the screen ends the video for good instead of resuming it
		// on return.
		finish();
		JNIUtil.removeVideoMask();
		JNIUtil.removeFirstVideo();
		super.onPause();
	}


	@Override
	protected void onDestroy() 
	{
		JNIUtil.removeVideoMask();
		JNIUtil.removeFirstVideo();
		
		// The polling task reads this field on each pass and returns once it sees null.
		videoView = null;
		
		
		
		async.cancel(true);
		
		super.onDestroy();
	}
	/**
	 * Skip gate: written by the polling thread, read by the button's click listener on the UI
	 * thread.
	 */
	boolean istouch = false;
	MyAsync async;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	s_Instance = this;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置窗口无标题
        //设置窗口全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.videoview);
        
        m_isCreate = true;
        
        videoView = (VideoView)this.findViewById(R.id.VideoView01);//获取VideoView的引用
        buttongoButton = (Button)this.findViewById(R.id.Btn1);
        
        // For a value outside 1 to 6 no URI is set, and the polling loop keeps istouch false.
        switch(GameAndroid.videoName)//判断编号属于哪个视频然后设置Uri
        {
	        case 1://代表第一个视频
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
	        	break;
	        case 2:
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2));
	        	break;
	        case 3:
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video3));
	        	break;
	        case 4:
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video4));
	        	break;
	        case 5:
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video5));
	        	break;
	        case 6:
	        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video6));
	        	break;
        }

        videoView.start();
        
        mHandler = new Handler()
    	{
    		@Override
    		public void handleMessage(Message msg) 
    		{
    			switch(msg.what)
    			{
    			case 1:
    				System.out.println("buttongoButton.getVisibility() 11111111111111111");
    				buttongoButton.setVisibility(View.VISIBLE);
    				break;
    			}
    		};
    	};

        // The polling task uses mHandler at once, so it starts only after the handler exists.
        async = new MyAsync();
        async.execute();
        
        buttongoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(istouch)
				{
					System.out.println("duration - vvvvvvvvvvvvv" + v);
					JNIUtil.removeVideoMask();
					VideoActivity.this.finish();
				}
			}
		});
        
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()//监听VideoView播放完毕
        {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{
				JNIUtil.removeVideoMask();
				VideoActivity.this.finish();
			}
        });
        
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()//监听VideoView播放出错
        {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) 
			{
				Log.e("[Video]", "erro is - what = " + what + ", extra = " + extra);
				JNIUtil.removeVideoMask();
				VideoActivity.this.finish();
				return false;
			}
        });
    }
    
    TextView textView = null;
    Button buttongoButton = null;
    /**
     * Polls videoView.getCurrentPosition() in a loop until the skip point is reached, the task is
     * cancelled or videoView becomes null.
     */
    class MyAsync extends AsyncTask<Void, Integer, Void>
    {
    	int duration = 0;
    	int current = 0;
    	
		@Override
		protected Void doInBackground(Void... params) 
		{
			while(true)
			{
				// 界面销毁后停止轮询
				VideoView view = videoView;
				if(isCancelled() || view == null)
				{
					return null;
				}
				// view is a local copy, so the null check above and this call use the same
				// reference even if onDestroy clears videoView in between.
				current = view.getCurrentPosition();
				
				
				switch(GameAndroid.videoName)//判断编号属于哪个视频
		        {
			        case 1://代表第一个视频
			        	// Position is in milliseconds: at 24001 the button is shown and polling
			        	// stops; at 24000 or less the loop polls again.
			        	if(current > 24000)
			        	{
			        		istouch = true;
			        		mHandler.sendEmptyMessageDelayed(1, 0);
			        		System.out.println("buttongoButton.getVisibility() 333333333");
			        		// This break leaves only the switch; the break after the switch ends
			        		// the while loop.
			        		break;
			        	}
			        	
			        	continue;
			        case 2:
			        case 3:
			        case 4:
			        case 5:
			        case 6:
			        	istouch = true;
			        	mHandler.sendEmptyMessageDelayed(1, 0);
			        	System.out.println("buttongoButton.getVisibility() 222222222");
			        	break;
			        default:
			        	// Unknown video numbers never enable skipping; the loop keeps polling
			        	// until cancelled or videoView is null.
			        	istouch = false;
			        	continue;
		        }
				
				break;
			}
			
	    	
			return null;
		}
    }
    
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch the
     * button.
     */
    Handler mHandler = null;
 
}
