/*
 * Wraps the Google Mobile Ads SDK for three ad kinds. A banner goes into a given container, a
 * native ad replaces a fallback image, and an interstitial is loaded ahead and shown between a
 * user action and its follow-up. The only state shared across instances is the static
 * interstitial: interstitialAdLoad fills it when the SDK calls back, and interstitialAdShow
 * consumes it. An ad appears only if an earlier load has already finished. Ad unit ids are read
 * from Ads_Preference on each call.
 */
package aldalia.hindinewspaper.allindianewspaper.open_ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import aldalia.hindinewspaper.allindianewspaper.R;

/**
 * Banner, native and interstitial ads for the ad unit ids stored in Ads_Preference. Callers make a
 * new instance for each call, so the loaded interstitial is kept in a static field.
 */
public class AdmobAdsModel {
    String TAG = "AdmobAdsModel";
    /**
     * Null means nothing is loaded yet, the last load failed, or the loaded ad was already shown.
     */
    static InterstitialAd mInterstitialAd;
    Ads_Preference ads_preference;

    /**
     * Callers put the action that the interstitial precedes in returnAction.
     */
    public interface GetBackPointer {
        void returnAction();
    }

    public AdmobAdsModel(Context context) {
        ads_preference = new Ads_Preference(context);
    }

    public void interstitialAdLoad(Activity activity) {
        // A loaded ad is kept until it is shown.
        if (mInterstitialAd != null) {
            // A second load started while one is still in flight is not blocked, because the field
            // stays null until onAdLoaded.
            return;
        }
        InterstitialAd.load(activity, ads_preference.get_admob_interstitial_id(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // This arrives asynchronously; until then interstitialAdShow sees null and runs
                // its action directly.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the loaded interstitial and runs returnAction once it is dismissed or fails to show;
     * with none loaded, returnAction runs at once.
     */
    public void interstitialAdShow(Activity activity, GetBackPointer getBackPointer) {
        if (mInterstitialAd == null) {
            getBackPointer.returnAction();
            return;
        }
        // Set before show so that both outcomes, dismissal and failure to show, call returnAction.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                getBackPointer.returnAction();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                getBackPointer.returnAction();
            }
        });
        // Nothing here loads a replacement; another interstitialAdLoad call must finish before the
        // next ad can show.
        mInterstitialAd.show(activity);
        // An interstitial is shown only once.
        mInterstitialAd = null;
    }

    public void bannerAds(Activity activity, FrameLayout container) {
        // A new AdView is built on each call.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ads_preference.get_admob_banner_id());
        // Clearing first leaves exactly one banner in the container, however often this is called.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a native ad into container; the house-ad image stays shown until one is loaded.
     */
    public void refreshAd(Activity activity, ViewGroup container, ImageView imageView) {
        AdLoader adLoader = new AdLoader.Builder(activity, ads_preference.get_admob_native_advance_id())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Inflated with the container for layout parameters but not attached; it
                        // is attached below after the old content is removed.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_view, container, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        TextView body = adView.findViewById(R.id.ad_body);
                        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                        headline.setText(nativeAd.getHeadline());
                        body.setText(nativeAd.getBody());
                        callToAction.setText(nativeAd.getCallToAction());
                        adView.setHeadlineView(headline);
                        adView.setBodyView(body);
                        adView.setCallToActionView(callToAction);
                        // The asset views are registered before setNativeAd so the SDK can track
                        // impressions and clicks on them.
                        adView.setNativeAd(nativeAd);
                        container.removeAllViews();
                        container.addView(adView);
                        // The fallback image is hidden only once a native ad is actually in place.
                        imageView.setVisibility(View.GONE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the fallback image is made visible again, whatever its state
                        // was before.
                        imageView.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
