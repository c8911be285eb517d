/*
 * Static helpers that switch the radio through hidden platform methods and that schedule and
 * cancel the app's alarms and services. StartAuto reads the private preferences file prf_654hfg.
 * The flag prf_75ghj gates everything. prf_0ht enables a ten-minute repeating alarm to
 * gold9_llc_Alarm plus gold9_llc_SmartService. prf_54fho enables a one-shot alarm to
 * gold9_llc_AlarmTime, whose delay comes from key_periodic_interval. Each PendingIntent is rebuilt
 * from the same receiver class, action and request code 0, which is what lets the stop methods
 * cancel alarms created elsewhere. Failures are caught and dropped, so callers get no sign of
 * success.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Utils {

    /**
     * Reflection is needed because the members reached here are hidden from the SDK. Below
     * Lollipop it reads ConnectivityManager's private mService field and calls setRadio(0,
     * !enable) on it, so enable=true passes false. From Lollipop on it fetches the ITelephony
     * object and sets the cell-info list rate to 10 when enable is true and to 0 otherwise. Any
     * reflection or invocation failure is swallowed and the call quietly does nothing.
     */
    public static void setRadioGingerplus(Context context, boolean enable) {
        int i = Build.VERSION.SDK_INT;
        if (i < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                String connectivityManagerName = cm.getClass().getName();
                // The field is looked up on the concrete runtime class of the manager, and
                // setAccessible lets a private field be read.
                Field connectivityManagerField = Class.forName(connectivityManagerName).getDeclaredField("mService");
                connectivityManagerField.setAccessible(true);
                Object connectivityManager = connectivityManagerField.get(cm);
                Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
                // Every declared method name is written to the log under the tag methods. The call
                // that follows does not depend on this.
                Method[] methods = connectivityManagerClass.getDeclaredMethods();
                for (Method method : methods) {
                    Log.d("methods", method.getName());
                }
                Method setRadioMethod = connectivityManagerClass.getDeclaredMethod("setRadio", int.class, boolean.class);
                setRadioMethod.setAccessible(true);
                setRadioMethod.invoke(connectivityManager, 0, !enable);
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e2) {
            } catch (ClassNotFoundException e3) {
            } catch (NoSuchFieldException e4) {
            } catch (IllegalAccessException e5) {
            } catch (NoSuchMethodException e6) {
            } catch (InvocationTargetException e7) {
            }
        } else if (i >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method getITelephony = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
                getITelephony.setAccessible(true);
                // getITelephony takes no arguments and returns the telephony service object that
                // owns setCellInfoListRate.
                Object telephonyService = getITelephony.invoke(tm);
                Method setRateMethod = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("setCellInfoListRate", int.class);
                setRateMethod.setAccessible(true);
                if (enable) {
                    setRateMethod.invoke(telephonyService, 10);
                } else {
                    setRateMethod.invoke(telephonyService, 0);
                }
            } catch (SecurityException e8) {
            } catch (IllegalArgumentException e9) {
            } catch (ClassNotFoundException e10) {
            } catch (IllegalAccessException e11) {
            } catch (NoSuchMethodException e12) {
            } catch (InvocationTargetException e13) {
            }
        }
    }

    /**
     * Returns true only when getPackageInfo returns non-null. An absent package makes
     * getPackageInfo throw, which leaves packageInfo null, so any throw from that call yields
     * false.
     */
    public static boolean checkIfPackageInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Throwable th) {
        }
        try {
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Cancels the repeating gold9_llc_Alarm by rebuilding an equal PendingIntent and calling
     * cancel three times. It then runs stopAuto, which repeats that cancel and also stops the
     * services and the periodic alarm. The two stages have separate catches, so a failure in the
     * first still lets stopAuto run.
     */
    public static void MasterStopAutoService(Context cont) {
        try {
            Intent intent = new Intent(gold9_llc_Alarm.INTENT_ALARM);
            intent.setClass(cont, gold9_llc_Alarm.class);
            PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
            AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < 3; i++) {
                try {
                    am.cancel(sender);
                } catch (Exception e) {
                }
            }
        } catch (Exception e3) {
        }
        try {
            stopAuto(cont);
        } catch (Exception e2) {
        }
    }

    /**
     * Rebuilds the schedule from preferences and does nothing unless prf_75ghj is true. stopAuto
     * first clears both alarms and the related services, so repeated calls replace the schedule
     * rather than add to it. Each branch below then re-creates only what its own flag enables.
     */
    @SuppressLint({"WrongConstant"})
    @TargetApi(Build.VERSION_CODES.O)
    public static void StartAuto(Context cont) {
        SharedPreferences pref = cont.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
        if (pref.getBoolean("prf_75ghj", false)) {
            stopAuto(cont);
            if (pref.getBoolean("prf_0ht", false)) {
                try {
                    Intent intent = new Intent(gold9_llc_Alarm.INTENT_ALARM);
                    intent.setClass(cont, gold9_llc_Alarm.class);
                    PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
                    AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                    try {
                        am.cancel(sender);
                    } catch (Exception e) {
                    }
                    // The first run is about 100 ms from now, then every 600000 ms (ten minutes).
                    // RTC_WAKEUP uses wall-clock time and wakes the device.
                    am.setRepeating(AlarmManager.RTC_WAKEUP, System
                            .currentTimeMillis() + 100, 600000, sender);

                } catch (Exception e3) {
                }
                try {
                    // The service is stopped before it is started, so each StartAuto gives it a
                    // fresh start. From Android O a start from the background has to go through
                    // startForegroundService.
                    Intent i = new Intent(cont, gold9_llc_SmartService.class);
                    try {
                        cont.stopService(i);
                    } catch (Exception e) {
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        cont.startForegroundService(i);
                    } else {
                        cont.startService(i);
                    }
                } catch (Exception e3) {
                    // A failure here still leaves the periodic alarm below to be scheduled.
                }
            }
            if (pref.getBoolean("prf_54fho", false)) {
                try {
                    Intent i = new Intent(gold9_llc_AlarmTime.INTENT_ALARM);
                    i.setClass(cont, gold9_llc_AlarmTime.class);
                    PendingIntent sender = PendingIntent.getBroadcast(cont,
                            0, i, 0);
                    AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                    // update interval
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(cont);
                    // The interval is in minutes and defaults to "1440", one day. A non-numeric
                    // value makes parseInt throw; the outer Throwable catch absorbs that, and no
                    // periodic alarm is set.
                    String s = prefs.getString("key_periodic_interval", "1440");
                    int Interval_Time = Integer.parseInt(s);
                    try {
                        am.cancel(sender);
                    } catch (Exception e) {
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 60000 * Interval_Time converts minutes to milliseconds, so 1440
                            // gives 86400000 ms. The product is computed as an int, so intervals
                            // above 35791 minutes overflow before being added to the long time.
                            // This alarm fires once: gold9_llc_AlarmTime calls StartAuto again to
                            // arm the next one.
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000 * Interval_Time,
                                    sender);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // On KitKat to Lollipop, setExact keeps the time exact. Plain set,
                            // used below KitKat, is exact on those older versions.
                            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000 * Interval_Time,
                                    sender);
                        } else {
                            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000 * Interval_Time,
                                    sender);
                        }
                    } catch (Exception e2) {

                    }

                } catch (Throwable th) {

                }
            }
        }
    }


    /**
     * Tears down both schedules in order. First come three rounds that cancel the gold9_llc_Alarm
     * PendingIntent and stop gold9_llc_SmartService. Then a 200 ms sleep on the calling thread.
     * Then three rounds for the gold9_llc_AlarmTime PendingIntent and gold9_llc_ServiceReset. The
     * caller is blocked for at least that sleep.
     */
    public static void stopAuto(Context cont) {
        try {
            try {
                Intent intent = new Intent(gold9_llc_Alarm.INTENT_ALARM);
                intent.setClass(cont, gold9_llc_Alarm.class);
                PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
                AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                for (int i = 0; i < 3; i++) {
                    try {
                        try {
                            am.cancel(sender);
                        } catch (Exception e) {
                        }
                        try {
                            cont.stopService(new Intent(cont, gold9_llc_Alarm.class));
                        } catch (Exception e2) {
                        }
                        //Stop smart
                        cont.stopService(new Intent(cont, gold9_llc_SmartService.class));
                    } catch (Exception e5) {
                    }
                }

            } catch (Exception e3) {
            }
            try {
                // The sleep puts a short gap between the two teardown halves and runs on whatever
                // thread called stopAuto.
                Thread.sleep(200);
            } catch (Exception e4) {
            }
            //Stop time
            try {
                Intent intent = new Intent(gold9_llc_AlarmTime.INTENT_ALARM);
                intent.setClass(cont, gold9_llc_AlarmTime.class);
                PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
                AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                for (int i = 0; i < 3; i++) {
                    try {
                        try {
                            am.cancel(sender);
                        } catch (Exception e) {
                        }
                        try {
                            cont.stopService(new Intent(cont, gold9_llc_AlarmTime.class));
                        } catch (Exception e2) {
                        }
                        //Stop reset
                        cont.stopService(new Intent(cont, gold9_llc_ServiceReset.class));
                    } catch (Exception e5) {
                    }
                }
            } catch (Exception e3) {
            }
        } catch (Exception e4) {
        }
    }

    /**
     * Does only the first half of stopAuto. It cancels the repeating alarm and stops
     * gold9_llc_SmartService, then sleeps 200 ms, and leaves the periodic gold9_llc_AlarmTime
     * alarm armed.
     */
    public static void stopAutoSmart(Context cont) {
        try {
            try {
                Intent intent = new Intent(gold9_llc_Alarm.INTENT_ALARM);
                intent.setClass(cont, gold9_llc_Alarm.class);
                PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
                AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                for (int i = 0; i < 3; i++) {
                    try {
                        try {
                            am.cancel(sender);
                        } catch (Exception e) {
                        }
                        try {
                            cont.stopService(new Intent(cont, gold9_llc_Alarm.class));
                        } catch (Exception e2) {
                        }
                        //Stop smart
                        cont.stopService(new Intent(cont, gold9_llc_SmartService.class));
                    } catch (Exception e5) {
                    }
                }
            } catch (Exception e33) {
            }
            try {
                Thread.sleep(200);
            } catch (Exception e44) {
            }

        } catch (Exception e44) {
        }
    }

    /**
     * The periodic counterpart of stopAutoSmart. It cancels the gold9_llc_AlarmTime alarm and
     * stops gold9_llc_ServiceReset three times, with no sleep, and leaves the repeating alarm
     * untouched.
     */
    public static void stopAutoPeriodic(Context cont) {
        try {
            int i;
            Intent intent;
            PendingIntent sender;
            AlarmManager am;
            try {
                intent = new Intent(gold9_llc_AlarmTime.INTENT_ALARM);
                intent.setClass(cont, gold9_llc_AlarmTime.class);
                sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
                am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
                for (i = 0; i < 3; i++) {
                    try {
                        try {
                            am.cancel(sender);
                        } catch (Exception e) {
                        }
                        try {
                            cont.stopService(new Intent(cont, gold9_llc_AlarmTime.class));
                        } catch (Exception e2) {
                        }
                        //Stop reset
                        cont.stopService(new Intent(cont, gold9_llc_ServiceReset.class));
                    } catch (Exception e5) {
                    }
                }

            } catch (Exception e3) {
            }
        } catch (Exception e4) {
        }
    }

    /**
     * Delegates straight to StartAuto with no extra checks.
     */
    public static void MasterStartAuto(Context cont) {
        StartAuto(cont);
    }


    /**
     * Arms one alarm to gold9_llc_AlarmSmartTrigger aHead milliseconds from now, after
     * StopTrigSmart clears any earlier one; for example, aHead 30000 fires about 30 s later. No
     * preference is checked here. The receiver checks prf_75ghj and prf_0ht when the alarm fires.
     */
    public static void StartTrigSmartNew(Context cont, long aHead) {
        try {

            StopTrigSmart(cont);
            Intent intent = new Intent(gold9_llc_AlarmSmartTrigger.INTENT_ALARM);
            intent.setClass(cont, gold9_llc_AlarmSmartTrigger.class);
            PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
            AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
            try {
                am.cancel(sender);
            } catch (Exception e) {
            }
            // From M, setExactAndAllowWhileIdle lets the alarm fire during Doze idle. Older
            // versions fall back to setExact or set as in StartAuto.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + aHead, sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + aHead,
                        sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + aHead,
                        sender);
            }
        } catch (Exception e3) {

        }
    }

    /**
     * Has no outer try, so an exception from building the PendingIntent or fetching AlarmManager
     * reaches the caller; StartTrigSmartNew's own catch absorbs it there. Failures inside each of
     * the three rounds are caught.
     */
    public static void StopTrigSmart(Context cont) {
        Intent intent = new Intent(gold9_llc_AlarmSmartTrigger.INTENT_ALARM);
        intent.setClass(cont, gold9_llc_AlarmSmartTrigger.class);
        PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intent, 0);
        AlarmManager am = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < 3; i++) {
            try {
                try {
                    am.cancel(sender);
                } catch (Exception e) {
                }
                cont.stopService(new Intent(cont, gold9_llc_AlarmSmartTrigger.class));
            } catch (Exception e33) {
            }
        }
    }


    /**
     * From Android O it returns true without looking, so gold9_llc_Alarm never calls StartAuto on
     * those versions. Below O it scans the running services and matches on the full class name.
     */
    public static boolean isMyServiceRunning(Context contex, String servClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return true;
        ActivityManager manager = (ActivityManager) contex.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (servClass.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


}
