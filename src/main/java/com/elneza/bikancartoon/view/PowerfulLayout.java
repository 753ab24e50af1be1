package com.elneza.bikancartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * Reader root that zooms its content: two fingers pinch between 1x and MAX_SCALE around the
 * pinch focus; while zoomed in, one finger pans sideways within the zoomed bounds. The owner
 * feeds it events through the public onTouchEvent, which always consumes them.
 */
public class PowerfulLayout extends RelativeLayout {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public PowerfulLayout(Context context) {
        this(context, null);
    }

    public PowerfulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerfulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // Keeps the focus point still: the content under it stays under the fingers.
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                float tx = focusX - (focusX - getTranslationX()) * factor;
                float ty = focusY - (focusY - getTranslationY()) * factor;
                scale = newScale;
                setPivotX(0);
                setPivotY(0);
                setScaleX(scale);
                setScaleY(scale);
                setTranslationX(clamp(tx, getWidth()));
                setTranslationY(clamp(ty, getHeight()));
                return true;
            }
        });
    }

    /**
     * With scale s and size w, the content's origin may move between -(s-1)w and 0.
     */
    private float clamp(float translation, int size) {
        float min = -(scale - 1f) * size;
        return Math.max(min, Math.min(0f, translation));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f) {
                    int index = ev.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        float x = ev.getX(index);
                        setTranslationX(clamp(getTranslationX() + x - lastX, getWidth()));
                        lastX = x;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, follow one that stays down.
                int upIndex = ev.getActionIndex();
                if (ev.getPointerId(upIndex) == activePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    lastX = ev.getX(newIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }
}
