/*
 * Stand-in for the AdColony ad SDK, which no registry here serves: an ad service that has no ad
 * to fill. Requests answer "not filled" through the listener passed in, on the main thread, so the
 * app's fallbacks run. Only the members the app calls are here.
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyAdView ad) {
    }

    public void onClosed(AdColonyAdView ad) {
    }

    public void onClicked(AdColonyAdView ad) {
    }

    public void onLeftApplication(AdColonyAdView ad) {
    }
}
