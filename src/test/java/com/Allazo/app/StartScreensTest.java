/*
 * Checks what MainActivity shows first. It covers the home page URL with its Base64 JSON token,
 * deep links and a web-URL extra, the TV update screen, the in-app APK download after the storage
 * permission is granted, the restricted-app error screen, and the uninstall dialog. The TV tests
 * go through TestApp.startOnTv, which queues a JSON reply on the MockWebServer rule and points
 * ApiClient at it, so each test gets its own server. Restricted apps are made present by
 * installing package records in Robolectric's package manager.
 */
package com.Allazo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as not shown.
     */
    private static boolean shows(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startLoadsHomePageWithSignedToken() throws Exception {
        MainActivity activity = TestApp.start();

        assertEquals("Allazo", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutFabSave).getVisibility());
        assertFalse(shows(activity, R.id.viewUpdate) || shows(activity, R.id.viewError));
        assertNull(ShadowDialog.getLatestDialog());
        String url = TestApp.web(activity).getLastLoadedUrl();
        // "?&token=" is appended even when the URL has no query of its own.
        assertTrue(url, url.startsWith("https://app.example/?&token="));
        // The token follows "token=", which is 6 characters long. It is URL-decoded,
        // Base64-decoded to UTF-8 JSON, and must hold the build's AccessKey and HashKey plus a
        // timesamp value shaped like yyyy-MM-dd HH:mm:ss.
        String token = URLDecoder.decode(url.substring(url.indexOf("token=") + 6), "UTF-8");
        JSONObject json = new JSONObject(new String(Base64.decode(token, Base64.DEFAULT), "UTF-8"));
        assertEquals(BuildConfig.AccessKey, json.getString("AccessKey"));
        assertEquals(BuildConfig.HashKey, json.getString("HashKey"));
        assertTrue(json.getString("timesamp").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void deepLinkAndWebUrlExtraOpenTheirPages() {
        MainActivity linked = TestApp.start(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("indic://app.example/indicators?ch=2")));
        assertTrue(TestApp.web(linked).getLastLoadedUrl().startsWith("http://app.example/indicators?ch=2&token="));
        MainActivity outside = TestApp.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("indics://other.example/")));
        assertTrue(TestApp.web(outside).getLastLoadedUrl().startsWith("https://app.example/?&token="));

        MainActivity pushed = TestApp.start(new Intent(Intent.ACTION_MAIN)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key_weburl), "https://app.example/news"));
        assertTrue(TestApp.web(pushed).getLastLoadedUrl().startsWith("https://app.example/news?&token="));
    }

    private MainActivity startOnTv(String versionCode) throws Exception {
        // The reply uses the server's field names as they are spelled there. VesionName feeds the
        // update title, and AppUrl points back at this server for the APK download.
        return TestApp.startOnTv(server, "{\"VesionCode\":\"" + versionCode + "\",\"VesionName\":\"2.0\","
                + "\"Message\":\"Faster video\",\"AppUrl\":\"" + server.url("/NewUpdate.apk") + "\","
                + "\"WebsiteUrl\":\"https://app.example/get\",\"webview_url\":\"https://tv.app.example/\","
                + "\"bannerAdId\":\"\",\"interstitialAdId\":\"\",\"rewardAdId\":\"\"}");
    }

    @Test
    public void tvLoadsServersHomePageWhenVersionIsNotNewer() throws Exception {
        MainActivity activity = startOnTv("7");
        // The reply is handled off the main thread and posted back, so the test waits for the
        // load.
        TestApp.waitFor(() -> TestApp.web(activity).getLastLoadedUrl() != null);
        // The page comes from the reply's webview_url. With bannerAdId empty, no banner is added.
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://tv.app.example/?&token="));
        assertFalse(shows(activity, R.id.viewUpdate));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void tvUpdateScreenShowsNewVersionAndItsButtonsWork() throws Exception {
        // Version code "8" brings up the update screen instead of loading any page.
        MainActivity activity = startOnTv("8");
        TestApp.waitFor(() -> shows(activity, R.id.viewUpdate));
        assertEquals("New Update Available 2.0", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Faster video", ((TextView) activity.findViewById(R.id.tvMsg)).getText().toString());
        assertTrue(shows(activity, R.id.tvUseMouse));
        assertNull(TestApp.web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.btnWebsite).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.example/get", browser.getDataString());

        // Cancel finishes the activity.
        activity.findViewById(R.id.imgCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppUpdateAsksForStorageThenDownloadsAndOpensInstaller() throws Exception {
        // As on a device, the public Downloads folder lies in the external storage directory.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The external storage root is set to the Downloads folder's parent, so the app's download
        // path and the file this test reads agree.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        MainActivity activity = startOnTv("9");
        TestApp.waitFor(() -> shows(activity, R.id.viewUpdate));
        // A few bytes served as the APK body and compared byte for byte at the end.
        byte[] apk = {'P', 'K', 3, 4, 42};
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));

        activity.findViewById(R.id.btnInApp).performClick();
        // The click asks for storage permission first. The single request so far is the earlier
        // update-info call, so nothing has been downloaded yet.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].contains("EXTERNAL_STORAGE"));
        assertEquals(1, server.getRequestCount());
        // Drains the activities started so far, so the next one found is the installer.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant as the system would, which starts the download.
        activity.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a FileProvider content URI, not a file path.
        assertEquals("content://com.moldvv1.app2.provider/downloads/NewUpdate.apk", installer.getDataString());
        // The second request fetches the path taken from AppUrl.
        assertEquals("/NewUpdate.apk", server.takeRequest().getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(downloads, "NewUpdate.apk").toPath()));
    }

    @Test
    public void restrictedAppShowsErrorScreenOnResumeAndAtStart() {
        // Built without TestApp so the controller is kept for the pause and resume below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity running = controller.get();
        assertFalse(shows(running, R.id.viewError));
        // The package is installed after startup; resuming makes the activity check again and show
        // the error.
        TestApp.installPackage("app.greyshirts.sslcapture");
        controller.pause().resume();
        assertTrue(shows(running, R.id.viewError));

        // When the package is already present at start, the error shows at once, the WebView is
        // gone and nothing has loaded.
        MainActivity activity = TestApp.start();
        assertTrue(shows(activity, R.id.viewError));
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        assertNull(TestApp.web(activity).getLastLoadedUrl());
        // Retry leads to the activity being destroyed once posted work has run.
        activity.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void uninstallDialogListsInstalledAppsAndTapUninstalls() {
        TestApp.installPackage("com.minhui.networkcapture");
        MainActivity activity = TestApp.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // One row, because exactly one of the checked packages is installed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("com.minhui.networkcapture", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // A down and an up event at the row's left edge and vertical middle make a tap. It starts
        // ACTION_DELETE for that package.
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.minhui.networkcapture", delete.getDataString());
    }
}
