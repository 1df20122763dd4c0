package com.norbevan.carspecefications.baseapp.views.base.iconictextview.icon;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Names a glyph of an icon font: its character and the typeface that holds it.
 */
public interface Icon {

    char getIconUtfValue();

    Typeface getTypeface(Context context);
}
