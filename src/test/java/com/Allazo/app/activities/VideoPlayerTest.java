/*
 * Drives VideoPlayerActivity under Robolectric against a local MockWebServer. Each test launches
 * the activity the way a caller would, then inspects its views, private fields and ExoPlayer
 * instance. Tests enqueue canned responses: a generated WAV clip, a tiny HLS playlist or DASH
 * manifest, or non-media text. They then check the request headers, the media source type used for
 * each link, loading and error handling, restarts after backgrounding, fullscreen and rotation
 * sync, the track dialog, and back-button picture-in-picture behaviour. The server answers
 * requests in enqueue order, so each test enqueues a response for each request it expects the
 * player to make.
 */
package com.Allazo.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.Allazo.app.R;
import com.Allazo.app.TestApp;
import com.Allazo.app.Utils.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * As a JUnit rule the server is started before each test and shut down after it, so every test
     * gets a fresh port and an empty response queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    // A fifth of a second of 8 kHz mono 16-bit silence as a WAV file.
    private static MockResponse wav() {
        // 1600 samples at 8000 Hz is 0.2 s; at two bytes per sample the data chunk is 3200 bytes,
        // following a 44-byte header.
        int samples = 1600;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard RIFF/WAVE header: RIFF size 36 + 3200 = 3236 (everything after the first 8
        // bytes), a 16-byte fmt chunk with format 1 (PCM), 1 channel, 8000 Hz, byte rate 16000
        // (8000 × 2), block align 2 and 16 bits, then the data size; the sample bytes are never
        // written, so they keep the zeros ByteBuffer.allocate fills in.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(wav.array()));
    }

    // Starts the player as MainActivity does, through VideoPlayerActivity.startActivity.
    private static ActivityController<VideoPlayerActivity> play(String url, String userAgent, String referrer, String cookie) {
        // A bare, set-up Activity serves as the caller so startActivity has a real context whose
        // launched intents Robolectric records.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.startActivity(caller, url, userAgent, referrer, cookie);
        // Robolectric only records the intent, with whatever extras startActivity packed in; that
        // intent then builds the activity under test.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // tests can assert on the loading state straight away.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    private static Player player(Activity activity) {
        return ((PlayerView) activity.findViewById(R.id.ep_video_view)).getPlayer();
    }

    @Test
    public void playsProgressiveStreamWithHeadersAndLoadingIndicator() throws Exception {
        // The 300 ms body delay keeps the player waiting long enough for the loading indicator and
        // its text to be checked while still visible.
        server.enqueue(wav().setBodyDelay(300, TimeUnit.MILLISECONDS));
        VideoPlayerActivity activity = play(server.url("/clip.wav").toString(), "Agent/9", "https://ref.example/", "sid=1").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
        // takeRequest blocks until the player's request arrives, so the header checks see what the
        // activity actually sent.
        RecordedRequest request = server.takeRequest();
        assertEquals("Agent/9", request.getHeader("User-Agent"));
        assertEquals("https://ref.example/", request.getHeader("Referer"));
        assertEquals("sid=1", request.getHeader("Cookie"));
        // The .wav link is expected to get a progressive source; the field is private, hence
        // reflection.
        assertTrue(ReflectionHelpers.getField(activity, "mediaSource") instanceof ProgressiveMediaSource);

        // Once data arrives the spinner and its text must both hide, and the 0.2 s clip then plays
        // through to STATE_ENDED.
        TestApp.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
        TestApp.waitFor(() -> player(activity).getPlaybackState() == Player.STATE_ENDED);
    }

    @Test
    public void streamLinksUseTheirSourcesAndNewIntentPlaysItsUrl() throws Exception {
        // A minimal HLS playlist that ends at once with no segments, enough for the request and
        // source type to be checked.
        server.enqueue(new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n"));
        VideoPlayerActivity activity = play(server.url("/live/index.m3u8").toString(), "Agent/9", "", "").get();
        // The 5 s timeout makes takeRequest return null rather than block forever, which fails the
        // test at getPath.
        assertEquals("/live/index.m3u8", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(ReflectionHelpers.getField(activity, "mediaSource") instanceof HlsMediaSource);

        server.enqueue(new MockResponse().setBody("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\"/>"));
        // The new intent carries only the url extra; the User-Agent check below expects the agent
        // from the first launch to carry over to the new stream.
        Intent next = new Intent(activity, VideoPlayerActivity.class).putExtra("url", server.url("/dash/vod.mpd").toString());
        activity.onNewIntent(next);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/dash/vod.mpd", request.getPath());
        assertEquals("Agent/9", request.getHeader("User-Agent"));
        assertTrue(ReflectionHelpers.getField(activity, "mediaSource") instanceof DashMediaSource);
    }

    @Test
    public void linkWithoutQueryValuesUsesDefaultsAndUnplayableLinkLeaves() throws Exception {
        // The path ends in .mp4 but the body is plain text, so no media can be extracted from it.
        server.enqueue(new MockResponse().setBody("not a video"));
        VideoPlayerActivity activity = play(server.url("/page.mp4").toString(), null, null, null).get();
        RecordedRequest request = server.takeRequest();
        // With null values the request carries ExoPlayer's default user agent and no Referer or
        // Cookie header at all.
        assertTrue(request.getHeader("User-Agent").contains("ExoPlayerLib"));
        assertNull(request.getHeader("Referer"));
        assertNull(request.getHeader("Cookie"));

        // The playback error is expected to finish the activity and show exactly this toast.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("can't play this video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningFromBackgroundPlaysOn() {
        // Two responses, because the test expects stopping to drop the player to idle and resuming
        // to load the clip again.
        server.enqueue(wav());
        server.enqueue(wav());
        ActivityController<VideoPlayerActivity> controller = play(server.url("/clip.wav").toString(), "", "", "");
        controller.pause().stop();
        assertEquals(Player.STATE_IDLE, player(controller.get()).getPlaybackState());
        controller.start().resume();
        assertEquals(Player.STATE_BUFFERING, player(controller.get()).getPlaybackState());
    }

    @Test
    public void fullscreenIconAndRotationToggleTogether() {
        server.enqueue(wav());
        ActivityController<VideoPlayerActivity> controller = play(server.url("/clip.wav").toString(), "", "", "");
        VideoPlayerActivity activity = controller.get();
        ImageView icon = activity.findViewById(R.id.exo_fullscreen_icon);
        PlayerView video = activity.findViewById(R.id.ep_video_view);

        // One tap gives the shrink icon, FILL resizing and a landscape request; a second tap
        // reverses all three.
        icon.performClick();
        assertEquals(R.drawable.ic_fullscreen_skrink, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, video.getResizeMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        icon.performClick();
        assertEquals(R.drawable.ic_fullscreen_expand, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, video.getResizeMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // A rotation with no tap must produce the same icon and resize mode, so the button state
        // cannot drift from the actual orientation.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(R.drawable.ic_fullscreen_skrink, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, video.getResizeMode());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, video.getResizeMode());
    }

    @Test
    public void tracksButtonOpensDialogThatSelectsTrack() throws Exception {
        server.enqueue(wav());
        VideoPlayerActivity activity = play(server.url("/clip.wav").toString(), "", "", "").get();
        // Track info exists only once preparation finishes, so the test waits for the player to
        // leave buffering before checking for dialog content.
        TestApp.waitFor(() -> player(activity).getPlaybackState() != Player.STATE_BUFFERING);
        DefaultTrackSelector selector = ReflectionHelpers.getField(activity, "trackSelector");
        assertTrue(TrackSelectionDialog.willHaveContent(selector));

        activity.findViewById(R.id.select_tracks_button).performClick();
        // Idling the main looper runs the pending fragment transaction, so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView rows = ((AlertDialog) fragment.getDialog()).getListView();
        // The mono WAV has one audio track, so the list holds the Auto row plus that track.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("Auto"));
        // Picking row 1, the real track, must store a selection override for renderer index 1,
        // which this test treats as audio, and must dismiss the dialog.
        rows.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        int audio = 1;
        assertTrue(selector.getParameters().hasSelectionOverride(audio,
                selector.getCurrentMappedTrackInfo().getTrackGroups(audio)));
        assertFalse(fragment.isAdded());

        // Reopening must add a new fragment rather than reuse the dismissed one.
        activity.findViewById(R.id.select_tracks_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(fragment, activity.getSupportFragmentManager().getFragments().get(0));
    }

    @Test
    public void backEntersPictureInPictureOnlyWhenEnabled() {
        server.enqueue(wav());
        VideoPlayerActivity activity = play(server.url("/clip.wav").toString(), "", "", "").get();
        // The stored preference is flipped between two back presses: enabled enters
        // picture-in-picture and keeps the activity, disabled finishes it.
        Util.savePipEnabled(activity, true);
        activity.onBackPressed();
        assertTrue(activity.isInPictureInPictureMode());
        assertFalse(activity.isFinishing());

        Util.savePipEnabled(activity, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTvReleasesPlayerAndLeaves() {
        // TV mode and the enabled preference are both set before launch, to show that on a
        // television back releases the player and finishes even with picture-in-picture switched
        // on.
        Util.savePipEnabled(RuntimeEnvironment.getApplication(), true);
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        server.enqueue(wav());
        ActivityController<VideoPlayerActivity> controller = play(server.url("/clip.wav").toString(), "", "", "");
        controller.get().onBackPressed();
        // A null exoPlayer field shows the player was released and its reference dropped.
        assertNull(ReflectionHelpers.getField(controller.get(), "exoPlayer"));
        assertTrue(controller.get().isFinishing());
    }
}
