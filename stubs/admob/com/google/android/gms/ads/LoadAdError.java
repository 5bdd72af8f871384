// Stand-in for the AdMob SDK's LoadAdError (not the real SDK): the error every load of the
// stand-in reports (code 3, no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
