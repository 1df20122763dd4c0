/*
 * View that draws an icon-font glyph as its background and can tint it while pressed. Each public
 * setIcon ends in the private setIcon, which builds a fresh IconicFontDrawable and installs it
 * with the background setter suited to the running API level. The pressed-color overload also
 * installs a touch listener that rebuilds the drawable on every down, up and cancel event.
 */
package com.norbevan.carspecefications.baseapp.views.base.iconictextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbevan.carspecefications.baseapp.views.base.iconictextview.icon.Icon;

public class IconicView extends View {

    private IconicFontDrawable iconicFontDrawable;

	public IconicView(Context context) {
		super(context);
	}

	public IconicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @SuppressLint("NewApi")
    private void setIcon(Icon icon, int color, int counturColor, int
            contourWidth, boolean drawContour) {
        iconicFontDrawable = new IconicFontDrawable(getContext());
        iconicFontDrawable.setIcon(icon);
        iconicFontDrawable.setContour(counturColor,
                contourWidth);
        // Contour drawing is only ever switched on here, but each call makes a new drawable, so no
        // earlier setting carries over.
        if (drawContour) {
            iconicFontDrawable.drawContour(true);
        }
        iconicFontDrawable.setIconColor(color);

        // setBackground exists only from API 16, so older releases use setBackgroundDrawable, and
        // the SuppressLint annotation silences the lint check on the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(iconicFontDrawable);
        } else {
            setBackground(iconicFontDrawable);
        }
    }

    /*
    *   Swaps the icon color to pressedColor while touched and fires a click on release.
    * */
    public void setIcon(final Icon icon, final int color, final int pressedColor,
                        final int counturColor, final int contourWidth, final boolean drawContour) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on the down event claims the gesture, so the matching up
                        // or cancel event is delivered here.
                        setIcon(icon, pressedColor, counturColor, contourWidth, drawContour);
                        return true;
                    case MotionEvent.ACTION_UP:
                        setIcon(icon, color, counturColor, contourWidth, drawContour);
                        // The listener consumes the touch, so the click is fired by hand on
                        // release, wherever the finger lifts, even outside the view.
                        performClick();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel restores the normal color without firing a click.
                        setIcon(icon, color, counturColor, contourWidth, drawContour);
                        return true;
                }
                // Other actions, such as moves, are left unconsumed.
                return false;
            }
        });

        // Shows the normal color at once, before any touch arrives.
        setIcon(icon, color, counturColor, contourWidth, drawContour);
    }

    public void setIcon(Icon icon, int color, int pressedColor) {
        // No contour: color 0, width 0, drawing off.
        setIcon(icon, color, pressedColor,0, 0, false);
    }

    public void setIcon(Icon icon) {
        // Draws a white icon with no contour and installs no touch listener, because the
        // five-argument call resolves to the private setIcon.
        setIcon(icon, getResources().getColor(android.R.color.white), 0, 0, false);
    }

}
