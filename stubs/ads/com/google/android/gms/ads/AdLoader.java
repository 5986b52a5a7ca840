// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls, enough for its code to run. It shows no ads and talks to no server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** loadAds hands n placeholder native ads to the loaded-listener at once. */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * Hands over every ad synchronously inside this call, so isLoading is false once it returns;
     * the SDK fetches ads over the network and calls back later.
     */
    public void loadAds(AdRequest request, int count) {
        pending = count;
        for (int i = 1; i <= count; i++) {
            pending--;
            listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sponsored " + i, "Placeholder ad", "Open"));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
