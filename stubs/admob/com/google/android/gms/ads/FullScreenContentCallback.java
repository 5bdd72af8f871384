// Stand-in for the AdMob SDK's FullScreenContentCallback (not the real SDK): the events of a
// full-screen ad. The stand-in never has an ad to show, so it never calls them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
