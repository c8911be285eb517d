/*
 * Runs in the foreground and watches signal strength. onStartCommand registers an
 * AndroidPhoneStateListener, replacing any earlier one. Each callback first checks two flags in
 * the "prf_654hfg" preferences; if either is false or unset, it calls Utils.stopAutoSmart and
 * stops the service. Otherwise it maps the reading to a level from 0 to 4 and calls
 * Utils.StartTrigSmartNew with 30000 at level 1 or below, or Utils.StopTrigSmart above it.
 * onDestroy unregisters the listener and clears the static instance.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.Teldatro.networksignalresetter.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class gold9_llc_SmartService extends Service{

	private final IBinder binder = new MyBinder();

	/**
	 * Foreground notification ID, distinct from gold9_llc_ServiceReset's 269 and 270.
	 */
	public static int NOTIFICATION_ID = 49;

	/**
	 * Assigned in onStartCommand; until then the listen call in onDestroy throws and is ignored.
	 */
	private TelephonyManager mTelManager;
	PhoneStateListener mSignalListener;
	/**
	 * Static so the inner listener can read preferences and call Utils through it; onDestroy sets
	 * it back to null.
	 */
	private static Context instance = null;
	private NotificationManager notifManager;

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate(){
		// Calls startForeground right away, as required after startForegroundService on API 26+.
		goForeground(this);
		instance = this;
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void goForeground(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent notificationIntent = new Intent(this, gold9_llc_MainActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			if (notifManager == null) {
				notifManager = (NotificationManager)getSystemService(context.NOTIFICATION_SERVICE);
			}
			int importance = NotificationManager.IMPORTANCE_HIGH;
			String Packagename = context.getPackageName();
			String NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name);
			String NOTIFICATION_CHANNEL_DESCRIPTION = context.getString(R.string.app_name)+"'s notification channel";
			if (notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
				NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, Packagename, importance);
				mChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
				notifManager.createNotificationChannel(mChannel);
			}
			Notification mNotification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(context.getResources().getString(R.string.app_name) + ": Smart service is running.")
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentIntent(pendingIntent)
					.build();

			startForeground(NOTIFICATION_ID, mNotification);
		}
	}

	@Override
	public void onDestroy() {
		// The listener is unregistered before instance is cleared, so no later callback can arrive
		// while instance is null.
		try {
			mTelManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
		} catch (Exception ignored){}
		instance = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean removeNotification = true;
			stopForeground(removeNotification);
		}

		super.onDestroy();
	}

	/**
	 * Builds a minimum-priority notification that cannot be cleared, because FLAG_NO_CLEAR is
	 * OR-ed into the built flags. Tapping it opens the app's details page in Settings. It reads
	 * the static instance, so it needs onCreate to have run; any exception makes it return null.
	 */
	public Notification createDefaultNotification() {
		try
		{
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setContentText(instance.getResources().getString(R.string.app_name)+" service")
							.setContentTitle(instance.getResources().getString(R.string.app_name)+" running");
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.mipmap.ic_launcher);
			mBuilder.setLargeIcon(icon);

			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText("Disable this notification?\nPress here, and uncheck \"Show notifications\" in " + instance.getResources().getString(R.string.app_name) + " App info page");
			mBuilder.setStyle(bigTextStyle);
			Intent intent = ApplicationInfoIntent(instance.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
			mBuilder.setContentIntent(contentIntent);
			mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
			Notification n = mBuilder.build();
			n.flags |= Notification.FLAG_NO_CLEAR;
			return n;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * On API 9 and later it uses ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI. Older
	 * versions target the InstalledAppDetails component directly, with the extra key "pkg" on API
	 * 8 and "com.android.settings.ApplicationPkgName" below that. If anything throws, it returns
	 * an empty Intent.
	 */
	public static Intent ApplicationInfoIntent(String packageName)
	{
		try
		{
			Intent result = new Intent();
			int apilev = Build.VERSION.SDK_INT;
			String paramText = "com.android.settings.ApplicationPkgName";
			if (apilev >= Build.VERSION_CODES.GINGERBREAD)
			{
				result.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", packageName, null);
				result.setData(uri);
			}
			else
			{
				if (apilev == Build.VERSION_CODES.FROYO)
				{
					paramText = "pkg";
				}
				result.setAction(Intent.ACTION_VIEW);
				result.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				result.putExtra(paramText, packageName);
			}
			return result;
		}
		catch (Exception e)
		{
		}
		return new Intent();
	}

	/**
	 * Each start unregisters the previous listener, then builds a new one and registers it for
	 * signal strengths. Failures are ignored and the service stays sticky.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			instance = this;
			// This uses the TelephonyManager from the previous start, so a repeated start never
			// leaves two listeners registered.
			if (mSignalListener != null) mTelManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
			mSignalListener = new AndroidPhoneStateListener();
			mTelManager = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);

			// LISTEN_SIGNAL_STRENGTHS needs API 7 or higher; below that no listener is registered,
			// but the service still runs.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
				mTelManager.listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
		} catch (Exception ignored){}
		return START_STICKY;
	}

	/**
	 * Receives every signal-strength update while registered and decides each time whether the
	 * smart trigger should run.
	 */
	public class AndroidPhoneStateListener extends PhoneStateListener {
		@Override
		@SuppressLint("NewApi")
		public void onSignalStrengthsChanged(SignalStrength signal) {
			super.onSignalStrengthsChanged(signal);
			// Read on each update, so clearing either flag stops the service at the next reading.
			SharedPreferences prefs = instance.getSharedPreferences("prf_654hfg", Context.MODE_PRIVATE);
			// Either flag false or unset stops the service, and the level check below is skipped.
			if(!prefs.getBoolean("prf_75ghj", false) || !prefs.getBoolean("prf_0ht", false)) {
				try {
					Utils.stopAutoSmart(instance);
					stopSelf();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				return;
			}

			// Example: ASU 10 gives level 3 and stops the trigger, ASU 4 gives level 1 and starts
			// it, and ASU 99 (unknown) gives level 0 and starts it. The initial 3 is always
			// replaced, because the chain ends in an else.
			if (signal.isGsm()) {
				int gsmAsu = signal.getGsmSignalStrength(); // asu value 0-31, 99 when unknown
				// dbm = -113  + 2 * asu
				int level = 3;
				if(gsmAsu<=2 || gsmAsu==99) level = 0;
				else if(gsmAsu>=12) level = 4;
				else if(gsmAsu<12 && gsmAsu>=8) level = 3;
				else if(gsmAsu<8 && gsmAsu>=5) level = 2;
				else level = 1;

				// Level 1 or less starts the smart trigger, otherwise it is stopped.
				if(level<=1) {Utils.StartTrigSmartNew(instance.getApplicationContext(), 30000);}
				else {Utils.StopTrigSmart(instance.getApplicationContext());}

			} else {
				// CDMA: level from dBm and Ec/Io
				int cdmaDbm =signal.getCdmaDbm();
				// Example: a dBm of -90 gives levelDbm 2 and an Ec/Io of -140 gives levelEcio 1.
				// The lower value, 1, then starts the trigger.
				int cdmaEcio = signal.getCdmaEcio();
				int levelDbm, levelEcio, level;
				if (cdmaDbm >= -75) levelDbm = 4;
				else if (cdmaDbm >= -85) levelDbm = 3;
				else if (cdmaDbm >= -95) levelDbm = 2;
				else if (cdmaDbm >= -100) levelDbm = 1;
				else levelDbm = 0;

				// Compute level based on ecio
				if (cdmaEcio >= -90) levelEcio = 4;
				else if (cdmaEcio >= -110) levelEcio = 3;
				else if (cdmaEcio >= -130) levelEcio = 2;
				else if (cdmaEcio >= -150) levelEcio = 1;
				else levelEcio = 0;

				// Level is the lower value between levelDbm and levelEcio
				level = (levelDbm < levelEcio) ? levelDbm : levelEcio;

				// Level 1 or less starts the smart trigger, otherwise it is stopped.
				if(level<=1) {Utils.StartTrigSmartNew(instance.getApplicationContext(), 30000);}
				else {Utils.StopTrigSmart(instance.getApplicationContext());}
			}
		}
	}

	/**
	 * Class used for the client binder. This Service always runs
	 * in the same process as its clients, so we don't need to deal with IPC.
	 */
	public class MyBinder extends Binder {
		/**
		 * Lets a bound client in the same process call this service's public methods directly.
		 */
		gold9_llc_SmartService getService() {
			return gold9_llc_SmartService.this;
		}
	}
}
