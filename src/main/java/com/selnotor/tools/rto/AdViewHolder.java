/*
 * Holds one inflated native-ad row for the list adapters and links its child views to the
 * UnifiedNativeAdView once, when the holder is created. The adapters later call getAdView to fill
 * those views on each bind, so the lookups are not repeated when a holder is recycled.
 */
package com.selnotor.tools.rto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    AdViewHolder(View view) {
        super(view);

        adView = view.findViewById(R.id.ad_view);

        // Each setter registers one child as the view for one ad asset. The adapters read these
        // views back through the matching getters and cast them, so the layout's views must be of
        // the types those casts expect.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
