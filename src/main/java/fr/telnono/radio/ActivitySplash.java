/*
 * Shows a splash screen with a progress bar while an AdMob interstitial loads, then opens
 * MainActivity and finishes. goToMainActivity is reached in three ways: the ad fails to load, the
 * shown ad is closed, or a timer fires after 6 seconds with no ad loaded. The timer thread and the
 * ad callbacks share adsIsLoaded and showAds, always under the activity's own lock. onDestroy
 * cancels the timer and clears showAds.
 */
package fr.telnono.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import fr.telnono.radio.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class ActivitySplash extends AppCompatActivity {

    private Boolean isCancelled = false;
    private long nid  = 0;
    private String url = "";
    private LinearLayout connexionserveurko;
    private LinearLayout updateapp;
    private Button failedRetry;
    private Button goToStore;
    private ImageView icLogoApp;
    private ProgressBar progressBar;
    /**
     * Set only by onAdLoaded; the timeout reads it to tell whether an ad arrived in time.
     */
    private boolean adsIsLoaded;
    /**
     * Cleared by the timeout or onDestroy, so an ad that loads after either is kept but never
     * shown.
     */
    private boolean showAds = true;
    /**
     * A cancelled Timer cannot be scheduled again, so this timer serves one timeout for the
     * activity's life.
     */
    final Timer timer = new Timer();
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        connexionserveurko = findViewById(R.id.connexionserveurko);
        updateapp = findViewById(R.id.updateapp);
        failedRetry = findViewById(R.id.failed_retry);
        goToStore = findViewById(R.id.gotostore);

        progressBar = findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);
        initAds();
    }

    public void initAds() {
        // The SDK is initialized before the interstitial is created and given its unit id.
        MobileAds.initialize(ActivitySplash.this, getResources().getString(R.string.admob_app_id));
        interstitialAd = new InterstitialAd(ActivitySplash.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        loadInterstitialAd();

        // Give up on the interstitial if it has not loaded after the timeout
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling on the first run makes the fixed-rate task run once instead of every
                // 6 seconds.
                timer.cancel();
                // Locked with onAdLoaded, so an ad that loads now is either shown or skipped.
                synchronized (ActivitySplash.this) {
                    if (!adsIsLoaded) {
                        showAds = false;
                        goToMainActivity();
                    }
                }
            }
        };

        // First run comes 6000 ms after scheduling.
        timer.scheduleAtFixedRate(timerTask, 6000, 6000);
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd(Tools.getAdRequest(ActivitySplash.this));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Cancelling stops the timeout from running after the failure has already moved
                // on.
                timer.cancel();
                goToMainActivity();
            }

            @Override
            public void onAdLoaded() {
                synchronized (ActivitySplash.this) {
                    adsIsLoaded = true;
                    if (showAds) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                // Reached only after an ad was shown, so the user leaves the splash once it is
                // dismissed.
                goToMainActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Once the splash is gone, nothing it waited for may open MainActivity or show an ad.
        timer.cancel();
        showAds = false;
        super.onDestroy();
    }

    /**
     * Holds the same lock as the timeout and onAdLoaded, so a hand-off cannot interleave with
     * their check of the flags.
     */
    private synchronized void goToMainActivity() {
        // The splash hands on once, and only while it is there: a later timeout, failure or close
        // finds it finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
