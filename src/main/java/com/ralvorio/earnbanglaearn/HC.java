package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.steamcrafted.loadtoast.LoadToast;

public class HC extends Activity {

  InterstitialAd mInterstitialAd;
  private ProgressBar pro;
  private LoadToast loadToast;
  int freq = 0;
  private CountDownTimer counterTimer;

  @Override
	protected void onCreate(Bundle savedInstanceState) {
  ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hc);

  mInterstitialAd = new InterstitialAd(HC.this);
  
  pro = findViewById(R.id.hcProgressBar1);

     
        // set the ad unit ID
       mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequestInter = new AdRequest.Builder().build();
          // Load ads into Interstitial Ads
      
        mInterstitialAd.loadAd(adRequestInter);
        loadToast = new LoadToast(this);
           counterTimer = new WaitTimer(90*1000, 1000); 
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

  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(getApplicationContext(),
    "Ad failed to load! error code: " + errorCode,
    Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdLeftApplication() {
    freq ++;
    if (freq <= 1) {
    counterTimer.start();
    } else {
    System.exit(0);
    }
    Toast.makeText(getApplicationContext(), "Wait Until Finish", Toast.LENGTH_SHORT).show();
}
    
  @Override
  public void onAdOpened() {
    Toast.makeText(getApplicationContext(), "Click on This Ads", Toast.LENGTH_SHORT).show();
      
    }
}

@Override
     protected void onDestroy(){
      counterTimer.cancel();
        super.onDestroy();
    }

class WaitTimer extends CountDownTimer {


  WaitTimer(long millisInFuture, long countDownInterval) {
  super(millisInFuture, countDownInterval);
  }




  @Override
  public void onFinish() {
       pro.setVisibility(View.GONE);
      loadToast.success();
         Toast.makeText(HC.this, "Go Back", Toast.LENGTH_LONG).show();
      finish();
   Intent i = new Intent (HC.this, Time.class);
            startActivity(i);

      }

  @Override
  public void onTick(long millisUntilFinished) {
    loadToast.setText("Wait " + millisUntilFinished / 1000).show();

      }
}

}
