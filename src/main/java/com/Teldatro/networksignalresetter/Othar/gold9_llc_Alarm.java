/*
 * Receives the ten-minute repeating alarm set by Utils.StartAuto. When prf_75ghj and prf_0ht are
 * both true, it checks whether gold9_llc_SmartService is running. If it is not, it calls StartAuto
 * to rebuild the whole schedule. From Android O the running check always answers true, so nothing
 * is restarted there.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

@SuppressLint({"NewApi"})
public class gold9_llc_Alarm extends BroadcastReceiver {
    public static final String INTENT_ALARM = "com.alienbrainapps.networkresetterpro.ALARMSMART";
    private Context cont;

    public void onReceive(Context context, Intent intent) {
        this.cont = context;
        try {
            // The application context is preferred, with the receiver's context as fallback; cont
            // is used only for the preference read below.
            this.cont = context.getApplicationContext();
        } catch (Exception e) {
            this.cont = context;
        }
        SharedPreferences pref = this.cont.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        if (pref.getBoolean("prf_75ghj", false) && pref.getBoolean("prf_0ht", false)) {
            try {
                boolean check = Utils.isMyServiceRunning(context, gold9_llc_SmartService.class.getName());
                if (!check)
                    Utils.StartAuto(context);
            } catch (Exception e2) {
            }

        }
    }

}
