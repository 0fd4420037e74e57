/*
 * Loads each of eight typefaces from the fonts folder of the app's assets, one getter per font.
 * Every call creates a new Typeface, so a caller that needs the same font twice has to keep the
 * result itself.
 */
package com.cysavex.mensuits.men.look.changer;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's fonts, each loaded from assets/fonts.
 */
public class FontProvider {

    public static Typeface getFont1(Context context) {
        return load(context, "DejaVuSansMono.ttf");
    }

    public static Typeface getFont2(Context context) {
        return load(context, "DejaVuSansMono-Bold.ttf");
    }

    public static Typeface getFont3(Context context) {
        return load(context, "DejaVuSansMono-Oblique.ttf");
    }

    public static Typeface getFont4(Context context) {
        return load(context, "DejaVuSansMono-BoldOblique.ttf");
    }

    public static Typeface getFont5(Context context) {
        return load(context, "DejaVuSerif.ttf");
    }

    public static Typeface getFont6(Context context) {
        return load(context, "DejaVuSerif-Italic.ttf");
    }

    public static Typeface getFont7(Context context) {
        return load(context, "DejaVuSerifCondensed-Bold.ttf");
    }

    public static Typeface getFont8(Context context) {
        return load(context, "DejaVuSerifCondensed-BoldItalic.ttf");
    }

    private static Typeface load(Context context, String fileName) {
        // The name is joined to fonts/, so getFont5 reads fonts/DejaVuSerif.ttf. A missing file
        // makes createFromAsset throw at run time.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
    }
}
