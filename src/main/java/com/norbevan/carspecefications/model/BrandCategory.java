/*
 * Lists the brand tabs; ordinals match tab positions in BrandPagerFragment.
 */
package com.norbevan.carspecefications.model;

public enum  BrandCategory {
    POPULAR,
    FAVOURITE,
    AMERICAN,
    EUROPEAN,
    CHINESE,
    KOREAN,
    GERMAN,
    RUSSIAN,
    JAPANESE,
    OTHER
}
