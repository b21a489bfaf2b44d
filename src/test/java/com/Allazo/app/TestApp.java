package com.Allazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.Allazo.app.rest.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Starts MainActivity as Android would and reaches its views and clients. */
public final class TestApp {

    static MainActivity start(Intent intent) {
        // Each test has new storage folders, which FileProvider would not see past its static cache.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup() runs create, start and resume. The idle below runs what those posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    // Starts the app on a TV, where it asks its API, here the test's server, for the update info.
    static MainActivity startOnTv(MockWebServer server, String appUpdateJson) throws InterruptedException {
        // Queued before start, so the app's first request gets it.
        server.enqueue(new MockResponse().setBody(appUpdateJson));
        // The path must end in '/'. AppUpdate.php resolves against it, as the assertion below
        // checks.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/rw/r2/").toString());
        Context context = RuntimeEnvironment.getApplication();
        // TV mode is set before the activity starts, because the app decides at start.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity activity = start();
        // takeRequest waits for the request, so on return the app has asked.
        assertEquals("/rw/r2/AppUpdate.php?", server.takeRequest().getPath());
        return activity;
    }

    static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // Calls the page's WebViewClient as the WebView does when a link is followed.
    static boolean route(MainActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.webview);
        // True when the app handled the link itself. False lets the WebView load it.
        return web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    static ShadowWebView web(MainActivity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        return shadowOf(webView);
    }

    // Runs main-thread work until the condition holds, for results that come from other threads.
    public static void waitFor(BooleanSupplier condition) {
        // A 10 s deadline in real time, since the looper's clock moves only when idled.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // The player's own thread waits on the clock, which runs only as the test moves it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that already holds never times out.
            assertTrue("timed out", System.nanoTime() < end);
            try {
                // A real sleep lets the other threads progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * DownloadManager.Request as a device has it for an app on legacy storage (targetSdk 28): any
     * folder of the external storage may be the destination. Robolectric's own shadow allows only
     * the standard folders, as for apps on scoped storage.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The destination folder is dirType under the external storage root, created if
            // missing. For example, "Allazo" gives <root>/Allazo.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            // Returned for chaining, as the real Request does.
            return request;
        }
    }
}
