/*
 * Tests the webview activity, started with a "url" extra for a local address that is never
 * fetched, since Robolectric's WebView only records what it was asked to load. The tests call the
 * WebViewClient callbacks by hand to act out a finished load or a failure. They then check the
 * spinner dialog, the WebView's visibility and the text loaded in place of the page.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    private static final String URL = "http://127.0.0.1:9/page.html";

    private WebView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webview.class).putExtra("url", URL);
        return Robolectric.buildActivity(webview.class, intent).setup().get().findViewById(R.id.webview);
    }

    @Test
    public void spinnerStaysUntilThePageFinishes() {
        WebView web = open();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertEquals(View.GONE, web.getVisibility());
        // Calling onPageFinished by hand sets off what a completed load does: the WebView becomes
        // visible and the spinner is dismissed.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(spinner.isShowing());
    }

    @Test
    public void errorsLoadTheirText() {
        WebView web = open();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Error -2, WebViewClient.ERROR_HOST_LOOKUP, dismisses the spinner and loads a fixed
        // no-network text through loadDataWithBaseURL in place of the page.
        client.onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", URL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("Internet is off......Check your Network connection.", page.data);
        // Error -8, ERROR_TIMEOUT, loads the v_caution_dialog string instead, so the text shown
        // depends on the error code.
        client.onReceivedError(web, -8, "net::ERR_TIMED_OUT", URL);
        assertEquals(web.getContext().getString(R.string.v_caution_dialog), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
