/*
 * Robolectric tests with native graphics that walk the app through the shared Editor helper. The
 * editor opens with a photo and a suit, a drag and a pinch on the frame move and scale the photo,
 * and Back finishes the editor. A second test checks that cancelling the photo pick starts no
 * further activity.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {

    @Test
    public void suitAndPhotoOpenTheEditorWhereThePhotoMovesAndScales() throws Exception {
        ImageEdit editor = Editor.open();
        View frame = editor.findViewById(R.id.frame_main);
        View photo = editor.findViewById(R.id.imagestic);
        // The centre of the photo in frame coordinates, used as the touch point so that touches
        // land on the photo.
        float x = photo.getLeft() + photo.getWidth() / 2f, y = photo.getTop() + photo.getHeight() / 2f;
        Bitmap shown = Editor.draw(frame);
        assertEquals(Editor.PHOTO_COLOR, shown.getPixel((int) x, (int) y));
        assertEquals(0xFF37474F, shown.getPixel(frame.getWidth() / 2, frame.getHeight() - 5));

        // A 30 by 20 drag from the centre must change the photo's translation by exactly that
        // amount.
        Editor.drag(frame, x, y, 30, 20);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        Editor.touch(frame, MotionEvent.ACTION_DOWN, x + 20, y + 20);
        Editor.touch(frame, MotionEvent.ACTION_POINTER_DOWN, x + 20, y + 20, x + 40, y + 20);
        Editor.touch(frame, MotionEvent.ACTION_MOVE, x + 20, y + 20, x + 60, y + 20);
        // The fingers start 20 apart and end 40 apart, giving scale 2.
        assertEquals(2, photo.getScaleX(), 0.01);
        // The finger that stays after a pinch drags on from where it is, with no jump.
        Editor.touch(frame, MotionEvent.ACTION_MOVE, x + 10, y + 20, x + 60, y + 20);
        Editor.touch(frame, MotionEvent.ACTION_POINTER_UP, x + 10, y + 20, x + 60, y + 20);
        Editor.touch(frame, MotionEvent.ACTION_MOVE, x + 15, y + 20);
        // Translation was 30. After the lift, the remaining finger moves 5 right, from x+10 to
        // x+15, giving 35 rather than a jump to where finger 0 began.
        assertEquals(35, photo.getTranslationX(), 0.01);

        Editor.click(editor, R.id.Back);
        // Back must finish the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aCancelledPickStartsNothing() {
        SelectsuitActivity launcher = Robolectric.setupActivity(SelectsuitActivity.class);
        // Tapping the first suit opens the chooser, which is then cancelled.
        Editor.tapItem(launcher.findViewById(R.id.suits), 0);
        ShadowActivity shadow = shadowOf(launcher);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // No editor is started after a cancelled pick.
        assertNull(shadow.getNextStartedActivity());
    }
}
