/*
 * Second splash screen that shows a banner and then, after 3000 ms, shows an interstitial. When
 * the ad flow calls back, it opens MainActivity if the intro flag is set and SelectChannelActivity
 * otherwise, and it finishes itself in both cases. The flag is read once in onCreate, before the
 * delay starts, so a change made during the wait does not alter the destination.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

public class SplashScreenActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen2);

        FrameLayout bannerContainer = findViewById(R.id.nativeAds);
        new AdmobAdsModel(this).bannerAds(this, bannerContainer);

        // Both branches use the same delay and the same ad call; only the destination differs.
        // A screen left before the delay ends opens nothing.
        if (restorePrefData()) {
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (isFinishing()) return;

                    // A new AdmobAdsModel is created at show time rather than reusing the banner's
                    // instance.
                    AdmobAdsModel admobAdsModel = new AdmobAdsModel(SplashScreenActivity2.this);
                    admobAdsModel.interstitialAdShow(SplashScreenActivity2.this, new AdmobAdsModel.GetBackPointer() {
                        @Override
                        public void returnAction() {
                            Intent mainIntent = new Intent(SplashScreenActivity2.this,MainActivity.class);
                            SplashScreenActivity2.this.startActivity(mainIntent);
                            // Finishing removes this screen from the back stack, so back from
                            // MainActivity does not come here.
                            SplashScreenActivity2.this.finish();
                        }
                    });
                }
            }, 3000);
        } else {

            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (isFinishing()) return;
                    AdmobAdsModel admobAdsModel = new AdmobAdsModel(SplashScreenActivity2.this);
                    admobAdsModel.interstitialAdShow(SplashScreenActivity2.this, new AdmobAdsModel.GetBackPointer() {
                        @Override
                        public void returnAction() {
                            Intent selectChannelIntent = new Intent(SplashScreenActivity2.this, SelectChannelActivity.class);
                            SplashScreenActivity2.this.startActivity(selectChannelIntent);
                            // Finishing removes this screen from the back stack, so back from
                            // SelectChannelActivity does not come here.
                            SplashScreenActivity2.this.finish();
                        }
                    });
                }
            }, 3000);
        }

    }


    /**
     * Reads the same "isIntroOpnend" flag from "myPrefs" as the first splash screen. It defaults
     * to false, which selects the SelectChannelActivity route.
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
        // The load is requested on every resume, so it runs again when the user returns to this
        // screen.
        new AdmobAdsModel(this).interstitialAdLoad(this);
    }
}
