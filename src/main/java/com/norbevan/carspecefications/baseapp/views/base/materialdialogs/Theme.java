package com.norbevan.carspecefications.baseapp.views.base.materialdialogs;

/**
 * Specifies whether a dialog theme is light or dark.
 */
public enum Theme {
    /**
     * This enum just specifies if the theme is light.
     */
    LIGHT,
    /**
     * This enum just specifies if the theme is dark.
     */
    DARK
}
