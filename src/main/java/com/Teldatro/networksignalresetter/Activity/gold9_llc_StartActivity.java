/*
 * Shows the start screen. A start button opens gold9_llc_MainActivity and then shows the
 * interstitial held in gold9_llc_SplashActivity.facebookAd2, if that ad has already loaded. A
 * more-apps button and a popup menu offer rating, sharing and more apps. When a network is active
 * at creation, it loads a native banner ad into native_banner_ad_container and a native ad into
 * native_ad_container. Each ad fills its views only when onAdLoaded delivers the same object the
 * field still holds. A back press opens an exit dialog that loads a second native ad. The fields
 * nativeAd, adView, adChoicesContainer and adChoicesView are shared by both native-ad loaders, so
 * the later call overwrites what the earlier one stored.
 */
package com.Teldatro.networksignalresetter.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Teldatro.networksignalresetter.Othar.gold9_llc_MainActivity;
import com.Teldatro.networksignalresetter.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class gold9_llc_StartActivity extends AppCompatActivity
{

    protected static final String TAG = gold9_llc_StartActivity.class.getSimpleName();
    ImageView img_start, img_more;
    Dialog dialog;
    /**
     * Inflated ad_unit template; loadNativeAds2 reassigns it when the exit dialog opens, and
     * pending onAdLoaded callbacks read whichever value is current when they run.
     */
    LinearLayout adView;
    /**
     * The native ad being loaded; listeners compare the delivered ad against this field, so a
     * callback for an ad that has since been replaced is ignored.
     */
    NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;
    /**
     * Ad container inside the exit dialog, looked up again each time the dialog is built.
     */
    ViewGroup nativeAdContainer2;

    /**
     * Kept in a field so onAdLoaded can confirm the delivered ad is this one.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_llc_activity_start);

        img_start = (ImageView) findViewById(R.id.img_start);
        img_more = (ImageView) findViewById(R.id.img_more);

        img_start.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent up = new Intent(gold9_llc_StartActivity.this,
                        gold9_llc_MainActivity.class);
                // The main screen is started first and the interstitial is shown over it if ready;
                // an exception from the ad is only printed and does not undo the navigation.
                startActivity(up);

                try {
                    // Static field of the splash screen; it is null if that screen never set it,
                    // and isAdLoaded keeps show() from being called on an ad still loading.
                    if (gold9_llc_SplashActivity.facebookAd2 != null) {
                        if (gold9_llc_SplashActivity.facebookAd2.isAdLoaded()) {
                            gold9_llc_SplashActivity.facebookAd2.show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_more.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The target URI comes from the more_app_link string resource, and ACTION_VIEW
                // lets the system pick the app that opens it.
                intent.setData(Uri.parse(getString(R.string.more_app_link)));
                startActivity(intent);
            }
        });

        findViewById(R.id.ivPopupMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(gold9_llc_StartActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // The ids are tested with separate ifs rather than else-if; since the
                        // three ids differ, at most one branch runs per click.
                        if (menuItem.getItemId() == R.id.rate) {
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the store URL; the catch prints it and the menu click still returns
                            // normally.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + gold9_llc_StartActivity.this.getPackageName()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (menuItem.getItemId() == R.id.share) {
                            Intent intent2 = new Intent(Intent.ACTION_SEND);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.setType("text/plain");
                            // For a package named a.b, the shared text is the app name, ":-", the
                            // fixed prompt and a store URL ending in details?id=a.b.
                            intent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ":-\n.Please download via below link. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(intent2);
                        }

                        if (menuItem.getItemId() == R.id.more) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(getString(R.string.more_app_link)));
                            startActivity(intent);
                        }

                        // Returning true marks every click as handled, including ids that match
                        // none of the branches.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Both ad loads are skipped when offline, so neither container gets an ad template added.
        if (isOnline()) {
            showBanner();
            loadNativeAds();
        }
    }

    /**
     * Starts an asynchronous load, and inflateAd runs only from onAdLoaded. Errors, clicks and
     * impressions are ignored, so a failed load leaves the banner container empty.
     */
    void showBanner() {

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner2));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Drops a callback for any ad other than the one currently in the field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd1) {


        // Clears any earlier view registration on this ad before new views are bound to it.
        nativeBannerAd1.unregisterView();


        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);

        // With attachToRoot false, the template takes the container's layout params without being
        // attached, and the next line adds it; each call appends one more child to the container.
        adViewBanner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewBanner);


        RelativeLayout adChoicesContainer = adViewBanner.findViewById(R.id.ad_choices_container);
        // The container is emptied and the options view is added at index 0, so the container
        // holds only this control.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd1, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewBanner.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeBannerAd1.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd1.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd1.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd1.getSponsoredTranslation());


        // Only the title and the button are passed as clickable; the icon view goes to
        // registerViewForInteraction in its own icon slot.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeBannerAd1.registerViewForInteraction(
                adViewBanner, nativeAdIconView, clickableViews);
    }

    /**
     * Inflates the ad_unit template into native_ad_container, hides the container and starts the
     * load. On success, the AdChoices view is inserted and gold9_llc_MainActivity.viewNative fills
     * the template. On error only a log line is written, so the container stays hidden.
     */
    public void loadNativeAds() {
        try {
            this.adView = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit, this.nativeAdContainer, false);
            this.nativeAdContainer.addView(this.adView);
            // onCreate has already checked connectivity before calling this; the check here
            // matters only for other callers of this public method.
            if (isOnline()) {
                // The container stays hidden until onAdLoaded makes it visible, so an ad that
                // never loads leaves no empty template on screen.
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd = new NativeAd(this, getString(R.string.fb_native2));
                nativeAd.setAdListener(new NativeAdListener() {


                    public void onMediaDownloaded(Ad ad) {

                    }

                    public void onError(Ad ad, AdError error) {
                        Log.d("error", String.valueOf(error));

                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }

                            // adView is read from the field when the callback runs, not captured
                            // at load time, so it is whichever template the latest loader
                            // assigned.
                            if (adView == null) {
                                return;
                            } else {
                                nativeAd.unregisterView();


                                // This cast treats ad_choices_container in ad_unit as a
                                // LinearLayout, while the banner template's view of the same id is
                                // used as a RelativeLayout; a ClassCastException would be caught
                                // below and printed.
                                adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                adChoicesView = new AdChoicesView(gold9_llc_StartActivity.this, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView, 0);
                                nativeAdContainer.setVisibility(View.VISIBLE);

                                gold9_llc_MainActivity.viewNative(nativeAd, adView, gold9_llc_StartActivity.this);
                                // The listener returns false, so touches are not consumed and
                                // still reach the ad's own click handling.
                                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            v.getId();
                                        }
                                        return false;
                                    }
                                });

                            }

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A back press never finishes the activity directly; the exit dialog's Yes button does.
     */
    public void onBackPressed() {
        showBackDailog();
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, and isConnectedOrConnecting
        // counts a connection still being set up as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new Dialog on each back press and stores it in the field. It has no title bar, full
     * width, wrapped height, centred gravity and a transparent window background, so only the
     * layout's own shape shows.
     */
    private void showBackDailog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_back);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The container is looked up in the dialog's content, not the activity's, so
        // loadNativeAds2 fills the dialog.
        nativeAdContainer2 = (LinearLayout) dialog.findViewById(R.id.nativeAdContainer2);
        loadNativeAds2();

        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // finish() ends this activity, and the dialog is dismissed too so its window is
                // not left attached to a finishing activity.
                finish();
                dialog.dismiss();
                dialog.cancel();
            }
        });
        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The No button opens a fixed developer page through ACTION_VIEW and closes the
                // dialog, leaving the activity open.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Same flow as loadNativeAds, but aimed at the dialog's container. It reassigns the shared
     * adView and nativeAd fields, so a start-screen callback arriving afterwards fails the
     * nativeAd != ad check and is dropped.
     */
    public void loadNativeAds2() {
        try {
            adView = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit, nativeAdContainer2, false);
            nativeAdContainer2.addView(adView);
            if (isOnline()) {
                nativeAdContainer2.setVisibility(View.GONE);
                nativeAd = new NativeAd(this, getString(R.string.fb_native2));
                nativeAd.setAdListener(new NativeAdListener() {


                    public void onMediaDownloaded(Ad ad) {

                    }

                    // Unlike the first loader, errors are not logged here; the dialog's container
                    // simply stays hidden.
                    public void onError(Ad ad, AdError error) {
                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }

                            if (adView == null) {
                                return;
                            } else {
                                nativeAd.unregisterView();


                                adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                adChoicesView = new AdChoicesView(gold9_llc_StartActivity.this, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView, 0);
                                // The dialog container becomes visible only after the AdChoices
                                // view is in place and before viewNative fills the rest of the
                                // template.
                                nativeAdContainer2.setVisibility(View.VISIBLE);

                                gold9_llc_MainActivity.viewNative(nativeAd, adView, gold9_llc_StartActivity.this);
                                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            v.getId();
                                        }
                                        return false;
                                    }
                                });

                            }

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
