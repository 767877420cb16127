/*
 * Stand-in for the ads SDK's full-screen ad screen (see README): a plain placeholder naming the
 * unit that InterstitialAd.show() opened it for.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows only a gray placeholder naming the unit; the SDK's AdActivity renders a served ad.
 */
public class AdActivity extends Activity {
    public static final String AD_UNIT_ID = "adUnitId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setTextColor(Color.WHITE);
        ad.setText("Ad: " + getIntent().getStringExtra(AD_UNIT_ID));
        setContentView(ad);
    }
}
