package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Daily extends Activity {

  InterstitialAd mInterstitialAd;
  WebView web;

  @Override
	protected void onCreate(Bundle savedInstanceState) {
  ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dayads);

     web = new WebView(this);
     web.setWebViewClient(new WebClient());

 
      mInterstitialAd = new InterstitialAd(Daily.this);
        // set the ad unit ID
       mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequestInter = new AdRequest.Builder().build();
          // Load ads into Interstitial Ads
      
        mInterstitialAd.loadAd(adRequestInter);
        mInterstitialAd.setAdListener(new AdHandler());
 

     }


	private void showInterstitial() {
    if(mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
    }
}

class AdHandler extends AdListener {
  
@Override
  public void onAdLoaded() {
    showInterstitial();
  }

  @Override
  public void onAdClosed() {
     finishAffinity();
  Intent intent = new Intent(Daily.this,  MainActivity.class);
  startActivity(intent);

  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(getApplicationContext(),
    "Ad failed to load! error code: " + errorCode,
    Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdLeftApplication() {}

  @Override
  public void onAdOpened() {
     web.loadUrl("https://portal.example/bangla/wp-admin/httx/daily.php");
      Toast.makeText(getApplicationContext(), "Daily Check Success", Toast.LENGTH_SHORT).show();


    }
}

class WebClient extends WebViewClient {

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }
}

}
