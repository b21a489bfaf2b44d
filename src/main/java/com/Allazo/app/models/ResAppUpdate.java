/*
 * Carries the reply of the app-update request: Gson fills each private field from the JSON key
 * named in its @SerializedName, and the getters only return those values. A key that is absent, or
 * spelled differently from the annotation, leaves its field null.
 */
package com.Allazo.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResAppUpdate {

    @SerializedName("token")
    private String token;

    @SerializedName("admob_app_id")
    private String admob_app_id;

    @SerializedName("bannerAdId")
    private String bannerAdId;

    @SerializedName("interstitialAdId")
    private String interstitialAdId;

    @SerializedName("rewardAdId")
    private String rewardAdId;

    /**
     * Null rather than an empty list when the reply has no restrictedApps key.
     */
    @SerializedName("restrictedApps")
    private ArrayList<String> restrictedApps;

    public ArrayList<String> getRestrictedApps() {
        return restrictedApps;
    }

    public String getToken() {
        return token;
    }

    public String getAdmob_app_id() {
        return admob_app_id;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getRewardAdId() {
        return rewardAdId;
    }

    @SerializedName("WebsiteUrl")
    private String WebsiteUrl;

    /**
     * A separate key from WebsiteUrl; each of the two getters returns only its own field.
     */
    @SerializedName("webview_url")
    private String webview_url;

    /**
     * The JSON key must be spelled VesionCode exactly, and both version values stay strings, so
     * comparing them as numbers needs parsing first.
     */
    @SerializedName("VesionCode")
    private String VesionCode;

    @SerializedName("VesionName")
    private String VesionName;

    @SerializedName("AppUrl")
    private String AppUrl;

    @SerializedName("Message")
    private String Message;

    public String getWebview_url() {
        return webview_url;
    }

    public String getMessage() {
        return Message;
    }

    public String getVesionCode() {
        return VesionCode;
    }

    public String getVesionName() {
        return VesionName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getWebsiteUrl() {

        return WebsiteUrl;
    }

}
