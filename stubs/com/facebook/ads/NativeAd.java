// Stand-in for the ad SDK (an ad service that is not rebuilt here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        if (registeredView != null) {
            registeredView.setOnTouchListener(listener);
        }
    }
}
