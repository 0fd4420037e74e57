/*
 * Checks the sticker tool through touches on frame_main. The list offers 30 stickers, and each tap
 * adds one centred sticker after the frame's three other children, with only the newest in edit
 * mode. A tap selects the topmost sticker under it, a tap on the selected sticker's delete corner
 * removes it, and a tap on empty space clears the selection; edit state is read from pixels
 * through Editor.inEdit.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {

    @Test
    public void stickersAreAddedSelectedMovedAndDeleted() throws Exception {
        ImageEdit editor = Editor.open();
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        HorizontalListView list = editor.findViewById(R.id.Sticker);
        Editor.click(editor, R.id.llsticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llbg).getVisibility());
        // The list's inner group holds one view per sticker.
        assertEquals(30, ((ViewGroup) list.getChildAt(0)).getChildCount());
        Editor.tapItem(list, 0);
        Editor.tapItem(list, 1);
        // The frame already holds three children, so the stickers are children 3 and 4.
        View first = frame.getChildAt(3), second = frame.getChildAt(4);
        assertFalse(Editor.inEdit(first));
        assertTrue(Editor.inEdit(second));

        // Both start in the middle, the second on top: it moves down, off the first.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // A drag from the centre grabs the topmost sticker, the second, and moves it 100 px down.
        Editor.drag(frame, x, y, 0, 100);
        // 0 is a fully transparent pixel: the second sticker no longer covers the centre, but it
        // does 100 px lower.
        assertEquals(0, Editor.draw(second).getPixel((int) x, (int) y));
        assertNotEquals(0, Editor.draw(second).getPixel((int) x, (int) y + 100));
        // A tap at the centre now finds only the first, which takes edit mode from the second.
        Editor.drag(frame, x, y, 0, 0);
        assertTrue(Editor.inEdit(first));
        assertFalse(Editor.inEdit(second));

        // The 64 px sticker's delete control sits on its top-left corner.
        Editor.drag(frame, x - 31, y - 31, 0, 0);
        // The first is gone, so the second moves down to index 3.
        assertEquals(4, frame.getChildCount());
        assertEquals(second, frame.getChildAt(3));

        Editor.drag(frame, x, y + 100, 0, 0);
        assertTrue(Editor.inEdit(second));
        // A tap at (5, 5), away from every sticker, leaves none in edit.
        Editor.drag(frame, 5, 5, 0, 0);
        assertFalse(Editor.inEdit(second));
        Editor.click(editor, R.id.llsticker);
        assertEquals(View.GONE, editor.findViewById(R.id.llbg).getVisibility());
    }

    @Test
    public void onlyAStickerInEditAnswersItsDeleteControlAndOnlyItsPictureTakesATouch() throws Exception {
        ImageEdit editor = Editor.open();
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        Editor.click(editor, R.id.llsticker);
        Editor.tapItem(editor.findViewById(R.id.Sticker), 2);
        View sticker = frame.getChildAt(3);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // A tap on empty space first takes the new sticker out of edit.
        Editor.drag(frame, 5, 5, 0, 0);
        // At 40 px from the centre this tap lies outside the 64 px sticker's 32 px half-width, so
        // it hits nothing and the sticker stays out of edit.
        Editor.drag(frame, x - 40, y - 40, 0, 0);
        assertFalse(Editor.inEdit(sticker));
        // Out of edit, the corner is only a touch on the picture: it selects, and deletes nothing.
        Editor.drag(frame, x - 31, y - 31, 0, 0);
        assertEquals(4, frame.getChildCount());
        assertTrue(Editor.inEdit(sticker));
    }
}
