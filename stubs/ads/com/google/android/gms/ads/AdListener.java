// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls, enough for its code to run. It shows no ads and talks to no server.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
