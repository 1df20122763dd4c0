/*
 * Callback with one method for each vertical scroll direction.
 */
package com.norbevan.carspecefications.baseapp.views.base.floatingactionbutton;

public interface ScrollDirectionListener {

    public void onScrollUp();

    public void onScrollDown();
}
