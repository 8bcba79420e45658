/*
 * Splash screen that starts loading an interstitial ad, then after 3000 ms opens MainActivity,
 * finishes itself and shows the ad. The back key is ignored while it waits, and onDestroy drops
 * the pending delayed run.
 */
package com.melrefen.skeetch.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class splashActivity extends AppCompatActivity
{   private InterstitialAd interstitialAd;
    /**
     * Created while the activity is constructed on the main thread, so the delayed run executes on
     * the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Empty so the back key can't leave the splash before its delay ends.
     */
    @Override
    public void onBackPressed()

    {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(splashActivity.this, MainActivity.class);

                startActivity(intent);
                finish();
                interstitialAd.show();
            }
        }, 3000L);
    }

    /**
     * A screen destroyed before its delay ends, as on rotation, opens nothing; the screen that
     * replaces it keeps its own delay.
     */
    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
