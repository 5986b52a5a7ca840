package com.selnotor.tools.rto;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and keeps two interstitials, each reloaded from its own listener's onAdClosed()
 * callback. A caller that sets another listener on one replaces that reload, and after that only
 * nextInterstitial requests a new load.
 */
public class AdManager {
    InterstitialAd interstitial;
    InterstitialAd firstInterstitial;
    InterstitialAd secondInterstitial;

    public AdManager(Context context, View contentView) {
        AdView mainAdView = (AdView) contentView.findViewById(R.id.main_ad_view);
        AdRequest.Builder adRequest = new AdRequest.Builder()
                .addTestDevice("8FF6680EC9AC296C1D05ADB940206770")
                .addTestDevice("091A8598D12241AFE5D4C108AF61D612")
                .addTestDevice("CBF0C252EB6686BD1D591661866DF74D");
        mainAdView.loadAd(adRequest.build());

        // setup inter-ad series
        firstInterstitial = new InterstitialAd(context);
        firstInterstitial.setAdUnitId(context.getString(R.string.mInterstitialAd0));
        firstInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial(firstInterstitial);
            }
        });
        loadInterstitial(firstInterstitial);

        secondInterstitial = new InterstitialAd(context);
        secondInterstitial.setAdUnitId(context.getString(R.string.mInterstitialAd1));
        secondInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial(secondInterstitial);
            }
        });
        loadInterstitial(secondInterstitial);
    }

    private void loadInterstitial(InterstitialAd interstitial) {
        AdRequest.Builder adRequest = new AdRequest.Builder()
                .addTestDevice("8FF6680EC9AC296C1D05ADB940206770")
                .addTestDevice("091A8598D12241AFE5D4C108AF61D612")
                .addTestDevice("CBF0C252EB6686BD1D591661866DF74D");
        interstitial.loadAd(adRequest.build());

    }

    /**
     * Prefers the second interstitial. Any interstitial whose isLoaded() is false gets a fresh load
     * request. Returns null when both are false, and callers then carry on without one.
     */
    public InterstitialAd nextInterstitial() {
        if (secondInterstitial.isLoaded()) {
            return secondInterstitial;
        }
        loadInterstitial(secondInterstitial);

        if(firstInterstitial.isLoaded()){
            return firstInterstitial;
        }
        loadInterstitial(firstInterstitial);

        return null;
    }
}
