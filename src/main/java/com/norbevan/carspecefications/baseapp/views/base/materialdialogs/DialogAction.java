package com.norbevan.carspecefications.baseapp.views.base.materialdialogs;

/**
 * Specifies which dialog button an action belongs to.
 */
public enum DialogAction {
    /**
     * Specifies that the button is the positive button
     */
    POSITIVE,
    /**
     * Specifies that the button is the neutral button
     */
    NEUTRAL,
    /**
     * Specifies that the button is the negative button
     */
    NEGATIVE
}
