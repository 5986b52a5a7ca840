// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls, enough for its code to run. It shows no ads and talks to no server.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
