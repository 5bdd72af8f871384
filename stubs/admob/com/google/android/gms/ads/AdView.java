// Stand-in for the AdMob SDK's banner AdView (not the real SDK): a plain empty view that never
// gets an ad. The app sets no listener on it, so a failed load has no one to tell.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
