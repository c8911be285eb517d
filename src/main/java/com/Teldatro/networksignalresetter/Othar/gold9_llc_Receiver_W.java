/*
 * Handles broadcasts from the widget button. For the boost action it either starts
 * gold9_llc_ServiceReset directly or, when the "prf_priuvn" preference is false, stores a flag and
 * opens the main activity. Any other action just opens the main activity. Both paths then rebuild
 * the widget's RemoteViews and attach the boost click intent again through gold9_llc_Impl.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import com.Teldatro.networksignalresetter.R;

public class gold9_llc_Receiver_W extends BroadcastReceiver {
    
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.alienbrainapps.networkresetterpro.intent.action.BOOST")) {
            SharedPreferences prefs = context.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
            // "prf_priuvn" defaults to true, so on a fresh install the service is started
            // directly.
            if(prefs.getBoolean("prf_priuvn", true)) {
                final Intent temp = new Intent(context, gold9_llc_ServiceReset.class);
                temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 26 a service started from the background must use
                // startForegroundService; gold9_llc_ServiceReset then calls startForeground in
                // onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(temp);
                } else {
                    context.startService(temp);
                }
            } else {
                // Flag the request and let the main activity handle it.
                prefs.edit().putBoolean("prf_pruytrnv87", true).commit();
                final Intent temp = new Intent(context, gold9_llc_MainActivity.class);
                // A receiver's Context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(temp);
            }
            updateWidgetButtonListener(context);
        } else {
            // Any other action opens the main activity
            final Intent temp = new Intent(context, gold9_llc_MainActivity.class);
            temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(temp);
            updateWidgetButtonListener(context);
        }
    }
    
    /**
     * Runs after every broadcast, so each click leaves the button with a freshly built click
     * PendingIntent.
     */
    private void updateWidgetButtonListener(Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.gold_llc_notifi_layout);
        // Register onClickListener
        remoteViews.setOnClickPendingIntent(R.id.widget_button_boost, gold9_llc_Impl.buildButtonPendingIntent(R.id.widget_button_boost, context));
        gold9_llc_Impl.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
    }
}
