package com.EvsaRa.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two, turns it (after enableRotation(true)) and
 * scales it (after enableZoom(true)). One instance may serve several views, one gesture at a time.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean rotationEnabled = false;
    private boolean zoomEnabled = false;
    private TouchCallbackListener touchCallbackListener;
    private float prevX, prevY;
    private boolean resetMove;
    private float startSpan, startAngle, startScale, startRotation;

    public MultiTouchListener enableRotation(boolean enable) {
        rotationEnabled = enable;
        return this;
    }

    public MultiTouchListener enableZoom(boolean enable) {
        zoomEnabled = enable;
        return this;
    }

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        touchCallbackListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getRawX();
                prevY = event.getRawY();
                resetMove = false;
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchCallback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    float[] points = parentPoints(view, event);
                    startSpan = span(points);
                    startAngle = angle(points);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] points = parentPoints(view, event);
                    if (zoomEnabled && startSpan > 0) {
                        float scale = startScale * span(points) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (rotationEnabled) {
                        view.setRotation(startRotation + angle(points) - startAngle);
                    }
                } else if (resetMove) {
                    prevX = event.getRawX();
                    prevY = event.getRawY();
                    resetMove = false;
                } else {
                    view.setX(view.getX() + event.getRawX() - prevX);
                    view.setY(view.getY() + event.getRawY() - prevY);
                    prevX = event.getRawX();
                    prevY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays may be another one: start the next move from where it is.
                resetMove = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchUpCallback(view);
                }
                break;
        }
        return true;
    }

    /**
     * The first two pointers in the parent's coordinates, so that turning or scaling the view
     * does not change how its fingers are read.
     */
    private static float[] parentPoints(View view, MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }

    /**
     * Told when a touch goes down on a view and when it comes up.
     */
    public interface TouchCallbackListener {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }
}
