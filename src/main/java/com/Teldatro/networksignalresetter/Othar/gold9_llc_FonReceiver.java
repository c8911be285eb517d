/*
 * Starts gold9_llc_PhoneService, which records call state, on whatever broadcast it receives, only
 * below Android O. From O on it does nothing, and start failures are ignored.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class gold9_llc_FonReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Intent fonServIntent = new Intent(context, gold9_llc_PhoneService.class);
                context.startService(fonServIntent);
            } catch (Exception e) {
            }
        }
    }
}
