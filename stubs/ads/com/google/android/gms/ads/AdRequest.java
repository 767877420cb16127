/*
 * Stand-in for the ads SDK's AdRequest, compiled into the app (see README): a request carries
 * nothing; the stand-in's units decide whether a load fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load that got no ad passes to AdListener.onAdFailedToLoad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * The built request carries nothing, unlike the SDK's, which holds targeting options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
