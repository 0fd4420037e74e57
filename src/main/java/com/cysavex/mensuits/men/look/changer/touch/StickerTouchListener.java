/*
 * Changes the touched view's translation and scale properties rather than its layout, so the view
 * draws moved and scaled while its layout bounds stay where they were. Dragging uses raw screen
 * points against values captured when the finger went down, not per-event deltas, so the view
 * moving under the finger does not feed back into the drag. One instance keeps the state for one
 * gesture at a time.
 */
package com.cysavex.mensuits.men.look.changer.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with a two-finger pinch.
 */
public class StickerTouchListener implements View.OnTouchListener {
    private float downX, downY, startTranslationX, startTranslationY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw points are on the screen, so they don't shift as the view moves under the
                // finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the pinch base: the new scale is startScale times the current distance over
                // this one.
                startDistance = screenDistance(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is. Raw points are the first
                // finger's; the other's offset is in the view's scaled coordinates.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getRawX() + (event.getX(stays) - event.getX(0)) * view.getScaleX();
                downY = event.getRawY() + (event.getY(stays) - event.getY(0)) * view.getScaleY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Offset from the start, not from the last event: a finger 30 px right of its
                    // down point gives the starting translation plus 30.
                    view.setTranslationX(startTranslationX + event.getRawX() - downX);
                    view.setTranslationY(startTranslationY + event.getRawY() - downY);
                } else if (startDistance > 0) {
                    // Going from 20 px apart at scale 1 to 40 px apart gives scale 2. Both axes
                    // take the X scale, so the aspect ratio is kept.
                    float scale = startScale * screenDistance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        // Always returns true, so the view receives the whole gesture.
        return true;
    }

    /** The event's points are in the view's own scaled coordinates, so the scale is put back. */
    private static float screenDistance(View view, MotionEvent event) {
        // At scale 2, points 10 apart in the view's units are 20 px apart on the screen.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
