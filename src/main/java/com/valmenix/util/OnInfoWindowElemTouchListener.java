/*
 * Tracks a press on one view inside a marker's info window. A down inside the view swaps in the
 * pressed background, and an up inside it schedules a check that, 150 ms later, restores the
 * normal background and calls onClickConfirmed with the view and marker. An event outside the
 * view's bounds, or a cancel, ends the press without a click. Each background change re-shows the
 * marker's info window so that the map draws the window again with the new background.
 */
package com.valmenix.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a marker's info window: shows the pressed background while
 * pressed and confirms a click released inside the view.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    private final View view;
    private final Drawable bgDrawableNormal;
    private final Drawable bgDrawablePressed;
    private final Handler handler = new Handler();
    private Marker marker;
    /**
     * True from a press's start until it ends, so repeated downs or repeated ends have no further
     * effect.
     */
    private boolean pressed;

    private final Runnable confirmClickRunnable = new Runnable() {
        @Override
        public void run() {
            // A click is confirmed only if the press is still active, because an event outside the
            // bounds or a cancel within the delay has already ended it.
            if (endPress()) {
                onClickConfirmed(view, marker);
            }
        }
    };

    public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        this.view = view;
        this.bgDrawableNormal = bgDrawableNormal;
        this.bgDrawablePressed = bgDrawablePressed;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the view, so a view 120 wide accepts x from 0 to 120, and an
        // event at x = -3 ends the press.
        if (0 <= event.getX() && event.getX() <= view.getWidth() && 0 <= event.getY() && event.getY() <= view.getHeight()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startPress();
                    break;
                case MotionEvent.ACTION_UP:
                    // Held a moment, so that the pressed state can be seen.
                    handler.postDelayed(confirmClickRunnable, 150);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endPress();
                    break;
                default:
                    break;
            }
        } else {
            endPress();
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }

    private void startPress() {
        if (!pressed) {
            pressed = true;
            handler.removeCallbacks(confirmClickRunnable);
            view.setBackground(bgDrawablePressed);
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }

    /**
     * Returns whether a press was active, which is what lets the delayed check tell a live press
     * from one already ended.
     */
    private boolean endPress() {
        if (pressed) {
            pressed = false;
            handler.removeCallbacks(confirmClickRunnable);
            view.setBackground(bgDrawableNormal);
            if (marker != null) {
                marker.showInfoWindow();
            }
            return true;
        }
        return false;
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
