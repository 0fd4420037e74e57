// Stand-in for the native ad templates, an ad service's views: a style with nothing to set.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    /**
     * It has none of the real Builder's colour and typeface setters.
     */
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
