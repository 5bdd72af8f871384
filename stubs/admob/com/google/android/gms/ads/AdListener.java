// Stand-in for the AdMob SDK's AdListener (not the real SDK): told when an ad fails to load,
// which with the stand-in is every time.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
