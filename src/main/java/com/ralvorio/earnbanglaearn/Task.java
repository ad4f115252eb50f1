/*
 * Runs a spin-the-wheel screen. Each press of the spin button requests an interstitial ad (shown
 * once it loads), rotates the roulette image by a random amount, increases the spin count and
 * starts a ten-second countdown that keeps the button disabled. After more than 25 spins the spin
 * button gives way to a claim button, which reveals a finish button leading to the HC activity.
 * Interstitial callbacks steer the flow: a load restarts the countdown, a failure cancels it and
 * offers retry, and leaving the app through an ad sends a report request from an off-screen
 * WebView. The activity also listens to its own rotation animation so spins cannot overlap.
 */
package com.ralvorio.earnbanglaearn;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Serves as the AnimationListener for every wheel rotation, so the start and end callbacks switch
 * blnButtonRotation off and on.
 */
public class Task extends AppCompatActivity implements AnimationListener {

    /**
     * Created again by inter_load on every spin; RetryClickListener reloads whichever instance was
     * made last.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created in code rather than taken from the layout; its only load is the report request in
     * onAdLeftApplication.
     */
    private WebView web;
    private CountDownTimer spinTimer;
    private Button btn_next, btn_claim, btn_finish, btn_retry;
    private TextView level_countText ;
    /**
     * Number of spins made so far, shown in level_countText; once it passes 25 the claim button
     * appears.
     */
    int num = 0;
    int q_itemIndex = 0;
    ImageView imageRoulette, selected;
    /**
     * False while a rotation animation runs, so presses during a spin are ignored.
     */
    boolean blnButtonRotation = true;
    int intNumber = 6;
    /**
     * Angle where the last rotation stopped, kept within 0..359 so the next animation starts from
     * the wheel's current position.
     */
    long lngDegrees = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task);
        selected = findViewById(R.id.imageSelected);
        //Find the images
        imageRoulette = findViewById(R.id.rouletteImage);
        web = new WebView(this);

        web.addJavascriptInterface(new WebAppInterface(this), "Android");
        web.setWebViewClient(new PageClient() );

        level_countText = findViewById(R.id.level_count_textview);
        btn_next = findViewById(R.id.btn_next_spin);
        btn_claim = findViewById(R.id.btn_claim);
        btn_finish = findViewById(R.id.btn_finish);
        btn_retry = findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new RetryClickListener());

        //open HC activity
        btn_finish.setOnClickListener(new HcClickListener());

        //claim click btn
        btn_claim.setOnClickListener(new ClaimClickListener() );

        // Ten-second countdown that ticks once a second; it disables the spin button while running
        // and re-enables it when finished.
        spinTimer = new SpinTimer(10000,1000);

        //next spin on click
        btn_next.setOnClickListener(new SpinClickListener());

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; the dialog then offers only
        // a Close button, which ends the activity.
        if (networkInfo == null){
            noAlert();
        }
    }

    /**
     * Bridge exposed to page scripts under the name Android; its finish method closes this
     * activity, not the page.
     */
    public class WebAppInterface {


        Context mContext;
        WebAppInterface(Context con) {
            mContext = con;
        }

        @JavascriptInterface
        public void finish(){
            Task.this.finish();
        }

    }

    /**
     * Returning false lets every link load inside the WebView instead of being handed to another
     * app.
     */
    class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Fires when the deceleration completes and re-enables spinning.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        //Allow rotation
        blnButtonRotation = true;
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Don't allow rotation twice
        blnButtonRotation = false;
    }

    //Rotating the wheel
    public void onClickButtonRotation(){

        //If the wheel is moving or already rotating return to not active another action
        if (blnButtonRotation == false)
            return;
        Random objRandom = new Random();

        // A random 0..359 plus ten full turns, so every spin covers 3600 to 3959 degrees.
        int intRand = objRandom.nextInt(360) + (360 * 10);

        RotateAnimation objRotateAnimation = new RotateAnimation(lngDegrees, lngDegrees + intRand, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Example: starting from 0 with intRand 3700, the wheel ends at 3700 % 360 = 100, and the
        // next spin starts from 100.
        lngDegrees =(lngDegrees + intRand) % 360;

        // The duration in milliseconds equals the degrees turned, so a spin lasts about 3.6 to 4
        // seconds.
        objRotateAnimation.setDuration(intRand);

        // Keeps the final angle after the animation ends instead of snapping back to the start.
        objRotateAnimation.setFillAfter(true);

        objRotateAnimation.setInterpolator(new DecelerateInterpolator());

        // Sends the start and end callbacks to this activity, which locks and unlocks spinning.
        objRotateAnimation.setAnimationListener(this);

        imageRoulette.setAnimation(objRotateAnimation);

        imageRoulette.startAnimation(objRotateAnimation);
    }



    /**
     * Requests the interstitial again after a failed load; on success, onAdLoaded shows it and
     * restarts the countdown.
     */
    class RetryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            btn_retry.setVisibility(View.GONE);
        }
    }




    //next spin click listener
    class SpinClickListener implements OnClickListener {


        private AdView bannerView;

        @Override
        public void onClick(View v) {
            // A new interstitial is created and requested on every press; onAdLoaded shows it when
            // it is ready.
            inter_load("ca-app-pub-0000000000000000/0000000000");
            onClickButtonRotation();
            num = num + 1;
            String showNum = Integer.toString(num);
            level_countText.setText(showNum );

            // Checked after the increment, so the claim button appears on the 26th spin.
            if (num > 25) {
                btn_claim.setVisibility(View.VISIBLE);
                btn_next.setVisibility(View.GONE);
            }
            // Disables the spin button for ten seconds; onAdLoaded starts the countdown again when
            // the ad arrives.
            spinTimer.start();
            // The banner is looked up and requested again on every spin.
            bannerView = findViewById(R.id.bananat);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);

        }
    }

    /**
     * Only reveals the finish button; the spin count and spin state stay as they are.
     */
    class ClaimClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            btn_finish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new InterstitialAd for the given unit id, requests an ad and attaches
     * InterstitialListener to react to the result.
     */
    public void inter_load(String ad_id){
        mInterstitialAd = new InterstitialAd(Task.this);
        mInterstitialAd.setAdUnitId(ad_id);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // Ad Listener
        mInterstitialAd.setAdListener(new InterstitialListener());
    }

    //interstitial ad
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    class InterstitialListener extends AdListener{
        @Override
        public void onAdLoaded() {
            // A successful load hides retry, shows the ad at once and restarts the countdown.
            btn_retry.setVisibility(View.GONE);
            showInterstitial();
            spinTimer.start();
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Cancelling stops the countdown without calling onFinish, so the spin button stays
            // disabled until a retry loads an ad and the restarted timer runs out.
            spinTimer.cancel();
            btn_retry.setVisibility(View.VISIBLE);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), "Bad Connection" , duration);
            toast.show();
        }

        @Override
        public void onAdClosed() {

        }
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
            // Runs when a click on the ad opens another app; the off-screen WebView requests the
            // report page and the user sees an invalid-click toast.
            web.loadUrl("https://app-host.example/bangla/wp-admin/httx/invalid.php");
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Click" , duration);
            toast.show();
        }
    }

    /**
     * Drives the spin button's label and enabled state: counting down while running, restored to
     * Spin at the end.
     */
    class SpinTimer extends CountDownTimer {

        public SpinTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override

        public void onFinish() {
            btn_next.setText("Spin");
            btn_next.setEnabled(true);

        }

        @Override

        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 8950 ms remaining shows Wait 8.
            btn_next.setText("Wait " + millisUntilFinished / 1000);
            btn_next.setEnabled(false);

        }

    }

    class HcClickListener implements OnClickListener {

        @Override
        public void onClick(View v)
        {
            // Opens the HC activity without finishing this one, so Task stays on the back stack.
            Intent hcIntent = new Intent(Task.this, HC.class);
            Task.this.startActivity(hcIntent);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is Close, which finishes this activity.
     */
    public void noAlert(){
        AlertDialog.Builder dlgalert  = new AlertDialog.Builder(Task.this);
        dlgalert.setMessage("Internet Connection Problem!");
        dlgalert.setCancelable(false);
        dlgalert.setPositiveButton("Close",
            new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                });
        dlgalert.show();
    }

}
