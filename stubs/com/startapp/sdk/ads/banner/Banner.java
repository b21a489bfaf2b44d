/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: an ad service that has no ad
 * to fill. A load answers "failed to receive" through the listener passed in, on the main thread,
 * so the app's fallbacks run. Only the members the app calls are here.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The banner's place in a layout; with no ad to fill it stays empty.
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
