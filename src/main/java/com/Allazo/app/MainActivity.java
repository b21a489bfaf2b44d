package com.Allazo.app;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Allazo.app.Utils.RecyclerTouchListener;
import com.Allazo.app.Utils.Util;
import com.Allazo.app.activities.VideoPlayerActivity;
import com.Allazo.app.adapters.AdapterUninstallApps;
import com.Allazo.app.models.ResAppUpdate;
import com.Allazo.app.rest.API;
import com.Allazo.app.rest.ApiClient;
import com.Allazo.app.rest.ApiInterface;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener, AdapterUninstallApps.ItemClickListener {


    private static String TAG = MainActivity.class.getSimpleName();
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    String updateMessage;
    String updateVersionName;
    String appUrl;
    String websiteUrl;

    View errorView;
    View updateView;
    View adsErrorView;
    JSONArray restrictedApps;
    JSONArray appsToUninstall;
    String token;
    Menu optionsMenu;
    private RewardedVideoAd mRewardedVideoAd;

    private FirebaseRemoteConfig fbRemoteConfig;
    WebView webView;

    RelativeLayout adContainer;
    Banner startAppBanner;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    private RelativeLayout mRootView;
    private static final int TIME_INTERVAL = 2000;
    private long mBackPressed;
    private String webViewUrl;
    AlertDialog alertDialog;
    private String show_on;
    private String show_on_rew;
    private boolean show_ads;
    private String interstitialAdId;
    private String bannerAdId;
    private InterstitialAd mInterstitialAd;
    private LinearLayout layoutFab1, layoutFab2, layoutFab3;
    private SwipeRefreshLayout swipe;
    private String webUrlFromPushNotification;
    BroadcastReceiver downloadReceiver;
    long downloadId;
    Activity hostActivity;
    String pendingDownloadUrl;
    private int STORAGE_PERMISSION_CODE = 23;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    ProgressDialog progressDialog;
    int versionCode = 0;

    private String admobAppId;
    private String rewardAdId;
    private boolean show_ads_t;
    private FloatingActionButton fabSettings;

    Boolean updateDismissed;
    AdRequest adRequest;
    private String adType;
    private String adTypeBanner;
    private String fbInterstetialAdUnit;
    private String fbBannerAdUnit;


    Button backButton, forwardButton;
    final Handler handler = new Handler();
    private Timer displayTimer;
    private long displayDelay = 50000L;
    private long displayFrequency = 50000L;
    private Uri mCapturedImageURI = null;
    Boolean hasRestrictedApp = false;
    ProgressBar progressBar;
    public static int AD_COUNT_FOR_WEB = 0;
    public static int AD_CLICK_FREQ = 5;

    String userAgentParam = "", referrerParam = "", extraParam = "";

    String errorPageUrl = "file:///android_asset/error.html";
    boolean clearHistoryOnLoad = false;
    boolean pageLoading = true;
    boolean redirectInProgress = false;

    private boolean fabExpanded = false; //Boolean flag to check if the FloatingActionButton menu is expanded or not.

    private void accessRemoteConfigParams() {
        setupWebView();
        webViewUrl = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_webview_url_key));

        show_ads = fbRemoteConfig.getBoolean(getString(R.string.fbRemoteConfig_show_ads_key));
        admobAppId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_app_Id_key));
        interstitialAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_interstitial_ad_id_key));
        bannerAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_banner_ad_id_key));
        rewardAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_reward_ad_id_key));
        show_on = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_show_int_on_key));
        show_on_rew = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_show_rew_on_key));

        fbInterstetialAdUnit = fbRemoteConfig.getString(getString(R.string.fbInterstetialAdUnit));

        adType = fbRemoteConfig.getString(getString(R.string.adType));
        adTypeBanner = fbRemoteConfig.getString(getString(R.string.adTypeBanner));
        fbBannerAdUnit = fbRemoteConfig.getString(getString(R.string.fbBannerAdUnit));

        show_ads = true;
        show_ads_t = false;


        Log.d("show_ads_t", "admobAppId : " + admobAppId + ", interstitialAdId : " + interstitialAdId + ", bannerAdId : " + bannerAdId + ", rewardAdId : " + rewardAdId);

        if (admobAppId.trim().length() == 0) {
            admobAppId = " ";
        }

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<ResAppUpdate> call = apiService.getAppUpdate();
            call.enqueue(new Callback<ResAppUpdate>() {
                @Override
                public void onResponse(Call<ResAppUpdate> call, Response<ResAppUpdate> response) {
                    if (response.isSuccessful()) {
                        Log.d("Apiresponse", "" + new Gson().toJson(response.body()));
                        updateMessage = response.body().getMessage();
                        updateVersionName = response.body().getVesionName();

                        String vesionCode = response.body().getVesionCode();
                        appUrl = response.body().getAppUrl();
                        websiteUrl = response.body().getWebsiteUrl();
                        webViewUrl = response.body().getWebview_url();
                        token = response.body().getToken();
                        admobAppId = response.body().getAdmob_app_id();

                        interstitialAdId = response.body().getInterstitialAdId();
                        bannerAdId = response.body().getBannerAdId();
                        rewardAdId = response.body().getRewardAdId();

                        if (bannerAdId.trim().length() > 0) {
                            loadBannerAd();
                        }


                        Log.d("VersionName", updateVersionName + " -- " + vesionCode + " -- " + bannerAdId);
                        if (vesionCode != null && vesionCode.trim().length() > 0) {
                            versionCode = Integer.parseInt(vesionCode);
                        }

                        if (versionCode > BuildConfig.VERSION_CODE) {
                            showAppUpdate(updateVersionName, updateMessage, appUrl, websiteUrl);
                        } else {
                            loadHomePage();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResAppUpdate> call, Throwable t) {
                    Log.e(getClass().getName(), t.toString());
                }
            });

        } else {

            updateMessage = fbRemoteConfig.getString("Message");
            updateVersionName = fbRemoteConfig.getString("VersionName");

            String vesionCode = fbRemoteConfig.getString("VersionCode");
            appUrl = fbRemoteConfig.getString("AppUrl");
            websiteUrl = fbRemoteConfig.getString("WebsiteUrl");
            String restrictedApps_str = fbRemoteConfig.getString("restrictedApps");
            String apps_to_uninstall_str = fbRemoteConfig.getString("apps_to_uninstall");
            fbRemoteConfig.getString("token");

            Log.d("restrictedApps", " " + restrictedApps_str);
            Log.d("apps_to_uninstall", " " + apps_to_uninstall_str);

            Log.d("VersionName", updateVersionName + " -- " + vesionCode);
            if (vesionCode != null && vesionCode.trim().length() > 0) {
                versionCode = Integer.parseInt(vesionCode);
            }

            if (versionCode > BuildConfig.VERSION_CODE) {
                showAppUpdate(updateVersionName, updateMessage, appUrl, websiteUrl);
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(restrictedApps_str);
                    Log.d("jsonObject", "" + jsonObject);
                    restrictedApps = jsonObject.optJSONArray("list");

                    for (int i = 0; i < restrictedApps.length(); i++) {
                        String packagename = restrictedApps.getString(i);
                        Log.d("Restrictedpackage", "" + packagename);
                        if (isAppInstalled(MainActivity.this, packagename)) {
                            hasRestrictedApp = true;
                            break;
                        }

                    }

                    JSONObject jsonObject1 = new JSONObject(apps_to_uninstall_str);
                    Log.d("jsonObject", "" + jsonObject1);
                    appsToUninstall = jsonObject1.optJSONArray("list");
                    checkUninstalbleApps();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (hasRestrictedApp) {
                    showErrorLayout();
                } else {
                    loadHomePage();
                }

            }
        }


        loadRewardedVideoAd();
        if (show_ads) {

            if (bannerAdId.trim().length() > 0) {
                loadBannerAd();
            }

            if (show_ads_t) {
                callInterstitialAdFn();
            }
        }

    }

    private void initializeAdColony() {

        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation(AdColonyUserMetadata.USER_EDUCATION_BACHELORS_DEGREE)
                .setUserGender(AdColonyUserMetadata.USER_MALE);
        adOptions = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {


            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled");
                showInterstitialStartApp();
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
            }

            // Ad expiring, listener passed back in ad object to refresh expiring ad
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(ZONE_ID, this, adOptionsBanner);
                Log.d(TAG, "onExpiring");
            }


            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG, "onOpened");
            }


            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                if (pendingVideoUrl.contains("m3u8") || pendingVideoUrl.contains("mp4") || pendingVideoUrl.contains("m3u")) {
                    VideoPlayerActivity.startActivity(MainActivity.this, pendingVideoUrl, pendingAdParam, referrerParam, extraParam);
                }
            }
        };

        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(ZONE_ID, listener, adOptionsBanner);
        }

    }

    private void initializeAdColonyBanner() {

        listenerBanner = new AdColonyAdViewListener() {
            public void onRequestFilled(AdColonyAdView ad) {
                adContainer.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Log.d("BannerAd", "onRequestNotFilled");
                loadBannerStartApp();
            }

            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                Log.d("BannerAd", "onClicked");
            }

            public void onOpened(AdColonyAdView ad) {
                super.onOpened(ad);
                Log.d("BannerAd", "onOpened");
            }

            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
                Log.d("BannerAd", "onClosed");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                super.onLeftApplication(ad);
                Log.d("BannerAd", "onLeftApplication");
            }

        };
    }

    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions adOptions;
    private AdColonyAdOptions adOptionsBanner;
    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID";
    private final String ZONE_ID_BANNER = "YOUR_ADCOLONY_BANNER_ZONE_ID";

    private AdColonyAdViewListener listenerBanner;
    String[] zoneIds = {ZONE_ID, ZONE_ID_BANNER};

    String pendingVideoUrl = "";
    String pendingAdParam = "";

    private void fetchRemoteConfigParams() {
        long cacheExpiration = Long.parseLong(getResources().getString(R.string.fbRemoteConfig_cache_expiration));
        if (fbRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        fbRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    fbRemoteConfig.activateFetched();
                }
                accessRemoteConfigParams();


            }
        });
    }

    private void displayRewardedVideoAd() {
        if (show_ads && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    private void loadRewardedVideoAd() {
        if (show_ads) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(rewardAdId,
                    new AdRequest.Builder().build());
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {
    }


    private class MyChromeClient extends WebChromeClient {
        public void onFormResubmission(WebView webview, Message dontResend, Message resend) {
            resend.sendToTarget();
            Toast.makeText(getApplicationContext(), "RESUBMIT DATA", Toast.LENGTH_LONG).show();
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Attention !")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Confirm !")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Prompt Alert !")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e(TAG, "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];

            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , "AndroidExampleFolder");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            File file = new File(imageStorageDir + File.separator + "IMG_"
                    + System.currentTimeMillis()
                    + ".jpg");
            mCapturedImageURI = Uri.fromFile(file);
            final Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooserIntent = Intent.createChooser(i,
                    "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Parcelable[]{captureIntent});
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    // Delivers the file chooser result to the pending WebView callback
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                Uri result;
                if (resultCode == RESULT_OK) {
                    try {
                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e,
                                Toast.LENGTH_LONG).show();
                        result = null;
                    }
                } else {
                    result = null;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                return;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {

        try {
            if ((alertDialog != null && alertDialog.isShowing())) {
                super.onBackPressed();
            } else if (isOnline(MainActivity.this) == false) {
                backPress();
            } else {

                if (webView != null) {
                    if (webView.canGoBack()) {

                        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                            clearHistoryOnLoad = true;
                            loadHomePage();
                        } else {

                            webView.goBack();
                        }

                    } else {
                        backPress();
                    }
                } else {
                    backPress();
                }
            }
        } catch (Exception e) {

        }
    }

    public void backPress() {
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            moveTaskToBack(true);
            super.onBackPressed();

            return;
        } else {
            Toast.makeText(getBaseContext(), "click BACK again to exit", Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }


    private void closeSubMenusFab() {
        layoutFab1.setVisibility(View.INVISIBLE);
        layoutFab2.setVisibility(View.INVISIBLE);
        layoutFab3.setVisibility(View.INVISIBLE);
        fabSettings.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }

    private void openSubMenusFab() {
        layoutFab1.setVisibility(View.VISIBLE);
        layoutFab2.setVisibility(View.VISIBLE);
        layoutFab3.setVisibility(View.VISIBLE);
        fabSettings.setImageResource(R.drawable.ic_close_new);
        fabExpanded = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        StartAppSDK.setTestAdsEnabled(false);

        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        StartAppSDK.enableReturnAds(false);


        setContentView(R.layout.activity_main);

        adContainer = findViewById(R.id.adContainer);
        startAppBanner = findViewById(R.id.startAppBanner);

        errorView = findViewById(R.id.viewError);
        updateView = findViewById(R.id.viewUpdate);
        adsErrorView = findViewById(R.id.viewAdsError);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "onRefresh");
                swipe.setRefreshing(false);
            }
        });


        if (getResources().getBoolean(R.bool.hide_pull_to_refresh)) {
            swipe.setEnabled(false);
            swipe.setRefreshing(false);
        }

        if (getResources().getBoolean(R.bool.show_fullscreen)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        swipe.setEnabled(false);

        mRootView = findViewById(R.id.content_main);
        fbRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        fbRemoteConfig.setConfigSettings(configSettings);
        fbRemoteConfig.setDefaults(R.xml.config);
        fetchRemoteConfigParams();


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.app_name);

        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.action_back);
        forwardButton = findViewById(R.id.action_forward);


        //initializing the views for our floating action button and linear layout.
        fabSettings = findViewById(R.id.fabSetting);
        layoutFab1 = findViewById(R.id.layoutFabSave);
        layoutFab2 = findViewById(R.id.layoutFabEdit);
        layoutFab3 = findViewById(R.id.layoutFabPhoto);


        //on below line we are adding on click listener for our layout fab1.
        layoutFab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToURL("https://www.google.com/");
                closeSubMenusFab();
            }
        });

        //on below line we are adding on click listener for our layout fab2.
        layoutFab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToURL("https://www.facebook.com/");
                closeSubMenusFab();
            }
        });

        //on below line we are adding on click listener for our layout fab3.
        layoutFab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToURL("http://twitter.com/");
                closeSubMenusFab();
            }
        });

        //adding click listener to our main floating action button.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabExpanded == true) {
                    closeSubMenusFab();
                } else {
                    openSubMenusFab();
                }
            }
        });

        //initially the fab menu is closed.
        closeSubMenusFab();

        AdColony.configure(this,
                new AdColonyAppOptions().setUserID("unique_user_id").setKeepScreenOn(true),
                APP_ID,
                zoneIds);
        initializeAdColonyBanner();
        initializeAdColony();


    }


    private void setupWebView() {
        webView = this.findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUserAgentString("sportslive/4.6");

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                swipe.setRefreshing(false);

                Log.d("onPageFinished", "onPageFinished");

                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false;
                    webView.clearHistory();
                }

                super.onPageFinished(view, url);


                if (!redirectInProgress) {
                    pageLoading = true;
                }


                if (pageLoading && !redirectInProgress) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    redirectInProgress = false;
                }


                if (Util.getDarkMode(getApplicationContext())) {
                    webView.evaluateJavascript("(function() { document.body.style.background='black';document.body.style.color='white'; })();", null);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                pageLoading = true;
                swipe.setRefreshing(false);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("onReceivedError", "onReceivedError");

                swipe.setRefreshing(false);
                webView.loadUrl(errorPageUrl);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!pageLoading) {
                    redirectInProgress = true;
                }
                pageLoading = false;

                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .build());

                Log.d("shouldOverrideUrl", "" + url);

                if (url.contains("m3u8") || url.contains("mp4") || url.contains("mpd") || url.contains("m3u")) {

                    Uri uri = Uri.parse(url);

                    userAgentParam = uri.getQueryParameter("Urj7svfj");
                    referrerParam = uri.getQueryParameter("Rkj2f3jk");
                    extraParam = uri.getQueryParameter("Czj1i9k6");

                    Log.d("userAgent", " " + userAgentParam + ", referrer : " + referrerParam);

                    if (AD_COUNT_FOR_WEB > AD_CLICK_FREQ) {
                        AD_COUNT_FOR_WEB = 0;

                        displayInterstitial(url, userAgentParam);

                    } else {
                        AD_COUNT_FOR_WEB++;
                        VideoPlayerActivity.startActivity(MainActivity.this, url, userAgentParam, referrerParam, extraParam);
                    }

                    return true;
                }
                if ((
                        url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")
                                || url.endsWith(".JPG") || url.endsWith(".jpeg")
                                || url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi") || url.endsWith(".mkv")
                                || url.endsWith(".mp4v") || url.endsWith(".pdf") || url.endsWith(".mp3") || url.endsWith(".wav")
                                || url.endsWith(".acc") || url.endsWith(".mid") || url.endsWith(".bmp") || url.endsWith(".webm")
                                || url.endsWith(".apk")) && checkForStoragePermission()) {

                    String[] url_arr = url.split("/");
                    String fileName = url_arr[url_arr.length - 1];
                    final Uri uri = Uri.parse(url);
                    File rootDir = Environment.getExternalStorageDirectory();

                    File savedFilePath = new File(rootDir.getAbsolutePath() + "/" + getString(R.string.download_folder_name) + "/" + fileName);
                    if (!savedFilePath.exists()) {

                        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
                        mRequest.allowScanningByMediaScanner();
                        mRequest.setDestinationInExternalPublicDir("/" + getString(R.string.download_folder_name), fileName);
                        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                        downloadId = mManager.enqueue(mRequest);
                        Intent i = new Intent();
                        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        startActivity(i);
                        Toast.makeText(getApplicationContext(), fileName, Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                        // set title
                        alertDialogBuilder.setTitle("File Exsist");
                        // set dialog message
                        alertDialogBuilder
                                .setMessage(getString(R.string.msg_already_downloaded) + getString(R.string.download_folder_name) + " Folder In gallery")
                                .setPositiveButton(R.string.download_again, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
                                        mRequest.allowScanningByMediaScanner();
                                        mRequest.setDestinationInExternalPublicDir("/" + getString(R.string.download_folder_name), fileName);
                                        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                                        downloadId = mManager.enqueue(mRequest);
                                        Intent i = new Intent();
                                        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                        startActivity(i);

                                        String fullpath = getString(R.string.msg_file_save) + getString(R.string.download_folder_name) + " folder";
                                        Toast.makeText(getApplicationContext(), fullpath, Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                    }

                    return true;

                } else if (url.endsWith("#play")) {//to play downloaded video from SD card
                    url = url.replace("#play", "");

                    String[] url_arr = url.split("/");
                    String fileName = url_arr[url_arr.length - 1];
                    File rootDir = Environment.getExternalStorageDirectory();


                    File savedFilePath = new File(rootDir.getAbsolutePath() + "/" + getString(R.string.download_folder_name) + "/" + fileName);
                    if (savedFilePath.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(savedFilePath), "video/*");
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/*");
                        startActivity(intent);
                    }

                    return true;

                } else if (url.endsWith("#share")) {
                    url = url.replace("#share", "");
                    String[] url_arr = url.split("/");
                    String fileName = url_arr[url_arr.length - 1];
                    File rootDir = Environment.getExternalStorageDirectory();

                    File savedFilePath = new File(rootDir.getAbsolutePath() + "/" + getString(R.string.download_folder_name) + "/" + fileName);
                    if (!savedFilePath.exists()) {
                        try {
                            DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
                            mRequest.allowScanningByMediaScanner();
                            mRequest.setDestinationInExternalPublicDir("/" + getString(R.string.download_folder_name), fileName);
                            DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                            downloadId = mManager.enqueue(mRequest);

                            if (isOnline(getApplicationContext())) {
                                showAlertDialog(getApplicationContext());
                            }
                        } catch (Exception e) {

                        }

                    } else {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFilePath));
                        shareIntent.setType("*/*");
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));

                    }


                } else if (url.contains("googlevideo")) {
                    String[] url_arr = url.split("=");
                    String fileName = url_arr[url_arr.length - 1];
                    fileName = fileName + ".mp4";

                    DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
                    mRequest.allowScanningByMediaScanner();
                    mRequest.setDestinationInExternalPublicDir("/" + getString(R.string.download_folder_name), fileName);
                    DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                    downloadId = mManager.enqueue(mRequest);
                    if (isOnline(getApplicationContext())) {
                        showAlertDialog(getApplicationContext());
                    }


                    return true;
                } else if (url.contains("play.")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                } else if (url.contains("###")) {

                    displayAd(url);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                } else if (url.contains(show_on)) {
                    displayAd(url);
                    webView.loadUrl(url + getToken(url));
                } else if (url.contains(show_on_rew)) {
                    displayRewardedVideoAd();
                    webView.loadUrl(url + getToken(url));
                } else if (url.contains("whatsapp://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("http://youtu.be") || url.contains("https://www.youtube.com/watch?v") || url.contains("https://youtube.com/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    webView.loadUrl(url + getToken(url));
                }
                return true;
            }
        });

        webView.setWebChromeClient(new MyChromeClient());


    }

    private void setButtonStatus() {
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);


        }
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
    }

    private boolean checkForStoragePermission() {
        int write = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (write != PackageManager.PERMISSION_GRANTED || read != PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE,
                        STORAGE_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE,
                        STORAGE_PERMISSION_CODE);
            }
            return false;
        } else {
            return true;
        }

    }


    private void loadBannerAd() {
        loadBannerAdmob();
    }

    final void requestBannerAd() {
        adOptionsBanner = new AdColonyAdOptions();
        AdColony.requestAdView(ZONE_ID_BANNER, listenerBanner, AdColonyAdSize.BANNER, adOptionsBanner);
    }

    private void loadBannerStartApp() {
        startAppBanner.setVisibility(View.VISIBLE);
    }

    private void loadBannerAdmob() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdId);
        adView.setAdListener(new BannerAdListener(this));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadHomePage() {
        if (isConnected()) {
            Log.i(TAG, "Connected");
            String url = webUrlFromPushNotification == null ? webViewUrl : webUrlFromPushNotification;


            Intent intent = getIntent();
            if (intent != null && intent.getData() != null && intent.getData().getHost() != null
                    && intent.getData().getHost().equals(Uri.parse(webViewUrl).getHost())) {

                String newUrl = intent.getDataString().replaceFirst("^indic", "http");
                navigateToURL(newUrl);
            } else {
                navigateToURL(url);
            }

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Access", Toast.LENGTH_SHORT).show();
            String url = webUrlFromPushNotification == null ? webViewUrl : webUrlFromPushNotification;
            navigateToURL(url);
        }

    }

    private void navigateToURL(String url) {
        try {
            webView.loadUrl(url + getToken(url));

        } catch (Exception e) {

        }
    }


    private String getToken(String url) {

        String uTCDate = getTime("UTC");

        String tokenParam = "";
        Log.d("mydatetimeutc", "" + uTCDate);

        API api = new API();
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(api);
        jsonObject.addProperty("timesamp", uTCDate);

        String jsonObjectString = jsonObject.toString();

        try {
            tokenParam = URLEncoder.encode(API.toBase64(jsonObjectString), "UTF-8");
            if (url.contains("?")) {
                tokenParam = "&token=" + tokenParam;
            } else {
                tokenParam = "?&token=" + tokenParam;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("getToken", "" + e.toString());
        }

        return tokenParam;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (getResources().getBoolean(R.bool.show_menu)) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            AppBarLayout appbar = findViewById(R.id.apptopbar);
            appbar.setVisibility(View.VISIBLE);
        }

        optionsMenu = menu.size() > 0 ? menu : null;
        if (Util.getDarkMode(getApplicationContext())) {
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setIcon(R.drawable.ic_dark_mode_enabled);
            }

        } else {
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setIcon(R.drawable.ic_dark_mode_disabled);
            }

        }

        if (Util.getPipEnabled(getApplicationContext())) {
            if (optionsMenu != null) {
                optionsMenu.getItem(2).setIcon(R.drawable.ic_pip_enabled);
            }

        } else {
            if (optionsMenu != null) {
                optionsMenu.getItem(2).setIcon(R.drawable.ic_pip_disabled);
            }

        }


        if (!Util.getBoolPreferences(this, "pip_mode")) {
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    menu.getItem(2);
                    try {
                        Util.saveBoolPreferences(MainActivity.this, "pip_mode", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            handler.postDelayed(r, 400);
        }


        return true;
    }

    @Override
    public void onDestroy() {
        if (displayTimer != null) displayTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:
                try {
                    hideNoInternetError();
                    webView.reload();
                    displayAd("");
                } catch (Exception e) {

                }
                break;
            case R.id.action_back:

                try {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        displayAd("");
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.action_home:

                if (hasRestrictedApp) {
                    showErrorLayout();
                } else {
                    clearHistoryOnLoad = true;
                    loadHomePage();
                }

                displayAd("");
                break;
            case R.id.action_share:
                shareApplication();
                break;
            case R.id.action_forward:
                try {
                    if (webView.canGoForward()) {
                        webView.goForward();
                        displayAd("");
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.action_dark_mode:

                if (Util.getDarkMode(getApplicationContext())) {

                    optionsMenu.getItem(1).setIcon(R.drawable.ic_dark_mode_disabled);
                    Util.saveDarkMode(this, false);

                    Toast.makeText(this, "Dark mode disabled!", Toast.LENGTH_LONG).show();
                    //change theme
                    Intent refresh = getIntent();
                    refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(refresh);

                } else {

                    optionsMenu.getItem(1).setIcon(R.drawable.ic_dark_mode_enabled);
                    Util.saveDarkMode(this, true);

                    Toast.makeText(this, "Dark mode enabled!", Toast.LENGTH_LONG).show();
                    //change theme
                    Intent refresh = getIntent();
                    refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(refresh);

                }

                break;
            case R.id.action_pip:
                if (Util.getPipEnabled(getApplicationContext())) {
                    optionsMenu.getItem(2).setIcon(R.drawable.ic_pip_disabled);
                    Util.savePipEnabled(this, false);
                    Toast.makeText(this, "PIP disabled!", Toast.LENGTH_LONG).show();
                } else {
                    optionsMenu.getItem(2).setIcon(R.drawable.ic_pip_enabled);
                    Util.savePipEnabled(this, true);
                    Toast.makeText(this, "PIP enabled!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareApplication() {
        ApplicationInfo app = getApplicationContext().getApplicationInfo();
        String filePath = app.sourceDir;
        File originalApk = new File(filePath);

        try {
            //Make new directory in new location
            File file = new File(getExternalCacheDir() + "/ExtractedApk");
            //If directory doesn't exists create new
            if (!file.isDirectory()) {
                if (!file.mkdirs()) return;
            }
            //Get application's name and convert to lowercase
            String appName = getString(app.labelRes);
            appName = appName.replace(" ", "");
            appName = appName.toLowerCase();

            //Create the file if it does not exist yet
            File newFile = new File(file.getPath() + "/" + appName + ".apk");
            if (newFile.exists() || newFile.createNewFile()) {
                //Copy file to new location
                InputStream in = new FileInputStream(originalApk);
                OutputStream out = new FileOutputStream(newFile);

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                System.out.println("File copied.");
            } else
                return;

            //SHARE APK
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newFile));
                startActivity(Intent.createChooser(shareIntent, "Share app via"));

            } else {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this,
                                getPackageName() + ".provider",
                                newFile));

                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share app via"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showAdsError() {
    }

    private void showNoInternetError() {
        adsErrorView.setVisibility(View.VISIBLE);
        TextView tvErrorMsg = findViewById(R.id.tvErrorMsg);
        tvErrorMsg.setText("Please check your Internet connection!");
    }


    private void hideNoInternetError() {
        adsErrorView.setVisibility(View.GONE);
    }


    private void showAppUpdate(String updateVersionName, String updateMessage, String appUrl, String websiteUrl) {

        updateView = findViewById(R.id.viewUpdate);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        updateView.setVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMsg = findViewById(R.id.tvMsg);

        tvTitle.setText("New Update Available " + updateVersionName);
        tvMsg.setText(updateMessage);


        TextView tvUseMouse = findViewById(R.id.tvUseMouse);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            tvUseMouse.setVisibility(View.VISIBLE);
        } else {
            tvUseMouse.setVisibility(View.GONE);
        }


        View btnCancelUpdate = findViewById(R.id.imgCancel);
        View btnInApp = findViewById(R.id.btnInApp);
        View btnWebsite = findViewById(R.id.btnWebsite);

        btnInApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkForStoragePermission()) {
                    new DownloadNewVersion().execute(appUrl);
                } else {
                    pendingDownloadUrl = appUrl;
                    requestStoragePermission();
                }
                updateDismissed = false;

            }
        });

        btnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
                updateDismissed = false;
            }
        });

        btnCancelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDismissed = false;
                MainActivity.this.finish();
            }
        });


    }


    private void showErrorLayout() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            //do nothing
        } else {
            errorView = findViewById(R.id.viewError);
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);


            Button btnRetry = findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this.recreate();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();


        //unregister receiver when view is stopped
        try {
            unregisterReceiver(downloadReceiver);
            if (displayTimer != null) {
                displayTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh() {
        swipe.setRefreshing(true);
        webView.reload();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                if (pendingDownloadUrl != null) {
                    new DownloadNewVersion().execute(pendingDownloadUrl);
                }
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();

        Intent mainIntent = getIntent();
        if ((mainIntent != null) && (mainIntent.getExtras() != null)) {
            webUrlFromPushNotification = mainIntent.getExtras().getString(getString(R.string.key_weburl));
        }

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                //Check if this download's id matches the ongoing one
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (downloadId == id) {

                    DownloadManager.Query ImageDownloadQuery = new DownloadManager.Query();
                    ImageDownloadQuery.setFilterById(id);
                    Cursor cursor = dm.query(ImageDownloadQuery);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    cursor.close();
                    String savedFilePath = localUri == null ? null : localUri.replace("file://", "");
                    Log.d("savedFilePath", "" + savedFilePath);
                    String fullpath = getString(R.string.msg_file_save) + getString(R.string.download_folder_name) + " folder";

                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(hostActivity, "Download Fail Please Try Again", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Toast.makeText(hostActivity, "STATUS_RUNNING", Toast.LENGTH_SHORT).show();
                            break;

                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(getApplicationContext(), fullpath, Toast.LENGTH_LONG).show();
                            openShareDialog(savedFilePath);
                            break;
                    }



                }
            }
        };

        registerReceiver(downloadReceiver, filter);

        if (show_ads_t) {
            callInterstitialAdFn();
        }

        if (versionCode > BuildConfig.VERSION_CODE) {
            showAppUpdate(updateVersionName, updateMessage, appUrl, websiteUrl);
        } else if (restrictedApps != null) {
            try {

                for (int i = 0; i < restrictedApps.length(); i++) {
                    String packagename = restrictedApps.getString(i);
                    Log.d("Restrictedpackage", "" + packagename);
                    if (isAppInstalled(MainActivity.this, packagename)) {
                        hasRestrictedApp = true;
                        break;
                    }
                }

                if (hasRestrictedApp) {
                    showErrorLayout();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }


        checkUninstalbleApps();

    }

    private void checkUninstalbleApps() {

        ArrayList<String> uninstallApps = new ArrayList<>();
        try {

            if (appsToUninstall != null) {
                for (int i = 0; i < appsToUninstall.length(); i++) {
                    String packagename = appsToUninstall.getString(i);
                    Log.d("Restrictedpackage", "" + packagename);
                    if (isAppInstalled(MainActivity.this, packagename)) {
                        uninstallApps.add(packagename);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(uninstallApps.size()>0){
            dialogUninstallApps(this,uninstallApps);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    public void openShareDialog(String filePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png") || filePath.endsWith(".gif")) {

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".avi") || filePath.endsWith(".mkv")) {

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            shareIntent.setType("video/*");
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } else if (filePath.endsWith(".mp3")) {

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            shareIntent.setType("audio/*");
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } else if (filePath.endsWith(".apk")) {

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            shareIntent.setType("application/vnd.android.package-archive");
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
    }

    public void showAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Downloading, Please wait... \nYou Can Share After Download Complete");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Downloading, Please wait... \nYou Can Share After Download Complete");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void requestStoragePermission() {

        //And finally ask for the permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }

    }

    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // apk install
    void installApk(File outputFile) {
        Log.d("outputFile", "" + outputFile.getAbsolutePath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFile.setReadable(true, false);

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
            getApplicationContext().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this,
                    getPackageName() + ".provider",
                    outputFile), "application/vnd.android.package-archive");

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);


        }
    }

    private void dialogAppUpdate(String versionName, String message, String appUrl, String websiteUrl) {

        LayoutInflater factory = LayoutInflater.from(this);
        View dialogLayoutMsg = factory.inflate(R.layout.dialog_new_version, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayoutMsg);

        TextView tvTitle = dialogLayoutMsg.findViewById(R.id.tvTitle);
        TextView tvMsg = dialogLayoutMsg.findViewById(R.id.tvMsg);

        tvTitle.setText("Update Available " + versionName);
        tvMsg.setText(message);

        View btnCancelUpdate = dialogLayoutMsg.findViewById(R.id.imgCancel);
        View btnInApp = dialogLayoutMsg.findViewById(R.id.btnInApp);
        View btnWebsite = dialogLayoutMsg.findViewById(R.id.btnWebsite);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        btnInApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReadStorageAllowed()) {
                    new DownloadNewVersion().execute(appUrl);
                } else {
                    pendingDownloadUrl = appUrl;
                    requestStoragePermission();
                }
                alertDialog.cancel();
                updateDismissed = false;

            }
        });

        btnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
                alertDialog.cancel();
                updateDismissed = false;
            }
        });

        btnCancelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                updateDismissed = false;
                MainActivity.this.finish();
            }
        });

        alertDialog.show();
    }

    class DownloadNewVersion extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                Log.d("url", "" + url.toString());
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/";
                File file = new File(PATH);
                file.mkdirs();
                File outputFile = new File(file, "NewUpdate.apk");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                int total = 0;
                // fixed size estimate used for the progress percentage
                int fileLenth = 7194000;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                    total += len1;
                    publishProgress((int) ((total * 100L) / fileLenth));
                }
                fos.close();
                is.close();
                installApk(outputFile);
                return true;
            } catch (Exception e) {
                Log.e("SettingsActivity", "Update Error: " + e.getMessage());
                return false;
            }
        }


        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s) {
                Toast.makeText(getApplicationContext(), "Download Finished", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(values[0]);
            String text = "";
            if (values[0] > 99) text = "Finishing... ";
            else text = "Downloading... " + values[0] + "%";
            progressDialog.setMessage(text);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //start progress
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onItemClick(View view, int position, String unistallPackageName) {
    }

    private void dialogUninstallApps(Context context, ArrayList<String> uninstallApps) {

        LayoutInflater factory = LayoutInflater.from(context);
        View dialogLayoutMsg = factory.inflate(R.layout.dialog_uninstall_apps, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayoutMsg);

        RecyclerView recyclerView = dialogLayoutMsg.findViewById(R.id.recycler_view);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        AdapterUninstallApps adapter = new AdapterUninstallApps(uninstallApps, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + uninstallApps.get(position)));
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    public void displayInterstitial(final String url, final String userAgent) {
        Log.d("displayInterstitial", "url : " + url);
        Log.d("adType", "adType : " + adType);
        if (show_ads) {

            showInterstetialAdmob(url, userAgent);

        }

    }


    private void showInterstitialStartApp() {

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {
                // Show the ad
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adDisplayed(Ad arg0) {
                        Log.d("startAppAd", "Ad is Displayed");
                    }

                    @Override
                    public void adClicked(Ad arg0) {
                    }

                    @Override
                    public void adNotDisplayed(Ad arg0) {
                        Log.d("startAppAd", "Ad Not Displayed : " + arg0.getNotDisplayedReason());
                    }

                    @Override
                    public void adHidden(Ad arg0) {
                        Log.d("startAppAd", "Ad is Hidden");
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {
                Log.d("startAppAd", "onFailedToReceiveAd : " + arg0.getNotDisplayedReason());
            }
        });

        startAppAd.loadAd();

    }


    private StartAppAd startAppAd = new StartAppAd(this);

    private void showInterstetialAdmob(final String url, final String userAgent) {
        Log.d("interstitialAdId", " : " + interstitialAdId);
        if (interstitialAdId.trim().length() > 0) {
            adRequest = new AdRequest.Builder().build();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(interstitialAdId);

            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    Log.e("AD_Dis::::", String.valueOf(ad));


                    if (ad != null && !ad.isExpired()) {
                        // fall back to the AdColony interstitial
                        pendingVideoUrl = url;
                        pendingAdParam = userAgent;
                        ad.show();
                    } else {
                        showInterstitialStartApp();
                    }


                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    if (url.contains("m3u8") || url.contains("mp4") || url.contains("m3u")) {
                        VideoPlayerActivity.startActivity(MainActivity.this, url, userAgent, referrerParam, extraParam);
                    }
                }


            });
        }

    }

    public void callInterstitialAdFn() {

        displayTimer = new Timer();
        displayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        }, displayDelay, displayFrequency);


    }

    public void displayAd(String url) {
        Log.e("AD_COUNT_FOR_WEB::::", "" + AD_COUNT_FOR_WEB);
        if (AD_COUNT_FOR_WEB > AD_CLICK_FREQ) {
            AD_COUNT_FOR_WEB = 0;
            displayInterstitial(url, userAgentParam);
        } else {
            AD_COUNT_FOR_WEB++;
        }


    }

    public String getTime(String timezoneID) {
        TimeZone tz = TimeZone.getDefault();  // get the current TimeZone
        // Temporarily switch the default TimeZone to the requested one
        TimeZone.setDefault(TimeZone.getTimeZone(timezoneID));
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String formattedDate = sdf.format(date);

        // Set back the current TimeZone on Default
        TimeZone.setDefault(tz);

        return formattedDate;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


}
