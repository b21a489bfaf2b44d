package com.Allazo.app.rest;

import android.util.Base64;

import com.Allazo.app.BuildConfig;

import java.nio.charset.StandardCharsets;

/**
 * The app's keys that Gson serialises into the page token, passed as BuildConfig holds them.
 */
public class API {
    String AccessKey = BuildConfig.AccessKey;
    String HashKey = BuildConfig.HashKey;

    // Base64 of the text's UTF-8 bytes, on one line.
    public static String toBase64(String text) {
        // NO_WRAP leaves out line breaks, so the encoded text stays one piece inside a URL.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
