/*
 * Receives the one-shot periodic alarm from Utils.StartAuto. When prf_75ghj and prf_54fho are both
 * true, it starts gold9_llc_ServiceReset. It then posts a runnable that calls StartAuto eight
 * seconds later to arm the next alarm. The runnable reads cont, which onReceive sets before
 * posting.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

public class gold9_llc_AlarmTime extends BroadcastReceiver {
    public static final String INTENT_ALARM = "com.alienbrainapps.networkresetterpro.ALARMTIME";
    Context cont;
    SharedPreferences pref;
    private Runnable mActivateNextAlarm = new ActivateNextAlarmRunnable();
    /**
     * The Handler is bound to the looper of the thread that constructs this receiver, and the
     * delayed runnable runs there.
     */
    Handler mHandler = new Handler();

    class ActivateNextAlarmRunnable implements Runnable {
        public void run() {
            Utils.StartAuto(cont);
            // Drops any other queued copy of this runnable once it has run.
            mHandler.removeCallbacks(mActivateNextAlarm);
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    public void onReceive(Context context, Intent intent) {
        pref = context.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        cont = context.getApplicationContext();
        if (pref.getBoolean("prf_75ghj", false) && pref.getBoolean("prf_54fho", false)) {
            Intent scanIntent = new Intent(context.getApplicationContext(), gold9_llc_ServiceReset.class);
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(scanIntent);
            else
                context.startService(scanIntent);
            // After 8000 ms StartAuto runs. Its stopAuto step stops gold9_llc_ServiceReset, so the
            // reset service gets about that long before being stopped and the schedule is
            // re-armed.
            mHandler.postDelayed(mActivateNextAlarm, 8000);
        }
    }
}
