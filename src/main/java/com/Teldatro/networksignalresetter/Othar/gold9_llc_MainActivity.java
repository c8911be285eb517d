/*
 * Hosts the app's main screen. onCreate seeds flags in the PREF_NAME preferences and builds a tab
 * pager cut to one page. When a network is active it also loads a native banner ad. Fragment_1
 * shows the operator and a signal-health label, and runs the timed reset: radio toggle through
 * reflection, optional sync and Wi-Fi pause, then restore after nine seconds. It also keeps three
 * automation switches in step with the AUTO_ONOFF keys. The static Handler mHandler carries the
 * delayed restore and countdown callbacks, and onStart asks for READ_PHONE_STATE through Dexter on
 * API 23 and later.
 */
package com.Teldatro.networksignalresetter.Othar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Teldatro.networksignalresetter.Activity.gold9_llc_SplashActivity;
import com.Teldatro.networksignalresetter.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class gold9_llc_MainActivity extends AppCompatActivity {

	/**
	 * Set back to true by run_exit; nothing else in this class reads it.
	 */
	boolean mUseBackKey = true;
    SharedPreferences shPref;
	/**
	 * Runnable that only resets mUseBackKey; it is created once per activity instance.
	 */
	final Runnable run_exit = new runtime_exit();

	/**
	 * Name of the private SharedPreferences file. The other constants below are boolean or long
	 * keys inside it, shared by the activity and both fragments.
	 */
	public static final String PREF_NAME = "prf_654hfg";
	public static final String PURCHASED_PRO = "prf_priuvn";
	public static final String FIRST_LAUNCH_NOTIF = "prf_uy87fyu";
	public static final String HAS_RATED = "prf_hrtd5h";
	public static final String NO_OF_LAUNCHES = "prf_nl986g";
	public static final String SHOW_PRO = "prf_pruytrnv87";
	public static final String AUTO_ONOFF = "prf_75ghj";
	public static final String AUTO_ONOFF_PERIODIC = "prf_54fho";
	public static final String AUTO_ONOFF_SMART = "prf_0ht";
    public static final String SALE_ON = "prf_slon76g";
    public static final String FIRST_OPEN_TIME = "prf_fropf7";
	LinearLayout adView;

	/**
	 * Static, so the activity and every fragment instance post to and remove from the same queue.
	 * That includes Fragment_1's nine-second restore and Fragment_3's one-second countdown.
	 */
	static Handler mHandler = new Handler();
	/*Facebook Ad stuff */
    NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;


    /*
    * Facebook banner ad
    * */
    private LinearLayout adViewBanner;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
	/**
	 * Starts at 2 but onCreate sets it to 1 before the adapter is built, so getCount limits the
	 * pager to the first page.
	 */
	int tab_count = 2;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_llc_activity_main);

        // Every later read and write in onCreate goes through this file, not the default
        // preferences that Fragment_1 reads for its settings keys.
        shPref=getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        // commit() writes synchronously, so each stored value is visible to the next read. The pro
        // flag is forced true and SALE_ON false on every launch.
        shPref.edit().putBoolean(PURCHASED_PRO,true).commit();
        shPref.edit().putBoolean(SALE_ON,false).commit();
        // FIRST_OPEN_TIME is written only while it still reads 0. Later launches keep the first
        // timestamp, which the two-hour checks measure from.
        if (shPref.getLong(FIRST_OPEN_TIME,0)==0)shPref.edit().putLong(FIRST_OPEN_TIME,System.currentTimeMillis()).commit();

        // 7200000 ms is 2 hours, the same span UpdateEndsTask counts down from. If the stored time
        // is missing, the default is now, so the difference is about 0 and nothing changes.
        if (System.currentTimeMillis() - shPref.getLong(FIRST_OPEN_TIME,System.currentTimeMillis())>7200000) shPref.edit().putBoolean(SALE_ON,false).commit();

        // Must run before the adapter is created and attached, because the pager asks getCount for
        // its page count as soon as setAdapter runs.
        tab_count=1;
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);


        // This statement appears twice, so each onCreate adds 2 to the count: a stored 3 becomes
        // 5.
        shPref.edit().putLong(NO_OF_LAUNCHES, shPref.getLong(NO_OF_LAUNCHES, 0) + 1).commit();
        shPref.edit().putLong(NO_OF_LAUNCHES, shPref.getLong(NO_OF_LAUNCHES, 0) + 1).commit();


        // Sets the flag once; later launches find it true and skip the write.
        if(!shPref.getBoolean("first_about_shown", false)){
            shPref.edit().putBoolean("first_about_shown", true).commit();
        }

        /*Facebook showing Native Ad */
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // The banner is requested only when isOnline reports an active or connecting network;
        // offline launches leave the container empty.
        if(isOnline()){
        showBanner();}

        //show facebook interstitial
        try{
            // facebookAd2 is a static field owned by gold9_llc_SplashActivity. It is shown only if
            // already loaded, and any exception from show is caught and printed.
            if(gold9_llc_SplashActivity.facebookAd2!=null&&gold9_llc_SplashActivity.facebookAd2.isAdLoaded()) gold9_llc_SplashActivity.facebookAd2.show();
        }
        catch (Exception e){e.printStackTrace();}

    }

    //method to inflate ad view
    void showBanner(){
        // A new NativeBannerAd replaces the field on each call, so a late callback from an earlier
        // instance fails the identity check in onAdLoaded.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner2));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // Inflates only when the loaded ad is the one still held in nativeBannerAd. A callback
            // for a replaced or nulled ad returns without touching the layout.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;


                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // load ad
        nativeBannerAd.loadAd();
    }
    /**
     * Builds the banner view under native_banner_ad_container and binds the ad's text and icon to
     * it. Call only after the ad has loaded, since the getters read loaded metadata.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view registration so registerViewForInteraction below binds to the
        // fresh layout.
        nativeBannerAd.unregisterView();


        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adViewBanner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewBanner);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adViewBanner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the container first so the options icon sits alone at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewBanner.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space when the ad has no call to action, so the
        // layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are clickable. The icon view is passed as the
        // ad icon target.
        nativeBannerAd.registerViewForInteraction(adViewBanner, nativeAdIconView, clickableViews);
    }

    /**
     * Binds a NativeAd into a caller-supplied view that must contain the native_ad_* ids. Any
     * exception, such as a NullPointerException from a missing id, is caught and printed, leaving
     * the view partly filled.
     */
    public static void viewNative(NativeAd native_ad,View view, Context act)
		{
    			try
    			{
    				AdIconView nativeAdIcon=   (AdIconView) view.findViewById(R.id.native_ad_icon);
					TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
					TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
					MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
					TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
					Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
                    TextView adSponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
                    // Every MediaViewListener callback is empty; the listener is set but reacts to
                    // nothing.
                    nativeAdMedia.setListener(new MediaViewListener() {
                        @Override
                        public void onVolumeChange(MediaView mediaView, float v) {

                        }

                        @Override
                        public void onPause(MediaView mediaView) {

                        }

                        @Override
                        public void onPlay(MediaView mediaView) {

                        }

                        @Override
                        public void onComplete(MediaView mediaView) {

                        }

                        @Override
                        public void onEnterFullscreen(MediaView mediaView) {

                        }

                        @Override
                        public void onExitFullscreen(MediaView mediaView) {

                        }

                        @Override
                        public void onFullscreenBackground(MediaView mediaView) {

                        }

                        @Override
                        public void onFullscreenForeground(MediaView mediaView) {

                        }
                    });
					// Set the Text.
					nativeAdSocialContext.setText(native_ad.getAdSocialContext());
					nativeAdCallToAction.setText(native_ad.getAdCallToAction());
					nativeAdCallToAction.setVisibility(native_ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
					nativeAdTitle.setText(native_ad.getAdvertiserName());
					nativeAdBody.setText(native_ad.getAdBodyText());
                    adSponsoredLabel.setText(native_ad.getSponsoredTranslation());

					// Create a list of clickable views
					List<View> clickableViews = new ArrayList<>();
					// Icon, media and call-to-action are clickable here, unlike the banner, where
					// the title is clickable instead.
					clickableViews.add(nativeAdIcon);
					clickableViews.add(nativeAdMedia);
					clickableViews.add(nativeAdCallToAction);

					// Register the icon, media and CTA button to listen for clicks.
					native_ad.registerViewForInteraction(view, nativeAdMedia,nativeAdIcon, clickableViews);


				// Tagging runs after registration and inside the same try, so a failure in any
				// earlier step skips all tags.
				NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
				NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
				NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
				NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
				NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    			 }
    			 catch(Exception e)
    			 {e.printStackTrace();}

		}

//to check if device is online
public boolean isOnline() {

    ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo netInfo = cm.getActiveNetworkInfo();

    // getActiveNetworkInfo returns null when no network is active, which gives false here rather
    // than an exception.
    return netInfo != null && netInfo.isConnectedOrConnecting();
}

	/**
	 * Dialog click handler that stores HAS_RATED before opening the store page, so the flag is set
	 * even if the launch fails.
	 */
	class rate implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			shPref.edit().putBoolean(HAS_RATED, true).commit();
			LaunchGP(gold9_llc_MainActivity.this, getPackageName());
		}

	}


	/**
	 * Reconnect page. It owns the signal listener, the timed reset sequence and the three
	 * automation switches. Its fields are set in onCreateView, and onResume, onStop and the
	 * listeners expect them to be non-null.
	 */
	public static class Fragment_1 extends Fragment {


		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		gold9_llc_MainActivity act;
		TextView health;
		TextView provider;
		Button reset;
		View rootView;
		String healthStr = "NORMAL";
		/**
		 * Set true by any switch listener. onDestroy then skips restarting the auto service, since
		 * the user already changed automation this session.
		 */
		boolean isServicesStarted = false;

    private InterstitialAd mInterstitialAd;

		SharedPreferences shPref;
		private static final int PLUS_ONE_REQUEST_CODE = 0;
		private InterstitialAd interstitialAd;
		ScrollView scrollview ;
		private LinearLayout nativeAdContainer;
		private LinearLayout adViewLayout;
		private NativeAd nativeAd;
		/**
		 * Re-entry guard for the switch listeners. setChecked on another switch fires that
		 * switch's listener at once, and this flag makes it return early instead of writing its
		 * own values.
		 */
		boolean isSwitchAlreadyClicked=false;
		PhoneStateListener mSignalListener;
		private TelephonyManager TelcallManager;

	     SwitchCompat automate_switch; SwitchCompat sm_switch; SwitchCompat sw_periodic;
	     /**
	      * mToggleRef is one Runnable per fragment, so mTog's removeCallbacks clears exactly this
	      * fragment's pending restore.
	      */
	     TextView textview_summary;private Runnable mToggleRef = new mTog();
			     @Override
			     public void onDestroy()
			     {
                     super.onDestroy();
                     // If the user never touched a switch and automation is stored on, the auto
                     // service is started again from the application context as the fragment goes
                     // away.
                     if(!isServicesStarted&&shPref.getBoolean(AUTO_ONOFF, false)){

                         Utils.MasterStartAuto(act.getApplicationContext());
                     }

			     }

		boolean syncDisabled=false;
		 boolean wifiIsDisabled=false;
		 /**
		  * Starts a reset: disables the button, toggles the radio, then pauses sync and Wi-Fi per
		  * the user's settings. mTog undoes these steps 9000 ms later. The button stays disabled
		  * until mTog runs, so a second reset cannot overlap the first.
		  */
		 @SuppressLint("WrongConstant")
        public void Refresh(Context actx)
		 {


			 reset.setEnabled(false);

			// Passing 1 makes toggleN run with arg1 true. Below API 21 that calls setRadio with
			// false; from API 21 it sets the cell-info rate to 10.
			toggleAero(act,1);
			try {
				// key_data_sync and key_reconnect_wifi come from the default preferences and
				// default to true. The matching flag is set only after the change is made, so mTog
				// restores only what was actually turned off.
				if (PreferenceManager.getDefaultSharedPreferences(actx).getBoolean("key_data_sync", true)) {
					disableAutoSync();
					syncDisabled=true;
				}
				if(PreferenceManager.getDefaultSharedPreferences(actx).getBoolean("key_reconnect_wifi", true))
				{
					ConnectivityManager connManager = ( ConnectivityManager) actx.getSystemService(Context.CONNECTIVITY_SERVICE);
					// Wi-Fi is switched off only when it is connected or connecting; otherwise
					// wifiIsDisabled keeps its current value and mTog leaves Wi-Fi alone.
					if( connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
							connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
						// the device is associated with a wifi network!
						( ( WifiManager) actx.getSystemService( Context.WIFI_SERVICE)).setWifiEnabled( false);
						wifiIsDisabled = true;
					}
				}
			}catch (Throwable t){
				/*
				 * Failures to change sync or Wi-Fi state are ignored.
				 */
			}

			// Schedules the restore on the shared static handler, 9000 ms, nine seconds, after the
			// toggle.
			mHandler.postDelayed(mToggleRef, 9000);


            gold9_llc_ServiceReset.NotificationReset(act);

		 }

	     public void enableAutoSync() {
	         ContentResolver.setMasterSyncAutomatically(true);
	     }

	     public void disableAutoSync() {
	         ContentResolver.setMasterSyncAutomatically(false);
	     }

		 /**
		  * Returns the registered operator name from TelephonyManager. Callers ignore results of
		  * length 0 or 1.
		  */
		 @SuppressLint("WrongConstant")
         String getNetworkName(Context act) {
				TelephonyManager tel;
				tel = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
				return tel.getNetworkOperatorName();
			}

	    @Override
	     public void onStop(){
	    	 super.onStop();
	           // unregister listener
	           try{
	        	   // Stops signal callbacks while the fragment is not visible. The exception is
	        	   // swallowed, so a stop before onCreateView set the fields does nothing.
	        	   TelcallManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
	           }
	           catch(Exception e){}
	     }


			@Override
			public void onResume() {
				super.onResume();
				TelcallManager.listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

				// The stored value is read as minutes, default "1440". Integer.parseInt throws
				// NumberFormatException on a non-numeric string, which onResume does not catch.
				int periodic_interval = Integer.parseInt(PreferenceManager
						.getDefaultSharedPreferences(act).getString(
								"key_periodic_interval", "1440"));
				// Above 60 minutes the value is shown in whole hours with integer division: 1440
				// gives 24, 90 gives 1. At 60 or less it is shown as minutes.
				if (periodic_interval > 60) {
					periodic_interval = periodic_interval / 60;
					textview_summary.setText(act
							.getResources()
							.getString(
									R.string.automate_periodic_force_connect_summary_hours,
									periodic_interval));
				} else {
					textview_summary
							.setText(act
									.getResources()
									.getString(
											R.string.automate_periodic_force_connect_summary_minutes,
											periodic_interval));
				}

			}

	    /**
		 * Returns a new instance of this fragment for the given section
		 * number.
		 */
		public static Fragment_1 newInstance(int sectionNumber) {
			// Stores the page number under ARG_SECTION_NUMBER; the fragment itself never reads it
			// back.
			Fragment_1 fragment = new Fragment_1();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		Snackbar snackBar;
    @SuppressLint("WrongConstant")
    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Casts the host to gold9_llc_MainActivity, so this fragment only works inside that
			// activity.
			act = (gold9_llc_MainActivity) getActivity();
			try {
				rootView = inflater.inflate(R.layout.gold_llc_frt_1, container,
						false);

				nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);

			} catch (InflateException e) {
				// If the main layout fails to inflate, the alternate layout is used. Both must
				// define the ids looked up below, or later calls fail with NullPointerException.
				rootView = inflater.inflate(R.layout.gold_llc_fragment_1_out,
						container, false);
				nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
			}

			shPref = act.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

	        mSignalListener = new AndroidPhoneStateListener();
	        TelcallManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
            scrollview = (ScrollView) rootView.findViewById(R.id.scrViewfinal);

			reset = (Button) rootView.findViewById(R.id.reconnect_button);


			health = (TextView) rootView.findViewById(R.id.health_summary);
			provider = (TextView) rootView.findViewById(R.id.sum_provider);
			String a = getNetworkName(act);

			// Skips null, empty and one-character names, leaving the layout's default provider
			// text.
			if (a != null && a.length() > 1)
				provider.setText(a);

			health.setText(healthStr);
			 reset.setOnClickListener(new reset());


			   // Signal callbacks start here and keep the provider and health texts current.
			   // onStop unregisters them and onResume registers them again.
			   TelcallManager.listen(mSignalListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		        automate_switch = (SwitchCompat)rootView.findViewById(R.id.button_auto);
		        sm_switch = (SwitchCompat)rootView.findViewById(R.id.smart_auto);
		    	sw_periodic = (SwitchCompat)rootView.findViewById(R.id.button_periodic_auto);
		        // Switch states are restored before the listeners are attached, so these
		        // setChecked calls do not trigger any listener.
		        automate_switch.setChecked(shPref.getBoolean(AUTO_ONOFF,false));
		        sm_switch.setChecked(shPref.getBoolean(AUTO_ONOFF_SMART,false));
		        sw_periodic.setChecked(shPref.getBoolean(AUTO_ONOFF_PERIODIC,false));
		      automate_switch.setOnCheckedChangeListener(new automate_switch());
		      sm_switch.setOnCheckedChangeListener(new sm_switch());
		      sw_periodic.setOnCheckedChangeListener(new sw_periodic());


		      //setup switches end

				textview_summary = (TextView) rootView
						.findViewById(R.id.summary_periodic);
				int periodic_interval = Integer.parseInt(PreferenceManager
						.getDefaultSharedPreferences(act).getString(
								"key_periodic_interval", "1440"));
				if (periodic_interval > 60) {
					periodic_interval = periodic_interval / 60;
					textview_summary.setText(act
							.getResources()
							.getString(
									R.string.automate_periodic_force_connect_summary_hours,
									periodic_interval));
				} else {
					textview_summary
							.setText(act
									.getResources()
									.getString(
											R.string.automate_periodic_force_connect_summary_minutes,
											periodic_interval));
				}
			return rootView;
		}




		/**
		 * Maps each signal-strength callback to a health score from 0 to 4 and updates the
		 * provider and health labels. Every exception is swallowed, so a callback arriving after
		 * the views are gone changes nothing.
		 */
		public class AndroidPhoneStateListener extends PhoneStateListener {
            /**
             * Holds the last raw GSM value; CDMA readings never update it.
             */
            public int signalStrengthValue;
         @Override
         public void onSignalStrengthsChanged(SignalStrength signal) {
           try{
        	   super.onSignalStrengthsChanged(signal);
	       		String a = getNetworkName(act);
	       		if (a != null && a.length() > 1)
	       			provider.setText(a);
	       		//decide finalStrength

	       		int health = 2; int cdma_dbm =2; int cdma_eco =2;
	       		// GSM values are ASU from 0 to 31, with 99 meaning unknown. Examples: 99 or 2
	       		// gives 0, 3 gives 1, 6 leaves the start value 2, 10 gives 3, and 15 gives 4.
	       		if(signal.isGsm()){
	             signalStrengthValue = signal.getGsmSignalStrength();
	                 int gsmStrength = signal.getGsmSignalStrength();
	                 if (gsmStrength <= 2 || gsmStrength == 99) health = 0;
	                 else if(gsmStrength>=12) health = 4;//(x>=12) excellent
	                 else if(gsmStrength>=8) health = 3;//(8<=x<12) normal
	                 else if(gsmStrength<5) health = 1;

	            }
		        else{

		      	  // When both dBm is below -95 and Ec/Io is below -130, the score is fixed at 2
		      	  // and the per-value mapping below is skipped.
		      	  if (signal.getCdmaDbm()<-95 && signal.getCdmaEcio()<-130)
                          health = 2;
		        	else{

		        	    // dBm steps: -75 or above gives 4, -85 gives 3, -95 gives 2, -100 gives 1,
		        	    // lower gives 0.
		        	    if (signal.getCdmaDbm() >= -75){ cdma_dbm = 4; }
		        		else if (signal.getCdmaDbm() >= -85){ cdma_dbm = 3; }
		        		else if (signal.getCdmaDbm() >= -95){ cdma_dbm = 2; }
		        		else if (signal.getCdmaDbm() >= -100){ cdma_dbm = 1; }
		        		else{ cdma_dbm = 0;}

		        		// Ec/Io at -90 or above gives 4 and at -110 or above gives 3. From -130 to
		        		// -111 the start value 2 stays. Below -130, -150 or above gives 1 and
		        		// lower gives 0.
		        		if (signal.getCdmaEcio() >= -90){ cdma_eco = 4; }
		        		else if (signal.getCdmaEcio() >= -110){ cdma_eco = 3; }
		        		else if (signal.getCdmaEcio() < -130){
                            if (signal.getCdmaEcio() >= -150){ cdma_eco = 1; }
                            else{ cdma_eco = 0; }
                        }

		        		// The weaker of the two scores wins. Example: dBm -80 scores 3 and Ec/Io
		        		// -120 scores 2, so health is 2.
		        		if (cdma_dbm< cdma_eco) health = cdma_dbm;
		        		else health = cdma_eco;
		        	}
		        }
	       		 // Scores 0 and 1 show weak, 2 and 3 show normal, and 4 shows strong through the
	       		 // default branch.
	       		 switch (health){case 0: case 1: Fragment_1.this.health.setText(R.string.info_network_health_weak); break;
	       		 	case 2: Fragment_1.this.health.setText(R.string.info_network_health_normal); break;
	       		 	case 3: Fragment_1.this.health.setText(R.string.info_network_health_normal); break;
	                default: Fragment_1.this.health.setText(R.string.info_network_health_strong); break;
	       		 }
           }
           catch(Exception e){}
         }
		  }


	    /**
	     * Second half of Refresh, run 9000 ms later on mHandler. It turns the radio back, restores
	     * Wi-Fi and sync if Refresh turned them off, then re-enables the button and dismisses the
	     * snackbar.
	     */
	    class mTog implements Runnable {
			@SuppressLint("WrongConstant")
            @Override
		      public void run() {

				// 0 makes toggleN run with arg1 false: setRadio with true below API 21, rate 0
				// from API 21.
				toggleAero(act,0);
				if(wifiIsDisabled){
					((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
				}
				if(syncDisabled)
				{
					enableAutoSync();
				}
		        // Clears any other queued copy of this fragment's runnable from the shared
		        // handler.
		        mHandler.removeCallbacks(mToggleRef);
		        if(reset!=null)reset.setEnabled(true);
                if(snackBar!=null)snackBar.dismiss();
				        Toast.makeText(act, R.string.please_wait,Toast.LENGTH_LONG).show();
		      }
		    }



	    //mulitple switches

		  class automate_switch implements CompoundButton.OnCheckedChangeListener{
				public void onCheckedChanged(CompoundButton buttonView,
						                boolean isChecked) {
					                           // Returns when another listener's setChecked caused
					                           // this call, so only the user-started change writes
					                           // preferences.
					                           if(isSwitchAlreadyClicked)return;
					                               isSwitchAlreadyClicked=true;
					                           // Marks that automation was changed by the user, so
					                           // onDestroy does not restart the service.
					                           isServicesStarted=true;
				    // Turning the master on also turns smart mode on. Turning it off unchecks both
				    // sub-switches (their listeners return early), stores periodic mode off too and
				    // stops the auto service.
				    shPref.edit().putBoolean(AUTO_ONOFF, isChecked).commit();
				      shPref.edit().putBoolean(AUTO_ONOFF_SMART, isChecked).commit();
				    if (shPref.getBoolean(AUTO_ONOFF, false)) {

				        // sm_switch's listener returns early here because the guard is set, so
				        // only this method's writes apply.
				        sm_switch.setChecked(true);
				        Utils.MasterStartAuto(act.getApplicationContext());
				    }

					else {


						sm_switch.setChecked(false);
						sw_periodic.setChecked(false);
						shPref.edit().putBoolean(AUTO_ONOFF_PERIODIC, false).commit();
						Utils.MasterStopAutoService(act.getApplicationContext());
					}

					isSwitchAlreadyClicked=false;
				}

			}

		  /**
		   * Smart-mode switch. Turning it on forces the master on. Turning it off turns the master
		   * off only if periodic mode is also off.
		   */
		  class sm_switch implements CompoundButton.OnCheckedChangeListener{


			@Override
	            public void onCheckedChanged(CompoundButton buttonView,
	                    boolean isChecked) {
			    if(isSwitchAlreadyClicked)return;
			    isSwitchAlreadyClicked=true;
			    isServicesStarted=true;
	             shPref.edit().putBoolean(AUTO_ONOFF_SMART, isChecked).commit();

	             // Reads back the value committed above, so it equals isChecked.
	             if(shPref.getBoolean(AUTO_ONOFF_SMART, false))
	            {
                    shPref.edit().putBoolean(AUTO_ONOFF, isChecked).commit();
                    automate_switch.setChecked(true);
	           	 Utils.StartAuto(act.getApplicationContext());
	             }
	                              else {
                                        // Utils.stopAutoSmart is called on every switch-off, even
                                        // when periodic mode keeps the master on.
                                        Utils.stopAutoSmart(act.getApplicationContext());
	                                     if(!shPref.getBoolean(AUTO_ONOFF_PERIODIC,false))
                                         {
                                             shPref.edit().putBoolean(AUTO_ONOFF, isChecked).commit();
                                             automate_switch.setChecked(false);

                                         }

	                                 }
	             isSwitchAlreadyClicked=false;

	            }

			}

		  /**
		   * Periodic-mode switch, mirroring sm_switch. On forces the master on, and off turns the
		   * master off only when smart mode is also off.
		   */
		  class sw_periodic implements CompoundButton.OnCheckedChangeListener{

				@Override
		        public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
                    if(isSwitchAlreadyClicked)return;
                    isSwitchAlreadyClicked=true;
                    isServicesStarted=true;
                    shPref.edit().putBoolean(AUTO_ONOFF_PERIODIC, isChecked).commit();
                    if(shPref.getBoolean(AUTO_ONOFF_PERIODIC, false)) {
                        // Read before automate_switch.setChecked, whose listener returns early
                        // under the guard, so this reflects smart mode as stored.
                        boolean alone = !shPref.getBoolean(AUTO_ONOFF_SMART, false);
                        shPref.edit().putBoolean(AUTO_ONOFF, isChecked).commit();
                        automate_switch.setChecked(true);
                        if(alone){
                            // When smart mode was off, it stays off. The setChecked call is a
                            // no-op on an unchecked switch, and the commit keeps the stored flag
                            // false.
                            sm_switch.setChecked(false);
                            shPref.edit().putBoolean(AUTO_ONOFF_SMART, false).commit();
                        }
                        Utils.StartAuto(act.getApplicationContext());
                    }
                    else {
                        // Utils.stopAutoPeriodic is called on every switch-off, whatever smart
                        // mode is.
                        Utils.stopAutoPeriodic(act.getApplicationContext());
                        if(!shPref.getBoolean(AUTO_ONOFF_SMART,false)) {
                            shPref.edit().putBoolean(AUTO_ONOFF, isChecked).commit();
                            automate_switch.setChecked(false);
                        }
                    }
                    isSwitchAlreadyClicked=false;
				}

			}
        /**
         * Maps 1 to true and every other value to false for toggleN. Any Exception from it,
         * including a NullPointerException in the API 21+ branch, is caught here and ignored.
         */
        private void toggleAero(Context context, int onOff) {
            try {
                toggleN(context,onOff==1);
            } catch (Exception e) {

            }
        }
        /**
         * Reset button handler: starts Refresh, shows an indefinite snackbar that mTog dismisses,
         * then tries the splash activity's interstitial.
         */
        class reset implements View.OnClickListener{
    		@Override
    		public void onClick(View v) {
    			Refresh(act);

    			// LENGTH_INDEFINITE keeps the status message up until mTog calls dismiss after the
    			// nine-second restore.
    			snackBar = Snackbar
                        .make(v, getResources().getString(
										R.string.force_reconnect_status), Snackbar.LENGTH_INDEFINITE).setAction("Action", null);
                snackBar.show();


							try{
                                if(gold9_llc_SplashActivity.facebookAd2!=null&&gold9_llc_SplashActivity.facebookAd2.isAdLoaded()) gold9_llc_SplashActivity.facebookAd2.show();
							}
							catch (Exception e){e.printStackTrace();}

    		}

    	}
	}

	/**
	 * Second page. The pager reaches it only for position 1, which it never asks for while
	 * tab_count is 1. Its view hides both purchase cards.
	 */
	public static class Fragment_3 extends Fragment {
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";
		View rootView;
		gold9_llc_MainActivity act;

		SharedPreferences shPref;
		/**
		 * Returns a new instance of this fragment for the given section
		 * number.
		 */
		public static Fragment_3 newInstance(int sectionNumber) {
			Fragment_3 fragment = new Fragment_3();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

	       TextView tv_ends;
        Runnable updateEnds = new UpdateEndsTask();
		@SuppressLint("WrongConstant")
        @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.gold_llc_fmt_3, container,
					false);
			act = (gold9_llc_MainActivity) getActivity();
            shPref=act.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);


		final TextView buy_sale = (TextView) rootView
						.findViewById(R.id.pro_sale_button);

			CardView cardview = (CardView) rootView
							.findViewById(R.id.pro_button_cardlayout);
			CardView sale_card = (CardView) rootView
					.findViewById(R.id.pro_sale_cardlayout);
				// Both cards are set to GONE, so the page shows only the rest of its layout.
				sale_card.setVisibility(View.GONE);

			cardview.setVisibility(View.GONE);
			return rootView;
		}

        public void onViewCreated(View v,
                                  @Nullable Bundle savedInstanceState) {
            super.onViewCreated(v, savedInstanceState);


		}

		// Updates the remaining sale time once per second while the sale is on
		class UpdateEndsTask implements Runnable{

		    @Override
			public void run(){
				// Reads SALE_ON with a default of true. Once the flag is stored false, the task
				// removes itself from the handler and ends.
				if(!shPref.getBoolean(SALE_ON,true)){mHandler.removeCallbacks(updateEnds);return;}
				if(tv_ends!=null){
				    // 2 hours in milliseconds: 2 × 60 × 60 × 1000 = 7200000.
				    long endTime=(2*60 * 60 * 1000);
					// Remaining seconds since FIRST_OPEN_TIME. Opened 30 minutes ago: (7200000 −
					// 1800000) / 1000 = 5400.
					long remainingTime=(endTime-(System.currentTimeMillis()-shPref.getLong(FIRST_OPEN_TIME,System.currentTimeMillis())))/1000;
					// Splits seconds into hours, minutes and seconds: 5400 prints as 01:30:00.
					tv_ends.setText(String.format("%02d:%02d:%02d",remainingTime/3600,remainingTime%3600/60,remainingTime%60));
					if(remainingTime>7200000) shPref.edit().putBoolean(SALE_ON,false).commit();
					// Reposts itself every second, but only while tv_ends is non-null. A null view
					// stops the loop on the first run.
					mHandler.postDelayed(updateEnds,1000);

				}}}



			@Override
			public void onResume() {
				super.onResume();
            }
	}


    /////Facebook Interstitial

    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity; the interstitial is then shown
        // if the splash activity's ad is loaded.
        super.onBackPressed();
        try{
            if(gold9_llc_SplashActivity.facebookAd2!=null&&gold9_llc_SplashActivity.facebookAd2.isAdLoaded()) gold9_llc_SplashActivity.facebookAd2.show();
        }
        catch (Exception e){e.printStackTrace();}


    }

	/**
	 * Opens the store listing for pack_name as a new task kept out of history and recents. The
	 * market: URI is tried first.
	 */
	@SuppressLint("WrongConstant")
	public static void LaunchGP(Context context, String pack_name) {
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack_name));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} catch (Exception e) {
				// Fallback when no app handles market: URIs. The Throwable branch below catches
				// only errors from the first attempt; anything thrown inside this fallback leaves
				// the method.
				Intent ii = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ pack_name));
				ii.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(ii);
		} catch (Throwable t) {
			Toast.makeText(context.getApplicationContext(), "Rating not supported", Toast.LENGTH_LONG).show();
		}

	}

// Toggles the mobile radio through hidden system APIs via reflection
public static void toggleN(Context arg0, boolean arg1) {
		// Below API 21 the radio is switched through ConnectivityManager's hidden service; from
		// API 21 through ITelephony's cell-info rate. Each reflection exception listed is caught
		// and ignored, so an unsupported device sees no change and no error.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			try
		{
			ConnectivityManager conman = (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> conmanClass = Class.forName(conman.getClass().getName());
			// Reads the private mService field of the concrete ConnectivityManager class, made
			// accessible before get.
			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager
					.getClass().getName());
			Method setRadio = iConnectivityManagerClass.getDeclaredMethod(
					"setRadio", int.class, boolean.class);
			setRadio.setAccessible(true);
			// The first argument 0 is passed as given. The boolean is inverted, so arg1 true calls
			// setRadio with false and arg1 false calls it with true.
			setRadio.invoke(iConnectivityManager, 0, !arg1);
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		}
		}
		else
		{
		try {
			TelephonyManager telephonyManager = (TelephonyManager) arg0.getSystemService(Context.TELEPHONY_SERVICE);
			// getITelephony is looked up on the concrete TelephonyManager class and invoked. If it
			// returns null, getClass throws NullPointerException, which is not among the caught
			// types.
			Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
			Method getTelephonyMethod = telephonyClass.getDeclaredMethod(
			"getITelephony");
			getTelephonyMethod.setAccessible(true);
			Object ITelephony = getTelephonyMethod.invoke(telephonyManager);
			Class<?> ITelephonyClass = Class
			.forName(ITelephony.getClass().getName());
			Method setRateMethod = ITelephonyClass.getDeclaredMethod(
			"setCellInfoListRate", Integer.TYPE);
			setRateMethod.setAccessible(true);
				// arg1 true sets the rate to 10 and false sets it to 0.
				if (arg1) {
                setRateMethod.invoke(ITelephony, 10);
				} else {
					setRateMethod.invoke(ITelephony, 0);
				}
				} catch (SecurityException e) {

		} catch (IllegalArgumentException e) {

		} catch (ClassNotFoundException e) {

		} catch (IllegalAccessException e) {

		} catch (NoSuchMethodException e) {

		} catch (InvocationTargetException e) {

		}

		}
		}
    /**
     * Resets mUseBackKey to true when run.
     */
    class runtime_exit implements Runnable {
		@Override
		public void run() {
			mUseBackKey = true;
		}


	}

	/**
	 * Dexter callback for the READ_PHONE_STATE request. It re-requests after a soft denial and
	 * hands rationale prompts to the activity's dialog.
	 */
	public class  SampleMultiplePermissionListener implements MultiplePermissionsListener {

		private final gold9_llc_MainActivity activity;

		public	SampleMultiplePermissionListener(gold9_llc_MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPermissionsChecked(MultiplePermissionsReport report) {
			// On any denial that is not permanent, READ_PHONE_STATE alone is requested again on API
			// 23 and later, with a fresh listener. So this repeats for each such denial.
			if (report.getDeniedPermissionResponses().size() > 0 && !report.isAnyPermissionPermanentlyDenied()) {
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1)
				Dexter.withActivity(gold9_llc_MainActivity.this).withPermissions(Manifest.permission.READ_PHONE_STATE)
						.withListener(new SampleMultiplePermissionListener(gold9_llc_MainActivity.this)).check();
				}
		}

		@Override
		public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

			// The token must be continued or cancelled, or Dexter's request stays pending; the
			// dialog below does one or the other.
			activity.showPermissionRationale(token);
		}
	}
	/**
	 * Non-cancelable dialog: Cancel dismisses, cancels the request and finishes the activity. OK
	 * dismisses and continues the request. The dismiss listener also calls cancelPermissionRequest
	 * when the dialog closes.
	 */
	@SuppressLint("ResourceType")
	public void showPermissionRationale(final PermissionToken token) {
		new AlertDialog.Builder(this).setTitle("Permissions required!")
				.setMessage(getString(R.string.app_name) + " requires certain permissions to work. Please grant them for correct functionality.")
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						token.cancelPermissionRequest();
						gold9_llc_MainActivity.this.finish();
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						token.continuePermissionRequest();
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override public void onDismiss(DialogInterface dialog) {
						token.cancelPermissionRequest();
					}
				})
				.setCancelable(false)
				.show();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the permission check repeats each time the activity becomes
		// visible on API 23 and later.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1)
			Dexter.withActivity(this).withPermissions(Manifest.permission.READ_PHONE_STATE)
				.withListener(new SampleMultiplePermissionListener(this)).check();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Runs the Runnable on a new, already-started thread and returns that thread so the caller can
	 * join or inspect it.
	 */
	public static Thread performOnBackgroundThread(final Runnable runnable) {
		final Thread t = new Thread() {
			@Override
			public void run() {
				runnable.run();
			}
		};
		t.start();
		return t;
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}



	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		/**
		 * Each call builds a new fragment. FragmentPagerAdapter calls this only when the page's
		 * fragment is not already in the FragmentManager.
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.

			switch (position) {
				case 0:
					// Section numbers start at 1, so position 0 gets section 1.
					return Fragment_1.newInstance(position + 1);
				case 1:
					return Fragment_3.newInstance(position + 1);

				// Positions other than 0 and 1 also get a Fragment_1.
				default: return Fragment_1.newInstance(position + 1);

			}

		}
		/**
		 * Returns tab_count, which onCreate sets to 1 before the adapter is attached.
		 */
		@Override
		public int getCount() {
			return tab_count;
		}
		/**
		 * Titles come from string resources for positions 0 and 1.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getResources().getString(R.string.tab_manual);
				case 1:
					return getResources().getString(R.string.tab_pro);


				default:
			}
			// Any other position falls through the empty default to this null title.
			return null;
		}
	}
}
