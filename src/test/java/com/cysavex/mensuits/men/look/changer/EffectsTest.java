/*
 * Checks the effect strip: tapping lleffect toggles it, each numbered button's filter is copied
 * onto the views it targets, and no two buttons look alike. Filters are compared by the colour
 * they give one orange pixel rather than as objects, so two filters count as equal whenever they
 * agree on that colour.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /** One orange pixel through the view's filter. */
    private static int shade(ImageView view) {
        return Editor.filtered(view.getColorFilter(), Color.rgb(200, 120, 40));
    }

    private static ImageView button(ImageEdit editor, int number) {
        // Buttons are found by the resource names ef1 to ef22 rather than by R fields.
        return editor.findViewById(editor.getResources().getIdentifier("ef" + number, "id", editor.getPackageName()));
    }

    @Test
    public void effectsChangeTheBackgroundAndThePhoto() throws Exception {
        ImageEdit editor = Editor.open();
        ImageView background = editor.findViewById(R.id.imgbg), photo = editor.findViewById(R.id.imagestic);
        View strip = editor.findViewById(R.id.HL_Effact);
        assertEquals(View.GONE, strip.getVisibility());
        Editor.click(editor, R.id.lleffect);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // Effects 1 and 2 filter both the background and the photo.
        for (int number : new int[]{1, 2}) {
            Editor.click(editor, button(editor, number).getId());
            assertEquals(shade(button(editor, number)), shade(background));
            assertEquals(shade(button(editor, number)), shade(photo));
        }
        // Effects 10 to 12 reach only the background; the photo keeps effect 2's filter from the
        // loop above, so this loop depends on that one running first.
        for (int number = 10; number <= 12; number++) {
            Editor.click(editor, button(editor, number).getId());
            assertEquals(shade(button(editor, number)), shade(background));
            assertEquals(shade(button(editor, 2)), shade(photo));
        }
        // Original clears the filters rather than setting a plain one.
        Editor.click(editor, R.id.ef_original);
        assertNull(background.getColorFilter());
        assertNull(photo.getColorFilter());
        Editor.click(editor, R.id.lleffect);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void noTwoEffectButtonsGiveTheSameResult() throws Exception {
        ImageEdit editor = Editor.open();
        Set<Integer> shades = new HashSet<>();
        shades.add(shade(editor.findViewById(R.id.ef_original)));
        for (int number = 1; number <= 22; number++) {
            shades.add(shade(button(editor, number)));
        }
        // 23 is ef_original plus ef1 to ef22, each giving the sample pixel a different colour.
        assertEquals(23, shades.size());
    }
}
