package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MainActivity extends AppCompatActivity {

  private WebView webView;
  private String baseUrl = "https://portal.example/bangla/wp-admin/httx/";

  private String android_id;
  private SweetAlertDialog prDialog;

  private Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ADRTLogCatReader.onContext(this, "com.aide.ui");
   super.onCreate(savedInstanceState);
   setContentView(R.layout.main);

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        
         toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    

       getSupportActionBar().setDisplayShowTitleEnabled(true);

   webView = findViewById(R.id.web_main);
   WebSettings settings = webView.getSettings();
    

     
      webView.getSettings().setAllowFileAccess(true); 
      webView.getSettings().setAppCacheEnabled(true);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);  
      webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
      webView.addJavascriptInterface(new WebAppInterface(this), "Android");

    settings.setSavePassword(true);
    settings.setSaveFormData(true);
    settings.setEnableSmoothTransition(true);
    settings.setLoadWithOverviewMode(true);
    //Disable support zoom and zoom controls
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);

    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
 
     
     webView.loadUrl(baseUrl + "index.php");

    prDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
       


        prDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));

            prDialog.setTitleText(" ");
   prDialog.setCancelable(false); 

      //keep links of the site inside the WebView, open others outside
   webView.setWebViewClient(new WebClient());

  CookieSyncManager.createInstance(this);
  CookieManager.getInstance().setAcceptCookie(true);
  CookieSyncManager.getInstance().startSync();




    }

  @Override
  protected void onDestroy() {
    prDialog.dismiss();
    super.onDestroy();
  }

  public class WebAppInterface {

    Context mContext;

     /** Instantiate the interface and set the context */
      WebAppInterface(Context c) {
         mContext = c;

     }
  
      @JavascriptInterface
      public void vpn_of() {
      vpn_offs();

      }
    
     @JavascriptInterface
      public void vpn_allow() {
      vpn_allows();

      }

      @JavascriptInterface
      public void jspin() {

     Intent i = new Intent(MainActivity.this, Task.class);
            startActivity(i);

      }
      

      @JavascriptInterface
    public void jpayment() {

     Intent i = new Intent(MainActivity.this, NPW.class);
            startActivity(i);

      }


      @JavascriptInterface
      public void jhistory() {

     Intent i = new Intent(MainActivity.this, History.class);
            startActivity(i);

      }

      @JavascriptInterface
      public void jrefer() {

     Intent i = new Intent(MainActivity.this, Refer.class);
            startActivity(i);

      }

      @JavascriptInterface
      public void jnotice() {

     Intent i = new Intent(MainActivity.this, Notice.class);
            startActivity(i);

      }

      @JavascriptInterface
      public void jdaily() {

     Intent i = new Intent(MainActivity.this, Daily.class);
            startActivity(i);

      }

      @JavascriptInterface
      public void jhow() {

       how();

      }

      @JavascriptInterface
      public String deviceId() {

     return android_id;

  }


    @JavascriptInterface
      public void jexit() {

        System.exit(1);

      }

       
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
        View failed= findViewById(R.id.lyt_failed_home);
        webView.setVisibility(View.GONE);
        failed.setVisibility(View.VISIBLE);
        noAlert();

        super.onReceivedError(view, errorCode, description, failingUrl);
      }
  

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

    if(url.startsWith(baseUrl)){return false;}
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
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

  // set dialog message
  alertDialogBuilder
    .setMessage("Internet Connection Problem!")
    .setCancelable(false)
    .setPositiveButton("Close",new ExitListener());
  
  alertDialogBuilder.show();
   
 }


class ExitListener implements DialogInterface.OnClickListener {
  
@Override
public void onClick(DialogInterface dialog,int id) {



        System.exit(1);


    }

  } 

  @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

         
        switch (id){

             case R.id.rate:
                appRate();
                  return true;
               
        }

        return super.onOptionsItemSelected(item);
    }

    
public void appRate(){

String package_name = this.getPackageName();
Uri uri = Uri.parse("market://details?id=" + package_name);
Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
try {
    startActivity(myAppLinkToMarket);
} catch (ActivityNotFoundException e) {
    Uri url = Uri.parse("http://play.google.com/store/apps/details?id=" + package_name);
    startActivity(new Intent(Intent.ACTION_VIEW, url));
}

}


 public void vpn_offs(){
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
  alertDialogBuilder.setTitle("Notifications");
  alertDialogBuilder.setMessage("\u098f\u0987 App \u098f VPN \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7\u09a8\u09be\u0964 VPN \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09b2\u09c7 Account Lock \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7");
  alertDialogBuilder.setCancelable(true);
  alertDialogBuilder.setNegativeButton("OK", new VpnOffListener());
  alertDialogBuilder.show();
     }





class VpnOffListener implements DialogInterface.OnClickListener {
  
@Override
public void onClick(DialogInterface dialog,int id) {

    }

  } 

  public void vpn_allows(){
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
  alertDialogBuilder.setTitle("Notifications");
  alertDialogBuilder.setMessage("\u09af\u09a6\u09bf Ads \u09a8\u09be \u0986\u09b8\u09c7 \u09a4\u09be\u09b9\u09b2\u09c7 VPN \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 \u0985\u09ac\u09b6\u09cd\u09af\u09df Turbo \u0985\u09a5\u09ac\u09be Super VPN \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c7 United State Country Connect \u0995\u09b0\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09ac\u09c7\u09a8\u0964");
  alertDialogBuilder.setCancelable(true);
  alertDialogBuilder.setNegativeButton("OK", new VpnAllowListener());
  alertDialogBuilder.show();
     }





class VpnAllowListener implements DialogInterface.OnClickListener {
  
@Override
public void onClick(DialogInterface dialog,int id) {

    }

  } 

   public void how(){
    
    Uri uri = Uri.parse("http://guide.example/how-to-work/"); 
    startActivity( new Intent( Intent.ACTION_VIEW, uri ) ); 
     
    }


   
    }
