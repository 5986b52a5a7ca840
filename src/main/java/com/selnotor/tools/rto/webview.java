/*
 * Shows one web page behind a spinner dialog; the page address comes from the url extra of the
 * starting Intent. The WebView stays hidden until PageClient reports the page finished, which
 * makes it visible and dismisses the dialog. A delayed task ends the wait after 60 seconds: if the
 * spinner is still showing, it is replaced by an error dialog whose OK button closes the activity.
 */
package com.selnotor.tools.rto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class webview extends AppCompatActivity {

    String url;
    /**
     * The timeout task sets this to null once it has run, after which dismissProgressDialog does
     * nothing.
     */
    ProgressDialog progressDialog;

    private void showErrorDialog(String errorMessage) {
        // show a error message
        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(webview.this);
        errorDialogBuilder.setIcon(R.drawable.ic_error_outline_black_24dp /*error icon*/);
        errorDialogBuilder.setTitle("Try Again");
        errorDialogBuilder.setMessage(errorMessage);
        errorDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        errorDialogBuilder.show();
    }

    /**
     * Checks for both null and an already closed dialog, so the page callbacks, the timeout and
     * onDestroy can each call it in any order.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait for a minute...");
        progressDialog.setIndeterminate(false);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the page finished first, the dialog is no longer showing, so only the
                // reference is cleared and no error dialog appears.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showErrorDialog(getString(R.string.v_caution_dialog));
                    }
                    progressDialog = null;
                }
            }
        }, 60 * 1000); // dismiss the dialog if this much time elapses while fetching data

        final WebView web = findViewById(R.id.webview);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new PageClient());

        // The spinner is shown before loading starts and the WebView is hidden right after, so no
        // part of the page shows until onPageFinished.
        progressDialog.show();
        web.loadUrl(url);
        web.setVisibility(View.GONE);
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.setVisibility(View.VISIBLE);
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dismissProgressDialog();
            if (description.contains("ERR_INTERNET_DISCONNECTED")) {
                view.loadDataWithBaseURL(null, "Internet is off......Check your Network connection.", "text/html", "utf-8", null);
            } else {
                view.loadDataWithBaseURL(null, getString(R.string.v_caution_dialog), "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
