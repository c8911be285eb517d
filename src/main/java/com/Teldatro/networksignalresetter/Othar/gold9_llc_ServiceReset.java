/*
 * Runs one network reset per start. onStartCommand skips the work while the CALL_ACTIVE flag from
 * gold9_llc_PhoneService is set. Otherwise it runs doSomethingRepeatedly on an AsyncTask, which
 * calls toggleAero(1) and, depending on preferences, turns off master sync and an active Wi-Fi
 * connection. onPostExecute posts ResetRunnable on the main-thread Handler 9 s later. That
 * runnable toggles back, restores only what was turned off, posts a timestamped notification and
 * stops the service. The static instance Context is set in onCreate and onStartCommand and is read
 * by the background steps.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.Teldatro.networksignalresetter.R;

import java.net.URL;
import java.util.Calendar;

/**
 * Starts a reset through toggleAero(1) and optionally turns off master sync and Wi-Fi. It
 * records which of the two it turned off, so ResetRunnable restores only those.
 */
public class gold9_llc_ServiceReset extends Service{
    
    /**
     * Returned by onBind; bound clients reach this service through MyBinder.getService.
     */
    private final IBinder binder = new MyBinder();
    /**
     * Foreground notification ID; the completion notification uses ID + 1 (270), so
     * stopForeground(true) in onDestroy removes only the foreground one.
     */
    public static int NOTIFICATION_ID_RESET = 269;
    
    /**
     * Created while the service object is constructed on the main thread, so posted runnables run
     * on the main looper.
     */
    Handler mHandler = new Handler();
    /**
     * A single runnable instance, so removeCallbacks in ResetRunnable can cancel any other pending
     * post of it.
     */
    private Runnable mTogOff = new ResetRunnable();
    
    
    /**
     * Set only after this instance turned master sync off; ResetRunnable turns sync back on only
     * when this is true.
     */
    boolean syncDisabled = false;
    /**
     * True only when Wi-Fi was connected or connecting and this instance turned it off. Wi-Fi that
     * was already off stays off after the reset.
     */
    private boolean wifiIsDisabled = false;
    
    static Context instance = null;
    SharedPreferences prefs;
    NotificationManager notifManager;
    
    public static boolean isInstanceCreated() {
        return instance != null;
    }
    
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }
    
    /**
     * From API 26 a service started with startForegroundService must call startForeground soon, so
     * onCreate calls this first. Below API 26 it does nothing. The channel ID is the app_name
     * string, the same one NotificationReset and gold9_llc_SmartService use.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void goForeground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(this, gold9_llc_MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            
            if (notifManager == null) {
                notifManager = (NotificationManager)getSystemService(context.NOTIFICATION_SERVICE);
            }
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String Packagename = context.getPackageName();
            String NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name);
            String NOTIFICATION_CHANNEL_DESCRIPTION = context.getString(R.string.app_name)+"'s notification channel";
            // The channel is created only when missing, so repeated starts reuse the existing one.
            if (notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, Packagename, importance);
                mChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
                notifManager.createNotificationChannel(mChannel);
            }
            Notification mNotification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.app_name) + " is running.")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .build();
            
            startForeground(NOTIFICATION_ID_RESET, mNotification);
        }
    }
    
    @Override
    public void onDestroy() {
        // Passing true removes the foreground notification posted by goForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean removeNotification = true;
            stopForeground(removeNotification);
        }
        super.onDestroy();
    }
    
    @TargetApi(Build.VERSION_CODES.O)
    public static void NotificationReset(Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp.getBoolean("key_notifications", true))
        {
            long when = System.currentTimeMillis();
            String title = context.getResources().getString(R.string.app_name);
            String msg = "";
            msg += context.getResources().getString(R.string.notif_sum_head);
            msg += " "+getDateTime(when);
            
            Intent startAppIntent = new Intent(Intent.ACTION_MAIN);
            startAppIntent.setClass(context.getApplicationContext(), gold9_llc_MainActivity.class);
            // Tapping the notification opens the main activity
            startAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent startAppPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, startAppIntent, 0);
            
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = null;
            // Channels exist only from API 26; older versions use the builder without a channel
            // ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                String Packagename = context.getPackageName();
                String NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name);
                String NOTIFICATION_CHANNEL_DESCRIPTION = context.getString(R.string.app_name)+"'s notification channel";
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, Packagename, importance);
                    mChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
                    notificationManager.createNotificationChannel(mChannel);
                }
                mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(msg)
                    .setContentTitle(title);
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
            mBuilder.setLargeIcon(icon);
            
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            mBuilder.setStyle(bigTextStyle);
            mBuilder.setContentIntent(startAppPendingIntent);
            Notification n = mBuilder.build();
            // The notification is dismissed once the user taps it.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            // ID 270 leaves the foreground notification (269) untouched, and each reset replaces
            // the previous completion notification.
            notificationManager.notify(NOTIFICATION_ID_RESET+1, n);
        }
    }
    
    @Override
    public void onCreate(){
        // goForeground runs first so the foreground requirement of startForegroundService is met
        // as early as possible.
        goForeground(this);
        instance = this;
    }
    
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(final Intent intent, int flags, int startId){
        instance = this;
        
        // CALL_ACTIVE defaults to false, so a missing value lets the reset run.
        prefs = instance.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        boolean callActive = prefs.getBoolean(gold9_llc_PhoneService.CALL_ACTIVE, false);
        if (!callActive)
        {
            try {
                // A new task is built for each start. Any exception from creating or starting it
                // is swallowed and that start does no reset.
                new DoBackgroundTask().execute(new URL[] {});
            }
            catch (Exception ignored) {}
        }
        
        // With START_STICKY the system may recreate the service after it is killed; the intent is
        // not read here, so such a restart just runs another reset unless a call is active.
        return START_STICKY;
    }
    
    public void enableAutoSync()
    {
        ContentResolver.setMasterSyncAutomatically(true);
    }
    
    public void disableAutoSync()
    {
        ContentResolver.setMasterSyncAutomatically(false);
    }
    
    /**
     * The steps run in order: radio, then sync, then Wi-Fi. A Throwable ends the remaining steps,
     * but flags already set stay true, so ResetRunnable restores only what was actually turned
     * off. syncDisabled is set after disableAutoSync, so a failure there leaves it false.
     */
    private void doSomethingRepeatedly() {
        toggleAero(1);
        try {
            if(PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("key_data_sync", true)) {
                disableAutoSync();
                syncDisabled = true;
            }
            if(PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("key_reconnect_wifi", true)) {
                ConnectivityManager conManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only a CONNECTED or CONNECTING Wi-Fi state triggers the disable; any other state
                // leaves wifiIsDisabled false.
                if (conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                        conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
                    WifiManager myWifiManager = (WifiManager) instance.getSystemService(Context.WIFI_SERVICE);
                    myWifiManager.setWifiEnabled(false);
                    wifiIsDisabled = true;
                }
            }
        } catch (Throwable ignored) {}
    }
    
    /**
     * Only 1 maps to true. ResetRunnable passes 0, so Utils.setRadioGingerplus receives false.
     */
    private void toggleAero(int toggle) {
        boolean enabled = false;
        if (toggle==1) {
            enabled = true;
        }
        // As in Fragment_1's toggleAero, a failure leaves the radio unchanged and the reset goes on.
        try {
            Utils.setRadioGingerplus(instance, enabled);
        } catch (Exception ignored) {}
    }
    
    /**
     * Returns Calendar.getTime().toString() for the given epoch millis. A null argument throws
     * while being unboxed inside the try, so the method returns "".
     */
    public static String getDateTime(Long time)
    {
        String res = "";
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            res = cal.getTime().toString();
        } catch (Exception ignored){}
        return res;
    }
    
    /**
     * Class used for the client binder. This Service always runs
     * in the same process as its clients, so we don't need to deal with IPC.
     */
    public class MyBinder extends Binder {
        gold9_llc_ServiceReset getService() {
            return gold9_llc_ServiceReset.this;
        }
    }
    
    public class DoBackgroundTask extends AsyncTask<URL, Integer, Long> {
        /**
         * Runs on a background thread, so the radio, sync and Wi-Fi calls stay off the main
         * thread.
         */
        @Override
        protected Long doInBackground(URL... urls) {
            doSomethingRepeatedly();
            // The result is unused.
            return 0L;
        }
        
        @Override
        protected void onPostExecute(Long result) {
            // Restores after the same 9 s wait as Fragment_1's manual reset.
            mHandler.postDelayed(mTogOff, 9000);
        }
    }
    
    /**
     * Undoes the reset 9 s after it started, then finishes the service. Every step reads the
     * static instance set in onStartCommand.
     */
    class ResetRunnable implements Runnable {
        @Override
        public void run() {
            toggleAero(0);
            // Restore wifi and sync if they were turned off for the reset
            if (wifiIsDisabled) {
                WifiManager myWifiManager = (WifiManager)instance.getSystemService(Context.WIFI_SERVICE);
                myWifiManager.setWifiEnabled(true);
            }
            if (syncDisabled) {
                enableAutoSync();
            }
            // Posted after restoring, so its timestamp marks the end of the reset.
            NotificationReset(instance);
            // If several starts posted mTogOff, this drops the others still pending, so only the
            // first one to run restores and stops.
            mHandler.removeCallbacks(mTogOff);
            // Triggers onDestroy, which removes the foreground notification.
            stopSelf();
        }
    }
    
}
