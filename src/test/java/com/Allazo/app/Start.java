/*
 * A command-line entry point that runs its own test through JUnit, so that MainActivity starts
 * with Robolectric as its host. It then prints the action bar title, which screen is visible,
 * whether a dialog is showing, and the WebView's last loaded URL. The optional first argument
 * reaches the test through the start.link system property. The exit status is 0 only when the run
 * succeeded.
 */
package com.Allazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: MainActivity through its real lifecycle, with Robolectric as its host, then
 * prints what its first screen shows. An optional link is given to the activity as its data.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // An empty value means no link, and run then starts with ACTION_MAIN.
        System.setProperty("start.link", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(Start.class);
        // Failure traces go to stderr, so stdout holds only the report lines.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("start.link", "");
        // With a link, the activity gets an ACTION_VIEW intent with that link as its data.
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work that startup posted, so the views reflect its outcome.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webview);
        // The update view is checked before the error view. If neither is visible, the WebView
        // page is taken as the screen.
        String screen = activity.findViewById(R.id.viewUpdate).getVisibility() == View.VISIBLE ? "update screen"
                : activity.findViewById(R.id.viewError).getVisibility() == View.VISIBLE ? "restricted-app error screen"
                : "web page";
        System.out.println("Title:  " + activity.getSupportActionBar().getTitle());
        System.out.println("Screen: " + screen);
        // Only the most recent dialog counts, and only if it is an AlertDialog that is still
        // showing.
        System.out.println("Uninstall dialog: " + (ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? "shown" : "not shown"));
        System.out.println("WebView URL: " + shadowOf(webView).getLastLoadedUrl());
    }
}
