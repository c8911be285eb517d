/*
 * Has no layout of its own: it starts loading an interstitial ad into a static field that later
 * screens read, then opens the start screen and finishes itself.
 */
package com.Teldatro.networksignalresetter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Teldatro.networksignalresetter.R;
import com.facebook.ads.InterstitialAd;

public class gold9_llc_SplashActivity extends AppCompatActivity {

    // Read by the start and main screens, which show it once it is loaded.
    public static InterstitialAd facebookAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookAd2 = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interstitial));
        facebookAd2.loadAd();
        startActivity(new Intent(this, gold9_llc_StartActivity.class));
        // Finishing here keeps this screen off the back stack, so back from the start screen skips
        // it.
        finish();
    }
}
