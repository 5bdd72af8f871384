/*
 * Loads an app-open ad and shows it as activities come to the foreground. The constructor
 * registers the manager for the application's activity lifecycle callbacks and starts the first
 * load, so onActivityStarted is the only entry point with a body. appOpenAd and isShowingAd are
 * the shared state. A start with no ad loaded only asks for one. A start with an ad shows it and
 * drops the reference, and the next load begins from the dismiss or failure callback.
 */
package aldalia.hindinewspaper.allindianewspaper.open_ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad for the given id and shows it when an activity comes to the foreground and
 * one is loaded; a new one is requested after each show, and while none is loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    String TAG = "AppOpenManager";
    Application myApplication;
    String adUnitId;
    /**
     * This is null until a load succeeds, and null again right after each show.
     */
    AppOpenAd appOpenAd;
    /**
     * Set only once the ad reports that it is on screen, and cleared on dismiss or on a show
     * failure; while it is true, activity starts do nothing.
     */
    boolean isShowingAd = false;

    public AppOpenManager(Application myApplication, String adUnitId) {
        this.myApplication = myApplication;
        this.adUnitId = adUnitId;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load only logs, and appOpenAd stays null, so the next activity start
                // asks again.
                Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        });
    }

    private void showAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        // With nothing loaded, this start shows nothing and requests an ad for a later start.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(activity);
        // Cleared straight after show, so the same ad object is never shown twice; only onAdLoaded
        // sets it again.
        appOpenAd = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        showAdIfAvailable(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
