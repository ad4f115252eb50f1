/*
 * Shows the "Invite & Earn" page in a WebView under a toolbar whose up arrow goes back. While a
 * page loads, a progress dialog that cannot be cancelled covers the screen, and PageClient removes
 * it when the page finishes. If loading fails, the WebView is hidden, a failure layout is shown
 * and an alert offers only to exit. Links under the base prefix load in place, others are handed
 * to an outside app, and page scripts can close the screen or exit through the Android object.
 */
package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Refer extends AppCompatActivity {
    /**
     * The fixed prefix from onCreate, used for the start address and as the in-app boundary in
     * shouldOverrideUrlLoading.
     */
    private String baseurl;
    /**
     * Created in onCreate and only toggled afterwards: shown in onPageStarted, dismissed in
     * onPageFinished and onDestroy.
     */
    private ProgressDialog prDialog;
    private WebView webView;
    private Toolbar toolbar;
    private ActionBar actionBar;

    protected void onCreate(Bundle bundle) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(bundle);
        setContentView(R.layout.npro);
        toolbar = findViewById(R.id.toolbar_reg);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Invite & Earn");
        
        webView = findViewById(R.id.pro_web);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts call these methods through window.Android, and unannotated methods stay
        // hidden.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webSettings.setSavePassword(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        
        this.baseurl = "https://webapp.example/bangla/wp-admin/httx/";
        // Loads the referral page, whose address is inside the prefix, so PageClient keeps it in
        // the WebView.
        webView.loadUrl(baseurl + "ref.php");
        // The dialog must exist before PageClient is attached, since its callbacks use prDialog
        // without a null check.
        this.prDialog = new ProgressDialog(this);
        this.prDialog.setMessage("Loading..");
        this.prDialog.setCancelable(false);
        webView.setWebViewClient(new PageClient());
    }

    protected void onDestroy() {
        // Dismisses a dialog that may still be showing, so it does not outlive the activity.
        this.prDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The only way out of the alert is its button, which calls System.exit(1) through
     * ExitListener.
     */
    public void noAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Internet Connection Problem!");
        alert.setCancelable(false);
        alert.setPositiveButton("Close", new ExitListener());
        alert.show();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for any item, so no selection is passed on; the home arrow alone acts,
        // as back.
        return true;
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void jfinish() {
            finish();
        }

        @JavascriptInterface
        public void jexit() {
            // Ends the process with status 1, unlike jfinish, which closes only this screen.
            System.exit(1);
        }
    }

    class PageClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            prDialog.show();
        }

        public void onPageFinished(WebView view, String url) {
            prDialog.dismiss();
        }

        /**
         * Shows lyt_failed_register in place of the WebView and then the exit alert. The two
         * WebView calls are each guarded, so their exceptions cannot block this.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                view.stopLoading();
            } catch (Exception ex) {}
            try {
                view.clearView();
            } catch (Exception ex2) {}
            View v = findViewById(R.id.lyt_failed_register);
            webView.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
            noAlert();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Pages outside the base URL are handed to an external app.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, baseurl + "ref.php?code=7" matches and stays here, while a "tel:" link
            // fails the test and goes to an ACTION_VIEW intent.
            if (url.startsWith(baseurl)) {
                return false;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException ex) {}
            return true;
        }
    }

    class ExitListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            System.exit(1);
        }
    }
}
