/*
 * Loads twelve Roboto typefaces from the app's assets into a map keyed by FontStyle and applies
 * them to text views, either to one view or across a whole view tree. getInstance keeps one shared
 * instance, built with the first Context it receives, and ignores the contexts passed on later
 * calls. The constructor is public too, so creating an instance directly loads every file again.
 */
package com.norbevan.carspecefications.baseapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    public enum FontStyle {
        BLACK(0), BLACK_ITALIC(1), BOLD(2), BOLD_ITALIC(3), ITALIC(4), LIGHT(5),
        LIGHT_ITALIC(6), MEDIUM(7), MEDIUM_ITALIC(8), REGULAR(9), THIN(10),
        THIN_ITALIC(11);

        /**
         * Numeric code for each style, matching declaration order from 0 to 11 and looked up by
         * fromId.
         */
        int id;

        FontStyle(int id) {
            this.id = id;
        }

        /**
         * Scans the constants in order, so 7 returns MEDIUM, while an id outside 0 to 11 matches
         * nothing and throws IllegalArgumentException with no message.
         */
        public static FontStyle fromId(int id) {
            for (FontStyle f : values()) {
                if (f.id == id) return f;
            }
            throw new IllegalArgumentException();
        }
    }

    private static FontUtils instance;

    /**
     * Created lazily on the first call, and only that call's context decides which assets are
     * read.
     */
    public static FontUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FontUtils(context);
        }
        return instance;
    }

    private Map<FontStyle, Typeface> styles;

    /**
     * All twelve files are read up front, one per style, so every style has a typeface before any
     * applyStyle call.
     */
    public FontUtils(Context context) {
        styles = new HashMap<FontStyle, Typeface>();
        styles.put(FontStyle.BLACK,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf"));
        styles.put(FontStyle.BLACK_ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BlackItalic.ttf"));
        styles.put(FontStyle.BOLD,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        styles.put(FontStyle.BOLD_ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldItalic.ttf"));
        styles.put(FontStyle.ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Italic.ttf"));
        styles.put(FontStyle.LIGHT,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
        styles.put(FontStyle.LIGHT_ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf"));
        styles.put(FontStyle.MEDIUM,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
        styles.put(FontStyle.MEDIUM_ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-MediumItalic.ttf"));
        styles.put(FontStyle.REGULAR,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        styles.put(FontStyle.THIN,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf"));
        styles.put(FontStyle.THIN_ITALIC,
                Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-ThinItalic.ttf"));
    }

    public void applyStyle(TextView v, FontStyle style) {
        v.setTypeface(styles.get(style));
    }

    /**
     * EditText and Button both extend TextView, so these overloads do the same as the TextView one
     * and are picked by the argument's static type.
     */
    public void applyStyle(EditText v, FontStyle style) {
        v.setTypeface(styles.get(style));
    }

    public void applyStyle(Button b, FontStyle style) {
        b.setTypeface(styles.get(style));
    }

    /**
     * Walks the children recursively: each TextView, including EditText and Button, gets the
     * style, nested groups are descended into, and other views are skipped. The group itself is
     * not styled.
     */
    public void applyStyle(ViewGroup group, FontStyle style) {
        int len = group.getChildCount();
        for (int i = 0; i < len; i++) {
            View v =  group.getChildAt(i);
            if (v instanceof TextView) {
                applyStyle((TextView) v, style);
            } else if (v instanceof ViewGroup) {
                applyStyle((ViewGroup) v, style);
            }
        }
    }
}
