/*
 * Robolectric tests for the launch path and the start screen: the splash hands off to the start
 * screen, whose buttons, popup menu, ads and exit dialog each start an expected intent or show
 * expected views. Every test reads started activities from the shadow application's queue through
 * nextActivity, so intents must be read in the order the clicks produced them. The online and
 * offline cases differ only in the active network info set on the connectivity shadow before the
 * screen is built.
 */
package com.Teldatro.networksignalresetter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.Teldatro.networksignalresetter.Othar.gold9_llc_MainActivity;
import com.Teldatro.networksignalresetter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store page link that rating and sharing are expected to build from this package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.Teldatro.networksignalresetter";

    /**
     * setup() runs create, start and resume, so views and click listeners are in place before any
     * click.
     */
    private gold9_llc_StartActivity start() {
        return Robolectric.buildActivity(gold9_llc_StartActivity.class).setup().get();
    }

    /**
     * Pops one intent from the queue of started activities; a second call returns the next one, or
     * null when none is left.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherIntentLoadsInterstitialAndOpensStartScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built from the real launcher intent, so the check below also proves the manifest routes
        // launch to the splash screen.
        gold9_llc_SplashActivity splash = Robolectric.buildActivity(gold9_llc_SplashActivity.class, launch).setup().get();

        assertEquals(gold9_llc_SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The static field is filled in the splash onCreate, so it can be read straight after
        // setup.
        assertTrue(gold9_llc_SplashActivity.facebookAd2.isAdLoaded());
        assertEquals(gold9_llc_StartActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensMainScreen() {
        start().findViewById(R.id.img_start).performClick();
        assertEquals(gold9_llc_MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void moreButtonOpensMoreAppLink() {
        start().findViewById(R.id.img_more).performClick();
        Intent intent = nextActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(R.string.more_app_link), intent.getDataString());
    }

    @Test
    public void popupMenuRatesSharesAndOpensMoreApps() {
        start().findViewById(R.id.ivPopupMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        // Returning true means the listener handled the item.
        assertTrue(listener.onMenuItemClick(menu.getMenu().findItem(R.id.rate)));
        assertEquals(STORE, nextActivity().getDataString());

        // Each item's intent is read before the next click, since the queue keeps them in order.
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.share));
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_name) + ":-\n.Please download via below link. \n" + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.more));
        assertEquals(app.getString(R.string.more_app_link), nextActivity().getDataString());
    }

    @Test
    public void onlineStartScreenBindsBannerAndNativeAd() {
        gold9_llc_StartActivity activity = start();
        ViewGroup banner = activity.findViewById(R.id.native_banner_ad_container);
        ViewGroup nativeAd = activity.findViewById(R.id.native_ad_container);

        // The banner container holds exactly one inflated ad view, and the native container must
        // be visible with its sponsored label set.
        assertEquals(1, banner.getChildCount());
        assertEquals("Advertiser", ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals("Sponsored", ((TextView) nativeAd.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
    }

    @Test
    public void offlineStartScreenRequestsNoAds() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen count as offline before it is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        gold9_llc_StartActivity activity = start();

        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertNull(activity.findViewById(R.id.native_ad_title));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsLeaveOrOpenDeveloperPage() {
        gold9_llc_StartActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.nativeAdContainer2).getVisibility());
        assertNotNull(dialog.findViewById(R.id.nativeAdContainer2).findViewById(R.id.native_ad_title));

        // No dismisses the dialog and opens the developer page while the activity keeps running;
        // only Yes, on a second dialog, finishes it.
        dialog.findViewById(R.id.tvNo).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", nextActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
