/*
 * Plays one media URL full screen with ExoPlayer, taking the URL, user agent, referrer and cookie
 * from the launching intent. onCreate reads those extras, binds the views and builds default track
 * selector parameters. initializePlayer then builds the player and an HTTP data source carrying
 * optional Referer and Cookie headers, and picks a media source from substrings of the URL. The
 * lifecycle methods share the exoPlayer field: onStart builds it when it is null, onPause releases
 * it on API 23 and below, onStop stops it, and releasePlayer saves the window and position so a
 * rebuilt player resumes there. Back press either enters picture-in-picture or finishes, depending
 * on a stored flag and the device type.
 */
package com.Allazo.app.activities;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Allazo.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class VideoPlayerActivity   extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Set while a track selection dialog is showing and cleared by that dialog's dismiss callback,
     * so onClick opens at most one dialog at a time.
     */
    private boolean isShowingTrackSelectionDialog;
    private ImageView full_screen;
    private PlayerView videoView;
    private ExoPlayer exoPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Flipped by the fullscreen icon's click handler and rewritten by onConfigurationChanged; true
     * goes with fill mode and the shrink icon, false with fit mode and the expand icon. onCreate
     * resets it to false, so the first icon click takes the landscape branch.
     */
    private boolean fullscreen = true;
    private FrameLayout main_media_frame;
    /**
     * currentWindow and playbackPosition are written by releasePlayer and passed to seekTo in
     * initializePlayer, so a rebuilt player resumes where the last one stopped. Both start at
     * zero, so the first start plays from the beginning of the first window.
     */
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private View selectTracksButton;
    private ProgressBar loading;
    private TextView textView;
    /**
     * Replaced on each initializePlayer call; its concrete type depends on the URL.
     */
    MediaSource mediaSource ;

    /**
     * A single process-wide cookie store that accepts every cookie. onCreate installs it as the
     * default CookieHandler, which java.net HTTP connections consult when they send requests and
     * receive responses.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Extra key for the media URL, written by startActivity and read back by onCreate and
     * onNewIntent.
     */
    private static String URL = "url";
    String mediaUrl = "";
    String userAgent ="";
    String referrer ="";
    String cookie ="";

    /**
     * Immersive sticky mode hides the status and navigation bars, and a swipe only brings them
     * back for a moment. The layout flags keep the content laid out as if the bars were hidden, so
     * the video does not shift when they reappear. onResume calls this each time, so the bars are
     * hidden again whenever the activity comes back.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {

        videoView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Needs the views, the string fields and trackSelectorParameters that onCreate sets up.
     * Adaptive track selection lets the selector switch between quality variants as bandwidth
     * changes.
     */
    private void initializePlayer() {
        ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        trackSelector.setParameters(trackSelectorParameters);

        exoPlayer = new SimpleExoPlayer.Builder(VideoPlayerActivity.this).setTrackSelector(trackSelector).build();

        videoView.setPlayer(exoPlayer);

        // A blank user agent is replaced by Util.getUserAgent, which builds one from the passed
        // name, the app's version name and the Android release.
        if (userAgent.trim().length() == 0){
            userAgent = Util.getUserAgent(VideoPlayerActivity.this, userAgent);
        }

        // The cookie value is a credential, so only whether one is present is logged
        String cookieForLog = (cookie == null || cookie.isEmpty()) ? cookie : "<hidden>";
        Log.d("loadHls", " : "+cookieForLog);
        android.util.Log.d("Check", "initializePlayer: "+userAgent+ " cookies" + cookieForLog + " referrer" + referrer);

        // Takes no transfer listener and the default timeouts. The final true allows redirects
        // across protocols, such as HTTP to HTTPS, which would otherwise fail.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true);

        // Wraps the HTTP factory so that file, asset and content URIs also resolve; only the DASH
        // branch uses this wrapper.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,null,httpDataSourceFactory);

        // The headers go into the factory's shared default request properties, so every data
        // source it creates sends them on manifest, playlist and segment requests alike.
        if (referrer.trim().length() > 0)
            httpDataSourceFactory.getDefaultRequestProperties().set("Referer", referrer);

        if (cookie.trim().length()>0)
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);



        Uri uri = Uri.parse(mediaUrl);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The source type is picked from the URL
        if (mediaUrl.contains("m3u8")) {

            // The checks run in order. A URL such as ".../dash/index.m3u8" matches "m3u8" first
            // and plays as HLS, while one matching neither, such as ".../clip.mp4", goes to the
            // progressive source, which probes the container with the default extractors.
            mediaSource = new HlsMediaSource.Factory(httpDataSourceFactory)
                    .createMediaSource(uri);
        } else if (mediaUrl.contains("dash")){
            mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory, extractorsFactory).createMediaSource(uri);

        }

        // The listener is attached before prepare so it sees the first buffering state. seekTo
        // before prepare makes playback start at the saved window and position, and playback
        // begins once enough data is buffered.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addListener(playerListener);
        exoPlayer.seekTo(currentWindow, playbackPosition);
        exoPlayer.prepare(mediaSource);

        updateButtonVisibility();
    }

    /**
     * Only onPlayerStateChanged and onPlayerError take any action; the other callbacks are left
     * empty.
     */
    Player.EventListener playerListener = new Player.EventListener() {


        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Buffering shows the spinner and its text and ready hides them; the idle and ended
            // states leave them as they were.
            if (playbackState == Player.STATE_BUFFERING) {
                loading.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                loading.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Toast.makeText(VideoPlayerActivity.this, "can't play this video", Toast.LENGTH_SHORT).show();
            onBackPressed();
            finish();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };


    /**
     * pausePlayer and startPlayer only toggle playWhenReady, so the player stays prepared and
     * continues from the same position.
     */
    private void pausePlayer() {
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    private void startPlayer() {
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();


    }


    /**
     * stop(true) also resets the playlist and position, so the window and position are kept first.
     * exoPlayer is set to null afterwards so the next start builds a fresh player there.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            playbackPosition = exoPlayer.getCurrentPosition();
            currentWindow = exoPlayer.getCurrentWindowIndex();
            exoPlayer.stop(true);
            exoPlayer.setPlayWhenReady(false);
            // The listener is detached before release so no further state or error callbacks reach
            // the views.
            exoPlayer.removeListener(playerListener);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("tv app");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is only created when none exists, so returning from the background reuses the
        // same instance, which is prepared again after onStop stopped it.
        if (exoPlayer == null) {
            initializePlayer();
        } else {
            exoPlayer.prepare();
        }
        Log.d("app state","onstart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below onPause released the player, and a resume without a stop has no start.
        if (Util.SDK_INT <= Build.VERSION_CODES.M && exoPlayer == null) {
            initializePlayer();
        }
        hideSystemUi();
        Log.d("app state","onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("app state","onPause");
        // Only API 23 and below release here. From API 24 a paused activity can still be visible
        // in multi-window mode, so newer versions keep the player until onStop.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }



    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
                                              Configuration newConfig) {

    }
    public void enterPiP(){
        // TV devices take the same release-and-finish path as versions below API 26, which lack
        // enterPictureInPictureMode with PictureInPictureParams.
        boolean isTv = ((UiModeManager)getSystemService(UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        if (isTv){
            releasePlayer();
            finish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // enterPictureInPictureMode throws IllegalStateException when this activity cannot
            // enter picture-in-picture. That exception is caught and printed, and the activity
            // stays as it was.
            try {
                // The ratio comes from the current view size: a view 1920 by 1080 pixels gives
                // 1920/1080, that is 16:9.
                Rational aspectRatio = new Rational(videoView.getWidth(),  videoView.getHeight());
                PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build());
            } catch (IllegalStateException e){
                e.printStackTrace();
            }
        } else {
            releasePlayer();
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // The stored flag from the app helper decides between entering picture-in-picture and
        // finishing directly.
        boolean pipEnable = com.Allazo.app.Utils.Util.getPipEnabled(this);

        if (pipEnable) {
            enterPiP();
        }  else{
            finish();
        }
        Log.e("app state","on back");

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Log.d("app state","new intent");
        // A new intent switches media only when a player is live. That player is released and a
        // new one built for the new URL, which keeps the user agent, referrer and cookie read in
        // onCreate.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            mediaUrl = intent.getExtras().getString(URL);
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("app state","on stop");
        try {
            Log.d("onStop", "exoPlayer stopped" );
            // stop keeps the player instance, so onStart can call prepare on it again. The catch
            // covers a null player, such as one already released by onPause on API 23 and below.
            exoPlayer.stop();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Acts only for the tracks button, only when no dialog is open and only when the selector
        // has tracks to offer.
        if (view == selectTracksButton
                && !isShowingTrackSelectionDialog
                && TrackSelectionDialog.willHaveContent(trackSelector)) {
            isShowingTrackSelectionDialog = true;
            TrackSelectionDialog trackSelectionDialog =
                    TrackSelectionDialog.createForTrackSelector(
                            trackSelector, (dismissedDialog) -> isShowingTrackSelectionDialog = false);
            trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);
        }

    }


    private void updateButtonVisibility() {
        selectTracksButton.setEnabled(
                exoPlayer != null && TrackSelectionDialog.willHaveContent(trackSelector));

        selectTracksButton.setEnabled(true);
    }

    /**
     * Puts the four values into the intent under the keys onCreate reads back, then starts the
     * activity from the given context.
     */
    public static void startActivity(Context context, String url, String userAgent,
                                     String referrer, String cookie)
        {
        Intent intent = new Intent(context, VideoPlayerActivity.class);

        intent.putExtra(URL,url);
        intent.putExtra("userAgent", userAgent);
        intent.putExtra("referrer", referrer);
        intent.putExtra("cookie", cookie);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Landscape switches to fill mode and the shrink icon; every other orientation switches to
        // fit mode and the expand icon.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            fullscreen = true;
            Log.e("app state", "pip config change to landscape");
            full_screen.setImageResource(R.drawable.ic_fullscreen_skrink);
            videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
        else {
            fullscreen = false;
            Log.e("app state", "pip config change to portrait");
            full_screen.setImageResource(R.drawable.ic_fullscreen_expand);
            videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        // The shared manager is installed only if it is not already the default, so server cookies
        // persist across requests and across instances of this activity in the same process.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER)
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);


        // The extras must be present and hold the url. A missing or null userAgent, referrer or
        // cookie reads as "", since initializePlayer calls trim() on them; startActivity below
        // passes null for a value the link lacks.
        mediaUrl = getIntent().getExtras().getString(URL);
        userAgent =  getIntent().getExtras().getString("userAgent", "");
        referrer =  getIntent().getExtras().getString("referrer", "");
        cookie =  getIntent().getExtras().getString("cookie", "");

        Log.d("url_1", mediaUrl);
        Log.d("userAgent", "Got Uagent : " + userAgent + ", referrer : " + referrer);
        // Sets the window's fullscreen flag before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_attachment_video);

        videoView = findViewById(R.id.ep_video_view);
        // Starts in fill mode and forced landscape, the state that the fullscreen icon's true
        // branch also sets.
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        selectTracksButton = findViewById(R.id.select_tracks_button);
        selectTracksButton.setOnClickListener(this);

        loading = findViewById(R.id.loading);
        textView = findViewById(R.id.textView);


        main_media_frame = findViewById(R.id.main_media_frame);

        fullscreen = false;
        full_screen = findViewById(R.id.exo_fullscreen_icon);
        full_screen.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View view) {
                // Each click toggles between two states. From false it goes to landscape, fill and
                // the shrink icon; from true it goes to portrait, fit and the expand icon.
                if(fullscreen){
                    fullscreen = false;
                    full_screen.setImageResource(R.drawable.ic_fullscreen_expand);
                    videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    fullscreen = true;
                    full_screen.setImageResource(R.drawable.ic_fullscreen_skrink);
                    videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });


        // Default parameters with no constraints; initializePlayer applies them to each new
        // selector it builds.
        DefaultTrackSelector.ParametersBuilder builder =
                new DefaultTrackSelector.ParametersBuilder();
        trackSelectorParameters = builder.build();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // releasePlayer does nothing when exoPlayer is null, so it is harmless here even after
        // onPause has already released the player.
        releasePlayer();
    }
}
