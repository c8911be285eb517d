/*
 * Robolectric tests for the main screen: what it stores on launch, the phone-state permission flow
 * through Dexter, the network status texts driven by fake signal readings, the manual reset and
 * its timing, the automation switches and the periodic summary. The helpers wifiConnectedAndSyncOn
 * and gsm are package-level so BackgroundTest reuses them. Most tests build the screen with
 * main(), which idles the main looper so work posted during setup has run before the test reads
 * the started-activity queue.
 */
package com.Teldatro.networksignalresetter.Othar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Teldatro.networksignalresetter.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened under the screen's own PREF_NAME, so the tests read exactly the file the screen
     * writes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(gold9_llc_MainActivity.PREF_NAME, Context.MODE_PRIVATE);

    /**
     * Clearing the singleton lets the next main() issue a new permission request; the rationale
     * test also calls this between its two screens.
     */
    @Before
    public void freshPermissionRequests() {
        // Dexter keeps one request state for the whole process.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    /**
     * Idles the main looper after setup so posted work, such as starting the permission request,
     * has run before the test looks.
     */
    private gold9_llc_MainActivity main() {
        gold9_llc_MainActivity activity = Robolectric.buildActivity(gold9_llc_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private TextView text(gold9_llc_MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Fakes a connected wifi network and turns wifi and master sync on, giving a reset something
     * to switch off and restore.
     */
    static WifiManager wifiConnectedAndSyncOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        return wifi;
    }

    /**
     * Builds a reading with one GSM cell at the given RSSI in dBm; on GSM, asu = (dBm + 113) / 2,
     * so -85 gives 14 and -97 gives 8.
     */
    static SignalStrength gsm(int rssi) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build();
    }

    /**
     * Builds a reading with one CDMA cell; the constructor takes CDMA dBm and Ec/Io first, and the
     * remaining three arguments fill its EVDO fields.
     */
    private static SignalStrength cdma(int dbm, int ecio) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                new CellSignalStrengthCdma(dbm, ecio, -120, -160, 0))).build();
    }

    @Test
    public void mainScreenStoresLaunchStateShowsManualTabAndBannerAndClosesOnBack() {
        gold9_llc_MainActivity activity = main();
        long firstOpen = prefs.getLong(gold9_llc_MainActivity.FIRST_OPEN_TIME, 0);
        assertTrue(prefs.getBoolean(gold9_llc_MainActivity.PURCHASED_PRO, false));
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.SALE_ON, true));
        assertTrue(firstOpen > 0);
        // One launch raises NO_OF_LAUNCHES from 0 to 2, and the second launch below to 4, so each
        // launch adds 2 while FIRST_OPEN_TIME keeps its first value.
        assertEquals(2, prefs.getLong(gold9_llc_MainActivity.NO_OF_LAUNCHES, 0));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Only the manual tab is present, and its page is Fragment_1 holding the reset button.
        assertEquals(1, tabs.getTabCount());
        assertEquals(app.getString(R.string.tab_manual), tabs.getTabAt(0).getText().toString());
        ViewPager pager = activity.findViewById(R.id.container);
        assertTrue(((gold9_llc_MainActivity.SectionsPagerAdapter) pager.getAdapter()).getItem(0) instanceof gold9_llc_MainActivity.Fragment_1);
        assertNotNull(activity.findViewById(R.id.reconnect_button));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());

        // Unlike the start screen, back here finishes at once with no exit dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        main();
        assertEquals(4, prefs.getLong(gold9_llc_MainActivity.NO_OF_LAUNCHES, 0));
        assertEquals(firstOpen, prefs.getLong(gold9_llc_MainActivity.FIRST_OPEN_TIME, 0));
    }

    private void deny(Intent request, boolean permanently) {
        // Builds the Dexter activity from the captured request intent, checks that it asks for
        // READ_PHONE_STATE, then answers that request's code with a denial.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).create().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        // The system offers a rationale after a denial unless it was permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, !permanently);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void phonePermissionIsAskedAgainAfterDenialButNotAfterPermanentDenial() {
        main();
        // main() leaves the permission request as the next started activity.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        deny(request, false);
        // After an ordinary denial a fresh request is started.
        request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        deny(request, true);
        // After a permanent denial no further DexterActivity is started: the loop drains the queue
        // and any intent left has no explicit component.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /**
     * Clicks a button of the latest rationale dialog and idles so the click's posted work runs.
     */
    private static void answerRationale(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionRationaleOkContinuesAndCancelClosesScreen() {
        // With a rationale due, a dialog is shown before requesting; OK goes on to the system
        // request and leaves the screen open.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        gold9_llc_MainActivity activity = main();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerRationale(Dialog.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());

        freshPermissionRequests();
        activity = main();
        // Cancel on the second screen's rationale finishes that screen.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).create();
        answerRationale(Dialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkStatusShowsOperatorAndFollowsSignalStrength() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is read once: after it changes to "X", signal updates still change the
        // health text but the provider text stays.
        shadowOf(tm).setNetworkOperatorName("Operator One");
        ActivityController<gold9_llc_MainActivity> controller = Robolectric.buildActivity(gold9_llc_MainActivity.class).setup();
        gold9_llc_MainActivity activity = controller.get();
        TextView health = text(activity, R.id.health_summary);
        assertEquals("Operator One", text(activity, R.id.sum_provider).getText().toString());

        // Each setSignalStrength call reaches the screen's listener at once, so the text can be
        // checked straight after.
        shadowOf(tm).setSignalStrength(gsm(-85));
        assertEquals(app.getString(R.string.info_network_health_strong), health.getText().toString());
        shadowOf(tm).setSignalStrength(gsm(-97));
        assertEquals(app.getString(R.string.info_network_health_normal), health.getText().toString());
        // 2 asu is weak on GSM, as the smart service counts it.
        shadowOf(tm).setSignalStrength(gsm(-109));
        assertEquals(app.getString(R.string.info_network_health_weak), health.getText().toString());
        // Both CDMA readings share -98 dBm; only Ec/Io differs, and -80 gives weak while -140
        // gives normal.
        shadowOf(tm).setSignalStrength(cdma(-98, -80));
        assertEquals(app.getString(R.string.info_network_health_weak), health.getText().toString());
        shadowOf(tm).setSignalStrength(cdma(-98, -140));
        assertEquals(app.getString(R.string.info_network_health_normal), health.getText().toString());

        shadowOf(tm).setNetworkOperatorName("X");
        shadowOf(tm).setSignalStrength(gsm(-85));
        assertEquals("Operator One", text(activity, R.id.sum_provider).getText().toString());

        // Back from another app, the texts follow the signal again.
        controller.pause().stop().restart().start().resume();
        shadowOf(tm).setSignalStrength(gsm(-109));
        assertEquals(app.getString(R.string.info_network_health_weak), health.getText().toString());
    }

    @Test
    public void manualResetTurnsSyncAndWifiOffThenRestoresThemNineSecondsLater() {
        WifiManager wifi = wifiConnectedAndSyncOn(app);
        gold9_llc_MainActivity activity = main();
        Button reset = activity.findViewById(R.id.reconnect_button);
        gold9_llc_MainActivity.Fragment_1 fragment = (gold9_llc_MainActivity.Fragment_1)
                activity.getSupportFragmentManager().getFragments().get(0);

        // No idle is needed before these checks, so the off half of the reset completes within the
        // click itself.
        reset.performClick();
        assertFalse(reset.isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());
        assertTrue(fragment.snackBar.isShownOrQueued());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(gold9_llc_ServiceReset.NOTIFICATION_ID_RESET + 1));

        // Nine seconds of looper time bring everything back: button re-enabled, sync and wifi on,
        // snackbar gone and a please_wait toast shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(reset.isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(fragment.snackBar.isShownOrQueued());
        assertEquals(app.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualResetLeavesSyncAndWifiAloneWhenTheSettingsSayNo() {
        // key_data_sync and key_reconnect_wifi live in the default preferences, not in PREF_NAME;
        // set false, the reset leaves both untouched.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_data_sync", false).putBoolean("key_reconnect_wifi", false).commit();
        WifiManager wifi = wifiConnectedAndSyncOn(app);

        main().findViewById(R.id.reconnect_button).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void automationSwitchesStoreFlagsAndStartOrStopAlarms() {
        gold9_llc_MainActivity activity = main();
        SwitchCompat master = activity.findViewById(R.id.button_auto);
        SwitchCompat smart = activity.findViewById(R.id.smart_auto);
        SwitchCompat periodic = activity.findViewById(R.id.button_periodic_auto);
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Turning the master on also turns smart on, starts the smart service and schedules one
        // alarm.
        master.setChecked(true);
        assertTrue(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF, false));
        assertTrue(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF_SMART, false));
        assertTrue(smart.isChecked());
        assertEquals(gold9_llc_SmartService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());

        periodic.setChecked(true);
        assertTrue(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF_PERIODIC, false));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Smart off with periodic still on leaves the master on and one alarm.
        smart.setChecked(false);
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF_SMART, true));
        assertTrue(master.isChecked());
        assertEquals(1, alarms.getScheduledAlarms().size());

        // With both modes off, the master switches itself off and no alarm is left.
        periodic.setChecked(false);
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF, true));
        assertFalse(master.isChecked());
        assertEquals(0, alarms.getScheduledAlarms().size());

        // Periodic alone turns the master back on without enabling smart.
        periodic.setChecked(true);
        assertTrue(master.isChecked());
        assertFalse(smart.isChecked());
        // Master off turns periodic off with it, clearing its flag and every alarm.
        master.setChecked(false);
        assertFalse(periodic.isChecked());
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF, true));
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF_PERIODIC, true));
        assertEquals(0, alarms.getScheduledAlarms().size());

        // On again: smart alone, no periodic alarm while its switch shows off.
        master.setChecked(true);
        assertFalse(periodic.isChecked());
        assertFalse(prefs.getBoolean(gold9_llc_MainActivity.AUTO_ONOFF_PERIODIC, true));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(gold9_llc_Alarm.class.getName(), shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void periodicSummaryShowsHoursOverSixtyMinutesElseMinutes() {
        gold9_llc_MainActivity activity = main();
        assertEquals("Every 24 hours", text(activity, R.id.summary_periodic).getText().toString());

        // The summary is read when the screen is built, so a new main() is needed to see the
        // changed interval; 60 itself still shows in minutes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_periodic_interval", "60").commit();
        assertEquals("Every 60 minutes", text(main(), R.id.summary_periodic).getText().toString());
    }
}
