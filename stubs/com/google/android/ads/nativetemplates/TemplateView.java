// Stand-in for the native ad templates, an ad service's views: an empty frame, since no ad is
// ever served into it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Ignores the ad, unlike the real template, which fills its views from it.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
