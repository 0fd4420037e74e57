/*
 * Drives the app as a user would under Robolectric: open walks from the suit list through a faked
 * gallery pick into a running ImageEdit, and the other helpers click views, tap list items, enter
 * text and send touches. Each action ends with idle so that work posted to the main looper has run
 * before the test looks. Checks read pixels rather than fields: filtered pushes one colour through
 * a filter, and inEdit draws a view and searches it for DELETE_COLOR.
 */
package com.cysavex.mensuits.men.look.changer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Test helpers: the editor as the app opens it, and the user's taps and touches. */
final class Editor {
    /**
     * Fill of the photo that open hands to the launcher; the 0xFF alpha makes it fully opaque.
     */
    static final int PHOTO_COLOR = 0xFF00C853;
    /**
     * inEdit matches this value exactly against every drawn pixel, so any other part of a sticker
     * drawn in this colour would also read as edit mode.
     */
    static final int DELETE_COLOR = 0xFFE53935;

    /** From the launcher: taps the second suit and hands back a photo, then opens the editor. */
    static ImageEdit open() throws IOException {
        // setupActivity runs create, start and resume and makes the activity visible, so the suit
        // list has item views to click.
        SelectsuitActivity launcher = Robolectric.setupActivity(SelectsuitActivity.class);
        // Position 1 is the second suit; tapping it starts the gallery pick that the next lines
        // answer.
        tapItem(launcher.findViewById(R.id.suits), 1);
        ShadowActivity shadow = shadowOf(launcher);
        // getNextStartedActivity pops started intents in order: this first call takes the pick
        // request, and receiveResult answers it as RESULT_OK with the file's Uri, which leads the
        // launcher to start the editor.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture(PHOTO_COLOR, 100, 100)));
        // The second pop takes the intent the launcher started after the result, so the editor is
        // built with whatever extras the launcher put in it.
        return Robolectric.buildActivity(ImageEdit.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** A picture of one colour in a file, as a gallery hands it back. */
    static Uri picture(int color, int width, int height) throws IOException {
        // ARGB_8888 keeps full 32-bit colour and PNG is lossless at any quality, so the decoded
        // pixels equal color exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // createTempFile gives each call its own name in the app's cache dir, so repeated calls
        // never overwrite one another.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: Uri, which ContentResolver.openInputStream can open directly.
        return Uri.fromFile(file);
    }

    /**
     * Robolectric's own MediaStore shadow hands back a blank bitmap; this one reads the picture,
     * as Android's getBitmap does. robolectric.properties names it.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // decodeStream gives null for data it can't decode, and try-with-resources closes the
            // stream either way.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Takes the list's first child as a ViewGroup holding one view per item, so position indexes
     * that group; a position with no view gives a NullPointerException.
     */
    static void tapItem(HorizontalListView list, int position) {
        ((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    /** Text, then Done, then close: the styled preview becomes a text sticker. */
    static void addText(ImageEdit editor, String text) {
        click(editor, R.id.lltext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ET_text)).setText(text);
        dialog.findViewById(R.id.ed_done).performClick();
        // Idles after Done so the preview is styled before close turns it into the sticker.
        idle();
        dialog.findViewById(R.id.dailog_close).performClick();
        idle();
    }

    /** Whether the sticker shows its delete control, which only edit mode draws. */
    static boolean inEdit(View sticker) {
        // The view must already be laid out, since draw sizes the bitmap from its width and
        // height; the scan then costs one check per pixel and stops at the first match.
        Bitmap drawn = draw(sticker);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int pixel : pixels) {
            if (pixel == DELETE_COLOR) {
                return true;
            }
        }
        return false;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs the main looper's queued tasks that are due, such as work posted by clicks and
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One pixel of the colour, drawn through the filter. */
    static int filtered(ColorFilter filter, int color) {
        // The 1 by 1 source is drawn onto a transparent 1 by 1 target through a Paint carrying the
        // filter, so the pixel read back is color after filtering; a null filter leaves it
        // unchanged.
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out.getPixel(0, 0);
    }

    static Bitmap draw(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when the view's width or height is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Dispatches a touch with one pointer per x, y pair; a second pointer's down or up takes index 1. */
    static boolean touch(View view, int action, float... xy) {
        // Values go in x, y pairs; an odd last value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 up to count - 1 in argument order.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Puts index 1 into the action's pointer bits: ACTION_POINTER_DOWN, 5, becomes 5 | 1
            // << 8 = 0x105, naming the second pointer as the one going down or up.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Down and event times are 0, meta and button state 0, precision 1, and device, edge
        // flags, source and flags 0; the result is true when some view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        // With dx and dy both 0 this is a tap at x, y; the single move covers the whole distance
        // at once.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }
}
