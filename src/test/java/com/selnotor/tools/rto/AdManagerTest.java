/*
 * Checks AdManager's interstitial order in a Robolectric-built VehicleListActivity.
 * nextInterstitial returns the second interstitial first, moves to the first once the second has
 * been shown, and returns null once both have been shown.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void secondInterstitialFirstAndNullWhenNoneIsLoaded() {
        VehicleListActivity activity = Robolectric.setupActivity(VehicleListActivity.class);
        AdManager ads = new AdManager(activity, activity.findViewById(android.R.id.content));
        assertSame(ads.secondInterstitial, ads.nextInterstitial());
        // After an interstitial is shown, nextInterstitial skips it on the next call.
        ads.secondInterstitial.show();
        assertSame(ads.firstInterstitial, ads.nextInterstitial());
        ads.firstInterstitial.show();
        ads.secondInterstitial.show();
        assertNull(ads.nextInterstitial());
    }
}
