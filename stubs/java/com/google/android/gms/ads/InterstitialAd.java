/*
 * Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that shows no ads.
 */
package com.google.android.gms.ads;

/**
 * Empty here, while the SDK class loads and shows full-screen ads.
 */
public class InterstitialAd {
}
