/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: an ad service that has no ad
 * to fill. A load answers "failed to receive" through the listener passed in, on the main thread,
 * so the app's fallbacks run. Only the members the app calls are here.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void setTestAdsEnabled(boolean enabled) {
    }

    public static void init(Context context, String developerId, String appId, boolean returnAdsEnabled) {
    }

    public static void enableReturnAds(boolean enabled) {
    }
}
