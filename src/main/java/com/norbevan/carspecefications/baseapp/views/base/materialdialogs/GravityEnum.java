package com.norbevan.carspecefications.baseapp.views.base.materialdialogs;

/**
 * Specifies where on a line items can be positioned, either to the start, end or center.
 */
public enum GravityEnum {
    /**
     * If the {@link MaterialDialog} is RTL, the start gravity will be RIGHT, else it will be LEFT
     */
    START,
    /**
     * Centers items on the line, whatever the layout direction.
     */
    CENTER,
    /**
     * If the {@link MaterialDialog} is RTL, the end gravity will be LEFT, else it will be RIGHT
     */
    END
}
