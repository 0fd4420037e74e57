/*
 * Builds linear gradients that span a given Point, where x is the width and y the height over
 * which the colours spread. Past the ends, CLAMP repeats the end colours. The Point is read on
 * every call, so changes to the same object show in later shaders.
 */
package com.cysavex.mensuits.men.look.changer;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * Three colour gradients for the text, each spanning the given size.
 */
public class ShaderFactory {
    private final Point size;

    public ShaderFactory(Context context, Point size) {
        this.size = size;
    }

    /** Red through yellow to green, from left to right. */
    public Shader firstShader() {
        // Null positions spread the three colours evenly, so yellow sits at x = size.x / 2.
        return new LinearGradient(0, 0, size.x, 0,
                new int[]{0xFFE53935, 0xFFFDD835, 0xFF43A047}, null, Shader.TileMode.CLAMP);
    }

    /** Blue to magenta, from top to bottom. */
    public Shader secondShader() {
        return new LinearGradient(0, 0, 0, size.y, 0xFF1E88E5, 0xFFD81B60, Shader.TileMode.CLAMP);
    }

    /** Orange through white to cyan, from corner to corner. */
    public Shader thirdShader() {
        return new LinearGradient(0, 0, size.x, size.y,
                new int[]{0xFFFB8C00, 0xFFFFFFFF, 0xFF00ACC1}, null, Shader.TileMode.CLAMP);
    }
}
