/*
 * Robolectric tests of how MainActivity places ads. They cover an interstitial on every few video
 * links, the fallback from a failed AdMob interstitial to AdColony and to the startAppAd path, a
 * rewarded video shown only once loaded, and the TV banner falling from AdMob to AdColony. Two
 * shadows replace SDK entry points: one counts interstitial shows, and the other hands out a proxy
 * rewarded ad that logs each method called on it. Their static fields are shared by all tests, so
 * tests reset them before asserting. The SDKs' callbacks are driven by calling the activity's
 * listeners directly, reached through its fields by reflection where they are private.
 */
package com.Allazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.Allazo.app.activities.VideoPlayerActivity;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.ShownInterstitials.class, AdsTest.RewardedAds.class})
public class AdsTest {

    /** Counts the interstitials that the app shows; the rest of the SDK runs as it is. */
    @Implements(InterstitialAd.class)
    public static class ShownInterstitials {
        /**
         * A static count shared across tests; a test sets it to 0 before the show it wants to
         * observe.
         */
        static int shown;

        @Implementation
        protected void show() {
            // Only counts the call; the real show is replaced.
            shown++;
        }
    }

    /** A rewarded video ad that records what the app calls on it; loaded as the test says. */
    @Implements(MobileAds.class)
    public static class RewardedAds {
        /**
         * Names of every method called on any proxy, in call order.
         */
        static final List<String> calls = new ArrayList<>();
        static boolean loaded;

        @Implementation
        protected static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
            // A new proxy is returned on each call. Every method returns null except isLoaded,
            // which returns the current loaded flag so the test decides what the app sees.
            return (RewardedVideoAd) Proxy.newProxyInstance(RewardedVideoAd.class.getClassLoader(),
                    new Class<?>[]{RewardedVideoAd.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        return method.getName().equals("isLoaded") ? loaded : null;
                    });
        }
    }

    // The query carries a URL-encoded user agent, which assertPlayerStarted expects to arrive
    // decoded as "Agent/2".
    private static final String VIDEO = "https://cdn.example/show.mp4?Urj7svfj=Agent%2F2";

    @Rule
    public final MockWebServer server = new MockWebServer();

    // Follows video links until one goes to the interstitial instead of the player.
    private static InterstitialAd interstitialAfterVideoLinks(MainActivity activity) {
        // Resets the activity's static link counter so every test counts from the same start. Then
        // AD_CLICK_FREQ + 1 links each open the player, and the next one opens nothing.
        MainActivity.AD_COUNT_FOR_WEB = 0;
        for (int i = 0; i < MainActivity.AD_CLICK_FREQ + 1; i++) {
            TestApp.route(activity, VIDEO);
            assertEquals(VideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        TestApp.route(activity, VIDEO);
        // Nothing is started for this link, because the activity is loading its interstitial
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    private static void assertPlayerStarted(MainActivity activity) {
        // After the ad, the held link still reaches the player, carrying the same URL and the user
        // agent decoded from its query.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(VIDEO, player.getStringExtra("url"));
        assertEquals("Agent/2", player.getStringExtra("userAgent"));
    }

    @Test
    public void interstitialEveryFewVideoLinksPlaysVideoWhenClosed() {
        MainActivity activity = TestApp.start();
        InterstitialAd interstitial = interstitialAfterVideoLinks(activity);
        assertEquals("ca-app-pub-3940256099942544/1033173712", interstitial.getAdUnitId());
        ShownInterstitials.shown = 0;
        // Calling the listener directly stands in for the SDK's load callback, and the app shows
        // the ad at that point.
        interstitial.getAdListener().onAdLoaded();
        assertEquals(1, ShownInterstitials.shown);
        // Closing the ad resumes the pending video link.
        interstitial.getAdListener().onAdClosed();
        assertPlayerStarted(activity);
    }

    @Test
    public void failedInterstitialFallsBackToAdColonyThenStartApp() {
        MainActivity activity = TestApp.start();
        InterstitialAd interstitial = interstitialAfterVideoLinks(activity);
        ShadowLog.clear();
        // A load failure starts the fallback. Idling the main looper runs posted work, which
        // leaves exactly one entry under the startAppAd log tag.
        interstitial.getAdListener().onAdFailedToLoad(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("startAppAd").size());

        // The AdColony listener is taken from the activity's field. An interstitial is built
        // without the SDK and handed over as filled, so that on the next AdMob failure the
        // AdColony ad takes its turn, and closing it starts the player.
        AdColonyInterstitialListener adColony = ReflectionHelpers.getField(activity, "listener");
        AdColonyInterstitial filled = ReflectionHelpers.callConstructor(AdColonyInterstitial.class);
        adColony.onRequestFilled(filled);
        interstitialAfterVideoLinks(activity).getAdListener().onAdFailedToLoad(3);
        adColony.onClosed(filled);
        assertPlayerStarted(activity);
    }

    @Test
    public void rewardedVideoShowsOnlyWhenLoadedAndClosingLoadsNext() {
        // The shadow's static state is cleared before the activity is started, since startup
        // already calls into the proxy.
        RewardedAds.calls.clear();
        RewardedAds.loaded = false;
        MainActivity activity = TestApp.start();
        // Startup sets the listener and loads an ad, exactly these two calls in this order.
        assertEquals(List.of("setRewardedVideoAdListener", "loadAd"), RewardedAds.calls);
        TestApp.route(activity, "https://app.example/bonus?show_on_rew=1");
        // A show_on_rew link still loads as a page with the token appended after "&". With loaded
        // false, show is never called.
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://app.example/bonus?show_on_rew=1&token="));
        assertFalse(RewardedAds.calls.contains("show"));

        RewardedAds.loaded = true;
        // With loaded now true, a second show_on_rew link calls show.
        TestApp.route(activity, "https://app.example/bonus?show_on_rew=2");
        assertTrue(RewardedAds.calls.contains("show"));
        RewardedAds.calls.clear();
        // Closing the rewarded video sets the listener again and loads the next ad, the same two
        // calls as at startup.
        activity.onRewardedVideoAdClosed();
        assertEquals(List.of("setRewardedVideoAdListener", "loadAd"), RewardedAds.calls);
    }

    @Test
    public void bannerFallsFromAdMobToAdColonyToStartApp() throws Exception {
        // A TV start whose server reply gives only a banner id. The version code matches the one
        // StartScreensTest uses for the case where no update screen appears.
        MainActivity activity = TestApp.startOnTv(server, "{\"VesionCode\":\"7\",\"webview_url\":\"https://tv.app.example/\","
                + "\"bannerAdId\":\"ca-app-pub-3940256099942544/6300978111\",\"interstitialAdId\":\"\",\"rewardAdId\":\"\"}");
        ViewGroup container = activity.findViewById(R.id.adContainer);
        // The banner is added only after the API reply comes back, so the test waits for it.
        TestApp.waitFor(() -> container.getChildCount() > 0);
        AdView admob = (AdView) container.getChildAt(0);
        assertEquals("ca-app-pub-3940256099942544/6300978111", admob.getAdUnitId());
        assertEquals(AdSize.BANNER, admob.getAdSize());

        // After the AdMob banner fails and the looper is idled, the startAppBanner view becomes
        // visible.
        admob.getAdListener().onAdFailedToLoad(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());

        // An AdColony banner filled later is added into the same ad container.
        AdColonyAdViewListener adColony = ReflectionHelpers.getField(activity, "listenerBanner");
        AdColonyAdView filled = ReflectionHelpers.callConstructor(AdColonyAdView.class,
                ReflectionHelpers.ClassParameter.from(Context.class, activity));
        adColony.onRequestFilled(filled);
        assertEquals(container, filled.getParent());
    }
}
