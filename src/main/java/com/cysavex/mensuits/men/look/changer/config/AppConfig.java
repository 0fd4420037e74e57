package com.cysavex.mensuits.men.look.changer.config;

import android.graphics.Bitmap;

/**
 * Values shared between the screens.
 */
public class AppConfig {
    /** The user's photo, picked on the suit screen and placed under the suit in the editor. */
    public static Bitmap sourceBitmap;
    /** The folder under external storage that saved pictures go into. */
    public static String folderName = "MenSuits";
}
