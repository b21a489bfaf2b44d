/*
 * Exercises MainActivity's web layer through its WebViewClient, WebChromeClient, options menu,
 * back key and FAB. Links are routed to the video player, DownloadManager, outside apps, or a page
 * load with the token. Saved files are reused, shared and played, and error pages, dark mode,
 * JavaScript dialogs, the file chooser and download-complete broadcasts are checked. Two shadows
 * support this: LegacyStorageRequest lets downloads target the app folder, and MediaStoreScanner
 * returns a fixed content URI. Helpers read the activity's downloadId and optionsMenu fields
 * directly, and completeDownload drives a download end to end.
 */
package com.Allazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.Allazo.app.Utils.Util;
import com.Allazo.app.activities.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.LegacyStorageRequest.class, WebPageTest.MediaStoreScanner.class})
public class WebPageTest {

    // The application context, used by the TV test to reach the UI mode service.
    private final Context context = RuntimeEnvironment.getApplication();

    // The grants come before start, so link handling skips the permission request.
    private MainActivity startWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return TestApp.start();
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String destination(MainActivity activity) {
        // The path of the request the activity enqueued last, found through its downloadId.
        return shadowOf(downloads(activity).getRequest(activity.downloadId)).getDestination().getPath();
    }

    private static File savedFile(String name) {
        // Downloads are saved in the Allazo folder under external storage. The parent folders are
        // created so a test can write a file there first.
        File file = new File(Environment.getExternalStorageDirectory(), "Allazo/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    // Idling after the click runs whatever the button's handler posted.
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(MainActivity activity, int itemId) {
        // Uses the menu item the activity inflated, as a real tap would.
        activity.onOptionsItemSelected(activity.optionsMenu.findItem(itemId));
    }

    // Follows a file link, then broadcasts its download's end with the given status.
    private static void completeDownload(MainActivity activity, String url, int status) {
        TestApp.route(activity, url);
        // Discards the activity started when the download was enqueued, so a later next() sees
        // only what the broadcast started.
        next(activity);
        // The status is set on the request before the broadcast, since the receiver reads it for
        // that download id.
        shadowOf(downloads(activity).getRequest(activity.downloadId)).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoLinkOpensPlayerWithItsQueryValues() {
        // Resets the static link counter so this link goes to the player, not to an interstitial
        // turn.
        MainActivity.AD_COUNT_FOR_WEB = 0;
        MainActivity activity = TestApp.start();
        // The three query values become the userAgent, referrer and cookie extras, URL-decoded,
        // while the whole link passes through as url.
        String link = "https://cdn.example/live.m3u8?Urj7svfj=Agent%2F1&Rkj2f3jk=https%3A%2F%2Fref.example%2F&Czj1i9k6=sid%3D7";
        // True means the WebView does not load the link itself.
        assertTrue(TestApp.route(activity, link));
        Intent player = next(activity);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(link, player.getStringExtra("url"));
        assertEquals("Agent/1", player.getStringExtra("userAgent"));
        assertEquals("https://ref.example/", player.getStringExtra("referrer"));
        assertEquals("sid=7", player.getStringExtra("cookie"));
    }

    @Test
    public void fileLinksDownloadIntoTheAppFolder() {
        MainActivity activity = startWithStorage();
        // The file is named after the last path segment, and the downloads view is opened.
        assertTrue(TestApp.route(activity, "https://files.example/pics/pic.jpg"));
        assertTrue(destination(activity).endsWith("/Allazo/pic.jpg"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, next(activity).getAction());

        // This link is named from its id parameter plus ".mp4", so id=abc gives abc.mp4.
        assertTrue(TestApp.route(activity, "https://r4.googlevideo.com/videoplayback?id=abc"));
        assertTrue(destination(activity).endsWith("/Allazo/abc.mp4"));

        // The "#share" fragment is left out of the file name, and a dialog is shown; three
        // requests in all have been enqueued.
        assertTrue(TestApp.route(activity, "https://files.example/song.mp3#share"));
        assertTrue(destination(activity).endsWith("/Allazo/song.mp3"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, downloads(activity).getRequestCount());
    }

    @Test
    public void fileLinkWithoutStoragePermissionAsksForIt() {
        // Without the grants, the write permission is requested and nothing is enqueued.
        MainActivity activity = TestApp.start();
        TestApp.route(activity, "https://files.example/pic.jpg");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads(activity).getRequestCount());
    }

    @Test
    public void savedFilesAreOfferedAgainSharedAndPlayed() throws Exception {
        MainActivity activity = startWithStorage();
        File saved = savedFile("clip.3gp");
        Files.write(saved.toPath(), new byte[]{1});

        // With the file already saved, nothing is enqueued until the offered dialog is confirmed;
        // OK then downloads to the same path.
        TestApp.route(activity, "https://files.example/clip.3gp");
        assertEquals(0, downloads(activity).getRequestCount());
        ok(ShadowDialog.getLatestDialog());
        assertTrue(destination(activity).endsWith("/Allazo/clip.3gp"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, next(activity).getAction());

        // "#share" on a saved file starts a chooser whose inner ACTION_SEND carries the local file
        // URI.
        TestApp.route(activity, "https://files.example/clip.3gp#share");
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        TestApp.route(activity, "https://files.example/clip.3gp#play");
        assertEquals(Uri.fromFile(saved), next(activity).getData());
        TestApp.route(activity, "https://files.example/other.3gp#play");
        Intent play = next(activity);
        assertEquals("https://files.example/other.3gp", play.getDataString());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void appLinksOpenOutsideAndOtherLinksLoadWithToken() {
        MainActivity activity = TestApp.start();
        // Each of these links is handed outside unchanged as ACTION_VIEW: a store page, a link
        // ending in "###", a whatsapp scheme and a youtube watch page.
        for (String link : new String[]{"https://play.google.com/store/apps/details?id=a", "https://promo.example/###",
                "whatsapp://send?text=hi", "https://www.youtube.com/watch?v=xyz"}) {
            assertTrue(TestApp.route(activity, link));
            Intent outside = next(activity);
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals(link, outside.getDataString());
        }
        // A link with a query gets "&token=" and one without gets "?&token="; neither starts an
        // activity.
        TestApp.route(activity, "https://app.example/page?show_on_int=1");
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://app.example/page?show_on_int=1&token="));
        TestApp.route(activity, "https://app.example/about");
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://app.example/about?&token="));
        assertNull(next(activity));
    }

    @Test
    public void pageErrorLoadsErrorPageAndDarkModeRestylesPage() throws Exception {
        MainActivity activity = TestApp.start();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = TestApp.web(activity).getWebViewClient();
        // A host lookup error loads the bundled error.html, and opening the asset checks that it
        // exists.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://app.example/");
        assertEquals("file:///android_asset/error.html", TestApp.web(activity).getLastLoadedUrl());
        activity.getAssets().open("error.html").close();

        // Without dark mode, no script runs when a page finishes. Once dark mode is saved, the
        // injected script sets a black background.
        client.onPageFinished(webView, "https://app.example/");
        assertNull(TestApp.web(activity).getLastEvaluatedJavascript());
        Util.saveDarkMode(activity, true);
        client.onPageFinished(webView, "https://app.example/");
        assertTrue(TestApp.web(activity).getLastEvaluatedJavascript().contains("background='black'"));
    }

    @Test
    public void javascriptDialogsConfirmWithOkAndConfirmCancels() {
        MainActivity activity = TestApp.start();
        WebView webView = activity.findViewById(R.id.webview);
        WebChromeClient client = TestApp.web(activity).getWebChromeClient();
        List<Boolean> results = new ArrayList<>();
        // Each result reports into the list; confirm adds true.
        JsResult.ResultReceiver receiver = result -> results.add(result.getResult());

        // Each handler returns true, meaning the app shows its own dialog, and OK confirms the
        // result.
        assertTrue(client.onJsAlert(webView, "u", "Saved", new JsResult(receiver)));
        ok(ShadowDialog.getLatestDialog());
        assertTrue(client.onJsConfirm(webView, "u", "Sure?", new JsResult(receiver)));
        ok(ShadowDialog.getLatestDialog());
        assertTrue(client.onJsPrompt(webView, "u", "Name?", "", new JsPromptResult(receiver)));
        ok(ShadowDialog.getLatestDialog());
        assertEquals(List.of(true, true, true), results);
        JsResult confirm = new JsResult(receiver);
        // A confirm dialog answered with its negative button cancels the result.
        client.onJsConfirm(webView, "u", "Sure?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void fileChooserHandsPickedFileOrPhotoToPage() {
        MainActivity activity = TestApp.start();
        WebView webView = activity.findViewById(R.id.webview);
        WebChromeClient client = TestApp.web(activity).getWebChromeClient();
        // A registered camera activity makes the chooser carry exactly one capture intent among
        // its initial intents.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The Pictures folder must exist for the photo file to be created there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        List<Uri[]> handed = new ArrayList<>();

        client.onShowFileChooser(webView, handed::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        // With request code 1 and RESULT_OK, the returned data URI is handed to the page.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals("content://media/7", handed.get(0)[0].toString());

        client.onShowFileChooser(webView, handed::add, null);
        // RESULT_OK without data hands over the photo file the app prepared, a file URI named
        // JPEG_ and ending in .jpg.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(handed.get(1)[0].toString().matches("file:/.*/JPEG_.*\\.jpg"));

        client.onShowFileChooser(webView, handed::add, null);
        // A cancel hands null to the callback.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(handed.get(2));
    }

    /** The device's media store, as far as Android asks it for a content URI of the camera's file. */
    @Implements(MediaStore.class)
    public static class MediaStoreScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            // Returns the same URI for every file.
            return Uri.parse("content://media/external/images/media/1");
        }
    }

    @Test
    public void menuMovesInPageAndGoesHome() {
        MainActivity activity = TestApp.start();
        // Two history entries give the back and forward actions somewhere to go.
        TestApp.web(activity).pushEntryToHistory("https://app.example/a");
        TestApp.web(activity).pushEntryToHistory("https://app.example/b");
        menu(activity, R.id.action_refresh);
        assertEquals(1, TestApp.web(activity).getReloadInvocations());
        menu(activity, R.id.action_back);
        assertEquals(1, TestApp.web(activity).getGoBackInvocations());
        menu(activity, R.id.action_forward);
        assertEquals(1, TestApp.web(activity).getGoForwardInvocations());
        menu(activity, R.id.action_home);
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://app.example/?&token="));

        // With the flag set directly, home shows the error screen instead of loading the page.
        activity.hasRestrictedApp = true;
        menu(activity, R.id.action_home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewError).getVisibility());
    }

    @Test
    public void menuSharesTheAppsApk() throws Exception {
        MainActivity activity = TestApp.start();
        // A temporary file stands as the app's sourceDir. Sharing copies it to
        // ExtractedApk/allazo.apk in the external cache and shares it through the provider URI, so
        // the copy must also be 3 bytes.
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 9});
        activity.getApplicationInfo().sourceDir = apk.getPath();

        menu(activity, R.id.action_share);
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.moldvv1.app2.provider/extracted_apk/allazo.apk",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/allazo.apk");
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void menuTogglesDarkModeAndPictureInPicture() {
        MainActivity activity = TestApp.start();
        // Picture-in-picture toggles with each tap, and its icon is menu item 2. Dark mode's icon
        // is item 1, and switching it finishes the activity and starts MainActivity again.
        menu(activity, R.id.action_pip);
        assertTrue(Util.getPipEnabled(activity));
        assertEquals(R.drawable.ic_pip_enabled, shadowOf(activity.optionsMenu.getItem(2).getIcon()).getCreatedFromResId());
        menu(activity, R.id.action_pip);
        assertFalse(Util.getPipEnabled(activity));

        menu(activity, R.id.action_dark_mode);
        assertTrue(Util.getDarkMode(activity));
        assertEquals(R.drawable.ic_dark_mode_enabled, shadowOf(activity.optionsMenu.getItem(1).getIcon()).getCreatedFromResId());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void fabOpensShortcutsThatNavigate() {
        MainActivity activity = TestApp.start();
        View shortcut = activity.findViewById(R.id.layoutFabEdit);
        // The first tap shows the shortcuts and a second tap hides them.
        activity.findViewById(R.id.fabSetting).performClick();
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        activity.findViewById(R.id.fabSetting).performClick();
        assertEquals(View.INVISIBLE, shortcut.getVisibility());

        activity.findViewById(R.id.fabSetting).performClick();
        // A shortcut loads its page with the token appended and hides the shortcuts again.
        shortcut.performClick();
        assertTrue(TestApp.web(activity).getLastLoadedUrl().startsWith("https://www.facebook.com/?&token="));
        assertEquals(View.INVISIBLE, shortcut.getVisibility());
    }

    @Test
    public void backGoesBackInPageThenNeedsSecondPressToLeave() {
        MainActivity activity = TestApp.start();
        // When the page can go back, back goes back. Otherwise the first press shows a toast and
        // only the second finishes the activity.
        TestApp.web(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, TestApp.web(activity).getGoBackInvocations());

        TestApp.web(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals("click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void backOnTvReloadsHomeAndClearsHistory() {
        shadowOf((android.app.UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        // Points the API client at a local address instead of the build's base URL.
        System.setProperty(com.Allazo.app.rest.ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        MainActivity activity = TestApp.start();
        TestApp.web(activity).setCanGoBack(true);
        // On TV, back does not go back in the page; the reload's finished page clears the history
        // instead.
        activity.onBackPressed();
        assertEquals(0, TestApp.web(activity).getGoBackInvocations());
        WebView webView = activity.findViewById(R.id.webview);
        TestApp.web(activity).getWebViewClient().onPageFinished(webView, TestApp.web(activity).getLastLoadedUrl());
        assertTrue(TestApp.web(activity).wasClearHistoryCalled());
    }

    @Test
    public void backWithUninstallDialogShowingLeaves() {
        // With the uninstall dialog showing, one press of back finishes the activity.
        TestApp.installPackage("com.minhui.networkcapture");
        MainActivity activity = TestApp.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadCompleteToastsAndOffersShareByType() {
        MainActivity activity = startWithStorage();
        completeDownload(activity, "https://files.example/pic.png", DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("File saved in the Allazo folder", ShadowToast.getTextOfLatestToast());
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Allazo/pic.png"));

        ShadowToast.reset();
        completeDownload(activity, "https://files.example/tune.mp3", DownloadManager.STATUS_FAILED);
        assertEquals("Download Fail Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("File saved in the Allazo folder"));
        assertNull(next(activity));
    }
}
