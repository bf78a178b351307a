// Stand-in for Google's mobile ads SDK (not served as a plain jar): only the type is used.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
