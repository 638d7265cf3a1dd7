/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the status that initialization
 * reports.
 */
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods, while the SDK interface has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
