// Stand-in for the ad SDK (an ad service that is not rebuilt here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Loads at once and answers its listener's onAdLoaded; its texts are plain placeholders. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    View registeredView;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void unregisterView() {
        registeredView = null;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public static class NativeComponentTag {
        public static final NativeComponentTag AD_ICON = new NativeComponentTag();
        public static final NativeComponentTag AD_TITLE = new NativeComponentTag();
        public static final NativeComponentTag AD_BODY = new NativeComponentTag();
        public static final NativeComponentTag AD_SOCIAL_CONTEXT = new NativeComponentTag();
        public static final NativeComponentTag AD_CALL_TO_ACTION = new NativeComponentTag();

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
