/*
 * Stand-in for the ads SDK's full-screen ad (see README). A load ends later on the main looper,
 * never inside loadAd: every unit fills, unless a test's own call to setUnfilled named it; then
 * the listener gets AdRequest.ERROR_CODE_NO_FILL. show() opens AdActivity, a plain ad screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads never use the network here: every unit fills except those named through setUnfilled, a
 * test-only hook the SDK lacks, and show() always starts AdActivity, even before a load has
 * filled.
 */
public class InterstitialAd {
    private static final Set<String> unfilled = new HashSet<>();
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** For tests only: from now on loads of these units, and of no others, get no ad. */
    public static void setUnfilled(String... adUnitIds) {
        unfilled.clear();
        unfilled.addAll(Arrays.asList(adUnitIds));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !unfilled.contains(adUnitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        context.startActivity(new Intent(context, AdActivity.class)
                .putExtra(AdActivity.AD_UNIT_ID, adUnitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
