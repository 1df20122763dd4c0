/*
 * Abstract LinearLayout built from a Context alone, whose subclasses must implement initComponent
 * and updateComponent, hooks this class never calls.
 */
package com.norbevan.carspecefications.baseapp.views.base;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    protected abstract void initComponent();

    public abstract void updateComponent();
}
