/*
 * A bindable service that does no work of its own. Each start request stops it at once. Binding
 * returns a binder whose getService gives the caller this running instance.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FrService extends Service {

    private final static int NOTIFICATION_ID = 90;
    private final IBinder binder = new MyBinder();

    public IBinder onBind(Intent intent) {

        return binder;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service stops right after every start, so a started instance lives only until this
        // call, even though START_STICKY is returned to the system.
        stopSelf();
        return Service.START_STICKY;
    }

    public void onStart(Intent intent, int startId) {


    }

    public class MyBinder extends Binder {

        /**
         * A client bound through onBind can call methods on the service object directly through
         * this.
         */
        FrService getService() {
            return FrService.this;
        }
    }
}
