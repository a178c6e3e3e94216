// Stand-in for Google Mobile Ads, which no registry here serves: a banner view that fetches no ad
// and only logs each request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    /**
     * The real AdView reads adSize and adUnitId here; this constructor ignores them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", getClass().getSimpleName() + " loadAd");
    }
}
