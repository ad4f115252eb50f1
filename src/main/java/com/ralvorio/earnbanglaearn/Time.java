/*
 * Shows a web task page, loaded from a fixed base address, inside a WebView with a banner ad, and
 * blocks the screen with a progress dialog during every page load. Page scripts decide the outcome
 * through the Android bridge. Reporting success opens a points dialog whose confirm button closes
 * this screen and opens MainActivity, while the other bridge calls finish the activity or end the
 * process. A load error replaces the WebView with a failure layout and shows an alert whose Close
 * button exits the app. Links outside the base address are handed to other apps instead of loading
 * in place.
 */
package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Time extends AppCompatActivity {

	private Toolbar toolbar;
	private ActionBar actionBar;
	private ProgressDialog prDialog;
	private WebView webView;
	private AdView bannerView;
	/**
	 * Prefix that marks in-app pages; shouldOverrideUrlLoading compares every link against it.
	 */
	private String baseurl;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npro);
		toolbar = findViewById(R.id.toolbar_reg);
		setSupportActionBar(toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		// A single space leaves the toolbar title blank.
		actionBar.setTitle(" "); 

		//banner ad
		bannerView = findViewById(R.id.banana);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);

		//webview
		webView = findViewById(R.id.pro_web);
		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setAppCacheEnabled(true);
		// JavaScript has to be enabled for the page to call the Android bridge methods.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webSettings.setSavePassword(true);
		webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        baseurl = "https://app-host.example/bangla/wp-admin/httx/";
        webView.loadUrl(baseurl + "timber.php");
		prDialog = new ProgressDialog(this);
		prDialog.setMessage("Loading..");
		// The user cannot dismiss it; onPageFinished hides it once the page is done.
		prDialog.setCancelable(false);
		webView.setWebViewClient(new PageClient());
	}
	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog's window from leaking if the activity is destroyed
		// while a page is still loading.
		prDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Methods marked JavascriptInterface can be called from page scripts as Android.task_suc,
	 * Android.jfinish and Android.jexit.
	 */
	public class WebAppInterface {
		Context mContext;
		WebAppInterface(Context con) {
			mContext = con;
		}
		@JavascriptInterface
		public void task_suc(){
			task_succ();
		}
		@JavascriptInterface
		public void jfinish(){
			finish();
		}

		@JavascriptInterface
		public void jexit(){System.exit(1);}
	}

	class PageClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every navigation, including link clicks within the site.
			prDialog.show();
		}
		@Override
		public void onPageFinished(WebView view, String url){
			prDialog.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// Each call is guarded on its own, so a failure in one still lets the failure layout
			// and alert appear.
			try {
				view.stopLoading();
			} catch (Exception e) {
			}

			try {
				view.clearView();
			} catch (Exception e) {
			}
			View lytFailed = findViewById(R.id.lyt_failed_register);
			webView.setVisibility(View.GONE);
			lytFailed.setVisibility(View.VISIBLE);
			noAlert();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: baseurl + timber.php starts with baseurl and loads in place; any other
            // address goes to an ACTION_VIEW intent.
            if (url.startsWith(baseurl)) {
                // Own site: let the WebView load the page
                return false;
            }
            // Otherwise, launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            // True tells the WebView not to load the link itself, even when no app could open it.
            return true;
        }
	}

	/**
	 * The success dialog cannot be cancelled; only its confirm button, handled by
	 * SweetClickListener, leaves the screen.
	 */
	public void task_succ(){
		SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("God Job");
		pDialog.setContentText("You Get 100 Point ");
		pDialog.setCancelable(false);
		pDialog.setConfirmClickListener(new SweetClickListener());
		pDialog.show();
	}

	class SweetClickListener implements SweetAlertDialog.OnSweetClickListener {
		@Override
		public void onClick(SweetAlertDialog sDialog) {
			sDialog.dismissWithAnimation();
			//go to main activity
			finish();
			// finish does not return early, so MainActivity still starts and takes this screen's
			// place.
			Intent intent = new Intent(Time.this, MainActivity.class);
			Time.this.startActivity(intent);
		}
	}
	public void noAlert(){
		AlertDialog.Builder dlgalert  = new AlertDialog.Builder(Time.this);
		dlgalert.setMessage("Internet Connection Problem!");
		dlgalert.setCancelable(false);
		dlgalert.setPositiveButton("Close",
			new ExitClickListener());
		dlgalert.show();
	}

	/**
	 * Used by noAlert; Close ends the whole process rather than only finishing the activity.
	 */
	class ExitClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog,
		int which) {
			//exit the app
			System.exit(1);
		}
	}
}
