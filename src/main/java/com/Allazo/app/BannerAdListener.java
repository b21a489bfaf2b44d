/*
 * Sends banner ad load failures back to the owning MainActivity, which requests another banner.
 * Every other ad event is received and ignored.
 */
package com.Allazo.app;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final MainActivity activity;

    BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    // Retry the banner request whenever loading fails.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.requestBannerAd();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
