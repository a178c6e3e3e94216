// Stand-in for Google Mobile Ads, which no registry here serves: a native express ad view that
// fetches no ad and only logs each request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real class extends BaseAdView, not AdView.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
