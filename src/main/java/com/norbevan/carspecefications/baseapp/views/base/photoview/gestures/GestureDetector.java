package com.norbevan.carspecefications.baseapp.views.base.photoview.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a gesture has been detected.
 *
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    /**
     * Receives the scale, fling and drag callbacks from this detector.
     */
    void setOnGestureListener(OnGestureListener listener);
}
