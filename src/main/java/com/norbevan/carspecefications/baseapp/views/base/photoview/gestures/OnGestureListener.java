package com.norbevan.carspecefications.baseapp.views.base.photoview.gestures;

/**
 * Interface definition for callbacks to be invoked when a gesture has been
 * detected.
 *
 */
public interface OnGestureListener {
    /**
     * Callback for when the detector has detected a scale gesture.
     *
     * @param scaleFactor The relative scale factor (i.e. 1.0001f is a scale of +0.01%)
     * @param focusX      X-coordinate of the focal point.
     * @param focusY      Y-coordinate of the focal point.
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback for when the detector has detected a fling gesture.
     *
     * @param startX    X-coordinate of the initial touch event in the fling.
     * @param startY    Y-coordinate of the initial touch event in the fling.
     * @param velocityX The velocity of this fling measured in pixels per
     *                  second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per
     *                  second along the y axis.
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * Callback for when the detector has detected the dx and the dy
     *
     * @param dx   the dx form the last event
     * @param dy   the dy form the last event
     */
    void onDrag(float dx, float dy);
}
