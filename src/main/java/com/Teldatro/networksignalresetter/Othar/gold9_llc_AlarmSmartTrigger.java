/*
 * Receives the one-shot alarm armed by Utils.StartTrigSmartNew. When prf_75ghj and prf_0ht are
 * both true, it starts gold9_llc_ServiceReset, as a foreground service from Android O. Otherwise
 * the alarm is ignored. It does not re-arm itself, so each further trigger needs another
 * StartTrigSmartNew call.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class gold9_llc_AlarmSmartTrigger extends BroadcastReceiver {
    public static final String INTENT_ALARM = "com.alienbrainapps.networkresetterpro.ALARMSMARTTRIGGER";
    SharedPreferences pref;

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    public void onReceive(Context context, Intent intent) {
        this.pref = context.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        if (this.pref.getBoolean("prf_75ghj", false) && this.pref.getBoolean("prf_0ht", false)) {
            Intent scanIntent = new Intent(context.getApplicationContext(), gold9_llc_ServiceReset.class);
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(scanIntent);
            else
                context.startService(scanIntent);
        }
    }
}
