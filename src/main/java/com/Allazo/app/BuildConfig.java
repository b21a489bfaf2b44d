package com.Allazo.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.moldvv1.app2";
  public static final String BUILD_TYPE = "release";
  public static final String Admob_banner_ad_id = " ";
  public static final String Admob_interstitial_ad_id = " ";
  public static final String Admob_reward_ad_id = " ";
  public static final String Admob_app_id = " ";
  public static final String AccessKey = "#~rFo*%&I0#0i?JOM-0KTo,MgF.ufiL:z!y>lh,/Oo=hnO!6T|{S&<dj+Hl7M2\u00a78#~rFo*%&I0#0i?JOM-0KTo,MgF.ufiL:z!y>lh,/Oo=hnO!6T|{S&<dj+Hl7M2\u00a78#~rFo*%&I0#0i?JOM-0KTo,MgF.ufiL:z!y>lh,/Oo=hnO!6T|{S&<dj+Hl7M2\u00a78";
  public static final String HashKey = "";
  public static final String BaseUrl = "https://api.example/rw/r2/";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.6";
}
