// Stand-in for the AdMob SDK's AdRequest (not the real SDK): an empty request, since the stand-in
// never serves an ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
