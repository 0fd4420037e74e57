/*
 * Robolectric tests of the editor's background panel: listing and picking bundled backgrounds,
 * clearing them, taking a gallery picture through the crop screen, and the brightness bar with its
 * filter. Pixels are read by drawing views through Editor.draw, so the checks see what would be on
 * screen, filters included.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {

    /**
     * The colour of the view's centre pixel as drawn.
     */
    private static int centre(View view) {
        return Editor.draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void backgroundsListEveryAssetAndShowTheTappedOne() throws Exception {
        ImageEdit editor = Editor.open();
        View panel = editor.findViewById(R.id.llbg);
        HorizontalListView list = editor.findViewById(R.id.HLbgs);
        ImageView background = editor.findViewById(R.id.imgbg);
        // llsticker is clicked twice before the backgrounds panel opens, and the check below needs
        // Sticker to be gone once backgrounds shows.
        Editor.click(editor, R.id.llsticker);
        Editor.click(editor, R.id.llsticker);

        Editor.click(editor, R.id.backgrounds);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.Sticker).getVisibility());
        // The list's only child is its row, so the row's child count is the number of items, and
        // it must equal the number of files in assets/bgs.
        assertEquals(editor.getAssets().list("bgs").length, ((ViewGroup) list.getChildAt(0)).getChildCount());
        Editor.tapItem(list, 0);
        assertEquals(0xFF81D4FA, centre(background));
        Editor.tapItem(list, 1);
        assertEquals(0xFFFFE0B2, centre(background));
        // img_non clears the background, so the centre reads 0, fully transparent.
        Editor.click(editor, R.id.img_non);
        assertEquals(0, centre(background));
        // A second click on backgrounds hides the panel again.
        Editor.click(editor, R.id.backgrounds);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void galleryPictureIsCroppedToItsSquareAndACancelledCropChangesNothing() throws Exception {
        ImageEdit editor = Editor.open();
        ImageView background = editor.findViewById(R.id.imgbg);
        ShadowActivity shadow = shadowOf(editor);
        Editor.click(editor, R.id.backgrounds);

        Editor.click(editor, R.id.img_gallary);
        // The gallery returns a 60 by 40 red picture, and the next started activity is the crop
        // screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Editor.picture(Color.RED, 60, 40)));
        Intent cropIntent = shadow.getNextStartedActivity();
        shadow.receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        // A cancelled crop leaves the background with no drawable.
        assertNull(background.getDrawable());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the crop layout's first child must finish the crop screen with a result.
        layout.getChildAt(0).performClick();
        assertTrue(crop.isFinishing());
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The crop is a square of the shorter side, so 60 by 40 gives 40 by 40.
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }

    @Test
    public void brightnessBarLightensAndDarkensTheBackground() throws Exception {
        ImageEdit editor = Editor.open();
        ImageView background = editor.findViewById(R.id.imgbg);
        Editor.click(editor, R.id.backgrounds);
        Editor.tapItem(editor.findViewById(R.id.HLbgs), 0);
        Editor.click(editor, R.id.backgrounds);
        int plain = centre(background);

        // The bar shows only after seekbrightness is clicked.
        Editor.click(editor, R.id.seekbrightness);
        SeekBar bar = editor.findViewById(R.id.seek_bright);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress above 100 lightens and progress below 100 darkens, as the filter test below
        // pins down.
        bar.setProgress(150);
        int lighter = centre(background);
        bar.setProgress(40);
        int darker = centre(background);
        assertTrue(Color.red(lighter) > Color.red(plain) && Color.blue(lighter) > Color.blue(plain));
        assertTrue(Color.red(darker) < Color.red(plain) && Color.blue(darker) < Color.blue(plain));
    }

    private static int filtered(int progress, int color) {
        // Applies the real brightness filter to a single colour.
        return Editor.filtered(ImageEdit.brightnessFilter(progress), color);
    }

    @Test
    public void brightnessFilterIsNeutralAtHundredAndLinearOnBothSides() {
        int grey = Color.rgb(100, 100, 100);
        // At 100 the filter changes nothing.
        assertEquals(grey, filtered(100, grey));
        // 150: white at alpha 127 over grey 100 gives about 177, and over nothing stays at alpha 127.
        assertEquals(177, Color.red(filtered(150, grey)), 2);
        assertEquals(127, Color.alpha(filtered(150, Color.TRANSPARENT)), 1);
        // At 200 the white is fully opaque, so grey becomes 255.
        assertEquals(255, Color.red(filtered(200, grey)), 1);
        // 40: black at alpha 153 over grey 100 gives 40, and a transparent pixel stays transparent.
        assertEquals(40, Color.red(filtered(40, grey)), 2);
        assertEquals(0, Color.alpha(filtered(40, Color.TRANSPARENT)));
        // At 0 the black is fully opaque, so the result is black.
        assertEquals(Color.BLACK, filtered(0, grey));
    }
}
