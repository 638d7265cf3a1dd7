/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a banner that shows no ads.
 */
package com.google.android.gms.ads;

/**
 * Empty here, while the SDK's AdView is a ViewGroup that loads and shows banners.
 */
public class AdView {
}
