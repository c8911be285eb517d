/*
 * Keeps a boolean CALL_ACTIVE (key nr_ca) in preferences file prf_654hfg in step with the phone's
 * call state. onCreate registers a TelListener for call-state changes. Ringing stores true and
 * idle stores false. Off-hook writes nothing, so the flag keeps its last value through a call.
 * onStartCommand only refreshes prefs and cont and asks the system not to restart the service if
 * it is killed.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class gold9_llc_PhoneService extends Service {
    public static final String CALL_ACTIVE = "nr_ca";
    Context cont;
    /**
     * Set in onCreate before the listener is registered, so the first callback can already write
     * through it.
     */
    SharedPreferences prefs;

    public void onCreate() {
        // The current call state arrives as soon as the listener is registered.
        this.prefs = getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new TelListener(), PhoneStateListener.LISTEN_CALL_STATE);
        super.onCreate();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.prefs = getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        this.cont = getApplicationContext();
        // START_NOT_STICKY means a killed service is not recreated, and call-state tracking stops
        // until something starts it again.
        return Service.START_NOT_STICKY;
    }

    private class TelListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        // commit writes synchronously, so the new value is stored before this
                        // returns.
                        prefs.edit().putBoolean(CALL_ACTIVE, false).commit();
                         // Returning here keeps the idle case from falling into the ringing case,
                         // which would overwrite false with true.
                         return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case TelephonyManager.CALL_STATE_RINGING:
                    // Only an incoming ring sets the flag, so it is true from the first ring until
                    // the line goes idle.
                    prefs.edit().putBoolean(CALL_ACTIVE, true).commit();
            }
        }
    }
}
