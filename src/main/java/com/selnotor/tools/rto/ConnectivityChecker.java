/*
 * Checks once, when constructed, whether the active network is connected, and hands the boolean to
 * the activity's onConnectionResult. The check runs on the constructing thread and only the
 * callback is posted to the UI thread.
 */
package com.selnotor.tools.rto;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks ConnectivityManager whether the active network is connected and hands the answer to the
 * activity's onConnectionResult on the UI thread.
 */
public class ConnectivityChecker {

    public interface ConnectivityListener {
        void onConnectionResult(Boolean isConnected);
    }

    /**
     * The intersection bound lets one argument serve as the Activity that supplies
     * getSystemService and runOnUiThread and as the listener that receives the answer.
     */
    public <T extends Activity & ConnectivityListener> ConnectivityChecker(final T activity) {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network counts as not connected. The value is final so the anonymous
        // Runnable can capture it.
        final boolean connected = network != null && network.isConnected();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onConnectionResult(connected);
            }
        });
    }
}
