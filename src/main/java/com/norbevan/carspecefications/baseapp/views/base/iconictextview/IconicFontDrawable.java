/*
 * Draws a single icon-font glyph as a Drawable. setIcon loads the glyph's typeface into both
 * paints, and the colour and contour setters each change one paint. Every setter invalidates so
 * the host redraws, and draw sizes the text to the current bounds each time. setIcon must be
 * called before the first draw, since draw reads the icon's character.
 */
package com.norbevan.carspecefications.baseapp.views.base.iconictextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.norbevan.carspecefications.baseapp.views.base.iconictextview.icon.Icon;

/**
 * Draws one glyph of an icon font, centred in its bounds, in the icon colour and, when the
 * contour is on, outlined in the contour colour.
 */
public class IconicFontDrawable extends Drawable {

    private final Context context;
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Icon icon;
    private boolean drawContour;

    public IconicFontDrawable(Context context) {
        this.context = context;
        iconPaint.setTextAlign(Paint.Align.CENTER);
        contourPaint.setTextAlign(Paint.Align.CENTER);
        // Stroke style turns the same glyph into an outline only.
        contourPaint.setStyle(Paint.Style.STROKE);
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        Typeface typeface = icon.getTypeface(context);
        iconPaint.setTypeface(typeface);
        contourPaint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setIconColor(int color) {
        iconPaint.setColor(color);
        invalidateSelf();
    }

    public void setContour(int color, int width) {
        contourPaint.setColor(color);
        contourPaint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void drawContour(boolean drawContour) {
        this.drawContour = drawContour;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        String glyph = String.valueOf(icon.getIconUtfValue());
        // Text size follows the smaller side, so 48 by 32 bounds draw the glyph at size 32.
        float size = Math.min(bounds.width(), bounds.height());
        iconPaint.setTextSize(size);
        contourPaint.setTextSize(size);
        float x = bounds.exactCenterX();
        // ascent is negative, so with ascent -30 and descent 8 the baseline moves 11 px below the
        // centre, which puts the glyph's middle on the centre.
        float y = bounds.exactCenterY() - (iconPaint.descent() + iconPaint.ascent()) / 2;
        canvas.drawText(glyph, x, y, iconPaint);
        // The outline is drawn after the fill so that it sits on top of it.
        if (drawContour) {
            canvas.drawText(glyph, x, y, contourPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        iconPaint.setAlpha(alpha);
        contourPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        iconPaint.setColorFilter(colorFilter);
        contourPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
