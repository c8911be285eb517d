/*
 * A home-screen widget provider. On each update it inflates gold_llc_notifi_layout and wires its
 * boost button to a broadcast to gold9_llc_Receiver_W with the BOOST action. It then pushes the
 * views through the provider's ComponentName, so every placed widget gets the same views instead
 * of being updated per id.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.Teldatro.networksignalresetter.R;

public class gold9_llc_Impl extends AppWidgetProvider {

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.gold_llc_notifi_layout);
        updateViews.setOnClickPendingIntent(R.id.widget_button_boost, buildButtonPendingIntent(R.id.widget_button_boost, context));
        pushWidgetUpdate(context, updateViews);
    }

    @SuppressLint("WrongConstant")
    public static PendingIntent buildButtonPendingIntent(int i, Context context) {
        Intent intent = new Intent();
        if (i == R.id.widget_button_boost) {
            intent.setAction("com.alienbrainapps.networkresetterpro.intent.action.BOOST");
            intent.setClassName(context, gold9_llc_Receiver_W.class.getName());
        }
        // With request code 0, every button built here shares one PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * updateAppWidget with a ComponentName applies one RemoteViews to all widgets of this provider
     * at once.
     */
    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, gold9_llc_Impl.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }
}
