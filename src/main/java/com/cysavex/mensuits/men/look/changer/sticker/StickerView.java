/*
 * Holds one bitmap and a Matrix that maps it into the view. place centres the picture, and touch
 * drags and pinches it by appending to the matrix. Drawing and hit tests both go through
 * pictureBounds, so the frame, the delete circle and the touch area always follow the picture. A
 * touch that starts on the picture tells the listener to edit this view and bring it to the front,
 * so the listener has to be set before any touch reaches the view.
 */
package com.cysavex.mensuits.men.look.changer.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture that the user places on the frame. The view fills the frame and draws its picture
 * where the user moved and scaled it. In edit mode it also draws the picture's frame and a delete
 * control on the frame's top-left corner. A touch outside the picture passes to the views below.
 */
public class StickerView extends View {
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int DELETE_COLOR = 0xFFE53935;
    /**
     * Maps bitmap pixels to view pixels. setScale in place replaces it, and touch only appends to
     * it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** The delete control's radius, both as drawn and as touched. */
    private final float deleteRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerOperationListener listener;
    /**
     * The last finger point, for dragging, and the last finger distance, for pinching; each move
     * applies only the change since the previous event.
     */
    private float lastX, lastY, lastDistance;

    public interface StickerOperationListener {
        void onEdit(StickerView stickerView);

        void onDeleteClick();

        void onBringToFront(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        // 12dp: at density 2 the circle's radius is 24 px.
        deleteRadius = 12 * density;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout, width and height are 0, so place returns at once and onSizeChanged places
        // the picture later.
        place(getWidth(), getHeight());
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Places the picture only on the first layout, so later size changes keep what the user
        // did.
        if (oldw == 0 && oldh == 0) {
            place(w, h);
        }
    }

    /** Centres the picture in the view, scaled down where it is larger than the view. */
    private void place(int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        // Never scales up: a 400x200 bitmap in a 300x600 view gets min(1, 0.75, 3) = 0.75 and
        // shows 300x150 at offset 0, 225.
        float scale = Math.min(1, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    private RectF pictureBounds() {
        // Recomputed from the matrix on each call, so it reflects the latest drag or pinch.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            RectF bounds = pictureBounds();
            // One Paint draws every shape, so style, width and colour are set before each use.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(FRAME_COLOR);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DELETE_COLOR);
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, paint);
            paint.setColor(FRAME_COLOR);
            float arm = 5 * density;
            // Two crossed lines with a 10dp span, centred on the circle, make the delete cross.
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, paint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // A refused touch passes to the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = pictureBounds();
                // Checked before the bounds test, because the circle reaches beyond the picture's
                // corner by its radius.
                if (inEdit && Math.hypot(event.getX() - bounds.left, event.getY() - bounds.top) <= deleteRadius) {
                    listener.onDeleteClick();
                    return true;
                }
                if (!bounds.contains(event.getX(), event.getY())) {
                    // Returning false on DOWN sends the rest of the gesture to the views below.
                    return false;
                }
                listener.onEdit(this);
                listener.onBringToFront(this);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only records the starting distance; scaling waits for the next move.
                lastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers, the other index is the one that stays. With three fingers,
                // lifting index 2 keeps index 0.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Moves by the change since the last event: going from 100,100 to 110,95
                    // shifts the picture 10 right and 5 up.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (lastDistance > 0) {
                    float distance = distance(event);
                    // Scales about the fingers' midpoint, so that point stays under them:
                    // spreading from 100 to 150 px scales by 1.5.
                    matrix.postScale(distance / lastDistance, distance / lastDistance,
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = distance;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
