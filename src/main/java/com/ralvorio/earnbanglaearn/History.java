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

public class History extends AppCompatActivity {
 private Toolbar toolbar;
 private ActionBar actionBar;
 private WebView webView;
private String baseurl;
private ProgressDialog prDialog;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  ADRTLogCatReader.onContext(this, "com.aide.ui");
  super.onCreate(savedInstanceState);
  setContentView(R.layout.npro);
   toolbar = findViewById(R.id.toolbar_reg);
        setSupportActionBar(toolbar);
    setSupportActionBar(toolbar);
 
  actionBar = getSupportActionBar();
 actionBar.setDisplayHomeAsUpEnabled(true);
 actionBar.setHomeButtonEnabled(true);
 actionBar.setTitle("Withdraw History");
 


 webView = findViewById(R.id.pro_web); 
 WebSettings settings = webView.getSettings();
 

     
  webView.getSettings().setAllowFileAccess(true); 
  webView.getSettings().setAppCacheEnabled(true);
  webView.getSettings().setJavaScriptEnabled(true);
  webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);  
  webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
  webView.addJavascriptInterface(new WebAppInterface(this), "Android");

    settings.setSavePassword(true);

    settings.setEnableSmoothTransition(true);
    settings.setLoadWithOverviewMode(true);
    //Disable support zoom and zoom controls
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);

    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

   baseurl = "https://portal.example/bangla/wp-admin/httx/"; 
     webView.loadUrl(baseurl + "history.php");

      prDialog = new ProgressDialog(History.this);
   prDialog.setMessage("Loading..");
   prDialog.setCancelable(false); 

      //keep links of the site inside the WebView, open others outside
   webView.setWebViewClient(new WebClient());
 
 }

 @Override
 protected void onDestroy() {
  prDialog.dismiss();
  super.onDestroy();
 }

 class WebClient extends WebViewClient {

    

    @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        prDialog.show();

          }

    @Override
      public void onPageFinished(WebView view, String url) {
            prDialog.dismiss();

        }

      @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {

          //stop loading the webPage
        try {
          view.stopLoading();
        } catch (Exception ignored){}

        try{
          view.clearView();
        } catch (Exception ignored){}

          //hide the webView
        View failed= findViewById(R.id.lyt_failed_register);
        webView.setVisibility(View.GONE);
        failed.setVisibility(View.VISIBLE);
        noAlert();

        super.onReceivedError(view, errorCode, description, failingUrl);
      }
  

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

    if(url.startsWith(baseurl)){return false;}
    else{
  
    //user is clicking on an external link
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try {
      startActivity(i);
    } catch (ActivityNotFoundException ignored){}
    return true;
    }

    }
}

  public void noAlert() {
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(History.this);

  // set dialog message
  alertDialogBuilder
    .setMessage("Internet Connection Problem!")
    .setCancelable(false)
    .setPositiveButton("Close",new CloseListener());
  
  alertDialogBuilder.show();
   
 }


class CloseListener implements DialogInterface.OnClickListener {
  
@Override
public void onClick(DialogInterface dialog,int id) {



        System.exit(1);


    }

  }   

 public boolean onOptionsItemSelected(MenuItem item) {
 
  if(item.getItemId() == android.R.id.home){ onBackPressed(); } 
      return true;
  }


    public class WebAppInterface {

    Context mContext;

     /** Instantiate the interface and set the context */
      WebAppInterface(Context c) {
         mContext = c;

     }

      @JavascriptInterface
      public void jfinish() {
      finish();


      }

      @JavascriptInterface
      public void jexit() {
        System.exit(1);
   }
 }

}
