// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls, enough for its code to run. It shows no ads and talks to no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty and takes no room: loadAd shows nothing. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
