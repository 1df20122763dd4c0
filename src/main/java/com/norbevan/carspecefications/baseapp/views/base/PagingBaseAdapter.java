/*
 * Keeps an adapter's items in a list that grows page by page, appended at the end or inserted at
 * the front, and calls notifyDataSetChanged after each change so attached views redraw.
 */
package com.norbevan.carspecefications.baseapp.views.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public PagingBaseAdapter() {
        items = new ArrayList<T>();
    }

    /**
     * Stores the caller's list itself, so later add and clear calls change that list, and it must
     * accept additions.
     */
    public PagingBaseAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void updateItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addMoreItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addMoreTopItems(List<T> newItems) {
        items.addAll(0, newItems);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
