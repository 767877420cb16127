/*
 * Stand-in for the ads SDK's AdListener (see README): told on the main looper how a load ended.
 */
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's class has more.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
