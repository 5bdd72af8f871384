/*
 * Intermediate ad screen that shows a banner, a native ad rendered into a container, and a promo
 * image whose picture and link come from Ads_Preference. Tapping the card shows an interstitial
 * and then opens SplashScreenActivity2. This activity is not finished, so it stays on the back
 * stack.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;

public class SplashScreenActivity1 extends AppCompatActivity {
    ImageView ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen1);


        ads = findViewById(R.id.ads);
        FrameLayout bannerContainer = findViewById(R.id.nativeAds);
        // The banner and the native ad each use their own AdmobAdsModel instance.
        new AdmobAdsModel(this).bannerAds(this, bannerContainer);

        ViewGroup container = findViewById(R.id.nativeAdsCustom);

        AdmobAdsModel admobAdsModel = new AdmobAdsModel(this);
        // The ads ImageView is passed to refreshAd as well as to Picasso below, so both write into
        // the same view.
        admobAdsModel.refreshAd(this,  container , ads);

        findViewById(R.id.clickcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobAdsModel admobAdsModel = new AdmobAdsModel(SplashScreenActivity1.this);
                admobAdsModel.interstitialAdShow(SplashScreenActivity1.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // This activity is not finished here, so back from SplashScreenActivity2
                        // returns to it.
                        startActivity(new Intent(SplashScreenActivity1.this,SplashScreenActivity2.class));
                    }
                });

            }
        });

        try {
            // fit() waits until the ImageView has been measured and then scales the image to that
            // size. Any exception while setting up the request is swallowed and leaves the image
            // empty.
            Picasso.get().load(new Ads_Preference(this).getNativeAppImage()).fit().into(ads);
        } catch (Exception e) {
        }

        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The stored value is opened as a URI with ACTION_VIEW. When no app can
                    // handle it, the tap is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new Ads_Preference(SplashScreenActivity1.this).getNativeAppPkc())));
                } catch (ActivityNotFoundException anfe) {
                    Log.e("error", anfe.toString());
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A load is requested on every resume so an interstitial can be ready for the card tap.
        new AdmobAdsModel(this).interstitialAdLoad(this);
    }
}
