/*
 * Answers whether a view is a RecyclerView and whether that RecyclerView's items reach past its
 * visible area. canRecyclerViewScroll assumes the view has already passed isRecyclerView and has
 * an adapter set, since it casts the view and reads the adapter's item count.
 */
package com.norbevan.carspecefications.baseapp.views.base.materialdialogs.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbevan.carspecefications.baseapp.views.base.materialdialogs.MaterialDialog;

public class RecyclerUtil {

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }

    /**
     * Returns true only when at least one item is visible and either the last adapter item is not
     * the last visible one, or the last child's bottom edge lies below the height minus bottom
     * padding. For example, 10 items with position 6 last visible gives true; 10 items with
     * position 9 visible and flush with the padding gives false.
     */
    public static boolean canRecyclerViewScroll(View view) {
        RecyclerView rv = (RecyclerView) view;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int count = rv.getAdapter().getItemCount();
        int lastVisible;
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            lastVisible = llm.findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            lastVisible = glm.findLastVisibleItemPosition();
        } else {
            // Any layout manager that is neither linear nor grid ends the check with this
            // exception instead of a guessed answer.
            throw new MaterialDialog.NotImplementedException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. " +
                    "Please report any new layout managers.");
        }

        //If there are items, and either they're not all visible or the last visible view is not flat with
        //the bottom of the RecyclerView (just padding).
        return lastVisible != -1 && (lastVisible != count - 1 ||
                rv.getChildAt(rv.getChildCount() - 1).getBottom() > rv.getHeight() - rv.getPaddingBottom());
    }

}
