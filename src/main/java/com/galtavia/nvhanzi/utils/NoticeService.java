/*
 * Posts one auto-cancelling notification when the service is created, then a background thread
 * waits about 5000 ms and stops the service, and onDestroy cancels that notification. The string
 * resource id doubles as the notification id, which ties notify and cancel together. mBinder is
 * returned from onBind and is also the monitor the stop thread waits on.
 */
package com.galtavia.nvhanzi.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.youdo.luandou.uc.R;

public class NoticeService extends Service {
    private static final String TAG = "NoticeService";
    private NotificationManager mNM;
    /**
     * Time in milliseconds from onCreate until the service stops itself.
     */
    private static final long ELAPSED_TIME = 5000L;
    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        CharSequence text = getText(R.string.notice_play_again);
        Notification notification = new Notification(R.drawable.icon, text,
                System.currentTimeMillis());
        // Assigning FLAG_AUTO_CANCEL replaces any other flags, so tapping the notification
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNM.notify(R.string.notice_play_again, notification);

        // Waiting on a separate thread lets onCreate return at once instead of blocking the main
        // thread for 5000 ms.
        Thread thread = new Thread(null, mStopTask, "NoticeService's");
        thread.start();
    }

    private Runnable mStopTask = new Runnable() {
        public void run() {
            // The deadline is fixed once: a start at 1,000 ms gives endTime 6,000.
            long endTime = System.currentTimeMillis() + ELAPSED_TIME;
            while (System.currentTimeMillis() < endTime) {
                // The remaining time is recomputed on each pass, so an early wakeup or a swallowed
                // interrupt goes back to waiting; the service stops only once 5000 ms have passed.
                // At least 1 ms, as wait(0) would wait with no end.
                synchronized (mBinder) {
                    try {
                        mBinder.wait(Math.max(1, endTime - System.currentTimeMillis()));
                    } catch (Exception e) {
                    }
                }
            }
            NoticeService.this.stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG + " has destroyed");
        // Same id as notify in onCreate, so a notification still showing is removed when the
        // service ends.
        mNM.cancel(R.string.notice_play_again);
    }
}
