package com.melvovio.cricllive.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.melvovio.cricllive.util.ServiceCallbacks;

/**
 * Started and bound by MatchListActivity for a live match. While it runs, it calls the registered
 * callbacks' attachService() on the main thread every 20 seconds, so the bubble follows the match.
 */
public class BoundService extends Service {
    // the period NotificationService polls at
    private static final long REFRESH_PERIOD = 20000L;
    private final IBinder mBinder = new MyBinder();
    private final Handler handler = new Handler();
    private ServiceCallbacks serviceCallbacks;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Skipped while no activity is registered.
            if (serviceCallbacks != null) {
                serviceCallbacks.attachService();
            }
            handler.postDelayed(this, REFRESH_PERIOD);
        }
    };

    public class MyBinder extends Binder {
        public BoundService getService() {
            return BoundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(refresh, REFRESH_PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refresh);
        super.onDestroy();
    }

    public void setCallbacks(ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }
}
