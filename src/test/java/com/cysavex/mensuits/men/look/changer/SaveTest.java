/*
 * Checks Save end to end: with the write permission it captures frame_main, writes one JPEG into
 * AppConfig.folderName on external storage, broadcasts a media scan for it and hands over to
 * My_Creation_Activity; without the permission, or when the write fails, the editor stays open.
 * ImageEdit.savedBitmap is static, which is how the editor and My_Creation_Activity share the
 * saved bitmap. cropToContent is also tested alone on an activity that was never created.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cysavex.mensuits.men.look.changer.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Every test checks this one folder, whose presence or contents tell whether Save wrote
     * anything.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);

    @Test
    public void saveWritesTheFrameAndOpensMyCreations() throws Exception {
        ImageEdit editor = Editor.open();
        // Picks the first background and the first sticker and adds text, so the saved frame holds
        // every kind of layer.
        Editor.click(editor, R.id.backgrounds);
        Editor.tapItem(editor.findViewById(R.id.HLbgs), 0);
        Editor.click(editor, R.id.backgrounds);
        Editor.click(editor, R.id.llsticker);
        Editor.tapItem(editor.findViewById(R.id.Sticker), 0);
        Editor.addText(editor, "Hello");
        // Granted only after editing, just before Save.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Editor.click(editor, R.id.save);
        View frame = editor.findViewById(R.id.frame_main);
        // The saved bitmap is the whole frame at its laid-out size, not a crop to content.
        assertEquals(frame.getWidth(), ImageEdit.savedBitmap.getWidth());
        assertEquals(frame.getHeight(), ImageEdit.savedBitmap.getHeight());
        // The saved bitmap is drawn through a plain ImageView of frame size so inEdit can search
        // it: no delete colour means no sticker was still in edit when the frame was captured.
        ImageView copy = new ImageView(editor);
        copy.setImageBitmap(ImageEdit.savedBitmap);
        copy.layout(0, 0, frame.getWidth(), frame.getHeight());
        assertFalse(Editor.inEdit(copy));
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpeg"));
        // The first broadcast must be the media scan, and its Uri path must match the written
        // file.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(folder.listFiles()[0].getAbsolutePath(), scan.getData().getPath());
        assertTrue(editor.isFinishing());

        Intent next = shadowOf(editor).getNextStartedActivity();
        My_Creation_Activity creations = Robolectric.buildActivity(My_Creation_Activity.class, next).setup().get();
        ImageView shown = creations.findViewById(R.id.img_creation);
        // assertSame: the creations screen shows the very bitmap object the editor kept, not a
        // decoded copy of the file.
        assertSame(ImageEdit.savedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void withoutThePermissionSaveOnlyAsksForIt() throws Exception {
        ImageEdit editor = Editor.open();
        Editor.click(editor, R.id.save);
        // The permission request uses request code 1.
        assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertFalse(folder.exists());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aFailedWriteKeepsTheEditorOpen() throws Exception {
        ImageEdit editor = Editor.open();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the folder should be leaves no folder to write into, so the write
        // fails.
        assertTrue(folder.createNewFile());
        Editor.click(editor, R.id.save);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropToContentKeepsTheDrawnBoundsOrGivesNull() {
        // Built but not created: cropToContent needs no lifecycle or layout.
        ImageEdit editor = Robolectric.buildActivity(ImageEdit.class).get();
        Bitmap frame = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // An all-transparent frame has no content and gives null.
        assertNull(editor.cropToContent(frame));
        // Worked example: pixels at x 10 and 89, y 44 and 5 give the box x 10 to 89 and y 5 to 44
        // inclusive, so 80 by 40; red lands at (0, 39) and blue at (79, 0).
        frame.setPixel(10, 44, Color.RED);
        frame.setPixel(89, 5, Color.BLUE);
        Bitmap cropped = editor.cropToContent(frame);
        assertEquals(80, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 39));
        assertEquals(Color.BLUE, cropped.getPixel(79, 0));
    }
}
