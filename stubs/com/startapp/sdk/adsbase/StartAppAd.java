/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: an ad service that has no ad
 * to fill. A load answers "failed to receive" through the listener passed in, on the main thread,
 * so the app's fallbacks run. Only the members the app calls are here.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    private static final String NO_FILL = "NO_FILL";

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void loadAd() {
        notDisplayedReason = NO_FILL;
    }

    public void loadAd(AdEventListener listener) {
        loadAd();
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    // No ad was received, so none is shown.
    public boolean showAd(AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        return false;
    }
}
