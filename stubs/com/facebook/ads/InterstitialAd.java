// Stand-in for the ad SDK (an ad service that is not rebuilt here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** Loads at once; show() shows nothing. */
public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }
}
