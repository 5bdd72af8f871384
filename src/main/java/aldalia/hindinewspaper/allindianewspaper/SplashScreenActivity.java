/*
 * Splash screen that requests an interstitial load, waits 3000 ms, shows the ad, and picks the
 * next screen once the ad flow calls back. If Ads_Preference's hide flag is "2", the saved intro
 * flag chooses between MainActivity and SelectChannelActivity. Any other value goes to
 * SplashScreenActivity1. Each route finishes this activity so it is not kept behind the next
 * screen.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdmobAdsModel admobAdsModel = new AdmobAdsModel(this);
        admobAdsModel.interstitialAdLoad(this);
        // The show is attempted 3000 ms after the load request above, unless the screen has
        // been left by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                //This method will be executed once the timer is over

                new AdmobAdsModel(SplashScreenActivity.this).interstitialAdShow(SplashScreenActivity.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Ads_Preference ads_preference = new Ads_Preference(SplashScreenActivity.this);
                        // The flag is read inside the callback, so the value stored when the ad
                        // flow returns is the one used.
                        String hide = ads_preference.getHideShow();
                        // Only the exact string "2" takes the intro route. For example, "1" or ""
                        // opens SplashScreenActivity1.
                        if(hide.equals("2"))
                        {
                            if (restorePrefData())
                            {
                                Log.e("001122"," 1: ");


                                Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }

                            else {
                                Log.e("001122"," 2: ");
                                Intent i = new Intent(SplashScreenActivity.this, SelectChannelActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                        else
                        {
                            Log.e("001122"," 3: ");
                            Intent i = new Intent(SplashScreenActivity.this, SplashScreenActivity1.class);
                            startActivity(i);
                            finish();
                        }
                    }
                });
            }
        }, 3000);
    }
    /**
     * Below API 23 it returns true without checking. From API 23 it returns true if the permission
     * is already granted. Otherwise it asks with request code 1 and returns false at once, because
     * the user's answer arrives later through the permission result callback.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { return true; }
    }
    /**
     * Reads "isIntroOpnend" from "myPrefs". The default is false, so a fresh install is sent to
     * SelectChannelActivity.
     */
    private boolean restorePrefData() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPrefs",
                MODE_PRIVATE);
        boolean isIntroOpnend = pref.getBoolean("isIntroOpnend", false);
        Log.e("1020", "restorePrefData: " );
        return isIntroOpnend;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onCreate also requests a load, the first launch issues two load calls.
        new AdmobAdsModel(this).interstitialAdLoad(this);
    }
}
