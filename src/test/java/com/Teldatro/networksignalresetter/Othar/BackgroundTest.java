/*
 * Robolectric tests for the background work: the automation starter, the smart signal service and
 * its delayed trigger, the periodic alarm, the reset service, call tracking, boot start and the
 * widget. Flags are seeded into one private preferences file, alarms are found by the receiver
 * their PendingIntent targets, and services are checked by popping the shadow application's
 * started-service queue. AsyncTasks run inline and the main looper clock moves only when a test
 * calls idle.
 */
package com.Teldatro.networksignalresetter.Othar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.Teldatro.networksignalresetter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The private preferences file the tests seed with automation and call flags.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * SDK level captured at construction so restoreSdk can put it back after a test lowers it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void runResetTasksInline() {
        // Replaces the AsyncTask executor with one that runs each task body at once on the calling
        // thread, so tests need no background wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreSdk() {
        setSdk(sdk);
    }

    /**
     * Writes the static SDK_INT by reflection; the value stays for the whole process until reset,
     * which is why restoreSdk runs after each test.
     */
    private static void setSdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    /**
     * Advances the main looper's clock and runs tasks due by then; idle(0) runs only tasks already
     * due.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Pops the next started service and gives its class name, or null when none was started since
     * the last pop.
     */
    private String nextService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Finds the first scheduled alarm whose PendingIntent targets the given receiver, or null,
     * which lets tests assert that an alarm was cancelled.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private boolean bootStarts(Class<?> service) {
        // Only the boot broadcast runs at API 25; the level is restored before the services are
        // read.
        setSdk(Build.VERSION_CODES.N_MR1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        setSdk(sdk);
        // Searches every started service instead of popping one, so other services started on boot
        // do not matter.
        return shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(service.getName()));
    }

    @Test
    public void smartModeTriggersResetOnWeakSignalAndCancelsOnStrongSignal() {
        prefs.edit().putBoolean("prf_75ghj", true).putBoolean("prf_0ht", true).commit();
        Utils.StartAuto(app);
        assertEquals(gold9_llc_SmartService.class.getName(), nextService());
        // 600000 ms is ten minutes; this alarm's receiver restarts the smart service, as the next
        // test shows.
        assertEquals(600000, alarmFor(gold9_llc_Alarm.class).interval);

        // Started twice, with start ids 1 and 2, as a repeated start would.
        ServiceController<gold9_llc_SmartService> smart = Robolectric.buildService(gold9_llc_SmartService.class).create().startCommand(0, 1).startCommand(0, 2);
        // -105 dBm counts as weak, so the service schedules its trigger about 30000 ms ahead; the
        // check allows 1000 ms for the test's own run time.
        shadowOf(telephony).setSignalStrength(MainScreenTest.gsm(-105));
        ShadowAlarmManager.ScheduledAlarm trigger = alarmFor(gold9_llc_AlarmSmartTrigger.class);
        assertTrue(Math.abs(trigger.triggerAtTime - System.currentTimeMillis() - 30000) < 1000);
        alarms.fireAlarm(trigger);
        idle(0);
        assertEquals(gold9_llc_ServiceReset.class.getName(), nextService());

        // Weak then strong: the strong reading cancels the pending trigger, yet the service stays
        // running.
        shadowOf(telephony).setSignalStrength(MainScreenTest.gsm(-105));
        shadowOf(telephony).setSignalStrength(MainScreenTest.gsm(-85));
        assertNull(alarmFor(gold9_llc_AlarmSmartTrigger.class));
        assertFalse(shadowOf(smart.get()).isStoppedBySelf());

        // With prf_0ht cleared, the next weak reading makes the service stop itself instead of
        // scheduling a trigger.
        prefs.edit().putBoolean("prf_0ht", false).commit();
        shadowOf(telephony).setSignalStrength(MainScreenTest.gsm(-105));
        assertTrue(shadowOf(smart.get()).isStoppedBySelf());
        assertNull(alarmFor(gold9_llc_AlarmSmartTrigger.class));
        // Once destroyed, no listener from either start is left to run.
        smart.destroy();
        shadowOf(telephony).setSignalStrength(MainScreenTest.gsm(-105));
    }

    @Test
    public void tenMinuteAlarmRestartsAutomationOnlyWhenSmartServiceIsNotRunning() {
        prefs.edit().putBoolean("prf_75ghj", true).putBoolean("prf_0ht", true).commit();
        setSdk(Build.VERSION_CODES.N_MR1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, gold9_llc_SmartService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The faked running-services list is what the receiver checks: with the smart service
        // listed it starts nothing, with an empty list it starts the service.
        shadowOf(am).setServices(Collections.singletonList(running));
        new gold9_llc_Alarm().onReceive(app, new Intent(gold9_llc_Alarm.INTENT_ALARM));
        assertNull(nextService());

        shadowOf(am).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        new gold9_llc_Alarm().onReceive(app, new Intent(gold9_llc_Alarm.INTENT_ALARM));
        assertEquals(gold9_llc_SmartService.class.getName(), nextService());
    }

    @Test
    public void periodicModeResetsAfterIntervalAndSetsNextAlarmEightSecondsLater() {
        prefs.edit().putBoolean("prf_75ghj", true).putBoolean("prf_54fho", true).commit();
        // The interval is stored as text in minutes: "90" gives 90 × 60000 = 5400000 ms ahead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_periodic_interval", "90").commit();
        Utils.StartAuto(app);
        ShadowAlarmManager.ScheduledAlarm periodic = alarmFor(gold9_llc_AlarmTime.class);
        assertTrue(Math.abs(periodic.triggerAtTime - System.currentTimeMillis() - 90 * 60000) < 1000);
        // Only the periodic flag is set here, so no ten-minute smart alarm is scheduled.
        assertNull(alarmFor(gold9_llc_Alarm.class));

        // The periodic alarm is one-shot: firing it starts a reset and removes it, and a new one
        // appears only after 8 more seconds.
        alarms.fireAlarm(periodic);
        idle(0);
        assertEquals(gold9_llc_ServiceReset.class.getName(), nextService());
        assertNull(alarmFor(gold9_llc_AlarmTime.class));
        idle(8);
        assertNotNull(alarmFor(gold9_llc_AlarmTime.class));

        // A smart service that may not start leaves the periodic alarm set.
        prefs.edit().putBoolean("prf_0ht", true).commit();
        // The wrapper changes only startForegroundService, so other calls, the alarm manager
        // included, still reach the app; the test expects StartAuto to return normally despite the
        // exception.
        Utils.StartAuto(new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("not allowed from the background");
            }
        });
        assertNotNull(alarmFor(gold9_llc_AlarmTime.class));
    }

    @Test
    public void backgroundResetTurnsSyncAndWifiOffThenRestoresNotifiesAndStops() {
        MainScreenTest.wifiConnectedAndSyncOn(app);
        // Sync and wifi are off right after the first idle; restoring them waits on a 9-second
        // delay.
        ServiceController<gold9_llc_ServiceReset> reset = Robolectric.buildService(gold9_llc_ServiceReset.class).create().startCommand(0, 1);
        idle(0);
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());

        idle(9);
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTrue(wifi.isWifiEnabled());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After restoring, the service posts a notification under id 270 and stops itself.
        assertNotNull(shadowOf(nm).getNotification(270));
        assertTrue(shadowOf(reset.get()).isStoppedBySelf());
    }

    @Test
    public void backgroundResetWaitsOutAnActiveCall() {
        MainScreenTest.wifiConnectedAndSyncOn(app);
        // With the call flag set, the reset neither changes anything nor stops within 9 seconds.
        prefs.edit().putBoolean(gold9_llc_PhoneService.CALL_ACTIVE, true).commit();
        ServiceController<gold9_llc_ServiceReset> reset = Robolectric.buildService(gold9_llc_ServiceReset.class).create().startCommand(0, 1);
        idle(9);
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(shadowOf(reset.get()).isStoppedBySelf());
    }

    @Test
    public void bootStartsCallTrackingWhichFollowsRingingAndIdle() {
        assertTrue(bootStarts(gold9_llc_PhoneService.class));

        Robolectric.buildService(gold9_llc_PhoneService.class).create().startCommand(0, 1);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the check.
        assertTrue(prefs.getBoolean(gold9_llc_PhoneService.CALL_ACTIVE, false));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(prefs.getBoolean(gold9_llc_PhoneService.CALL_ACTIVE, true));
    }

    @Test
    public void bootStartsFrServiceWhichStopsItself() {
        assertTrue(bootStarts(FrService.class));

        ServiceController<FrService> service = Robolectric.buildService(FrService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    @Config(shadows = WidgetHostShadow.class)
    public void widgetBoostStartsResetOrOpensMainScreen() {
        // createWidget inflates the given layout for the provider, and getViewFor returns that
        // view so its boost button can be clicked.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(gold9_llc_Impl.class, R.layout.gold_llc_notifi_layout);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_button_boost).performClick();
        // With the pro flag never written, a boost click starts the reset service.
        idle(0);
        assertEquals(gold9_llc_ServiceReset.class.getName(), nextService());

        // Stored false, the flag makes the same click set SHOW_PRO and open the main screen
        // instead.
        prefs.edit().putBoolean(gold9_llc_MainActivity.PURCHASED_PRO, false).commit();
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_button_boost).performClick();
        idle(0);
        assertNull(nextService());
        assertTrue(prefs.getBoolean(gold9_llc_MainActivity.SHOW_PRO, false));
        assertEquals(gold9_llc_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Any other action sent straight to the receiver also opens the main screen.
        app.sendBroadcast(new Intent("other").setClass(app, gold9_llc_Receiver_W.class));
        idle(0);
        assertEquals(gold9_llc_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
