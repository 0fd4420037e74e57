/*
 * Builds colour matrices for the numbered effects and sets each on the image view as a
 * ColorMatrixColorFilter, replacing any earlier filter; applyOriginal clears it. Most effects come
 * from four helpers: saturation, scale, linear, and then, which chains two matrices so the first
 * runs before the second. Every effect keeps alpha unchanged, since each matrix's last row is
 * 0,0,0,1,0.
 */
package com.cysavex.mensuits.men.look.changer;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effect strip. Each numbered effect gives the image view its own colour
 * filter; applyOriginal removes it.
 */
public class EffectFilters {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // Grey first, then scaled: a grey of 200 becomes 200, 170, 130.
        apply(view, then(saturation(0), scale(1f, 0.85f, 0.65f)));
    }

    /** Inverted. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 0 turns to 255 and 200 to 55.
        apply(view, new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    /** Warmer. */
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    /** Cooler. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    /** Faded: less colour and a lifted black. */
    public static void applyEffect6(ImageView view) {
        // Half saturation, then each channel times 0.8 plus 40, so black rises to 40 and white 255
        // falls to 244.
        apply(view, then(saturation(0.5f), linear(0.8f, 0.8f, 0.8f, 40)));
    }

    /** Vivid. */
    public static void applyEffect7(ImageView view) {
        apply(view, saturation(2));
    }

    /** Hue turned by a third: red takes blue, green takes red, blue takes green. */
    public static void applyEffect8(ImageView view) {
        apply(view, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Hue turned by two thirds. */
    public static void applyEffect9(ImageView view) {
        // Red takes green, green takes blue, blue takes red.
        apply(view, new ColorMatrix(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Red tint. */
    public static void applyEffect10(ImageView view) {
        apply(view, then(saturation(0), scale(1f, 0.4f, 0.4f)));
    }

    /** Green tint. */
    public static void applyEffect11(ImageView view) {
        apply(view, then(saturation(0), scale(0.4f, 1f, 0.4f)));
    }

    /** Blue tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, then(saturation(0), scale(0.4f, 0.4f, 1f)));
    }

    /** Brighter. */
    public static void applyEffect13(ImageView view) {
        // Adds 50 to each channel, clamped at 255, so white stays white.
        apply(view, linear(1, 1, 1, 50));
    }

    /** Darker. */
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** More contrast. */
    public static void applyEffect15(ImageView view) {
        // Each channel times 1.5 minus 64, so 128 stays 128, 100 goes to 86 and 200 to 236.
        apply(view, linear(1.5f, 1.5f, 1.5f, -64));
    }

    /** Red and blue swapped. */
    public static void applyEffect16(ImageView view) {
        apply(view, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Red and green swapped. */
    public static void applyEffect17(ImageView view) {
        apply(view, new ColorMatrix(new float[]{0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Lime. */
    public static void applyEffect18(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.6f));
    }

    /** Magenta. */
    public static void applyEffect19(ImageView view) {
        apply(view, scale(1.2f, 0.7f, 1.2f));
    }

    /** Cyan. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(0.5f, 1.1f, 1.1f));
    }

    /** Black and white with strong contrast. */
    public static void applyEffect21(ImageView view) {
        // Grey, then times 2 minus 128: anything under 64 clips to black and anything from 192 up
        // clips to white.
        apply(view, then(saturation(0), linear(2, 2, 2, -128)));
    }

    /** Vintage: softer colour, warmer, lifted. */
    public static void applyEffect22(ImageView view) {
        apply(view, then(saturation(0.6f), linear(1.1f, 1f, 0.8f, 15)));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        // The view keeps only the latest filter, so effects replace each other and never stack.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves colour as it is, and values above 1 strengthen it, as effect 7
        // does with 2.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        return linear(red, green, blue, 0);
    }

    /** Scales each channel and then adds the same offset to all three. */
    private static ColorMatrix linear(float red, float green, float blue, float offset) {
        // A row-major 4 by 5 matrix: each row holds the multipliers for R, G, B and A, then an
        // offset in 0 to 255 units.
        return new ColorMatrix(new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }

    /** The first matrix, followed by the second. */
    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        ColorMatrix matrix = new ColorMatrix();
        // setConcat(a, b) gives a times b, which applies b first, so passing second and then first
        // makes first run before second.
        matrix.setConcat(second, first);
        return matrix;
    }
}
