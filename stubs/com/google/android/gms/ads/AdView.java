package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ad banner: no ad service here, so a loaded request shows a plain "Ad" strip. */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFFFF3C4);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
