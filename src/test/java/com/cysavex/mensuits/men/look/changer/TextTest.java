/*
 * Checks the text tool's dialog: Done refuses empty text and otherwise styles a preview that the
 * colour, font, size, emboss and gradient controls change, and closing the dialog adds the preview
 * as a text sticker in edit mode. The colour picker comes from the c.a.a stub, so the swatch count
 * and colours asserted here follow from that stub's hue steps. A second test places two text
 * stickers apart and deletes one through its own delete corner.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    /**
     * Like Editor.click but for a view in a dialog, idling afterwards so posted work runs.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Editor.idle();
    }

    @Test
    public void textIsCheckedStyledAndAddedAsASticker() throws Exception {
        ImageEdit editor = Editor.open();
        Editor.click(editor, R.id.lltext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ET_text);
        TextView preview = dialog.findViewById(R.id.TV_Text);
        click(dialog, R.id.ed_done);
        // Empty input sets an error on the field and keeps the styling panel hidden.
        assertEquals("Please Enter Text", input.getError().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.setdata).getVisibility());

        input.setText("Hello");
        click(dialog, R.id.ed_done);
        assertEquals("Hello", preview.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());
        View window = dialog.getWindow().getDecorView();
        // Each control must have width and must end, at its measured height, within the dialog
        // window's height, so none is pushed below the visible area.
        for (int id : new int[]{R.id.colorpic, R.id.edittxt, R.id.spinnerFont, R.id.size, R.id.rg, R.id.btn, R.id.dailog_close}) {
            View control = dialog.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.getWidth() > 0 && at[1] + control.getMeasuredHeight() <= window.getHeight());
        }

        click(dialog, R.id.colorpic);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup custom = picker.findViewById(android.R.id.custom);
        ViewGroup swatches = (ViewGroup) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        // 12 swatches rather than the stub's default of 8.
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(3).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        // With 12 swatches each step turns the hue by 30 degrees, so swatch 3 is 90 degrees past
        // the first; the stub takes saturation and value as 1 when the start has 0, so a start
        // such as white or black gives HSV (90, 1, 1).
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), preview.getCurrentTextColor());

        Spinner fonts = dialog.findViewById(R.id.spinnerFont);
        assertEquals(8, fonts.getCount());
        // Counting down from 7 makes every setSelection a change; selecting the spinner's current
        // position would not call the listener, and the typeface would stay.
        for (int position = 7; position >= 0; position--) {
            Typeface before = preview.getTypeface();
            fonts.setSelection(position);
            Editor.idle();
            assertNotSame(before, preview.getTypeface());
        }
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(50);
        // Progress 50 gives a text size of 50 px; the delta allows for float rounding.
        assertEquals(50, preview.getTextSize(), 0.01);
        RadioGroup emboss = dialog.findViewById(R.id.rg);
        // Emboss and deboss both set an EmbossMaskFilter; normal removes it.
        emboss.check(R.id.rb_emboss);
        assertTrue(preview.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        emboss.check(R.id.rb_normal);
        assertNull(preview.getPaint().getMaskFilter());
        emboss.check(R.id.rb_deboss);
        assertTrue(preview.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        click(dialog, R.id.btn);
        // btn paints the text with a LinearGradient shader.
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);

        // edittxt reopens the input so the text can be changed to Hi.
        click(dialog, R.id.edittxt);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());
        input.setText("Hi");
        click(dialog, R.id.ed_done);
        click(dialog, R.id.dailog_close);
        assertFalse(dialog.isShowing());
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        // The three base children plus the one text sticker.
        assertEquals(4, frame.getChildCount());
        assertTrue(Editor.inEdit(frame.getChildAt(3)));
    }

    @Test
    public void eachTextStickerIsDeletedOnItsOwn() throws Exception {
        ImageEdit editor = Editor.open();
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        Editor.addText(editor, "One");
        Editor.addText(editor, "Two");
        View first = frame.getChildAt(3), second = frame.getChildAt(4);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // left and top are a centred text sticker's top-left corner, taken from the size of the
        // last text bitmap.
        float left = x - editor.textBitmap.getWidth() / 2f, top = y - editor.textBitmap.getHeight() / 2f;
        // The top sticker, Two, is dragged down by its own height plus 20 px, so the two no longer
        // overlap.
        Editor.drag(frame, x, y, 0, editor.textBitmap.getHeight() + 20);
        // A tap at the centre now selects One.
        Editor.drag(frame, x, y, 0, 0);
        assertTrue(Editor.inEdit(first));
        // One pixel inside One's top-left corner, where its delete control is, removes One only,
        // and Two becomes child 3.
        Editor.drag(frame, left + 1, top + 1, 0, 0);
        assertEquals(4, frame.getChildCount());
        assertSame(second, frame.getChildAt(3));
    }

    @Test
    public void theColourPickerWantsTextFirst() throws Exception {
        ImageEdit editor = Editor.open();
        Editor.click(editor, R.id.lltext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.colorpic);
        // No colour picker opens, so the text dialog is still the latest dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
    }
}
